/*
 * Draws a badge: a trapezoid outline in colorHex, the same shape filled in a "#33"-prefixed tint,
 * and the ellipsized label centred along a line. The setters and refresh store the new value and
 * redraw only while attached, which the attach and detach callbacks track. Sizes derive from
 * stroke, one thirtieth of the width.
 */
package app.ui.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lwsipl.classylauncher.R;

import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

import graphics.ArcPathUtils;

import styling.LabelledView;

/**
 * Label badge drawn in the colour hex passed in as color. The text shown is the apps string.
 */
public final class LabelWidget extends RelativeLayout implements LabelledView {
    public final Context context;
    public float width, height, stroke;
    public String colorHex = "";
    public Paint paint;
    public Path path;
    public Typeface typeface;
    public TextPaint textPaint;
    public String ellipsizedLabel = "";
    public boolean attached = false;

    public LabelWidget(int width, int height, Context context, Typeface typeface, String color) {
        super(context);
        this.context = context;

        // With both sizes zero the constructor stops here, leaving paint, path and textPaint null,
        // so such an instance must not be drawn or refreshed.
        if (width == 0 && height == 0) {
            return;
        }
        this.width = width;
        this.height = height;
        colorHex = color;
        this.typeface = typeface;
        stroke = this.width / 30f;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        path = new Path();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        ellipsizedLabel = context.getResources().getString(R.string.apps);
        // ellipsize cuts the label, ending with an ellipsis, to half the width. It measures with
        // textPaint as configured now, which is before onDraw sets its text size.
        ellipsizedLabel = (String) TextUtils.ellipsize(
                ellipsizedLabel,
                textPaint,
                this.width / 2f,
                TextUtils.TruncateAt.END
        );
    }

    @Override
    public final void setColor(String colorHex){
        this.colorHex = colorHex;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface){
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void refresh(){
        // Re-reads the string resource and ellipsizes it again; after a draw, the measurement uses
        // the size onDraw set.
        ellipsizedLabel = context.getResources().getString(R.string.apps);
        ellipsizedLabel = (String) TextUtils.ellipsize(
                ellipsizedLabel,
                textPaint,
                width / 2f,
                TextUtils.TruncateAt.END
        );
        if (attached) {
            invalidate();
        }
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

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);

        ColorUtil.applyColor(new StringBuilder("#"), colorHex, paint);
        
        path.reset();

        // Each quadTo below uses its current point as control, so every segment is straight. With
        // width 300, height 100 and stroke 10 the path visits (10,10), (290,10), (260,50),
        // (220,90), (80,90) and (40,50), narrowing toward the bottom.
        path.moveTo(stroke, stroke);
        path.lineTo(width - stroke, stroke);
        path.quadTo(width - stroke, stroke, width - stroke * 4, height / 2f);
        path.quadTo(width - stroke * 4, height / 2f, width - stroke * 8, height - stroke);
        path.lineTo(stroke * 8, height - stroke);
        path.quadTo(stroke * 8, height - stroke, stroke * 4, height / 2f);
        path.quadTo(stroke * 4, height / 2f, stroke, stroke);
        path.lineTo(stroke, stroke);
        path.close();
        canvas.drawPath(path, paint);


        paint.setStyle(Paint.Style.FILL);

        // The fill goes over the outline with the "#33" prefix, so the inside shows another tint
        // of the same colour.
        ColorUtil.applyColor(new StringBuilder("#33"), colorHex, paint);
        canvas.drawPath(path, paint);



        textPaint.setStyle(Paint.Style.FILL);
        // Text size is 7 strokes, which is 70 px in the example above.
        textPaint.setTextSize(stroke * 7);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);


        path.reset();
        // The line runs from a quarter to three quarters of the width, and Align.CENTER centres
        // the label along it.
        ArcPathUtils.moveToBaseline(height, 20, height * 3 / 5f, path, width / 4f);
        ArcPathUtils.lineToBaseline(height, 20, height * 3 / 5f, path, width - width / 4f);
        canvas.drawTextOnPath(ellipsizedLabel, path, 0, 0, textPaint);
    }
}
