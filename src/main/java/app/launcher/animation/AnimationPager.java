package app.launcher.animation;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose scrolls can be slowed by a factor and whose pages move through a page-change
 * effect. With scrollEnabled false it takes no drags.
 */
public final class AnimationPager extends ViewPager {
    public CustomDurationScroller scroller;
    public boolean scrollEnabled = true;

    public AnimationPager(Context context) {
        super(context);
    }

    public final void setScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.scrollFactor = factor;
        }
    }

    public final void applyTransition(PageTransformer transformer) {
        setPageTransformer(false, transformer);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onTouchEvent(event);
    }
}
