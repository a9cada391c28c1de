package app.icons;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lwsipl.classylauncher.Launcher;

/**
 * Colour, text and geometry helpers for the drawn icons.
 */
public final class ColorHelper {
    // x of the point at angle (radians) on a circle of radius r around centre x cx
    public static double polarX(double angle, float r, float cx) {
        return cx + r * Math.cos(angle);
    }

    // the colour int of prefix + hex
    public static int appendHex(StringBuilder prefix, String hex) {
        return Color.parseColor(prefix.append(hex).toString());
    }

    // sets the paint style and gives back the colour prefix to use with it
    public static String styledColorPrefix(Paint paint, Paint.Style style, String prefix) {
        paint.setStyle(style);
        return prefix;
    }

    public static void setLocalizedText(Launcher launcher, int resId, TextView view) {
        view.setText(launcher.getResources().getString(resId));
    }

    public static void fillParent(int width, int height, View view) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    // base moved down by numerator / denominator of size
    public static float offsetByFraction(float size, int numerator, int denominator, float base) {
        return base + size * numerator / denominator;
    }
}
