package app.ui.icons;

import android.content.Context;
import android.view.MotionEvent;

import com.lwsipl.classylauncher.Launcher;

import weather.ActionBase;
import weather.ActionRouter;

/**
 * Swipes and double tap are passed to Launcher.instance as codes 1 to 5. Long press goes to the
 * static handler.
 */
public final class LauncherTouchListener extends ActionBase {
    public final WeatherWidgetView owner;
    public final int height;
    public final int width;
    public final int bottomBound;

    public LauncherTouchListener(WeatherWidgetView owner, Context context, int height, int width, int bottomBound) {
        super(context);
        this.owner = owner;
        this.height = height;
        this.width = width;
        this.bottomBound = bottomBound;
    }

    @Override
    public final void onSwipeUp() {
        Launcher.instance.performGestureAction(5);
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        // 0 is MotionEvent.ACTION_DOWN
        if (event.getAction() == 0) {
            // getAction is unmasked, so a secondary pointer down carries index bits and never
            // equals 0. The position is stored on owner for every first-finger down, inside an
            // area or not.
            this.owner.offsetX = event.getX();
            this.owner.offsetY = event.getY();

            // Three independent checks with strict bounds, not else-if. A down inside overlapping
            // areas calls onAreaTouched once per area, and exact edges count for none.
            if (this.owner.offsetX > 0.0F && this.owner.offsetY > (float) this.height * 2.0F / 5.0F
                    && this.owner.offsetX < this.owner.spacing && this.owner.offsetY < (float) this.height * 4.0F / 5.0F) {
                ActionRouter.onAreaTouched();
            }
            // The x upper bound here is taken from height, not width.
            if (this.owner.offsetX > this.owner.spacing && this.owner.offsetY > this.owner.spacing * 5.0F / 2.0F
                    && this.owner.offsetX < (float) this.height * 2.0F / 5.0F
                    && this.owner.offsetY < this.owner.scale * 6.0F + (float) this.height * 2.0F / 5.0F) {
                ActionRouter.onAreaTouched();
            }
            if (this.owner.offsetX > 0.0F && this.owner.offsetY > 0.0F
                    && this.owner.offsetX < (float) this.width / 2.0F && this.owner.offsetY < (float) this.bottomBound * 3.0F / 4.0F) {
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
