package listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.launcher.menu.AppSearchPanel;

// The App info row of an app's menu: opens the system's details screen of the package.
public final class ShortcutClickListener implements View.OnClickListener {
    // the menu row kind the caller gives
    public final int kind;
    public final AppSearchPanel panel;
    public final String packageName;

    public ShortcutClickListener(int kind, AppSearchPanel panel, String packageName) {
        this.kind = kind;
        this.panel = panel;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        panel.launcher.startActivity(intent);
        panel.dismissOverlay();
    }
}
