// Stand-in for the pager library class (a small ViewPager-like horizontal pager) that no registry serves, written for this project.
package u1;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;
import java.util.ArrayList;
import java.util.List;

public class i_2 extends ViewGroup {
    // Quintic ease-out: starts fast, slows to a stop.
    private static final Interpolator m0 = t -> {
        float u = t - 1f;
        return u * u * u * u * u + 1f;
    };
    // May be replaced by reflection: always read this.q at the time of use.
    private Scroller q;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop, minFlingVelocity, maxFlingVelocity;
    private Adapter adapter;
    private PageTransformer transformer;
    private int current;
    private VelocityTracker velocityTracker;
    private boolean dragging;
    private float downX, downY, lastX, flingVelocity;

    public i_2(Context context) {
        super(context);
        q = new Scroller(context, m0);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(Adapter adapter) {
        q.forceFinished(true);
        removeAllViews();
        this.adapter = adapter;
        for (int i = 0; i < pageCount(); i++) {
            View page = adapter.instantiateItem(this, i);
            if (page != null && page.getParent() == null) {
                addView(page);
            }
        }
        current = Math.max(0, Math.min(current, pageCount() - 1));
        requestLayout();
    }

    public Adapter getAdapter() { return adapter; }

    public int getCurrentItem() { return current; }

    public void setCurrentItem(int item) { setCurrentItem(item, false); }

    public void setCurrentItem(int item, boolean smoothScroll) {
        item = Math.max(0, Math.min(item, pageCount() - 1));
        boolean changed = item != current;
        current = item;
        int width = getWidth();
        if (width > 0) {
            int dx = item * width - getScrollX();
            q.forceFinished(true);
            if (smoothScroll && dx != 0) {
                q.startScroll(getScrollX(), 0, dx, 0, Math.max(1, 600 * Math.abs(dx) / width));
                postInvalidateOnAnimation();
            } else {
                scrollTo(item * width, 0);
            }
        }
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.transformer = transformer;
        applyTransformer();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) { listeners.add(listener); }

    private int pageCount() { return adapter == null ? 0 : adapter.getCount(); }

    private void applyTransformer() {
        int width = getWidth();
        if (transformer == null || width == 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            transformer.transformPage(page, (page.getLeft() - getScrollX()) / (float) width);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (q.isFinished()) scrollTo(current * width, 0);
        applyTransformer();
    }

    @Override
    public void computeScroll() {
        if (q.computeScrollOffset()) {
            scrollTo(q.getCurrX(), q.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        applyTransformer();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackTouch(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pageCount() == 0) return false;
        boolean wasDragging = dragging;
        trackTouch(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            int x = Math.round(getScrollX() + lastX - ev.getX());
            scrollTo(Math.max(0, Math.min(x, (pageCount() - 1) * getWidth())), 0);
            lastX = ev.getX();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
            float position = getScrollX() / (float) getWidth();
            int target = Math.round(position);
            if (wasDragging && action == MotionEvent.ACTION_UP && Math.abs(flingVelocity) > minFlingVelocity) {
                target = flingVelocity < 0 ? (int) Math.floor(position) + 1 : (int) Math.ceil(position) - 1;
            }
            setCurrentItem(target, true);
        }
        return true;
    }

    // Shared by intercept and touch handling: velocity tracking, touch slop check, cleanup on up/cancel.
    private void trackTouch(MotionEvent ev) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging |= !q.isFinished(); // touching a settling pager catches the page; reset on up/cancel
                q.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                flingVelocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
    }

    public interface PageTransformer { void transformPage(View page, float position); }

    public interface OnPageChangeListener { void onPageSelected(int position); }

    public static abstract class Adapter {
        public abstract int getCount();
        public abstract View instantiateItem(ViewGroup container, int position);
    }
}
