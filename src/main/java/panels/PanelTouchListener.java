package panels;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import animation.Spinnable;

import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.R;

import weather.PrefsManager;

/**
 * A tap on a home panel: variant 2 (the date) opens the calendar app, variant 1 (the spinner)
 * turns the animation setting on or off and applies it to every animated view.
 */
public final class PanelTouchListener implements View.OnTouchListener {
    public final View host;
    public final Context context;
    public final int width, height, variant;

    public PanelTouchListener(View host, Context context, int width, int height, int variant) {
        this.host = host;
        this.context = context;
        this.width = width;
        this.height = height;
        this.variant = variant;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && event.getX() > 0 && event.getX() < width && event.getY() > 0 && event.getY() < height) {
            if (variant == 2) {
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    context.startActivity(intent);
                }
            } else {
                // the setting is on while unset
                boolean on = !PrefsManager.getInstance().prefs.getBoolean(R.string.pref_key__animation_status, true);
                PrefsManager.getInstance().settings.putBoolean(R.string.pref_key__animation_status, on);
                for (Spinnable animated : Launcher.viewRegistry.animatedViews) {
                    animated.setSpinning(on);
                }
            }
        }
        return true;
    }
}
