/*
 * Shows the time as one line of white text, centred on a horizontal path two thirds of the way
 * down the view. updateTime reads the clock into the hour, minute and am/pm strings, and onDraw
 * joins them as hour:minute, a space and the marker. Nothing in this class calls updateTime, so
 * the text changes only when other code calls it and the view redraws. Attaching sets the attached
 * flag and posts a delayed task built with this view.
 */
package app.ui.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import java.util.Calendar;

import pager.AnimationPager;

public final class ClockView extends RelativeLayout implements AnimationPager {
    public static final int baseline;
    public Typeface typeface;
    public float touchX;
    public TextPaint textPaint;
    public String hourText;
    public String minuteText;
    public String amPmText;
    public Path textPath;
    public boolean attached;
    public Calendar calendar;
    public final Context context;
    public String hourPattern;

    static {
        baseline = 0;
    }

    /**
     * The paint and path exist only when width or height is non-zero. Text size is a fifth of the
     * width, so a 500 px clock draws 100 px text, centred at x = 250 because the path spans the
     * full width.
     */
    public ClockView(int width, int height, Context context, Typeface typeface) {
        super(context);
        this.hourPattern = "";
        this.hourText = "";
        this.minuteText = "";
        this.amPmText = "";
        this.attached = false;
        this.context = context;
        this.typeface = typeface;
        if (width != 0 || height != 0) {
            this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint.setStyle(Paint.Style.FILL);
            this.textPaint.setTextSize(width / 5.0F);
            this.textPaint.setColor(Color.WHITE);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPath = new Path();
            // The time text is drawn along a horizontal line at two thirds of the height
            float baselineY = height * 2.0F / 3.0F;
            this.textPath.moveTo(0.0F, baselineY);
            this.textPath.lineTo(width, baselineY);
        }
        this.setOnTouchListener(new WidgetTouchHandler(this, context, width, height, context, 1));
    }

    /**
     * The Calendar is created on the first call and then reused. At 14:05 the 24-hour branch gives
     * "14", "05" and an empty marker, while the 12-hour branch gives "02", "05" and the locale's
     * marker, such as "PM".
     */
    public final void updateTime() {
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }

        this.calendar.setTimeInMillis(System.currentTimeMillis());

        if (DateFormat.is24HourFormat(this.context)) {
            this.hourPattern = "HH";
            this.amPmText = "";
        } else {
            this.hourPattern = "hh";
            this.amPmText = (String) DateFormat.format("aa", this.calendar);
        }
        this.hourText = (String) DateFormat.format(this.hourPattern, this.calendar);
        this.minuteText = (String) DateFormat.format("mm", this.calendar);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        Handler handler = new Handler();
        androidx.activity.TimedTask task = new androidx.activity.TimedTask(this, 19);
        handler.postDelayed(task, 350L);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The typeface is set on every draw, so a new value in the typeface field shows at the
        // next redraw.
        this.textPaint.setTypeface(this.typeface);
        canvas.drawTextOnPath(this.hourText + ":" + this.minuteText + " " + this.amPmText, this.textPath, 0.0F, 0.0F, this.textPaint);
    }
}
