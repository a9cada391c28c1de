/*
 * Draws a centred row of circles near the top of the view, one for each page of the static
 * `PagerFragment.pager`'s adapter. The circle for the current item is filled and every other one
 * is outlined, all in the launcher's theme colour. The constructor registers a page-change
 * listener that invalidates the view, so `onDraw` reads the new current item again. The pager must
 * already exist when the view is built and must have an adapter whenever it is drawn.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.launcher.animation.PagerFragment;

import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

/**
 * A row of dots along its top, one for each page of the animation preview; the current page's
 * dot is filled in the theme colour.
 */
public final class IndicatorView extends View {
    /**
     * Sizes and centres the dots; the view's own measured width is not used. Example: width 800
     * gives radius 10, spacing 40 and stroke about 3.3.
     */
    public final int width;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorView(Context context, int width) {
        super(context);
        this.width = width;
        // The listener goes on the shared static pager, so it is tied to whichever pager is set at
        // construction time.
        PagerFragment.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Count and current item are read on every draw, so an adapter that grows or shrinks shows
        // the right number of dots on the next redraw.
        int count = PagerFragment.pager.getAdapter().getCount();
        int current = PagerFragment.pager.getCurrentItem();
        float radius = width / 80f;
        float step = radius * 4;
        // Offsets half the row's span from the middle. Example: width 800 and 3 pages give startX
        // = 400 − 40·2/2 = 360, so the centres are 360, 400 and 440.
        float startX = width / 2f - step * (count - 1) / 2;
        // Stroke width is set once, before the loop, because only the outlined dots use it.
        paint.setStrokeWidth(radius / 3);
        for (int i = 0; i < count; i++) {
            // The style has to be set for each dot because the same Paint is reused for every
            // circle.
            paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            ColorUtil.applyColor(new StringBuilder("#"), Launcher.instance.getThemeColor(), paint);
            // A centre y of two radii leaves one radius of margin above each dot.
            canvas.drawCircle(startX + step * i, radius * 2, radius, paint);
        }
    }
}
