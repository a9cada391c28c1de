/*
 * Handles clicks on the app search panel's controls, picking its job from the action number it was
 * built with. Action 0 tears down the search and hides the app list, action 1 empties the field
 * for a new query, and any other number removes the long-press overlay. It reads and writes the
 * panel's public fields, so the panel's createView must have run first.
 */
package app.launcher.menu;

import android.content.Context;
import android.text.method.TextKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.R;

import settings.Prefs;

public final class SearchClearListener implements View.OnClickListener {
    public final int action;
    public final AppSearchPanel panel;

    public SearchClearListener(AppSearchPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The watcher is removed before the text is cleared, so the clearing does not
                // reach it; this branch does not add it back.
                if (panel.textWatcher != null) {
                    panel.searchField.removeTextChangedListener(panel.textWatcher);
                }

                if (panel.searchField.length() > 0) {
                    panel.searchField.getText().clear();
                }

                // Runs only if text is still left after the first clear; TextKeyListener.clear
                // also resets the meta-key state of the text.
                if (panel.searchField.length() > 0) {
                    TextKeyListener.clear(panel.searchField.getText());
                }

                panel.searchField.clearFocus();
                panel.searchField.setVisibility(View.GONE);
                panel.searchIcon.setImageResource(R.drawable.search);
                panel.clearIcon.setVisibility(View.GONE);

                // Only when the soft keyboard preference is on; HIDE_IMPLICIT_ONLY hides the
                // keyboard only if the user did not open it explicitly.
                if (Prefs.useSoftKeyboard) {
                    InputMethodManager manager = (InputMethodManager) panel.host.getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (manager != null)
                        manager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                }


                // The list is hidden first, and the launcher's overlay view is shown again
                // afterwards only when Prefs.overlayHost is set.
                Launcher.instance.hideApps();
                if (Prefs.overlayHost != null) {
                    View overlay = Launcher.instance.overlayView;
                    if (overlay != null)
                        overlay.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                panel.searchField.setText("");
                // Focus goes back to the field so typing can restart at once.
                panel.searchField.requestFocus();
                panel.searchActive = false;
                break;
            // Action 2, set by the long-press overlay's background, lands here.
            default:
                panel.dismissOverlay();
                break;
        }
    }
}
