/*
 * Draws a weather widget as a custom RelativeLayout: a cloud image, a rounded outer frame, three
 * stacked forecast tabs with day names and temperature ranges, and the current temperature,
 * location and condition as text. refresh() calls loadWeather(), which reads the PrefsHolder into
 * string fields; onDraw() only paints those strings, so new values appear after a load followed by
 * a redraw. The setters and refresh() call invalidate() only while the attached flag is set, and
 * the attach and detach callbacks keep that flag current. The size-based geometry, paints and path
 * are built once in the constructor and reused on every draw.
 */
package app.ui.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lwsipl.classylauncher.R;
import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

import graphics.ArcPathUtils;
import graphics.DrawHelper;

import app.icons.ColorHelper;

import weather.ActionRouter;
import weather.PrefsHolder;

import widgets.WeatherUpdatable;

public final class WeatherWidgetView extends RelativeLayout implements WeatherUpdatable {



    public Typeface typeface;

    public final PrefsHolder dataSource;

    public float width;
    public float height;
    public float iconSize;
    public float scale;
    /**
     * onDraw uses spacing and baseY as a moving cursor and rewrites them while it steps down the
     * three tabs, so their values between draws are whatever the last draw left.
     */
    public float spacing, baseY, touchX, touchY;

    /**
     * Every display string starts empty, so a draw before the first loadWeather() paints blank
     * text rather than failing.
     */
    public String colorHex = "", location = "", condition = "", unit = "",
            rangeOne = "", rangeTwo = "", rangeThree = "", dayOne = "", dayTwo = "", dayThree = "";
    public String currentTemp = "";
    public int temperature = 0;
    /**
     * Set by onAttachedToWindow and cleared by onDetachedFromWindow; the setters and refresh()
     * check it so invalidate() is only requested while the view is in a window.
     */
    public boolean attached = false;
    public Drawable cloudIcon;

    public CornerPathEffect cornerEffect;
    public Paint strokePaint;
    public TextPaint textPaint;
    public Path path;

    @Override
    public final void setColor(String colorHex) { this.colorHex = colorHex; if(attached) {invalidate();}}

    @Override
    public final void setTypeface(Typeface typeface) {this.typeface = typeface; if(attached) {invalidate();}}

    @Override
    public final void updateDayLabels() {
        dayOne = ActionRouter.getDayName(1);
        dayTwo = ActionRouter.getDayName(2);
        dayThree =  ActionRouter.getDayName(3);
        if(attached) invalidate();
    }

    public WeatherWidgetView(Context context, int width, int height, int iconSize, String colorHex, Typeface typeface, PrefsHolder data) {
        super(context);
        this.typeface = typeface;
        this.dataSource = data;

        // The drawable, paints and path are created only when width or height is nonzero; onDraw
        // uses them without checks, so a zero-sized instance must not be drawn.
        if (width != 0 || height != 0) {
            this.width = width;
            this.height = height;
            this.iconSize = iconSize;
            // Everything in onDraw is measured in units of width/60. For example, width 600 gives
            // scale 10, spacing 150, a stroke of about 3.3 and a corner radius of 40.
            this.scale = this.width / 60;
            // The first forecast tab is as wide as the two that follow it.
            this.spacing = this.width / 4;
            this.colorHex = colorHex;

            cloudIcon = context.getResources().getDrawable(R.drawable.cloud_white);
            // Integer arithmetic centres the cloud at (width/2 + width/20, 7·height/10) with
            // half-size width/6. For width 600 and height 400 the bounds are (230, 180, 430, 380).
            cloudIcon.setBounds(width / 2 + width / 20 - width / 6,
                    7 * height / 10 - width / 6,
                    width / 2 + width / 20 + width / 6,
                    7 * height / 10 + width / 6);

            cornerEffect = new CornerPathEffect(scale * 4);
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }

        // The touch listener is attached whether or not the size branch ran, and gets the raw int
        // sizes.
        setOnTouchListener(new LauncherTouchListener(this, context, iconSize, width, height));
    }

    @Override
    public final void refresh() {
        loadWeather();
        if(attached) invalidate();
    }

    /**
     * Fills every display string from the preferences. Temperatures stay numeric until formatting,
     * so the unit check decides once whether each value is shown as stored or passed through
     * ActionRouter.convertTemperature.
     */
    public final void loadWeather() {
        temperature = dataSource.getInt(R.string.pref_key__temp_current, 7);
        unit = dataSource.getTemperatureUnit();

        location = dataSource.getLocationName();
        condition = dataSource.getString(R.string.pref_key__temp_condition, "Clear");

        int rangeLow;
        int rangeHigh;
        currentTemp = "";
        // equalsIgnoreCase treats both "C" and "c" as Celsius and shows the stored value. Any
        // other unit, including an empty one, goes through conversion.
        if ("C".equalsIgnoreCase(unit)) {
            currentTemp = temperature + "\u00B0" + unit;
        } else {
            currentTemp = ActionRouter.convertTemperature(temperature) + "\u00B0" + unit;
        }

        dayOne = ActionRouter.getDayName(1);
        dayTwo = ActionRouter.getDayName(2);
        dayThree = ActionRouter.getDayName(3);

        rangeHigh = dataSource.getDayOneHigh();
        rangeLow = dataSource.getDayOneLow();
        int rangeHighDay2 = dataSource.getDayTwoHigh();
        int rangeLowDay2 = dataSource.getDayTwoLow();
        int rangeHighDay3 = dataSource.getDayThreeHigh();
        int rangeLowDay3 = dataSource.getDayThreeLow();
        // Each range is written high first, then low. For example, a high of 25 and a low of 18 in
        // Celsius give "25-18°C".
        if ("C".equalsIgnoreCase(unit)) {
            rangeOne = rangeHigh + "-" + rangeLow + "\u00B0" + unit;
            rangeTwo = rangeHighDay2 + "-" + rangeLowDay2 + "\u00B0" + unit;
            rangeThree = rangeHighDay3 + "-" + rangeLowDay3 + "\u00B0" + unit;
        } else {
            rangeOne = ActionRouter.convertTemperature(rangeHigh) + "-" + ActionRouter.convertTemperature(rangeLow) + "\u00B0" + unit;
            rangeTwo = ActionRouter.convertTemperature(rangeHighDay2) + "-" + ActionRouter.convertTemperature(rangeLowDay2) + "\u00B0" + unit;
            rangeThree = ActionRouter.convertTemperature(rangeHighDay3) + "-" + ActionRouter.convertTemperature(rangeLowDay3) + "\u00B0" + unit;
        }

    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // A fresh Handler posts a TimedTask, built with this view and 20, to run 350 ms after
        // attachment.
        new Handler().postDelayed(new androidx.activity.TimedTask(this, 20), 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The cloud is painted first, so the frame, tabs and text that follow are drawn on top of
        // it.
        cloudIcon.draw(canvas);

        // Outer frame
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(scale / 3);
        ColorUtil.applyColor(new StringBuilder("#"), colorHex, strokePaint);
        strokePaint.setPathEffect(cornerEffect);

        path.reset();
        path.moveTo(scale / 2, scale / 2);
        path.lineTo(width - scale / 2, scale / 2);
        // The top edge is drawn directly. DrawHelper.lineToAbove adds the right and bottom edges
        // from the height, and close() ends the contour so the CornerPathEffect can round every
        // corner, the starting one included.
        DrawHelper.lineToAbove(scale, 2, height, path, 2 * width / 3);
        DrawHelper.lineToAbove(scale, 2, height, path, scale / 2);
        path.lineTo(scale / 2, scale / 2);
        path.close();
        canvas.drawPath(path, strokePaint);

        // Three forecast day tabs
        baseY = 2 * iconSize / 5 - height / 8;
        // reset() removes the frame's CornerPathEffect, so the tabs get sharp corners. It also
        // clears anti-aliasing, which is why that flag is set again right after.
        strokePaint.reset();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(scale / 3);
        ColorUtil.applyColor(new StringBuilder("#"), colorHex, strokePaint);
        path.reset();
        path.moveTo(0, baseY);
        path.lineTo(spacing, baseY);
        DrawHelper.lineToBelow(spacing, 2, baseY, path, spacing);
        // Each tab is one path that is first stroked in the full colour and then filled.
        // Rebuilding it from baseY lets all three tabs share one shape at different heights.
        path.lineTo(scale + spacing, baseY + spacing);
        path.lineTo(scale, spacing + baseY);
        DrawHelper.lineToBelow(spacing, 2, baseY, path, scale / 4);
        path.lineTo(0, baseY);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(scale / 3);
        ColorUtil.applyColor(new StringBuilder("#"), colorHex, strokePaint);
        canvas.drawPath(path, strokePaint);

        // Using "#4D" as the builder prefix instead of "#" puts an alpha byte of 0x4D (77 of 255)
        // before the colour. The fill is therefore a translucent version of the outline colour.
        ColorUtil.applyColor(new StringBuilder("#4D"), colorHex, strokePaint);
        strokePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, strokePaint);

        // Moves down by one tab height plus a gap of height/11. With the numbers above, 150 + 36.4
        // + 150 gives about 336.4. spacing is reset to width/4 here, so all three tabs are the
        // same width.
        baseY = height / 11 + baseY + (spacing = width / 4);
        path.reset();
        path.moveTo(0, baseY);
        path.lineTo(spacing, baseY);
        DrawHelper.lineToBelow(spacing, 2, baseY, path, spacing);
        path.lineTo(scale + spacing, baseY + spacing);
        path.lineTo(scale, spacing + baseY);
        DrawHelper.lineToBelow(spacing, 2, baseY, path, scale / 4);
        path.lineTo(0, baseY);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(scale / 3);
        ColorUtil.applyColor(new StringBuilder("#"), colorHex, strokePaint);
        canvas.drawPath(path, strokePaint);

        ColorUtil.applyColor(new StringBuilder("#4D"), colorHex, strokePaint);
        strokePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, strokePaint);

        baseY = height / 11 + baseY + spacing;
        path.reset();
        path.moveTo(0, baseY);
        path.lineTo(spacing, baseY);
        DrawHelper.lineToBelow(spacing, 2, baseY, path, spacing);
        path.lineTo(scale + spacing, baseY + spacing);
        path.lineTo(scale, spacing + baseY);
        DrawHelper.lineToBelow(spacing, 2, baseY, path, scale / 4);
        path.lineTo(0, baseY);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(scale / 3);
        ColorUtil.applyColor(new StringBuilder("#"), colorHex, strokePaint);
        canvas.drawPath(path, strokePaint);

        ColorUtil.applyColor(new StringBuilder("#4D"), colorHex, strokePaint);
        strokePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, strokePaint);

        // Day names and temperature ranges inside the tabs
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(scale * 5);

        // The tab pass left baseY at the third tab, so it has to start again from the first tab's
        // top.
        baseY = 2 * iconSize / 5 - height / 8;
        path.reset();
        DrawHelper.moveToBelow(spacing, 2, baseY, path, 0);
        DrawHelper.lineToBelow(spacing, 2, baseY, path, spacing);
        canvas.drawTextOnPath(dayOne, path, 0, 0, textPaint);

        textPaint.setTextSize(scale * 3);
        path.reset();
        // The range text sits on a horizontal line lower in the same tab. Its y comes from
        // ColorHelper.offsetByFraction with 3 and 4 applied to spacing and baseY.
        path.moveTo(0, ColorHelper.offsetByFraction(spacing, 3, 4, baseY));
        path.lineTo(spacing, ColorHelper.offsetByFraction(spacing, 3, 4, baseY));
        canvas.drawTextOnPath(rangeOne, path, 0, 0, textPaint);

        // Uses the same step as the tab pass, so the second label pair stays inside the second
        // tab.
        baseY = height / 11 + baseY + (spacing = width / 4);
        textPaint.setTextSize(scale * 5);
        path.reset();
        DrawHelper.moveToBelow(spacing, 2, baseY, path, 0);
        DrawHelper.lineToBelow(spacing, 2, baseY, path, spacing);
        canvas.drawTextOnPath(dayTwo, path, 0, 0, textPaint);

        textPaint.setTextSize(scale * 3);
        path.reset();
        path.moveTo(0, ColorHelper.offsetByFraction(spacing, 3, 4, baseY));
        path.lineTo(spacing, ColorHelper.offsetByFraction(spacing, 3, 4, baseY));
        canvas.drawTextOnPath(rangeTwo, path, 0, 0, textPaint);

        baseY = height / 11 + baseY + spacing;
        textPaint.setTextSize(scale * 5);
        path.reset();
        DrawHelper.moveToBelow(spacing, 2, baseY, path, 0);
        DrawHelper.lineToBelow(spacing, 2, baseY, path, spacing);
        canvas.drawTextOnPath(dayThree, path, 0, 0, textPaint);

        textPaint.setTextSize(scale * 3);
        path.reset();
        path.moveTo(0, ColorHelper.offsetByFraction(spacing, 3, 4, baseY));
        path.lineTo(spacing, ColorHelper.offsetByFraction(spacing, 3, 4, baseY));
        canvas.drawTextOnPath(rangeThree, path, 0, 0, textPaint);

        // Returns to the first tab's top so the large current temperature is placed beside that
        // tab.
        baseY = 2 * iconSize / 5 - height / 8;

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(scale * 10);
        path.reset();
        // Left-aligned at ten units. The path starts three units right of the tab column and runs
        // to 2.5 tab widths. Text longer than the path is cut off at its end.
        ArcPathUtils.moveToAbove(scale, 8, baseY, path, spacing + scale * 3);
        ColorUtil.lineToAbove(scale, 8, baseY, path, spacing * 5 / 2);
        canvas.drawTextOnPath(currentTemp, path, 0, 0, textPaint);

        textPaint.setTextSize(scale * 6);
        path.reset();
        // The location runs along a line at a quarter of the height, from two units in to the
        // right edge.
        path.moveTo(scale * 2, height / 4);
        path.lineTo(width, height / 4);
        canvas.drawTextOnPath(location, path, 0, 0, textPaint);

        path.reset();
        // The condition uses the same size and left margin on a line at three quarters of the
        // height.
        path.moveTo(scale * 2, height * 3 / 4);
        ColorUtil.lineToRatio(height, 3, 4, path, width);
        canvas.drawTextOnPath(condition, path, 0, 0, textPaint);
    }

}
