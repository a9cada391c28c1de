package com.bumptech.glide;

/**
 * The launcher's record of one launchable app: j its name, k its package, l its activity, and i a
 * flag that the app list clears before a launch.
 */
public final class k_2 {
    public boolean i;
    public String j;
    public String k;
    public String l;
}
