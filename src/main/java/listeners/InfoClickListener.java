package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.launcher.menu.AppSearchPanel;

// The Uninstall row of an app's menu: asks the system to uninstall the package.
public final class InfoClickListener implements View.OnClickListener {
    public final AppSearchPanel panel;
    public final String packageName;
    public final String activityName;
    // the menu row kind the caller gives
    public final int kind;

    public InfoClickListener(AppSearchPanel panel, String packageName, String activityName, int kind) {
        this.panel = panel;
        this.packageName = packageName;
        this.activityName = activityName;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        panel.launcher.startActivity(intent);
        panel.dismissOverlay();
    }
}
