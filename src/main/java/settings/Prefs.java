package settings;

/**
 * Launcher-wide switches: the host of the overlay view, when one is set, and whether the system
 * soft keyboard serves the app search.
 */
public final class Prefs {
    public static Object overlayHost;
    public static boolean useSoftKeyboard = true;
}
