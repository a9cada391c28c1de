package graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Path, paint and string helpers. The overloads with an int take a divisor of size, those with a
 * float take a fraction of it.
 */
public final class DrawHelper {
    public static void moveToAbove(float size, float fraction, float base, Path path, float x) {
        path.moveTo(x, base - size * fraction);
    }

    public static void moveToBelow(float size, float fraction, float base, Path path, float x) {
        path.moveTo(x, base + size * fraction);
    }

    public static void moveToBelow(float size, int divisor, float base, Path path, float x) {
        path.moveTo(x, base + size / divisor);
    }

    public static void lineToBelow(float size, int divisor, float base, Path path, float x) {
        path.lineTo(x, base + size / divisor);
    }

    public static void lineToAbove(float size, int divisor, float base, Path path, float x) {
        path.lineTo(x, base - size / divisor);
    }

    // draws the path and gives back the x centre of the bounds
    public static float drawAndCenterX(Canvas canvas, Path path, Paint paint, RectF bounds) {
        canvas.drawPath(path, paint);
        return bounds.centerX();
    }

    // start and end of the rect's side scaled by zoom around center
    public static float insetStart(RectF rect, float zoom, float divisor, float center) {
        return center - rect.width() * zoom / divisor;
    }

    public static float insetEnd(RectF rect, float zoom, float divisor, float center) {
        return center + rect.width() * zoom / divisor;
    }

    public static void setPaint(Paint paint, Paint.Style style, String prefix, String hex) {
        paint.setStyle(style);
        paint.setColor(Color.parseColor(prefix + hex));
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendToString(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
