package weather;

import android.graphics.Typeface;

/**
 * How one app icon looks and where it sits: its size, alphas in percent, colours as hex without
 * '#', and its position (x, y as translation, rules as RelativeLayout rules).
 */
public final class IconTheme {
    public int width, height, padding, widthPercent, heightPercent;
    public int iconAlpha, backgroundAlpha, labelAlpha;
    public String iconColor, labelColor, themeColor, accentColor, strokeColor;
    public Typeface typeface;
    public boolean labelVisible, clickEnabled, longClickEnabled;
    public int x, y;
    public int[] rules;
    // the hexagon's inset, the icon's share of the size and the label size, in percent
    public int insetPercent = 20, innerPercent = 60, radiusPercent = 20;
}
