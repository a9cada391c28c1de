/*
 * Turns gestures on a battery or clock widget into launcher actions. Swipes and double tap pass
 * fixed codes 1 to 5 to performGestureAction, with the same code for every variant. A touch down
 * in the active area passes the package stored in preferences to ActionRouter.openActivity, or
 * opens a system screen when the flag is unset. Variant 0 expects host to be a BatteryWidget and
 * any other value a ClockView. A long press sends a BIND_VIEW event tagged BATTERY or CLOCK.
 */
package app.ui.icons;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.emoji2.text.EventBuilder;

import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.R;

import weather.ActionBase;
import weather.ActionRouter;
import weather.PrefsManager;

public final class WidgetTouchHandler extends ActionBase {

    public final int variant;
    public final Context appContext;
    public final int width;
    public final int height;
    public final RelativeLayout host;

    /**
     * width and height bound the hit areas, and appContext starts the fallback activities.
     */
    public WidgetTouchHandler(RelativeLayout host, Context context, int width, int height, Context appContext, int variant) {
        super(context);
        this.variant = variant;
        this.host = host; this.width = width;
        this.height = height; this.appContext = appContext;
    }

    @Override
    public final void onSwipeLeft() {
        switch (variant) {
            case 0: Launcher.instance.performGestureAction(1); break;
            default: Launcher.instance.performGestureAction(1); break;
        }
    }
    @Override
    public final void onSwipeDown() {
        switch (variant) {
            case 0: Launcher.instance.performGestureAction(2); break;
            default: Launcher.instance.performGestureAction(2); break;
        }
    }
    @Override
    public final void onDoubleTap() {
        switch (variant) {
            case 0: Launcher.instance.performGestureAction(3); break;
            default: Launcher.instance.performGestureAction(3); break;
        }
    }
    @Override
    public final void onSwipeRight() {
        switch (variant) {
            case 0: Launcher.instance.performGestureAction(4); break;
            default: Launcher.instance.performGestureAction(4); break;
        }
    }
    @Override
    public final void onSwipeUp() {
        switch (variant) {
            case 0: Launcher.instance.performGestureAction(5); break;
            default: Launcher.instance.performGestureAction(5); break;
        }
    }
    /**
     * Acts only on ACTION_DOWN, so a tap launches on touch down, not on release; it also stores
     * touchX on the host.
     */
    @Override
    public final void onTouchEvent(MotionEvent event) {
        switch (variant) {

            case 0:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // In variant 0, host must be a BatteryWidget or this cast throws
                    // ClassCastException.
                    BatteryWidget v = (BatteryWidget) host;
                    v.touchX = event.getX();

                    float touchY = event.getY();

                    // left half of the widget
                    boolean leftSection = v.touchX > 0 && v.touchX < (width / 2f) && touchY > 0 && touchY < height;

                    // upper half of the rightmost quarter
                    boolean rightSection = v.touchX > (width * 3 / 4f) && v.touchX < width && touchY > 0 && touchY < (height / 2f);

                    // With width 400 and height 200, x 100 y 150 hits the left zone and x 350 y 50
                    // the right one, while x 350 y 150 hits neither. The bounds are strict, so
                    // edge points miss.
                    if (leftSection || rightSection) {
                        if (PrefsManager.getInstance().prefs.getBoolean(R.string.pref_key__is_default_battery_changed, false)) {
                            // If the flag is set but no package was saved, the empty default is
                            // passed on.
                            ActionRouter.openActivity(PrefsManager.getInstance().prefs.getString(R.string.pref_key__default_battery_activity_pkg, ""));
                        } else {
                            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context.
                            // A null resolveActivity means no app handles the intent, so the
                            // startActivity call, which would throw ActivityNotFoundException, is
                            // skipped.
                            Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (appContext.getPackageManager().resolveActivity(intent, 0) != null) {
                                appContext.startActivity(intent);
                            }
                        }
                    }
                }
                break;

            default:


                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Every nonzero variant lands here, so host must be a ClockView or the cast
                    // throws.
                    ClockView v = (ClockView) host;



                    v.touchX = event.getX();

                    float touchY = event.getY();

                    // Here the whole widget rectangle is active, with the same strict bounds.
                    if (v.touchX > 0 && v.touchX < width && touchY > 0 && touchY < height) {
                        if (PrefsManager.getInstance().prefs.getBoolean(R.string.pref_key__is_default_clock_changed, false)) {
                            ActionRouter.openActivity(PrefsManager.getInstance().prefs.getString(R.string.pref_key__default_clock_activity_pkg, ""));
                        } else {
                            Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (appContext.getPackageManager().resolveActivity(intent, 0) != null) {
                                appContext.startActivity(intent);
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * Sends the BIND_VIEW event with a tag chosen by variant; the cast still requires host to
     * match that variant.
     */
    @Override
    public final void onLongPress() {
        switch (variant) {
            case 0:
                BatteryWidget bv = (BatteryWidget) host;
                ActionRouter.sendEvent(new EventBuilder().build("BATTERY"),"BIND_VIEW");
                break;
            default:
                ClockView cv = (ClockView) host;
                ActionRouter.sendEvent(new EventBuilder().build("CLOCK"),"BIND_VIEW");
                break;
        }
    }
}
