/*
 * Shows battery state as a view. readBattery sets statusText and batteryPercent from the sticky
 * ACTION_BATTERY_CHANGED broadcast and BatteryManager. Each onDraw strokes outlinePath, draws
 * three texts, and fills up to ten bars built by buildBarPath. The constructor only calls super,
 * so paint, textPaint, both paths, sizes, unit, bottomY, typeface and the texts must be assigned
 * before the first draw. onDraw never calls readBattery, so the percent shown comes from the last
 * readBattery call.
 */
package app.ui.icons;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

import theming.Tintable;

import graphics.DrawHelper;

public final class BatteryWidget extends RelativeLayout implements Tintable {
    public String statusText, capacityText;
    public String colorHex;
    public String chargingText;
    public String idleText;
    public Paint paint;
    public Path outlinePath;
    public Path barsPath;
    public Context context;
    public int width, height;
    public Typeface typeface;
    public int batteryPercent, levelBars;
    public float touchX;
    public TextPaint textPaint;
    public int barStartD;
    public int barStartC;
    public int barStartB;
    public int barStartA;
    public int unit;
    public int bottomY;

    public void readBattery() {
        Context appContext = Launcher.instance;
        // A null receiver registers nothing; the call only returns the last sticky battery intent,
        // or null.
        Intent batteryStatus = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int status = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;

        boolean isCharging =
                batteryStatus != null &&
                        status == BatteryManager.BATTERY_STATUS_CHARGING;

        // A missing extra gives -1 and a missing intent gives 0. Neither equals a plug constant,
        // so both read as unplugged.
        int chargePlug = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) : 0;
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;

        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

        // Charging text is chosen for an AC or USB plug, or when the status reports charging. Any
        // other plug type counts only through that status.
        if (acCharge || usbCharge || isCharging) {
            statusText = chargingText;
        } else {
            statusText = idleText;
        }

        // The value 50 is kept when Launcher.instance is null or reading the capacity throws.
        float batteryPct = 50;
        if (Launcher.instance != null) {
            try {
                BatteryManager bm = (BatteryManager) (Launcher.instance.getSystemService(Context.BATTERY_SERVICE));

                batteryPct = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception ignored) {

            }
        }
        batteryPercent = (int) (batteryPct);
    }

    /**
     * Rebuilds barsPath with one subpath per bar, filled in the "#66"-prefixed colour rather than
     * the outline's "#" one. Leaving the paint in FILL is why onDraw resets it to STROKE first.
     */
    public void buildBarPath() {
        int bar;
        barsPath.reset();
        paint.setStyle(Paint.Style.FILL);
        ColorUtil.applyColor(new StringBuilder("#66"), colorHex, paint);
        levelBars = 0;
        // levelBars is the percent rounded up to tens: 47 gives 5 and 100 gives 10. Zero, or
        // anything outside 1..100, gives no bars.
        if ((batteryPercent >= 1) && (batteryPercent <= 10))
            levelBars = 1;
        if ((batteryPercent >= 11) && (batteryPercent <= 20))
            levelBars = 2;
        if ((batteryPercent >= 21) && (batteryPercent <= 30))
            levelBars = 3;
        if ((batteryPercent >= 31) && (batteryPercent <= 40))
            levelBars = 4;
        if ((batteryPercent >= 41) && (batteryPercent <= 50))
            levelBars = 5;
        if ((batteryPercent >= 51) && (batteryPercent <= 60))
            levelBars = 6;
        if ((batteryPercent >= 61) && (batteryPercent <= 70))
            levelBars = 7;
        if ((batteryPercent >= 71) && (batteryPercent <= 80))
            levelBars = 8;
        if ((batteryPercent >= 81) && (batteryPercent <= 90))
            levelBars = 9;
        if ((batteryPercent >= 91) && (batteryPercent <= 100))
            levelBars = 10;

        // Restarting these offsets on every call keeps the first bar at the left on each redraw.
        barStartA = 5;
        barStartB = 1;
        barStartC = 7;
        barStartD = 11;

        // Each bar is filled between barStartB and barStartC units, 6 wide, from height/2 - unit
        // down to bottomY. Neighbours shift by 6, so they share an edge: with unit 4, bar 3 spans
        // x 52 to 76.
        for (bar = 1; bar <= levelBars; bar++) {
            barsPath.moveTo(barStartA * unit, 5 * unit);
            barsPath.lineTo(barStartB * unit, bottomY);
            barsPath.lineTo(barStartB * unit, height / 2f - unit);
            barsPath.lineTo(barStartC * unit, height / 2f - unit);
            barsPath.lineTo(barStartC * unit, bottomY);
            barsPath.lineTo(barStartB * unit, bottomY);
            barsPath.lineTo(barStartC * unit, bottomY);
            barsPath.lineTo(barStartD * unit, 5 * unit);

            barStartA = barStartA + 6;
            barStartB = barStartB + 6;
            barStartC = barStartC + 6;
            barStartD = barStartD + 6;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The Handler posts to the looper of the attaching thread; the redraw 350 ms later is
        // skipped if the view was detached in between.
        new Handler().postDelayed(() -> {
            if (attached) {
                invalidate();
            }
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
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        ColorUtil.applyColor(new StringBuilder("#"), colorHex, paint);
        canvas.drawPath(outlinePath, paint);

        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        textPaint.setStyle(Paint.Style.FILL);

        // Text size is 14% of the height, so a 200 px widget gets 28 px text.
        textPaint.setTextSize(height * 14 / 100f);
        canvas.drawText(statusText, unit * 3, height * 3 / 4f - unit * 3 / 2f, textPaint);
        canvas.drawText(capacityText, width / 3f - unit * 3, height - unit * 4, textPaint);
        canvas.drawText(DrawHelper.appendToString(new StringBuilder(), batteryPercent, "%"), width * 3 / 4f - unit * 2, height / 3f, textPaint);

        // Bars are built after the texts, so they use the fill state that buildBarPath itself sets
        // on paint.
        buildBarPath();
        canvas.drawPath(barsPath, paint);
    }

    /**
     * True only between attach and detach; the delayed redraw checks it.
     */
    public boolean attached;

    public BatteryWidget(Context context) {
        super(context);
    }


}
