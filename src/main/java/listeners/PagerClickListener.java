package listeners;

import android.view.View;

import app.launcher.animation.PagerFragment;

import com.lwsipl.classylauncher.Launcher;

/**
 * Clicks of the launcher's page controls: kind 16 is the back button of the page-animation
 * screen, 18 the home screen's Apps label, which opens the app list.
 */
public final class PagerClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PagerClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 16) {
            // like the Back key: a pending choice is applied, else the screen closes
            if (!((PagerFragment) target).onBackPressed()) {
                Launcher.instance.closeSettings();
            }
        } else {
            Launcher.instance.showApps();
        }
    }
}
