package com.lwsipl.classylauncher.customkeyboard;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Colour and path arithmetic shared by the drawn views. Colours are hex strings without '#', put
 * behind a prefix such as "#" or "#33" (an alpha byte).
 */
public final class ColorUtil {
    public static void applyColor(StringBuilder prefix, String hex, Paint paint) {
        paint.setColor(Color.parseColor(prefix.append(hex).toString()));
    }

    public static void applyColorHex(String prefix, String hex, Paint paint) {
        paint.setColor(Color.parseColor(prefix + hex));
    }

    public static void tintImage(StringBuilder prefix, String hex, ImageView view) {
        view.setColorFilter(Color.parseColor(prefix.append(hex).toString()));
    }

    public static void tintText(StringBuilder prefix, String hex, TextView view) {
        view.setTextColor(Color.parseColor(prefix.append(hex).toString()));
    }

    // y of the point at angle (radians) on a circle of radius r around centre y cy
    public static double polarY(double angle, double r, double cy) {
        return cy + r * Math.sin(angle);
    }

    // a line to x at size * fraction below base
    public static void lineToBelow(float size, float fraction, float base, Path path, float x) {
        path.lineTo(x, base + size * fraction);
    }

    // a line to x at size * fraction above base
    public static void lineToAbove(float size, float fraction, float base, Path path, float x) {
        path.lineTo(x, base - size * fraction);
    }

    // a line to x at numerator / denominator of size
    public static void lineToRatio(float size, int numerator, int denominator, Path path, float x) {
        path.lineTo(x, size * numerator / denominator);
    }
}
