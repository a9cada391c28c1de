/*
 * Robolectric tests of the home icon grid and the app list panel. `Apps.install` provides fake
 * apps before `Launcher` is built. The tests tap icons and list items and check the started
 * intent, filter the list by typing, and check how Back and the search icon end a search. They
 * also cover the long-press card with uninstall and info rows, dismissal by tapping outside it,
 * and inert empty home slots. `find` and `icon` walk the view tree, and `started`/`assertLaunched`
 * consume the next started intent.
 */
package app.launcher.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.AppRecord;
import com.lwsipl.classylauncher.Apps;
import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.launcher.draw.GlyphIconView;
import app.ui.icons.LabelWidget;
import iconview.CustomDrawView;
import widgets.IconLabelLayout;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    private Launcher launcher;
    private AppSearchPanel panel;

    /**
     * Apps must be installed before the activity is built so the launcher lists them. The idle
     * runs work posted during setup.
     */
    private void start(String... apps) {
        Apps.install(apps);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        panel = launcher.appSearchPanel;
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOnHomeIconOrListItemLaunchesTheApp() {
        start("Camera Roll", "Maps");
        // Icons are found by their package-name tag, not by their position in the grid.
        icon(home(), "app.camera.roll").performClick();
        assertLaunched("app.camera.roll", "app.camera.roll.Main");

        // The home label switches the workspace pager to item 1, where the list lives.
        find(home(), LabelWidget.class).get(0).performClick();
        assertEquals(1, launcher.workspacePager.getCurrentItem());
        icon(panel.recycler, "app.maps").performClick();
        assertLaunched("app.maps", "app.maps.Main");
    }

    @Test
    public void typingFiltersTheListAndClearShowsEveryAppAgain() {
        start("Camera Roll", "Maps", "Calendar");
        launcher.performGestureAction(5);
        assertEquals(1, launcher.workspacePager.getCurrentItem());

        // white text on the dark page, with no light box under it
        assertEquals(0, ((ColorDrawable) panel.searchField.getBackground()).getColor());
        panel.searchField.setText("CA");
        shadowOf(Looper.getMainLooper()).idle();
        // "CA" keeps Calendar and Camera Roll regardless of case and drops Maps. The result comes
        // out in that order.
        assertEquals(List.of("Calendar", "Camera Roll"), names());
        assertEquals(2, find(panel.recycler, GlyphIconView.class).size());
        assertTrue(panel.searchActive);

        panel.clearIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", panel.searchField.getText().toString());
        assertTrue(panel.searchField.hasFocus());
        assertFalse(panel.searchActive);
        // Clearing brings back the four icons the unfiltered list shows for these three installs
        // and gives the field focus.
        assertEquals(4, find(panel.recycler, GlyphIconView.class).size());

        // a launch from the filtered list empties the search
        panel.searchField.setText("map");
        icon(panel.recycler, "app.maps").performClick();
        assertLaunched("app.maps", "app.maps.Main");
        assertEquals("", panel.searchField.getText().toString());
        // Launching from a filtered list also resets the items to the full four.
        assertEquals(4, panel.items.size());
    }

    @Test
    public void backEndsAnActiveSearchBeforeGoingHome() {
        start("Maps");
        launcher.showApps();
        panel.searchField.setText("ma");
        // The first Back only ends the search and stays on item 1; the second goes to item 0.
        launcher.onBackPressed();
        assertFalse(panel.searchActive);
        assertEquals(1, launcher.workspacePager.getCurrentItem());
        launcher.onBackPressed();
        assertEquals(0, launcher.workspacePager.getCurrentItem());

        // the list comes back with no search; the search icon ends a search and closes the list,
        // and Back on the list then goes home
        launcher.showApps();
        assertEquals("", panel.searchField.getText().toString());
        panel.searchField.setText("ma");
        // The search icon ends the search, hides the field and returns home in one tap.
        panel.searchIcon.performClick();
        assertEquals(0, launcher.workspacePager.getCurrentItem());
        assertEquals(View.GONE, panel.searchField.getVisibility());
        launcher.performGestureAction(1);
        launcher.onBackPressed();
        assertEquals(0, launcher.workspacePager.getCurrentItem());
    }

    @Test
    public void longPressMenuUninstallsOrShowsInfoAndTapOutsideTheCardDismisses() {
        start("Camera Roll");
        View item = icon(home(), "app.camera.roll");
        // The item must be laid out before the long press.
        assertTrue(item.getWidth() > 0);

        List<IconLabelLayout> rows = openMenu(item);
        rows.get(0).performClick();
        // Row 0 uninstalls and row 1 opens app details. Both carry a `package:` data URI, and both
        // dismiss the card.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:app.camera.roll", intent.getDataString());
        assertDismissed();

        rows = openMenu(item);
        rows.get(1).performClick();
        intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:app.camera.roll", intent.getDataString());
        assertDismissed();

        openMenu(item);
        View overlay = panel.overlay;
        View card = ((ViewGroup) overlay).getChildAt(0);
        // the card stands whole in the middle of the screen
        assertEquals(overlay.getWidth() - card.getRight(), card.getLeft());
        assertTrue(card.getLeft() > 0);
        // A tap inside the card keeps the same overlay; a tap at (5, 5), outside it, removes it.
        tap(overlay, 540, card.getTop() + 5);
        assertSame(overlay, panel.overlay);
        tap(overlay, 5, 5);
        assertDismissed();
        assertNull(overlay.getParent());
    }

    @Test
    public void slotsPastTheEndOfTheListStayEmptyAndInert() {
        start("Maps");
        List<CustomDrawView> slots = find(home(), CustomDrawView.class);
        // The home grid always has 14 slots. Slots without a package tag must refuse clicks and
        // long clicks and start nothing.
        assertEquals(14, slots.size());
        int empty = 0;
        for (CustomDrawView slot : slots) {
            if (slot.getTag(R.string.TAG_APP_PACKAGE_NAME) == null) {
                empty++;
                assertFalse(slot.performClick());
                assertFalse(slot.performLongClick());
            }
        }
        assertEquals(14 - launcher.appList.size(), empty);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(panel.overlay);
    }

    private View home() {
        return launcher.workspacePager.getChildAt(0);
    }

    private List<IconLabelLayout> openMenu(View item) {
        // The long press must attach the overlay to the panel's container. The idle lets the
        // card's rows be added.
        assertTrue(item.performLongClick());
        assertSame(panel.container, panel.overlay.getParent());
        shadowOf(Looper.getMainLooper()).idle();
        List<IconLabelLayout> rows = find(panel.overlay, IconLabelLayout.class);
        assertEquals(2, rows.size());
        return rows;
    }

    private void assertDismissed() {
        assertNull(panel.overlay);
        // Once the overlay is gone, the root layout holds only its one original child.
        assertEquals(1, launcher.rootLayout.getChildCount());
    }

    private void assertLaunched(String pkg, String activity) {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(new ComponentName(pkg, activity), intent.getComponent());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object app : panel.items) {
            names.add(((AppRecord) app).name);
        }
        return names;
    }

    private void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap that is not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View icon(View root, String pkg) {
        for (CustomDrawView view : find(root, CustomDrawView.class)) {
            if (pkg.equals(view.getTag(R.string.TAG_APP_PACKAGE_NAME))) {
                return view;
            }
        }
        // Throws rather than returning null, so the failure names the missing package.
        throw new AssertionError("no icon of " + pkg);
    }

    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Pre-order search that stops at a match, so matches nested inside a match are not
        // returned.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
