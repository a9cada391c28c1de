/*
 * Draws a scalable outlined frame in one chosen colour plus black: a left column, a stepped top
 * band that wraps round a ring near the top-right corner, a notched right column, a bottom band
 * and a row of three dots. setColor stores the hex colour, and onDraw passes it to
 * ColorUtil.applyColor with a '#' prefix for outlines and solid parts and with a '#33' prefix for
 * fill passes over the same shapes. Every size is recomputed from the current width and height on
 * each draw. The attached flag decides whether setColor asks for a redraw.
 */
package app.ui.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

import styling.LabelledView;

public final class WeatherIconView extends RelativeLayout implements LabelledView {
    public boolean attached;
    /**
     * The layout values from here down are overwritten at the start of each non-empty onDraw from
     * the view size and carry nothing between draws.
     */
    public int margin;
    public int topY;
    public int upperY;
    public int midY;
    public int lowerY;
    public int halfY;
    public int unit;
    public int unit2;
    public int unit3;
    public int unit4;
    public int unit6;
    public int smallGap;
    public int quarterGap;
    public int leftX;
    public int midX;
    public int thirdX;
    public int leftEdge;
    public int rightMargin;
    public int radius;
    public int dotRadius;
    public int viewWidth;
    public int viewHeight;
    public int centerX;
    public int centerY;
    public int pointX;
    public int pointY;
    public int armLength;
    public RectF arcRect;
    public Path path;
    public Paint paint;
    /**
     * Read only in onDraw, where ColorUtil.applyColor combines it with a '#' or '#33' prefix.
     */
    public String colorHex;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void setColor(String colorHex) {
        this.colorHex = colorHex;
        if (attached) invalidate();
    }

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();

        // A zero width or height skips all drawing.
        if (viewWidth != 0 && viewHeight != 0) {
            // All sizes use integer division. At 600 x 300: unit 10, margin 2, dotRadius 5, leftX
            // 100, midX 300, thirdX 200, leftEdge 120, rightMargin 66, radius 60, topY 37, upperY
            // 60, midY 75, lowerY 50, halfY 150, smallGap 15, quarterGap 25. Below 60 px of width,
            // unit is 0 and every offset built from it collapses to 0.
            unit = viewWidth / 60;
            margin = unit / 4;
            leftX = viewWidth / 6;
            midX = viewWidth / 2;
            dotRadius = unit / 2;
            leftEdge = viewWidth / 5;
            rightMargin = viewWidth / 9;
            unit4 = unit * 4;
            thirdX = viewWidth / 3;
            unit6 = unit * 6;
            radius = viewWidth / 10;
            topY = viewHeight / 8;
            unit3 = unit * 3;
            midY = viewHeight / 4;
            upperY = viewHeight / 5;
            lowerY = viewHeight / 6;
            unit2 = unit * 2;
            halfY = viewHeight / 2;
            smallGap = viewHeight / 20;
            quarterGap = viewHeight / 12;

            // Style and colour are set here on each draw because the previous draw ends with the
            // paint in fill style. The stroke is a fifth of unit, 2 px at width 600, and becomes a
            // hairline once unit is 0.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit / 5f);
            ColorUtil.applyColor(new StringBuilder("#"), colorHex, paint);

            // Left column: a strip from lowerY down to near the bottom, between x = margin and x =
            // unit2, with a chamfered bottom corner running from leftX to leftX + unit.
            path.reset();
            path.moveTo(margin, lowerY);
            path.lineTo(margin, viewHeight - margin);
            path.lineTo(leftX, viewHeight - margin);
            path.lineTo(leftX + unit, viewHeight - unit);
            path.lineTo(unit2, viewHeight - unit);
            path.lineTo(unit2, lowerY);
            path.close();
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);

            // The path is not reset, so the same outline is appended again. Both copies cover one
            // area, and the fill lands inside the stroked column.
            ColorUtil.applyColor(new StringBuilder("#33"), colorHex, paint);
            path.moveTo(margin, lowerY);
            path.lineTo(margin, viewHeight - margin);
            path.lineTo(leftX, viewHeight - margin);
            path.lineTo(leftX + unit, viewHeight - unit);
            path.lineTo(unit2, viewHeight - unit);
            path.lineTo(unit2, lowerY);
            path.close();
            canvas.drawPath(path, paint);

            paint.setStyle(Paint.Style.STROKE);
            ColorUtil.applyColor(new StringBuilder("#"), colorHex, paint);

            // Outer border of the top band. From (unit2, upperY) it runs right, steps up to lowerY
            // at midX, goes left and up to the top-left chamfer, then along the top edge and down
            // the right side to midY. It turns back up at width - unit2 towards the ring.
            path.reset();
            path.moveTo(unit2, upperY);
            path.lineTo(midX - unit2, upperY);
            path.lineTo(midX, lowerY);
            path.lineTo(thirdX, lowerY);
            path.lineTo(thirdX - unit, lowerY - unit2);
            path.lineTo(margin, lowerY - unit2);
            path.lineTo(margin, unit4);
            path.lineTo(unit4, margin);
            path.lineTo(viewWidth - margin, margin);
            path.lineTo(viewWidth - margin, midY);
            path.lineTo(viewWidth - unit2, midY);
            path.lineTo(viewWidth - unit2, topY + dotRadius);

            // The last point lies on a circle of radius width/10 round (width - rightMargin,
            // height/14) at 80 degrees. Because y grows downward, that is just right of straight
            // below the centre. At 600 x 300 the centre is (534, 21), the radius 60 and the point
            // about (544, 80).
            centerX = viewWidth - rightMargin;
            centerY = viewHeight / 14;
            armLength = radius;
            double rad = Math.toRadians(80.0);
            pointX = (int) (centerX + armLength * Math.cos(rad));
            pointY = (int) (centerY + armLength * Math.sin(rad));
            path.lineTo(pointX, pointY);

            canvas.drawPath(path, paint);

            // Connector from the 80-degree point down-left to upperY and then left to midX +
            // unit4, where the solid dot is drawn later. It has to be built before pointX and
            // pointY are overwritten with the -120-degree point.
            path.reset();
            path.moveTo(pointX, pointY);
            path.lineTo(pointX - unit2, upperY);
            path.lineTo(midX + unit4, upperY);
            canvas.drawPath(path, paint);

            // Inner stepped edge of the top band, from (unit4, lowerY - unit2) up to y = unit2 and
            // right to width - leftEdge.
            path.reset();
            path.moveTo(unit4, lowerY - unit2);
            path.lineTo(unit6, lowerY - unit4);
            path.lineTo(unit6, unit4);
            path.lineTo(unit * 8, unit2);
            path.lineTo(viewWidth - leftEdge, unit2);

            centerX = viewWidth - rightMargin;
            centerY = viewHeight / 14;
            armLength = radius;
            // -120 degrees is up and to the left of the centre: about (504, -30) at 600 x 300,
            // above the view's top edge.
            rad = Math.toRadians(-120.0);
            pointX = (int) (centerX + armLength * Math.cos(rad));
            pointY = (int) (centerY + armLength * Math.sin(rad));
            path.lineTo(pointX, pointY);

            centerX = viewWidth - rightMargin;
            centerY = viewHeight / 14;
            armLength = radius;
            arcRect.set(
                    centerX - armLength,
                    centerY - armLength,
                    centerX + armLength,
                    centerY + armLength
            );
            // addArc starts a new contour at 240 degrees, the same angle as -120, and sweeps 160
            // degrees anticlockwise on screen to 80 degrees. It ends where the outer border met
            // the arc. The lines after it retrace that outer border back to the start of the inner
            // edge.
            path.addArc(arcRect, (float) (180.0 + 60.0), -160.0f);

            path.lineTo(viewWidth - unit2, topY + dotRadius);
            path.lineTo(viewWidth - unit2, midY);
            path.lineTo(viewWidth - margin, midY);
            path.lineTo(viewWidth - margin, margin);
            path.lineTo(unit4, margin);
            path.lineTo(margin, unit4);
            path.lineTo(margin, lowerY - unit2);
            path.lineTo(unit4, lowerY - unit2);

            // Stroking this path draws the outer border a second time over the first one. The full
            // outline matters for the fill pass later, which fills the same shape.
            canvas.drawPath(path, paint);

            // Right column: a closed, notched strip along the right edge from midY + unit2 down to
            // height - upperY. It is inset by margin, unit and unit2, and steps in to width -
            // radius around the middle.
            path.reset();
            path.moveTo(viewWidth - margin, midY + unit2);
            path.lineTo(viewWidth - margin, midY + smallGap);
            path.lineTo(viewWidth - unit, midY + smallGap + unit);
            path.lineTo(viewWidth - unit, halfY);
            path.lineTo(viewWidth - margin, halfY + unit);
            path.lineTo(viewWidth - margin, viewHeight - upperY);
            path.lineTo(viewWidth - unit2, viewHeight - upperY - unit);
            path.lineTo(viewWidth - unit2, viewHeight * 2 / 3f);
            path.lineTo(viewWidth - radius, viewHeight * 2 / 3f - unit2);
            path.lineTo(viewWidth - radius, halfY - quarterGap);
            path.lineTo(viewWidth - unit2, halfY - quarterGap - unit2);
            path.lineTo(viewWidth - unit2, midY + unit3);
            path.close();
            canvas.drawPath(path, paint);

            // Bottom band: a closed strip along the bottom from thirdX to the right edge, rising
            // to height - lowerY at its right end.
            path.reset();
            path.moveTo(viewWidth - margin, viewHeight - lowerY);
            path.lineTo(viewWidth - margin, viewHeight - margin);
            path.lineTo(thirdX, viewHeight - margin);
            path.lineTo(thirdX + unit, viewHeight - unit);
            path.lineTo(midX + unit3, viewHeight - unit);
            path.lineTo(midX + unit4, viewHeight - unit2);
            path.lineTo(viewWidth - unit2, viewHeight - unit2);
            path.lineTo(viewWidth - unit2, viewHeight - lowerY - unit);
            path.close();
            canvas.drawPath(path, paint);

            // Ring outline of radius width/12, 50 at width 600. It sits inside the arc of radius
            // width/10, so a gap stays between them.
            canvas.drawCircle(viewWidth - rightMargin, viewHeight / 14f, viewWidth / 12f, paint);

            paint.setStyle(Paint.Style.FILL);
            // Solid dot capping the end of the connector.
            canvas.drawCircle(midX + unit4, upperY, dotRadius, paint);

            // Fill passes rebuild the top band, right column and bottom band paths and fill them
            // in the '#33' colour. The left column was filled earlier.
            ColorUtil.applyColor(new StringBuilder("#33"), colorHex, paint);

            path.reset();
            path.moveTo(unit4, lowerY - unit2);
            path.lineTo(unit6, lowerY - unit4);
            path.lineTo(unit6, unit4);
            path.lineTo(unit * 8, unit2);
            path.lineTo(viewWidth - leftEdge, unit2);

            centerX = viewWidth - rightMargin;
            centerY = viewHeight / 14;
            armLength = radius;
            rad = Math.toRadians(-120.0);
            pointX = (int) (centerX + armLength * Math.cos(rad));
            pointY = (int) (centerY + armLength * Math.sin(rad));
            path.lineTo(pointX, pointY);

            centerX = viewWidth - rightMargin;
            centerY = viewHeight / 14;
            armLength = radius;
            arcRect.set(
                    centerX - armLength,
                    centerY - armLength,
                    centerX + armLength,
                    centerY + armLength
            );
            path.addArc(arcRect, (float) (180.0 + 60.0), -160.0f);

            path.lineTo(viewWidth - unit2, topY + dotRadius);
            path.lineTo(viewWidth - unit2, midY);
            path.lineTo(viewWidth - margin, midY);
            path.lineTo(viewWidth - margin, margin);
            path.lineTo(unit4, margin);
            path.lineTo(margin, unit4);
            path.lineTo(margin, lowerY - unit2);
            path.lineTo(unit4, lowerY - unit2);

            canvas.drawPath(path, paint);

            path.reset();
            path.moveTo(viewWidth - margin, midY + unit2);
            path.lineTo(viewWidth - margin, midY + smallGap);
            path.lineTo(viewWidth - unit, midY + smallGap + unit);
            path.lineTo(viewWidth - unit, halfY);
            path.lineTo(viewWidth - margin, halfY + unit);
            path.lineTo(viewWidth - margin, viewHeight - upperY);
            path.lineTo(viewWidth - unit2, viewHeight - upperY - unit);
            path.lineTo(viewWidth - unit2, viewHeight * 2 / 3f);
            path.lineTo(viewWidth - radius, viewHeight * 2 / 3f - unit2);
            path.lineTo(viewWidth - radius, halfY - quarterGap);
            path.lineTo(viewWidth - unit2, halfY - quarterGap - unit2);
            path.lineTo(viewWidth - unit2, midY + unit3);
            path.close();
            canvas.drawPath(path, paint);

            path.reset();
            path.moveTo(viewWidth - margin, viewHeight - lowerY);
            path.lineTo(viewWidth - margin, viewHeight - margin);
            path.lineTo(thirdX, viewHeight - margin);
            path.lineTo(thirdX + unit, viewHeight - unit);
            path.lineTo(midX + unit3, viewHeight - unit);
            path.lineTo(midX + unit4, viewHeight - unit2);
            path.lineTo(viewWidth - unit2, viewHeight - unit2);
            path.lineTo(viewWidth - unit2, viewHeight - lowerY - unit);
            path.close();
            canvas.drawPath(path, paint);

            // Opaque black disc of radius width/12 over the ring centre. It covers
            // any tint the fill passes left there.
            paint.setColor(Color.BLACK);
            canvas.drawCircle(viewWidth - rightMargin, viewHeight / 14f, viewWidth / 12f, paint);

            // Full colour is restored for three dots at x = leftEdge + 1.5, 3.5 and 5.5 units,
            // resting on the bottom edge. At 600 x 300 they sit at x = 135, 155 and 175, with y =
            // 295.
            ColorUtil.applyColor(new StringBuilder("#"), colorHex, paint);
            canvas.drawCircle(leftEdge + unit * 3 / 2f, viewHeight - dotRadius, dotRadius, paint);
            canvas.drawCircle(leftEdge + unit * 7 / 2f, viewHeight - dotRadius, dotRadius, paint);
            canvas.drawCircle(leftEdge + unit * 11 / 2f, viewHeight - dotRadius, dotRadius, paint);
        }
    }

    public WeatherIconView(Context context) {
        super(context);
    }
}
