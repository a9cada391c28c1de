package weather;

/**
 * Hands out the launcher's one settings store; the launcher sets the instance when it starts.
 */
public final class PrefsManager {
    public static PrefsManager instance;
    public final PrefsHolder settings;
    public final Preferences prefs;

    public PrefsManager(PrefsHolder store) {
        settings = store;
        prefs = store;
    }

    public static PrefsManager getInstance() {
        return instance;
    }
}
