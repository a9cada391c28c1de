package config;

public final class AppConfig {
    // the key of the home theme this build shows
    public static String themeKey = "THEME_APP_LIST_TYPE_SIDE";
}
