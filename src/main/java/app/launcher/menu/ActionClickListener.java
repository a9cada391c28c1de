/*
 * Maps an action number to what a click does: some numbers hide the app list through the
 * launcher's single instance, and the rest do nothing.
 */
package app.launcher.menu;

import android.view.View;

import com.lwsipl.classylauncher.Launcher;

// Hides the app list for actions 1, 3 and any unknown action
public final class ActionClickListener implements View.OnClickListener {

    public final int actionId;

    public ActionClickListener(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {

            case 0:
                return;

            // Case 1 and default fall through after hideApps into case 4's return, so they end the
            // same way as case 3.
            case 1:
            default:
                Launcher.instance.hideApps();

            case 4:
                return;

            case 2:
                return;

            case 3:
                Launcher.instance.hideApps();
                return;

        }
    }
}
