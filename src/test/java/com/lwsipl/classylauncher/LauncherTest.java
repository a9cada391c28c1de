/*
 * Checks that starting the Launcher activity under Robolectric builds its app list and home page
 * from the installed apps, and that it fills the static instance and view registry. The test
 * installs three apps and runs the activity through setup. It then walks the first workspace page
 * depth first, taking the package tag of every CustomDrawView, and compares that sequence with the
 * expected slot layout.
 */
package com.lwsipl.classylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.AppRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import iconview.CustomDrawView;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void startBuildsTheHomeScreenFromTheInstalledApps() {
        Apps.install("Maps", "Camera", "Browser");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        List<String> names = new ArrayList<>();
        for (AppRecord app : launcher.appList) {
            names.add(app.name);
        }
        // Four names come back although three apps were installed: the list also holds an entry
        // labelled Launcher, and names are in alphabetical order.
        assertEquals(List.of("Browser", "Camera", "Launcher", "Maps"), names);

        // slots 11 to 13 sit in the ring before the others in the view tree; slots 0 to 3 hold the
        // apps in their order and the slots past the list stay empty
        View home = launcher.workspacePager.getChildAt(0);
        List<Object> packages = new ArrayList<>();
        collect(home, packages);
        List<Object> expected = new ArrayList<>();
        // Trace: 3 leading nulls, then the 4 packages of Browser, Camera, Launcher and Maps, then
        // 7 nulls, so 14 icon views in all.
        expected.addAll(java.util.Arrays.asList(null, null, null));
        for (AppRecord app : launcher.appList) {
            expected.add(app.packageName);
        }
        expected.addAll(java.util.Arrays.asList(null, null, null, null, null, null, null));
        assertEquals(expected, packages);

        // Setup leaves global state behind, namely the static instance and the static view
        // registry, and these counts pin how many views of each kind it registered.
        assertSame(launcher, Launcher.instance);
        assertNotNull(Launcher.viewRegistry.batteryView);
        assertNotNull(Launcher.viewRegistry.dateView);
        assertNotNull(Launcher.viewRegistry.clockView);
        assertEquals(1, Launcher.viewRegistry.weatherViews.size());
        assertEquals(6, Launcher.viewRegistry.themedViews.size());
        assertEquals(3, Launcher.viewRegistry.animatedViews.size());
    }

    // the packages of the home page's app views, in view tree order
    private static void collect(View view, List<Object> packages) {
        // Each CustomDrawView adds one entry even when it holds no app; an empty slot adds null,
        // which keeps positions aligned with the expected list.
        if (view instanceof CustomDrawView) {
            packages.add(view.getTag(R.string.TAG_APP_PACKAGE_NAME));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), packages);
            }
        }
    }
}
