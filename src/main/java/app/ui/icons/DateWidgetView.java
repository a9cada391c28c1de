/*
 * Draws the current date as four white strings (day number, weekday, month and year), each laid
 * along its own path scaled from the view's width and height. updateDate fills the four strings
 * from the clock and the language preference. onAttachedToWindow schedules that fill and a redraw
 * shortly after the view joins a window. onDraw only reads the strings and the size and paint
 * fields, so typeface, textSize, width, height, textPaint and textPath must be set by the owner
 * before the first draw.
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
import android.widget.RelativeLayout;

import com.lwsipl.classylauncher.R;
import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import datetime.DateUpdatable;
import graphics.ArcPathUtils;
import weather.ActionRouter;
import weather.Preferences;
import weather.PrefsHolder;

public final class DateWidgetView
        extends RelativeLayout
        implements DateUpdatable {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public Typeface typeface;

    public float textSize;
    public float width;
    public float height;
    public float paddingX, paddingY;

    // drawing objects
    public TextPaint textPaint;
    public Path textPath;

    // variables
    public String dayText;
    public String weekdayText;
    public String monthText;
    public String yearText;

    public boolean attached;

    @Override
    public final void updateDate() {

        // The month is always formatted with the English locale, whatever the preference. For a
        // stored code other than "en" (a missing one reads as "") the full result of
        // ActionRouter.formatMonthName is kept. For "en", a result shorter than three characters
        // is kept whole.
        Date dateForMonth = Calendar.getInstance().getTime();
        Preferences preferences = PrefsHolder.preferences;
        // with English chosen, month and weekday names are cut to three letters
        monthText = preferences.getString(R.string.pref_key__language_code, "").equals("en") ?
                ActionRouter.formatMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(dateForMonth.getTime())).length() >= 3 ?
                        ActionRouter.formatMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(dateForMonth.getTime())).substring(0, 3) :
                        ActionRouter.formatMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(dateForMonth.getTime())) :
                ActionRouter.formatMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(dateForMonth.getTime()));

        Date dateForDay = Calendar.getInstance().getTime();
        // Two-digit day in the default locale, so the 5th gives "05".
        dayText = new SimpleDateFormat("dd", Locale.getDefault())
                .format(dateForDay.getTime());

        Date dateForWeekday = Calendar.getInstance().getTime();
        // Same choice as the month, applied to the full English weekday name from the "EEEE"
        // pattern.
        weekdayText = preferences.getString(R.string.pref_key__language_code, "").equals("en") ?
                ActionRouter.formatDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(dateForWeekday.getTime())).length() >= 3 ?
                        ActionRouter.formatDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(dateForWeekday.getTime())).substring(0, 3) :
                        ActionRouter.formatDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(dateForWeekday.getTime())) :
                ActionRouter.formatDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(dateForWeekday.getTime()));


        Date dateForYear = Calendar.getInstance().getTime();
        // Four-digit year in the default locale.
        yearText = new SimpleDateFormat("yyyy", Locale.getDefault())
                .format(dateForYear.getTime());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The strings are filled 350 ms after attach, on the looper of the thread running this
        // callback, and then drawn.
        new Handler().postDelayed(() -> {
            // Filling the strings before invalidate means the redraw already sees the new values.
            updateDate();
            invalidate();
        }, 350L);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paint is reconfigured on every draw, since each text changes its size and alignment.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(textSize * 4);
        textPaint.setTextAlign(Paint.Align.LEFT);

        textPath.reset();
        // The day runs left-aligned on a horizontal line at half height, at four times textSize.
        // With width 700 and textSize 10 the line starts at x 200 (700*2/7) and ends at x 300 (280
        // + 20).
        textPath.moveTo(width * 2 / 7, height / 2);
        textPath.lineTo((width * 2 / 5) + textSize * 2, height / 2);
        canvas.drawTextOnPath(dayText, textPath, 0, 0, textPaint);

        // Weekday, month and year share this size of 2.25 times textSize (30 minus 7.5 gives 22.5
        // for textSize 10) and are centred along their paths.
        textPaint.setTextSize((textSize * 3) - (textSize * 3 / 4));
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPath.reset();
        textPath.moveTo(width * 2 / 7, height * 5 / 7);
        ColorUtil.lineToRatio(this.height, 5, 7, textPath, width * 4 / 5);
        canvas.drawTextOnPath(weekdayText, textPath, 0, 0, textPaint);

        textPath.reset();
        ArcPathUtils.moveToScaled(this.height, 12, this.height, textPath, width / 6);
        ArcPathUtils.lineToScaled(this.height, 12, this.height, textPath, width * 2 / 3);
        canvas.drawTextOnPath(monthText, textPath, 0, 0, textPaint);

        textPath.reset();
        ArcPathUtils.moveToScaled(this.height, 22, this.height, textPath, width * 2 / 3);
        ArcPathUtils.lineToScaled(this.height, 22, this.height, textPath, width);
        // A vOffset of -textSize/4 shifts the year's baseline a quarter of textSize off its path,
        // to the side the glyphs rise toward.
        canvas.drawTextOnPath(yearText, textPath, 0, -textSize / 4, textPaint);


    }

    public DateWidgetView(Context context) {
        super(context);
    }
}
