/*
 * Rebuilds the panel's item list after each edit from the launcher's full app list, then tells the
 * panel's adapter to redraw the whole list.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.bumptech.glide.AppRecord;
import com.lwsipl.classylauncher.Launcher;

import java.util.Locale;

import app.launcher.menu.AppSearchPanel;

// Shows in the app list only the apps whose name holds the typed text, in any case.
public final class SearchTextWatcher implements TextWatcher {
    public final AppSearchPanel panel;

    public SearchTextWatcher(AppSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        // Both sides are lowercased with Locale.ROOT, so the match does not change with the device
        // language.
        String query = text.toString().toLowerCase(Locale.ROOT);
        panel.items.clear();
        for (AppRecord app : Launcher.instance.appList) {
            if (app.name.toLowerCase(Locale.ROOT).contains(query)) {
                panel.items.add(app);
            }
        }
        // An empty query matches every app, so the list is full again and searchActive is false
        // only then.
        panel.searchActive = !query.isEmpty();
        panel.recycler.getAdapter().notifyDataSetChanged();
    }
}
