/*
 * Draws a launcher icon cell as a hexagon centered in a square of the theme's width, filled and
 * then outlined in the accent color, with the icon, label and badge painted on top. The
 * constructor works out the inherited offsets, text size and text paint from the theme's
 * percentages once, and fixes the shape's center, radius and stroke width. onDraw only reads these
 * values and rebuilds the shared path each frame.
 */
package app.launcher.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

import iconview.CustomDrawView;
import app.icons.ColorHelper;
import weather.IconTheme;

public final class PolygonIconView extends CustomDrawView {
    public final int sides;
    public final float centerX;
    public final float centerY;
    /**
     * Set to 0.48 of the width, just under half: width 200 gives 96 against a half width of 100.
     */
    public final float radius;
    public final int strokeWidth;

    public PolygonIconView(Context context, IconTheme iconTheme) {
        super(context);
        theme = iconTheme;
        init();

        // Worked example with width 200, insetPercent 20 and innerPercent 50: containerDiam is 200
        // - 6 = 194, imageDiam is 100, offsetX is 100 - 97 = 3, offsetY is 100 - 50 = 50 and
        // strokeWidth is 194 / 40 = 4, each step truncated by int division.
        int size          = iconTheme.width;
        int center        = size / 2;
        int containerDiam = size - iconTheme.insetPercent * size / 100 * 15 / 100;
        int imageDiam     = iconTheme.innerPercent * size / 100;
        offsetX           = center - (containerDiam / 2);
        offsetY           = center - (imageDiam / 2);
        strokeWidth       = containerDiam / 40;

        // With radiusPercent 12 and width 200 this is 2400 / 130, truncated to 18.
        // Color.parseColor throws IllegalArgumentException if "#" plus strokeColor is not a color
        // it can parse.
        textSize = (size * iconTheme.radiusPercent / 130);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#" + iconTheme.strokeColor));
        textPaint.setStrokeWidth(5);
        textPaint.setTextAlign(Paint.Align.CENTER);
        sides   = 6;
        centerX = iconTheme.width / 2f;
        // centerY is also taken from the width, so the hexagon is centered in a width-by-width
        // square even when the cell is taller.
        centerY = iconTheme.width / 2f;
        radius  = iconTheme.width * 0.48f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With 6 sides the step is π/3; the start vertex at angle 0 plus the loop's k = 1..5 give
        // six vertices, and close() adds the edge back to the start.
        double angleStep = 2 * Math.PI / sides;
        path.reset();
        float startX = (float) ColorHelper.polarX(0.0, radius, centerX);
        float startY = (float) ColorUtil.polarY(0.0, radius, centerY);
        path.moveTo(startX, startY);
        for (int k = 1; k < sides; k++) {
            double angle = k * angleStep;
            path.lineTo((float) ColorHelper.polarX(angle, radius, centerX),
                     (float) ColorUtil.polarY(angle, radius, centerY));
        }
        path.close();
        // The fill is drawn first and the stroke second, so the outline lies over the fill's edge
        // rather than under it.
        ColorUtil.applyColor(new StringBuilder("#33"), theme.accentColor, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        ColorUtil.applyColor(new StringBuilder("#"), theme.accentColor, paint);
        canvas.drawPath(path, paint);
        drawIcon(canvas);
        drawLabel(canvas);
        drawBadge(canvas);
    }
}
