package weather;

import android.content.Context;

/**
 * The settings store with its writers, the theme colour and the stored weather. The weather keys
 * have no string resource, so they are named here.
 */
public final class PrefsHolder extends Preferences {
    public static Preferences preferences;

    public PrefsHolder(Context context) {
        super(context);
    }

    public void putString(int key, String value) {
        store.edit().putString(context.getString(key), value).apply();
    }

    public void putBoolean(int key, boolean value) {
        store.edit().putBoolean(context.getString(key), value).apply();
    }

    // a colour as hex digits without '#'
    public void putColor(int key, String colorHex) {
        putString(key, colorHex);
    }

    public String getThemeColor() {
        return store.getString("theme_color", "00ff00");
    }

    // "C" or "F"
    public String getTemperatureUnit() {
        return store.getString("temp_unit", "C");
    }

    public String getLocationName() {
        return store.getString("location_name", "");
    }

    // forecast temperatures in Celsius, 7 like the current temperature when none is stored
    public int getDayOneHigh() {
        return store.getInt("day_one_high", 7);
    }

    public int getDayOneLow() {
        return store.getInt("day_one_low", 7);
    }

    public int getDayTwoHigh() {
        return store.getInt("day_two_high", 7);
    }

    public int getDayTwoLow() {
        return store.getInt("day_two_low", 7);
    }

    public int getDayThreeHigh() {
        return store.getInt("day_three_high", 7);
    }

    public int getDayThreeLow() {
        return store.getInt("day_three_low", 7);
    }
}
