/*
 * Robolectric tests of the home widgets reached through `Launcher.viewRegistry`. They cover the
 * battery view following sticky battery broadcasts, its bar count and tap areas, and taps opening
 * a chosen app or a resolving system screen. They also cover the clock in 12- and 24-hour form,
 * the date texts, weather values in °C or °F, whole first-frame drawing, weather reload areas,
 * swipe, double-tap and long-press gestures, and the spinner toggling animation. Gesture helpers
 * build synthetic `MotionEvent`s on a timeline in `eventTime`, so successive gestures fall one
 * second apart.
 */
package app.ui.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lwsipl.classylauncher.Apps;
import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.R;

import effects.AnimatedBarView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSettings;

import weather.ActionRouter;
import weather.ViewRegistry;

@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest {
    private Launcher launcher;
    private ViewRegistry registry;
    /**
     * Starts at 0 and grows by 1000 per gesture, so two gestures are never close enough to count
     * as a double tap.
     */
    private long eventTime;

    private void start(String... apps) {
        Apps.install(apps);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        registry = Launcher.viewRegistry;
    }

    private void idle(long millis) {
        // Advances Robolectric's clock and runs main-looper tasks that become due, such as the
        // clock's one-second tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Events come from a pool, so each one is recycled once dispatched.
        event.recycle();
    }

    // down at (x, y), three moves of a third of (dx, dy) 10 ms apart, up; a tap when both are 0
    private void gesture(View view, float x, float y, float dx, float dy) {
        long down = eventTime += 1000;
        touch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 3; i++) {
            // Example: x 350 with dx −300 moves to 250, 150, 50 at 10, 20 and 30 ms, then lifts at
            // 50 at 40 ms.
            touch(view, down, down + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 3, y + dy * i / 3);
        }
        touch(view, down, down + 40, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private void tap(View view, float x, float y) {
        gesture(view, x, y, 0, 0);
    }

    private Intent started() {
        return shadowOf(launcher).getNextStartedActivity();
    }

    private void handle(String app, IntentFilter filter) throws Exception {
        // Registers the activity `<app>.Main` for the filter, so an intent with that action or
        // category resolves. Example: "app.power" gives "app.power.Main".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName(app, app + ".Main"), filter);
    }

    private void sendBattery(int percent, int status, int plugged) {
        // The percent comes from the `BatteryManager` capacity property; status and plug state
        // ride on the sticky broadcast.
        shadowOf((BatteryManager) launcher.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, percent);
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        idle(0);
    }

    @Test
    public void batteryFollowsTheBatteryBroadcasts() {
        start();
        BatteryWidget view = registry.batteryView;
        // percent, status, plugged, charging, bars
        int[][] cases = {
                {80, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 0, 8},
                {5, BatteryManager.BATTERY_STATUS_CHARGING, 0, 1, 1},
                {60, BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_PLUGGED_USB, 1, 6},
                {100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC, 1, 10},
                {100, BatteryManager.BATTERY_STATUS_NOT_CHARGING, 0, 0, 10}};
        for (int[] c : cases) {
            // Per the table, "Charging" shows when the status is charging or full, or when any
            // plug is reported. Not charging while unplugged shows "Discharging".
            sendBattery(c[0], c[1], c[2]);
            assertEquals(c[3] == 1 ? "Charging" : "Discharging", view.statusText);
            assertEquals(c[0], view.batteryPercent);
            // `levelBars` is only updated by `buildBarPath`, so the path is rebuilt before it is
            // read.
            view.buildBarPath();
            assertEquals(c[4], view.levelBars);
        }
    }

    @Test
    public void batteryDrawsOneBarPerStartedTenPercent() {
        start();
        BatteryWidget view = registry.batteryView;
        // One bar for each started ten percent: 0→0, 10→1, 11→2, 91→10, 100→10.
        int[][] cases = {{0, 0}, {1, 1}, {10, 1}, {11, 2}, {50, 5}, {51, 6}, {90, 9}, {91, 10}, {100, 10}};
        for (int[] c : cases) {
            view.batteryPercent = c[0];
            view.buildBarPath();
            assertEquals("percent " + c[0], c[1], view.levelBars);
        }
    }

    @Test
    public void batteryTapCountsOnlyInsideItsHotAreas() throws Exception {
        start("Power");
        handle("app.power", new IntentFilter(Intent.ACTION_POWER_USAGE_SUMMARY));
        BatteryWidget view = registry.batteryView;
        // 560 x 360: the left half, and the upper half of the right quarter (x > 420, y < 180)
        float[][] inside = {{1, 359}, {279, 1}, {421, 179}, {559, 1}};
        float[][] outside = {{0, 100}, {280, 100}, {350, 10}, {421, 180}, {500, 300}, {560, 100}};
        for (float[] p : inside) {
            tap(view, p[0], p[1]);
            // `started()` consumes the next intent, so each tap is checked on its own.
            assertNotNull(p[0] + "," + p[1], started());
        }
        for (float[] p : outside) {
            tap(view, p[0], p[1]);
            assertNull(p[0] + "," + p[1], started());
        }
    }

    @Test
    public void tapsOpenTheChosenAppElseTheSystemScreenWhenOneResolves() throws Exception {
        start("Power", "Alarm", "Diary");
        View battery = registry.batteryView, clock = registry.clockView, date = registry.dateView;
        // With no activity to handle them, these taps start nothing.
        tap(battery, 100, 100);
        tap(clock, 100, 60);
        tap(date, 100, 100);
        assertNull(started());

        handle("app.power", new IntentFilter(Intent.ACTION_POWER_USAGE_SUMMARY));
        handle("app.alarm", new IntentFilter(AlarmClock.ACTION_SHOW_ALARMS));
        IntentFilter calendar = new IntentFilter(Intent.ACTION_MAIN);
        calendar.addCategory(Intent.CATEGORY_APP_CALENDAR);
        handle("app.diary", calendar);
        tap(battery, 100, 100);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, started().getAction());
        tap(date, 100, 100);
        assertTrue(started().hasCategory(Intent.CATEGORY_APP_CALENDAR));

        Launcher.settings.store.edit().putBoolean("pref_key__is_default_battery_changed", true)
                .putString("pref_key__default_battery_activity_pkg", "app.alarm").commit();
        tap(battery, 100, 100);
        assertEquals("app.alarm", started().getComponent().getPackageName());
        tap(clock, 100, 60);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, started().getAction());
        Launcher.settings.store.edit().putBoolean("pref_key__is_default_clock_changed", true)
                .putString("pref_key__default_clock_activity_pkg", "app.power").commit();
        tap(clock, 100, 60);
        assertEquals("app.power", started().getComponent().getPackageName());
    }

    @Test
    public void clockTicksEachSecondInTwelveOrTwentyFourHoursAsTheDeviceSays() {
        start();
        ClockView view = registry.clockView;
        ShadowSettings.set24HourTimeFormat(false);
        idle(400);
        Calendar time = view.calendar;
        // a zone where it is now 18 o'clock, so that 12 and 24 hours differ
        int offset = (int) ((18 + 24 - time.getTimeInMillis() / 3600000 % 24) % 24);
        time.setTimeZone(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", offset > 12 ? offset - 24 : offset)));
        // Waiting a second lets the tick re-read the calendar with its new zone.
        idle(1000);
        int hour = time.get(Calendar.HOUR);
        // The 12-hour form shows hour 0 as 12 with two digits, so 18:00 reads "06" PM.
        assertEquals(String.format(Locale.ROOT, "%02d", hour == 0 ? 12 : hour), view.hourText);
        assertEquals(time.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM", view.amPmText);
        assertEquals(String.format(Locale.ROOT, "%02d", time.get(Calendar.MINUTE)), view.minuteText);

        ShadowSettings.set24HourTimeFormat(true);
        idle(1000);
        assertEquals(String.format(Locale.ROOT, "%02d", time.get(Calendar.HOUR_OF_DAY)), view.hourText);
        // The 24-hour form shows "18" and leaves AM/PM empty.
        assertEquals("", view.amPmText);
    }

    @Test
    public void dateCutsTheNamesToThreeLettersInEnglish() {
        start();
        DateWidgetView view = registry.dateView;
        idle(400);
        // attached again, it fills and redraws its date
        ViewGroup home = (ViewGroup) view.getParent();
        home.removeView(view);
        // Clearing the text and the invalidation flag makes the assertions show that reattaching
        // refilled and redrew the view.
        view.dayText = "";
        shadowOf(view).clearWasInvalidated();
        home.addView(view);
        idle(400);
        assertTrue(shadowOf(view).wasInvalidated());
        Date now = new Date();
        String month = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(now);
        String weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now);
        assertEquals(month, view.monthText);
        assertEquals(weekday, view.weekdayText);
        // Day and year use the default locale's digits.
        assertEquals(new SimpleDateFormat("dd").format(now), view.dayText);
        assertEquals(new SimpleDateFormat("yyyy").format(now), view.yearText);

        Launcher.settings.store.edit().putString("pref_key__language_code", "en").commit();
        // With language "en", the date-changed broadcast shortens month and weekday to three
        // letters.
        launcher.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        idle(0);
        assertEquals(month.substring(0, 3), view.monthText);
        assertEquals(weekday.substring(0, 3), view.weekdayText);
    }

    @Test
    public void weatherShowsTheStoredWeatherInCelsiusOrFahrenheit() {
        start();
        WeatherWidgetView view = (WeatherWidgetView) registry.weatherViews.get(0);
        idle(400);
        assertEquals("7\u00B0C", view.currentTemp);
        assertEquals("7-7\u00B0C", view.rangeOne);
        assertEquals("Clear", view.condition);
        assertEquals(ActionRouter.getDayName(1), view.dayOne);

        // The stored values are in °C. With unit F they convert to the nearest degree: 20→68,
        // 24→75.2→75, 15→59, 7→44.6→45, −18→−0.4→0.
        Launcher.settings.store.edit().putInt("pref_key__temp_current", 20)
                .putInt("day_one_high", 24).putInt("day_one_low", 15).putInt("day_three_low", -18)
                .putString("pref_key__temp_condition", "Rain").putString("temp_unit", "F").commit();
        // Reloads the weather views from the stored values.
        ActionRouter.onAreaTouched();
        assertEquals("68\u00B0F", view.currentTemp);
        assertEquals("75-59\u00B0F", view.rangeOne);
        assertEquals("45-45\u00B0F", view.rangeTwo);
        assertEquals("45-0\u00B0F", view.rangeThree);
        assertEquals("Rain", view.condition);
        // 37 °C gives 98.6, shown as 99; −40 is the same on both scales.
        assertEquals(99, ActionRouter.convertTemperature(37));
        assertEquals(-40, ActionRouter.convertTemperature(-40));
    }

    @Test
    public void frameAndForecastTabsDrawWholeFromTheFirstFrame() {
        start();
        // drawn twice, the home screen's frame starts with the same left bar
        WeatherIconView frame = (WeatherIconView) registry.themedViews.get(0);
        // The frame's first path must have the same bounds on the first draw and on later ones.
        assertEquals(bounds(draw(frame), 0), bounds(draw(frame), 0));
        // the first forecast tab is as big as the second, on a new view's first draw
        ShadowCanvas drawn = draw(new WeatherWidgetView(launcher, 540, 360, 1080, "00ff00", null, Launcher.settings));
        // Path 3 is the first forecast tab and path 1 the second; they must match on the view's
        // very first draw.
        assertEquals(bounds(drawn, 3).width(), bounds(drawn, 1).width(), 0.01f);
        assertEquals(bounds(drawn, 3).height(), bounds(drawn, 1).height(), 0.01f);
    }

    private static ShadowCanvas draw(View view) {
        // The canvas is a fixed 1080 × 2160; the view is drawn without a layout pass.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 2160, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    private static RectF bounds(ShadowCanvas drawn, int i) {
        RectF bounds = new RectF();
        drawn.getDrawnPath(i).computeBounds(bounds, true);
        return bounds;
    }

    @Test
    public void weatherReloadsOnATapInsideItsThreeAreasOnly() {
        start();
        WeatherWidgetView view = (WeatherWidgetView) registry.weatherViews.get(0);
        // areas: x 0-135 y 432-864, x 135-432 y 337.5-486, x 0-270 y 0-270
        float[][] taps = {{60, 600}, {300, 400}, {200, 100}, {135, 600}, {300, 300}, {400, 700}, {500, 100}};
        for (int i = 0; i < taps.length; i++) {
            // Emptying the text before each tap shows whether that tap reloaded the weather.
            view.currentTemp = "";
            tap(view, taps[i][0], taps[i][1]);
            assertEquals(taps[i][0] + "," + taps[i][1], i < 3 ? "7\u00B0C" : "", view.currentTemp);
        }
    }

    @Test
    public void swipesDoubleTapAndLongPressOnTheWidgetsGiveTheGestureCodes() {
        start();
        View[] widgets = {registry.batteryView, registry.clockView, (View) registry.weatherViews.get(0)};
        for (View view : widgets) {
            // (350, 300) lies outside every tap area of the three
            // left turns on and round, up shows the list, right and down come back home
            int[][] swipes = {{-300, 0, 1}, {-300, 0, 0}, {0, -300, 1}, {0, -300, 1}, {300, 0, 0}, {0, -300, 1}, {0, 300, 0}};
            for (int[] swipe : swipes) {
                gesture(view, 350, 300, swipe[0], swipe[1]);
                assertEquals(swipe[2], launcher.workspacePager.getCurrentItem());
            }

            // Two taps 100 ms apart make a double tap, which opens the picker; `closeSettings`
            // resets it for the next widget.
            long down = eventTime += 1000;
            touch(view, down, down, MotionEvent.ACTION_DOWN, 350, 300);
            touch(view, down, down + 20, MotionEvent.ACTION_UP, 350, 300);
            touch(view, down + 100, down + 100, MotionEvent.ACTION_DOWN, 350, 300);
            touch(view, down + 100, down + 120, MotionEvent.ACTION_UP, 350, 300);
            assertNotNull(launcher.pagerAnimationScreen);
            launcher.closeSettings();
        }
        for (View view : widgets) {
            // Uses the real looper clock so idling 1 s lets the long-press callback fire before
            // the up. Only the weather widget opens the picker.
            long down = SystemClock.uptimeMillis();
            touch(view, down, down, MotionEvent.ACTION_DOWN, 350, 300);
            idle(1000);
            touch(view, down, down + 1000, MotionEvent.ACTION_UP, 350, 300);
            assertEquals(view instanceof WeatherWidgetView, launcher.pagerAnimationScreen != null);
        }
    }

    @Test
    public void spinnerTapTurnsTheAnimationOffAndOn() {
        start();
        // Index 2 is the spinner, and indexes 0 and 1 are bar views whose spinning follows it.
        SpinnerView spinner = (SpinnerView) registry.animatedViews.get(2);
        AnimatedBarView bars = (AnimatedBarView) registry.animatedViews.get(0);
        // A tap at (180, 180) turns animation off: the preference goes false and every animated
        // view stops.
        tap(spinner, 180, 180);
        assertFalse(Launcher.settings.getBoolean(R.string.pref_key__animation_status, true));
        assertFalse(spinner.spinning);
        assertFalse(bars.spinning);
        assertFalse(((AnimatedBarView) registry.animatedViews.get(1)).spinning);
        // A tap at (360, 180) lies outside the toggle area and changes nothing.
        tap(spinner, 360, 180);
        assertFalse(spinner.spinning);
        tap(spinner, 180, 180);
        assertTrue(Launcher.settings.getBoolean(R.string.pref_key__animation_status, false));
        assertTrue(spinner.spinning);
        assertTrue(bars.spinning);
    }
}
