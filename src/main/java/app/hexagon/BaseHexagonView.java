/*
 * Traces a six-sided outline in the view's shared path from a bounding rectangle and paints it
 * twice, first as a translucent fill and then as a stroke, both in the launcher's theme color. The
 * derived width, stroke width and center stay in public fields for subclasses.
 */
package app.hexagon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import app.icons.ColorHelper;
import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

public abstract class BaseHexagonView extends View {
    // Configuration
    public float sizeRatio = 0.35f;

    // Dimensions
    public float boundsWidth, strokeWidth, centerX;

    // Drawing primitives
    public final Path hexPath = new Path();

    public BaseHexagonView(Launcher main) {
        super(main);
    }

    // ==================== Drawing ====================

    // Draws a regular hexagon in bounds: a translucent fill and an outline, both in the theme color
    public final void drawHexagon(Canvas canvas, Paint paint, RectF bounds) {
        boundsWidth = bounds.width();
        // The stroke is one fortieth of the width and the vertex radius 0.48 of it, so a 400 px
        // wide rect gives a 10 px stroke and a 192 px radius, with vertices spaced 2π/6 apart.
        strokeWidth = boundsWidth / 40;
        centerX = bounds.centerX();
        float cy = bounds.centerY();
        float r = boundsWidth * 0.48f;
        double angle = 2 * Math.PI / 6;
        // Resetting stops earlier hexagons from piling up in the reused path.
        hexPath.reset();
        hexPath.moveTo((float) ColorHelper.polarX(0.0, r, centerX), (float) ColorUtil.polarY(0.0, r, cy));
        for (int i = 1; i < 6; i++) {
            double a = angle * i;
            hexPath.lineTo((float) ColorHelper.polarX(a, r, centerX), (float) ColorUtil.polarY(a, r, cy));
        }
        hexPath.close();
        // The 33 prefix is an alpha byte of about 20% opacity, so the theme color must be six hex
        // digits or parseColor throws.
        paint.setColor(Color.parseColor("#33" + Launcher.settings.getThemeColor()));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(hexPath, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#" + Launcher.settings.getThemeColor()));
        canvas.drawPath(hexPath, paint);
    }
}
