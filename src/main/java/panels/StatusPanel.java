/*
 * Draws nothing but a stroked rectangle around its own edge, leaving the layout of the children to
 * RelativeLayout; setColor swaps the hex and asks for a redraw.
 */
package panels;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

import styling.LabelledView;

// The panel of the two level bar views, framed in its colour (hex without '#').
public final class StatusPanel extends RelativeLayout implements LabelledView {
    public final int width, height;
    public String colorHex;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StatusPanel(Context context, int width, int height, String colorHex) {
        super(context);
        this.width = width;
        this.height = height;
        this.colorHex = colorHex;
        // A layout skips onDraw by default, so without this the frame would never appear.
        setWillNotDraw(false);
    }

    @Override
    public final void setColor(String colorHex) {
        this.colorHex = colorHex;
        // invalidate schedules onDraw, which reads colorHex again.
        invalidate();
    }

    // no text is drawn
    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke scales with the width: a 600 px panel gets a 5 px line, and insetting the
        // rectangle by that width keeps the whole line inside the view.
        float stroke = width / 120f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        ColorUtil.applyColor(new StringBuilder("#"), colorHex, paint);
        canvas.drawRect(stroke, stroke, width - stroke, height - stroke, paint);
    }
}
