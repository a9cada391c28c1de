/*
 * Builds the shared frame of a settings page. setUpPage reads the sizes, colours, typeface and
 * preferences from the running Launcher, then creates a full-screen black root with a square back
 * button at the top left and a centred title beside it. setUpPage must run before setTitle, since
 * it is what creates titleView, and Launcher.instance must already be set when it runs.
 */
package base;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lwsipl.classylauncher.Launcher;

import weather.ActionRouter;
import weather.Preferences;
import weather.PrefsHolder;

/**
 * A full-screen settings page of the launcher: its root layout with a title bar holding the back
 * button and the title, and the launcher's sizes, colours, typeface and preferences.
 */
public abstract class BaseFragment {
    public Launcher launcher;
    public int screenWidth, screenHeight, spacing, topOffset;
    public RelativeLayout rootLayout;
    public String themeColor, backgroundColor, activeColor, inactiveColor;
    public Typeface typeface;
    public boolean textShadow;
    public Preferences preferences;
    public TextView backButton;
    public TextView titleView;

    public final void setUpPage() {
        launcher = Launcher.instance;
        screenWidth = launcher.screenWidth;
        screenHeight = launcher.screenHeight;
        spacing = launcher.padding;
        // A tenth of the screen height sets both the back button's side and the title bar's
        // height: a screen 2340 px high gives 234.
        topOffset = screenHeight / 10;
        themeColor = launcher.getThemeColor();
        backgroundColor = "000000";
        activeColor = themeColor;
        inactiveColor = "787878";
        typeface = launcher.getThemeTypeface();
        preferences = PrefsHolder.preferences;
        rootLayout = new RelativeLayout(launcher);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        // Colours are kept as hex without '#', so the '#' is added here before parsing.
        rootLayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        // the screen takes every touch, so none reaches the home screen below it
        rootLayout.setClickable(true);

        backButton = new TextView(launcher);
        backButton.setLayoutParams(new RelativeLayout.LayoutParams(topOffset, topOffset));
        backButton.setGravity(Gravity.CENTER);
        backButton.setText("<");
        ActionRouter.applyTextStyle(backButton, 24, typeface, themeColor, textShadow, Typeface.BOLD);
        rootLayout.addView(backButton);

        titleView = new TextView(launcher);
        // The title spans the width less one bar height on each side, so centring it keeps it
        // clear of the back button: 1080 wide with a bar of 234 gives 612.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(screenWidth - topOffset * 2, topOffset);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER);
        ActionRouter.applyTextStyle(titleView, 20, typeface, "FFFFFF", textShadow, Typeface.NORMAL);
        rootLayout.addView(titleView);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }
}
