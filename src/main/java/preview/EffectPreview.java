/*
 * Draws a scaled-down home page on its own canvas: a filled and an outlined rounded rectangle in
 * the theme colour, then twelve squares in the icon colour. Every size comes from a unit of one
 * fortieth of the view's current width, so the picture follows whatever size the layout gives it.
 */
package preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.lwsipl.classylauncher.R;
import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

import weather.Preferences;

/**
 * A miniature home page: a frame in the theme colour around a grid of icon squares in the stored
 * icon colour.
 */
public final class EffectPreview extends View {
    public final String themeColor;
    public final String iconColor;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EffectPreview(Context context, int width, int height, String themeColor, Preferences preferences) {
        super(context);
        this.themeColor = themeColor;
        // The icon colour is read once here, white when unset, so a later change needs a new
        // preview.
        iconColor = preferences.getString(R.string.pref_key__white_icon_color, "ffffff");
        setMinimumWidth(width);
        setMinimumHeight(height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float unit = width / 40;
        paint.setStyle(Paint.Style.FILL);
        // The fill and the outline below share one rectangle; only the colour prefix given to
        // ColorUtil differs.
        ColorUtil.applyColor(new StringBuilder("#33"), themeColor, paint);
        canvas.drawRoundRect(unit, unit, width - unit, height - unit, unit * 2, unit * 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 2);
        ColorUtil.applyColor(new StringBuilder("#"), themeColor, paint);
        canvas.drawRoundRect(unit, unit, width - unit, height - unit, unit * 2, unit * 2, paint);
        // four rows of three icons in the lower half
        paint.setStyle(Paint.Style.FILL);
        ColorUtil.applyColor(new StringBuilder("#"), iconColor, paint);
        // For a 400 by 800 view the unit is 10, cells are 126.7 by 97.5, and each square's side is
        // 48.75, half the smaller cell side.
        float cellWidth = (width - unit * 2) / 3;
        float cellHeight = (height / 2 - unit) / 4;
        float side = Math.min(cellWidth, cellHeight) / 2;
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 3; column++) {
                float x = unit + cellWidth * column + cellWidth / 2;
                // Rows start at the vertical middle: four cells of (height/2 - unit) end exactly
                // at height - unit, inside the frame.
                float y = height / 2 + cellHeight * row + cellHeight / 2;
                canvas.drawRect(x - side / 2, y - side / 2, x + side / 2, y + side / 2, paint);
            }
        }
    }
}
