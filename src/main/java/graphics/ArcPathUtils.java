package graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Paint and path steps of the drawn views: colour changes that start a new path, and moves and
 * lines placed from a base line.
 */
public final class ArcPathUtils {
    // sets prefix + hex on the paint and empties the path for the next part
    public static void setColorAndReset(StringBuilder prefix, String hex, Paint paint, Path path) {
        paint.setColor(Color.parseColor(prefix.append(hex).toString()));
        path.reset();
    }

    // draws the path and gives back a builder that starts the next colour with prefix
    public static StringBuilder drawAndStartColor(Canvas canvas, Path path, Paint paint, String prefix) {
        canvas.drawPath(path, paint);
        return new StringBuilder(prefix);
    }

    public static void applyColor(String prefix, String hex, Paint paint, Path path) {
        paint.setColor(Color.parseColor(prefix + hex));
        path.reset();
    }

    // size minus numerator / denominator of unit
    public static float insetFrom(float unit, int numerator, int denominator, float size) {
        return size - unit * numerator / denominator;
    }

    // a point size / divisor above base
    public static void moveToScaled(float size, int divisor, float base, Path path, float x) {
        path.moveTo(x, base - size / divisor);
    }

    public static void lineToScaled(float size, int divisor, float base, Path path, float x) {
        path.lineTo(x, base - size / divisor);
    }

    // a point size / divisor below base
    public static void moveToBaseline(float size, int divisor, float base, Path path, float x) {
        path.moveTo(x, base + size / divisor);
    }

    public static void lineToBaseline(float size, int divisor, float base, Path path, float x) {
        path.lineTo(x, base + size / divisor);
    }

    // a point size * factor above base
    public static void moveToAbove(float size, float factor, float base, Path path, float x) {
        path.moveTo(x, base - size * factor);
    }
}
