package weather;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.AppRecord;
import com.lwsipl.classylauncher.Launcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.launcher.draw.GlyphIconView;
import app.launcher.draw.PolygonIconView;
import app.launcher.menu.AppItemListener;
import app.launcher.menu.AppSearchPanel;
import iconview.CustomDrawView;
import widgets.WeatherUpdatable;

/**
 * The launcher's actions that its views share: app icons and launches, system screens, text
 * styles, the weather's names and units, and the page-change effects.
 */
public final class ActionRouter {
    /**
     * One app icon for a home slot: styles 1 and 2 are the two framed glyphs, 3 the hexagon and 4
     * the frameless glyph. A slot past the end of the list stays empty.
     */
    public static View createAppView(List apps, int index, IconTheme theme, int style) {
        Launcher launcher = Launcher.instance;
        theme.accentColor = theme.themeColor;
        theme.strokeColor = theme.labelColor;
        CustomDrawView view = style == 3 ? new PolygonIconView(launcher, theme)
                : new GlyphIconView(launcher, theme, style == 4 ? 2 : style - 1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(theme.width, theme.height);
        if (theme.rules != null) {
            for (int rule : theme.rules) {
                params.addRule(rule);
            }
        }
        view.setLayoutParams(params);
        view.setTranslationX(theme.x);
        view.setTranslationY(theme.y);
        if (index < apps.size()) {
            view.setApp((AppRecord) apps.get(index));
            new AppItemListener(launcher.appSearchPanel.gridState, view);
        }
        return view;
    }

    public static void launch(AppRecord app, Bundle options) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(app.packageName, app.activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            Launcher.instance.startActivity(intent, options);
        } catch (ActivityNotFoundException e) {
            Log.w("ActionRouter", "no activity " + app.packageName + "/" + app.activityName);
        }
    }

    // starts the app of the package, when it has a launchable activity
    public static void openActivity(String packageName) {
        Intent intent = Launcher.instance.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Launcher.instance.startActivity(intent);
        }
    }

    // reloads the stored weather on every weather view of the home screen
    public static void onAreaTouched() {
        for (View view : Launcher.viewRegistry.weatherViews) {
            ((WeatherUpdatable) view).refresh();
        }
    }

    // the event log
    public static void sendEvent(Bundle event, String action) {
        Log.i("ActionRouter", action + " " + event);
    }

    // hides the soft keyboard
    public static void resetState() {
        InputMethodManager manager = (InputMethodManager) Launcher.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = Launcher.instance.getWindow().getDecorView();
        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    // empties the app search, so the list shows every app again
    public static void clearPending() {
        AppSearchPanel panel = Launcher.instance.appSearchPanel;
        if (panel.searchField.length() > 0) {
            panel.searchField.setText("");
        }
    }

    // colours of the status and navigation bars, hex with alpha
    public static void setPanelColors(String statusBar, String navigationBar) {
        Launcher.instance.getWindow().setStatusBarColor(Color.parseColor("#" + statusBar));
        Launcher.instance.getWindow().setNavigationBarColor(Color.parseColor("#" + navigationBar));
    }

    public static void applyTextStyle(TextView view, int sizeSp, int color, String fontName, Typeface typeface, int style) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setTypeface(typeface, style);
    }

    public static void applyTextStyle(TextView view, int sizeSp, Typeface typeface, String colorHex, boolean shadow, int style) {
        applyTextStyle(view, sizeSp, Color.parseColor("#" + colorHex), null, typeface, style);
        if (shadow) {
            view.setShadowLayer(4, 2, 2, Color.BLACK);
        }
    }

    public static void onBackNavigation() {
        resetState();
    }

    public static String formatMonthName(String name) {
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(Locale.ENGLISH) + name.substring(1).toLowerCase(Locale.ENGLISH);
    }

    public static String formatDayName(String name) {
        return formatMonthName(name);
    }

    // the short English name of the day that is days after today
    public static String getDayName(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("EEE", Locale.ENGLISH).format(day.getTime());
    }

    // Celsius to Fahrenheit, rounded
    public static int convertTemperature(int celsius) {
        return Math.round(celsius * 9 / 5f + 32);
    }

    /**
     * The page-change effect of an id: 1 zoom, 2 gate, 3 depth, 4 pop, 5 vertical flip, 6
     * horizontal flip, 7 clock, 8 cube, anything else none. Position 0 is the page in view, -1 and
     * 1 its neighbours.
     */
    public static ViewPager.PageTransformer pageTransformerFor(int effect) {
        return (page, position) -> {
            float width = page.getWidth();
            float height = page.getHeight();
            float distance = Math.min(1, Math.abs(position));
            page.setAlpha(1);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setRotation(0);
            page.setRotationX(0);
            page.setRotationY(0);
            page.setTranslationX(0);
            page.setPivotX(width / 2);
            page.setPivotY(height / 2);
            switch (effect) {
                case 1: // the pages shrink and fade as they leave the middle
                    page.setScaleX(1 - distance * 0.15f);
                    page.setScaleY(1 - distance * 0.15f);
                    page.setAlpha(1 - distance * 0.5f);
                    break;
                case 2: // each page turns on its outer edge like a gate wing
                    page.setPivotX(position < 0 ? 0 : width);
                    page.setRotationY(-90 * distance * Math.signum(position));
                    break;
                case 3: // the next page rises from behind the one in view
                    if (position > 0) {
                        page.setTranslationX(-position * width);
                        page.setScaleX(1 - distance * 0.25f);
                        page.setScaleY(1 - distance * 0.25f);
                        page.setAlpha(1 - distance);
                    }
                    break;
                case 4: // the pages grow in and shrink away where they stand
                    page.setTranslationX(-position * width);
                    page.setScaleX(1 - distance);
                    page.setScaleY(1 - distance);
                    break;
                case 5: // the page turns over on its horizontal axis
                    page.setTranslationX(-position * width);
                    page.setRotationX(180 * position);
                    page.setAlpha(distance < 0.5f ? 1 : 0);
                    break;
                case 6: // the page turns over on its vertical axis
                    page.setTranslationX(-position * width);
                    page.setRotationY(180 * position);
                    page.setAlpha(distance < 0.5f ? 1 : 0);
                    break;
                case 7: // the pages swing around the bottom centre like a clock hand
                    page.setTranslationX(-position * width);
                    page.setPivotY(height);
                    page.setRotation(90 * position);
                    break;
                case 8: // the pages are the sides of a turning cube
                    page.setPivotX(position < 0 ? width : 0);
                    page.setRotationY(90 * distance * Math.signum(position));
                    break;
                default: // the pages slide plainly
                    break;
            }
        };
    }
}
