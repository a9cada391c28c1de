/*
 * Registers each given label as a fake installed package in Robolectric's shadow package manager,
 * with one exported activity that answers the main launcher intent, so code that queries
 * launchable apps finds it. The label is kept as the display name, and the package name is derived
 * from it.
 */
package com.lwsipl.classylauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

// Installs launchable apps in Robolectric's package manager, as a device would have them.
public final class Apps {
    public static void install(String... names) {
        ShadowPackageManager manager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String name : names) {
            // Example: "Google Maps" becomes package app.google.maps with activity
            // app.google.maps.Main, and labels that differ only in case map to the same package
            // name.
            String packageName = "app." + name.toLowerCase().replace(' ', '.');
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = packageName;
            activity.name = packageName + ".Main";
            activity.nonLocalizedLabel = name;
            activity.exported = true;
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            // The activity points at the package's own ApplicationInfo, so both report the same
            // package and label.
            activity.applicationInfo = info.applicationInfo;
            manager.installPackage(info);
            manager.addOrUpdateActivity(activity);
            // The MAIN action with the LAUNCHER category is what lets this activity match a query
            // for launchable activities.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            manager.addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
        }
    }
}
