/*
 * Paints a ring-shaped icon purely from geometry: concentric rings, banded segments, partial arcs
 * and stacked discs, all centred on (centerX, centerY) and sized from totalSize, diameter and
 * strokeWidth. Every shape takes its colour from colorCode through ColorUtil.applyColor, with
 * different prefixes for some layers. setColor stores a new code and requests a redraw only while
 * the attached flag, kept by the attach and detach callbacks, is true. onDraw reuses one paint,
 * one path and three RectF objects, setting bounds before each shape, so these and dashEffect must
 * be assigned before the first draw.
 */
package app.ui.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

import styling.LabelledView;

public final class RingIconView
        extends RelativeLayout
        implements LabelledView {

    // values
    public int totalSize;
    public String colorCode;

    // geometry
    public int diameter;
    public float centerX, centerY;
    /**
     * Recomputed in onDraw from totalSize and strokeWidth, so any value set from outside is
     * overwritten.
     */
    public int arcSize;
    public int strokeWidth;

    // drawing objects
    public Paint paint;
    public Path path;
    public RectF outerBounds, middleBounds, innerBounds;
    public DashPathEffect dashEffect;
    public boolean attached;

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void setColor(String colorHex) {
        // While the view is detached the colour code is only stored, and it
        // shows on the next draw.
        colorCode = colorHex;
        if (attached) {
            invalidate();
        }
    }

    public RingIconView(Context context) {
        super(context);
    }

    @Override
    public final void refresh() {
    }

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
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(strokeWidth / 3f);
        ColorUtil.applyColor(new StringBuilder("#"), colorCode, paint);
        paint.setStyle(Paint.Style.STROKE);
        // Integer division applies here: with totalSize 100 and strokeWidth 9, arcSize is 100 - 9
        // - 4 = 87.
        arcSize = totalSize - strokeWidth - strokeWidth / 2;
        // This outer ring has radius arcSize + strokeWidth/2 (91.5 in the example above) and is
        // drawn as a full circle at a third of strokeWidth.
        outerBounds.set((centerX - arcSize) + strokeWidth / 2f - strokeWidth,
                (centerY - arcSize) + strokeWidth / 2f - strokeWidth,
                (centerX + arcSize - strokeWidth / 2f) + strokeWidth,
                (centerY + arcSize - strokeWidth / 2f) + strokeWidth);
        canvas.drawArc(outerBounds, 0, 360, false, paint);

        // The middle oval has radius diameter/2 - strokeWidth/2. innerBounds repeats the outer
        // ring's oval, so each band below spans the gap between these two ovals.
        middleBounds.set((centerX - diameter / 2f) + strokeWidth / 2f,
                (centerY - diameter / 2f) + strokeWidth / 2f,
                (centerX + diameter / 2f) - strokeWidth / 2f,
                (centerY + diameter / 2f) - strokeWidth / 2f);

        innerBounds.set((centerX - arcSize) + strokeWidth / 2f - strokeWidth,
                (centerY - arcSize) + strokeWidth / 2f - strokeWidth,
                (centerX + arcSize - strokeWidth / 2f) + strokeWidth,
                (centerY + arcSize - strokeWidth / 2f) + strokeWidth);

        paint.setStrokeWidth(strokeWidth / 2f);
        ColorUtil.applyColor(new StringBuilder("#"), colorCode, paint);
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        // For each band, the first arcTo starts the empty path on the middle oval. The second
        // arcTo joins with a straight line and runs backwards on the inner oval, and close()
        // returns to the first point. Here that is 340° to 20°, then 30° back to 330°, with angles
        // clockwise from the positive x-axis.
        path.arcTo(middleBounds, 340, 40);
        path.arcTo(innerBounds, 30, -60);
        path.close();
        canvas.drawPath(path, paint);

        // The four bands are centred on 0°, 90°, 180° and 270°, alternating wide (40° on the
        // middle oval, 60° on the inner) and narrow (20° and 40°).
        path.reset();
        path.arcTo(middleBounds, 80, 20);
        path.arcTo(innerBounds, 110, -40);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.arcTo(middleBounds, 160, 40);
        path.arcTo(innerBounds, 210, -60);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.arcTo(middleBounds, 260, 20);
        path.arcTo(innerBounds, 290, -40);
        path.close();
        canvas.drawPath(path, paint);

        paint.setStrokeWidth(strokeWidth / 7f);
        ColorUtil.applyColor(new StringBuilder("#"), colorCode, paint);
        paint.setStyle(Paint.Style.STROKE);
        arcSize = totalSize - strokeWidth - strokeWidth / 2;
        // Two thin rings follow, of radius arcSize and arcSize - strokeWidth/2, each at a seventh
        // of strokeWidth.
        outerBounds.set(centerX - arcSize,
                centerY - arcSize,
                centerX + arcSize,
                centerY + arcSize);
        canvas.drawArc(outerBounds, 0, 360, false, paint);

        paint.setStrokeWidth(strokeWidth / 7f);
        ColorUtil.applyColor(new StringBuilder("#"), colorCode, paint);
        paint.setStyle(Paint.Style.STROKE);
        arcSize = totalSize - strokeWidth - strokeWidth / 2;
        outerBounds.set((centerX - arcSize) + strokeWidth / 2f,
                (centerY - arcSize) + strokeWidth / 2f,
                (centerX + arcSize - strokeWidth / 2f),
                (centerY + arcSize - strokeWidth / 2f));
        canvas.drawArc(outerBounds, 0, 360, false, paint);

        // Second band set: the middle radius is arcSize - 1.5 times strokeWidth and the inner
        // radius is arcSize - strokeWidth/2. Four bands of 60° and 70°, centred on 0°, 90°, 180°
        // and 270°, use the "#80" prefix.
        middleBounds.set(centerX - arcSize + strokeWidth * 2 - strokeWidth / 2f,
                centerY - arcSize + strokeWidth * 2 - strokeWidth / 2f,
                (centerX + arcSize - strokeWidth * 2) + strokeWidth / 2f,
                (centerY + arcSize - strokeWidth * 2) + strokeWidth / 2f);

        innerBounds.set((centerX - arcSize) + strokeWidth / 2f,
                (centerY - arcSize) + strokeWidth / 2f,
                (centerX + arcSize - strokeWidth / 2f),
                (centerY + arcSize - strokeWidth / 2f));

        paint.setStrokeWidth(strokeWidth / 2f);
        ColorUtil.applyColor(new StringBuilder("#80"), colorCode, paint);
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.arcTo(middleBounds, 330, 60);
        path.arcTo(innerBounds, 35, -70);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.arcTo(middleBounds, 60, 60);
        path.arcTo(innerBounds, 125, -70);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.arcTo(middleBounds, 150, 60);
        path.arcTo(innerBounds, 215, -70);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.arcTo(middleBounds, 240, 60);
        path.arcTo(innerBounds, 305, -70);
        path.close();
        canvas.drawPath(path, paint);

        paint.setStrokeWidth(strokeWidth / 3f);
        ColorUtil.applyColor(new StringBuilder("#"), colorCode, paint);
        paint.setStyle(Paint.Style.STROKE);
        // Open ring of radius diameter/7, running from 10° through 320° and leaving a 50° gap.
        outerBounds.set(centerX - diameter / 7f,
                centerY - diameter / 7f,
                centerX + diameter / 7f,
                centerY + diameter / 7f);
        canvas.drawArc(outerBounds, 10, 310, false, paint);

        paint.setStrokeWidth(strokeWidth / 2f);
        // Radius diameter/8 + strokeWidth/4, drawn as four broken arcs; the first crosses 0°,
        // running from 300° to 60°.
        outerBounds.set((centerX - diameter / 8f) - strokeWidth / 4f,
                (centerY - diameter / 8f) - strokeWidth / 4f,
                (centerX + diameter / 8f) + strokeWidth / 4f,
                (centerY + diameter / 8f) + strokeWidth / 4f);
        canvas.drawArc(outerBounds, 300, 120, false, paint);
        canvas.drawArc(outerBounds, 170, 70, false, paint);
        canvas.drawArc(outerBounds, 260, 20, false, paint);
        canvas.drawArc(outerBounds, 90, 40, false, paint);

        // In FILL style the stroke width does not size the discs. The three discs, of radius
        // strokeWidth, twice and three times that, are stacked, so the centre is painted three
        // times, the next band twice and the outer band once.
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        ColorUtil.applyColor(new StringBuilder("#26"), colorCode, paint);
        outerBounds.set(centerX - strokeWidth,
                centerY - strokeWidth,
                centerX + strokeWidth,
                centerY + strokeWidth);
        canvas.drawArc(outerBounds, 0, 360, false, paint);

        outerBounds.set(centerX - strokeWidth * 2,
                centerY - strokeWidth * 2,
                centerX + strokeWidth * 2,
                centerY + strokeWidth * 2);
        canvas.drawArc(outerBounds, 0, 360, false, paint);

        outerBounds.set(centerX - strokeWidth * 3,
                centerY - strokeWidth * 3,
                centerX + strokeWidth * 3,
                centerY + strokeWidth * 3);
        canvas.drawArc(outerBounds, 0, 360, false, paint);

        // Dashed ring of radius arcSize/2, which is 43.5 for arcSize 87.
        ColorUtil.applyColor(new StringBuilder("#"), colorCode, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(dashEffect);
        paint.setStrokeWidth(strokeWidth);
        outerBounds.set(centerX - arcSize / 2f,
                centerY - arcSize / 2f,
                centerX + arcSize / 2f,
                centerY + arcSize / 2f);
        canvas.drawArc(outerBounds, 0, 360, false, paint);

        // reset() clears the dash effect, anti-aliasing and colour, so each is set again. The ring
        // just dashed is then drawn over solid with the "#59" prefix.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        ColorUtil.applyColor(new StringBuilder("#59"), colorCode, paint);
        canvas.drawArc(outerBounds, 0, 360, false, paint);

        // The dash effect returns, three strokes wide, on a ring of radius diameter/4, followed by
        // the same solid overdraw.
        paint.setPathEffect(dashEffect);
        paint.setStrokeWidth(strokeWidth * 3);
        outerBounds.set(centerX - diameter / 4f,
                centerY - diameter / 4f,
                centerX + diameter / 4f,
                centerY + diameter / 4f);
        canvas.drawArc(outerBounds, 0, 360, false, paint);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth * 3);
        ColorUtil.applyColor(new StringBuilder("#59"), colorCode, paint);
        canvas.drawArc(outerBounds, 0, 360, false, paint);

        // This last reset leaves the paint with no path effect, and that is how the first rings of
        // the next draw find it. The final half ring, of radius diameter/4 + strokeWidth, spans
        // 50° to 230° in the plain "#" colour applied last.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        ColorUtil.applyColor(new StringBuilder("#59"), colorCode, paint);
        outerBounds.set(centerX - diameter / 4f - strokeWidth,
                centerY - diameter / 4f - strokeWidth,
                centerX + diameter / 4f + strokeWidth,
                centerY + diameter / 4f + strokeWidth);
        ColorUtil.applyColor(new StringBuilder("#"), colorCode, paint);
        canvas.drawArc(outerBounds, 50, 180, false, paint);
    }
}
