/*
 * A `LinearLayout` that paints its own frame behind its children: first a translucent filled
 * rectangle, then an opaque outline in the same colour. Both are inset by the stroke width.
 * Calling `setWillNotDraw(false)` in the constructor is what lets `onDraw` run at all for this
 * view group. One Paint serves both passes, so style and colour are reset before each one.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

// A menu row of an icon and a label inside a frame in its colour (hex without '#').
public final class IconLabelLayout extends LinearLayout {
    /**
     * Hex colour without the leading '#'; `onDraw` adds the prefix.
     */
    public final String colorHex;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconLabelLayout(Context context, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        // Without this call a `ViewGroup` skips `onDraw`, and no frame would be drawn.
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The stroke scales with the row height. Example: height 90 gives a 3 px stroke and a
        // rectangle inset 3 px on every side, so the half of the line outside the rectangle stays
        // inside the view.
        float stroke = getHeight() / 30f;
        paint.setStyle(Paint.Style.FILL);
        // The "#33" prefix gives the fill pass a translucent version of the colour; the outline
        // pass below uses plain "#".
        ColorUtil.applyColor(new StringBuilder("#33"), colorHex, paint);
        canvas.drawRect(stroke, stroke, getWidth() - stroke, getHeight() - stroke, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        ColorUtil.applyColor(new StringBuilder("#"), colorHex, paint);
        canvas.drawRect(stroke, stroke, getWidth() - stroke, getHeight() - stroke, paint);
    }
}
