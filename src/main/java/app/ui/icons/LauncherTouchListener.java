/*
 * Turns touches and gestures on a weather widget into launcher actions. Each swipe direction and a
 * double tap pass a distinct action code to Launcher.instance.performGestureAction, and a long
 * press goes to Launcher.handleLongPress. A press is hit-tested against three rectangles built
 * from the owner's spacing and scale and this listener's sizes. The down position is written back
 * into the owning view's touchX and touchY, so that view shares the last press with this listener.
 */
package app.ui.icons;

import android.content.Context;
import android.view.MotionEvent;

import com.lwsipl.classylauncher.Launcher;

import weather.ActionBase;
import weather.ActionRouter;

public final class LauncherTouchListener extends ActionBase {
    public final WeatherWidgetView owner;
    public final int iconSize;
    public final int width;
    public final int height;

    public LauncherTouchListener(WeatherWidgetView owner, Context context, int iconSize, int width, int height) {
        super(context);
        this.owner = owner;
        this.iconSize = iconSize;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onSwipeUp() {
        Launcher.instance.performGestureAction(5);
    }

    /**
     * Only ACTION_DOWN is examined. The three checks are independent, so a point inside two
     * rectangles calls ActionRouter.onAreaTouched twice. Every bound is strict, so a touch exactly
     * on an edge does not count.
     */
    @Override
    public final void onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.touchX = event.getX();
            this.owner.touchY = event.getY();

            // A band from x = 0 to the owner's spacing, between two fifths and four fifths of
            // iconSize vertically: with iconSize 100 that is y from 40 to 80.
            if (this.owner.touchX > 0.0F && this.owner.touchY > this.iconSize * 2.0F / 5.0F
                    && this.owner.touchX < this.owner.spacing && this.owner.touchY < this.iconSize * 4.0F / 5.0F) {
                ActionRouter.onAreaTouched();
            }
            // The x upper bound here is taken from iconSize, not width.
            if (this.owner.touchX > this.owner.spacing && this.owner.touchY > this.owner.spacing * 5.0F / 2.0F
                    && this.owner.touchX < this.iconSize * 2.0F / 5.0F
                    && this.owner.touchY < this.owner.scale * 6.0F + this.iconSize * 2.0F / 5.0F) {
                ActionRouter.onAreaTouched();
            }
            // Covers the left half of the widget and its top three quarters. With width 400 and
            // height 200, a touch at (150, 100) hits and one at (150, 160) does not.
            if (this.owner.touchX > 0.0F && this.owner.touchY > 0.0F
                    && this.owner.touchX < this.width / 2.0F && this.owner.touchY < this.height * 3.0F / 4.0F) {
                ActionRouter.onAreaTouched();
            }
        }
    }

    @Override
    public final void onLongPress() {
        Launcher.handleLongPress();
    }

    @Override
    public final void onSwipeLeft() {
        Launcher.instance.performGestureAction(1);
    }

    @Override
    public final void onSwipeRight() {
        Launcher.instance.performGestureAction(4);
    }

    @Override
    public final void onSwipeDown() {
        Launcher.instance.performGestureAction(2);
    }

    @Override
    public final void onDoubleTap() {
        Launcher.instance.performGestureAction(3);
    }
}
