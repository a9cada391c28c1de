package com.bumptech.glide;

/**
 * The launcher's record of one launchable app: its name, package and activity, and i a flag that
 * the app list clears before a launch.
 */
public final class AppRecord {
    public boolean i;
    public String name;
    public String packageName;
    public String activityName;
}
