/*
 * Runs the home screen. onCreate publishes this activity, the shared settings, the preferences
 * manager and the view registry as statics, measures the screen, and loads and sorts the
 * launchable apps. It then builds a root layout holding the two-page workspace pager, with home at
 * page 0 and the app list at page 1. Each arrival at page 1 resets the list's search. Back goes
 * first to an open animation screen, then to the app panel, then returns the pager home, while a
 * receiver keeps the battery, date and weather labels current until onDestroy unregisters it.
 */
package com.lwsipl.classylauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.AppRecord;

import java.util.ArrayList;
import java.util.List;

import app.hexagon.SidebarLayout;
import app.launcher.animation.AnimationPager;
import app.launcher.animation.PagerFragment;
import app.launcher.menu.AppSearchPanel;
import weather.ActionRouter;
import weather.PrefsHolder;
import weather.PrefsManager;
import weather.ViewRegistry;
import widgets.WeatherUpdatable;

/**
 * The home screen activity. Its workspace pager holds the home page that SidebarLayout builds and,
 * beside it, the app list; the page-animation screen opens over both.
 *
 * Gesture codes (performGestureAction): 1 turns to the next page (from the last back to the
 * first), 2 goes home, 3 opens the page-animation screen, 4 turns to the previous page, 5 shows
 * the app list.
 */
public final class Launcher extends Activity {
    /**
     * Set in onCreate before anything else is built, so code running afterwards can reach the
     * activity through it.
     */
    public static Launcher instance;
    public static PrefsHolder settings;
    public static ViewRegistry viewRegistry;

    public int screenWidth, screenHeight, padding, iconSize;
    public final List<AppRecord> appList = new ArrayList<>();
    public final String fontName = "fonts/Alata-Regular.ttf";
    public View overlayView;
    public PagerFragment pagerAnimationScreen;
    public AnimationPager workspacePager;
    public RelativeLayout rootLayout;
    public AppSearchPanel appSearchPanel;
    public Typeface typeface;

    // keeps the battery and date widgets current
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Battery broadcasts refresh only the battery view; the date, time and time-zone
            // actions registered in onCreate all fall to the else branch and refresh the date view
            // and the weather day labels.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                viewRegistry.batteryView.readBattery();
                viewRegistry.batteryView.invalidate();
            } else {
                viewRegistry.dateView.updateDate();
                viewRegistry.dateView.invalidate();
                // Each registered weather view must implement WeatherUpdatable, or the cast
                // throws.
                for (View view : viewRegistry.weatherViews) {
                    ((WeatherUpdatable) view).updateDayLabels();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the settings and views are built, so any of them that look up the
        // launcher statically will find it.
        instance = this;
        settings = new PrefsHolder(this);
        // The same PrefsHolder is published under both statics, settings here and
        // PrefsHolder.preferences, so both names refer to one object.
        PrefsHolder.preferences = settings;
        PrefsManager.instance = new PrefsManager(settings);
        viewRegistry = new ViewRegistry();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // 20 and 180 at a width of 1080
        padding = screenWidth / 54;
        iconSize = screenWidth / 6;
        // The font asset is loaded once here, and both typeface getters return it.
        typeface = Typeface.createFromAsset(getAssets(), fontName);
        loadApps();

        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        workspacePager = new AnimationPager(this);
        workspacePager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The stored transition number picks the page effect; 9 is used when none is stored.
        workspacePager.applyTransition(ActionRouter.pageTransformerFor(settings.getInt(R.string.pref_key__pager_animation_number, 9)));
        workspacePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 1 is the app list (see buildPages), so each arrival there resets its
                // search.
                if (position == 1) {
                    openAppList();
                }
            }
        });
        rootLayout.addView(workspacePager);
        setContentView(rootLayout);
        appSearchPanel = new AppSearchPanel();
        // appSearchPanel has to exist before buildPages runs, because buildPages asks it for the
        // list view.
        buildPages();

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Registered once here and unregistered in onDestroy, so it lives exactly as long as the
        // activity.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    // the launchable apps, sorted by name
    public void loadApps() {
        PackageManager manager = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = manager.queryIntentActivities(main, 0);
        // Cleared first, so a second call replaces the list rather than adding duplicates.
        appList.clear();
        for (ResolveInfo info : activities) {
            AppRecord app = new AppRecord();
            app.name = info.loadLabel(manager).toString();
            app.packageName = info.activityInfo.packageName;
            app.activityName = info.activityInfo.name;
            appList.add(app);
        }
        // The comparison ignores case, so "camera" sorts before "Clock".
        appList.sort((first, second) -> first.name.compareToIgnoreCase(second.name));
    }

    // page 0 the home screen, page 1 the app list
    public void buildPages() {
        // the list first: home icons hand their menus to its container
        final View list = appSearchPanel.createView();
        final View home = new SidebarLayout(this, this, settings).buildLayout();
        // A new adapter replaces the old one, which is how reloadAfterSettingsChange swaps in a
        // rebuilt home page.
        workspacePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public View instantiateItem(ViewGroup container, int position) {
                // Both views are made once per buildPages call and reused whenever the pager
                // instantiates that position again.
                View page = position == 0 ? home : list;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
    }

    public String getThemeColor() {
        return settings.getThemeColor();
    }

    public String getSecondaryColor() {
        return "FFFFFF";
    }

    public String getIconColor() {
        return settings.getString(R.string.pref_key__white_icon_color, "ffffff");
    }

    // the colour of menu cards and rows
    public String getSecondaryText() {
        return getThemeColor();
    }

    public int getTextColor() {
        return Color.WHITE;
    }

    public Typeface getThemeTypeface() {
        return typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void performGestureAction(int code) {
        switch (code) {
            case 1:
                // Wraps with a modulo: from page 1 of 2, (1 + 1) % 2 = 0 goes back home.
                workspacePager.setCurrentItem((workspacePager.getCurrentItem() + 1) % workspacePager.getAdapter().getCount(), true);
                break;
            case 2:
                hideApps();
                break;
            case 3:
                openPagerAnimation();
                break;
            case 4:
                // There is no wrap here; from page 0 the target is -1, which ViewPager clamps to
                // 0, so the pager stays home.
                workspacePager.setCurrentItem(workspacePager.getCurrentItem() - 1, true);
                break;
            // Code 5, and any code not listed above, lands here and shows the app list.
            default:
                showApps();
                break;
        }
    }

    public void showApps() {
        workspacePager.setCurrentItem(1, true);
    }

    // The app list comes into view with its search field, all apps and no search going on.
    public void openAppList() {
        AppSearchPanel panel = appSearchPanel;
        // a search closed from its icon left the watcher off and the list filtered
        panel.searchField.removeTextChangedListener(panel.textWatcher);
        ActionRouter.clearPending();
        panel.searchField.addTextChangedListener(panel.textWatcher);
        panel.textWatcher.afterTextChanged(panel.searchField.getText());
        panel.searchField.setVisibility(View.VISIBLE);
        panel.clearIcon.setVisibility(View.VISIBLE);
    }

    public void hideApps() {
        workspacePager.setCurrentItem(0, true);
    }

    public static void handleLongPress() {
        instance.openPagerAnimation();
    }

    public void openPagerAnimation() {
        // Only one animation screen is added; while pagerAnimationScreen is set, further requests
        // do nothing.
        if (pagerAnimationScreen == null) {
            rootLayout.addView(new PagerFragment().createView());
        }
    }

    public void onSettingsScreenOpened() {
        ActionRouter.resetState();
    }

    // builds the home screen again, so that it shows the settings now stored
    public void reloadAfterSettingsChange() {
        buildPages();
    }

    public void closeSettings() {
        // Requires pagerAnimationScreen to be set; clearing it afterwards lets openPagerAnimation
        // add a new screen.
        rootLayout.removeView(pagerAnimationScreen.rootLayout);
        pagerAnimationScreen = null;
    }

    @Override
    public void onBackPressed() {
        if (pagerAnimationScreen != null) {
            // The open screen gets Back first, and the screen is closed only when it does not use
            // the key.
            if (!pagerAnimationScreen.onBackPressed()) {
                closeSettings();
            }
        } else if (!appSearchPanel.onBack()) {
            hideApps();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu goes only to an open animation screen; any other key, or Menu with no screen open,
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && pagerAnimationScreen != null) {
            return pagerAnimationScreen.onMenuPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
