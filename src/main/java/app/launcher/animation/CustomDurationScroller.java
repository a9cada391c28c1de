/*
 * Stretches each scroll's duration by scrollFactor before handing it on to Scroller.
 */
package app.launcher.animation;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

// A scroller whose scrolls last scrollFactor times as long.
public final class CustomDurationScroller extends Scroller {
    public double scrollFactor = 1.0d;

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is cut to an int: 250 ms at a factor of 2.5 gives 625 ms, and at 0.5 it
        // gives 125 ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
