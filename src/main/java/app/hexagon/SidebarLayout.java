/*
 * Builds one home screen layout from Launcher.instance's screen width, height, padding, theme
 * color and typeface. The constructor fixes the theme values and writes icon-pack and icon-color
 * defaults into prefs. buildLayout then makes a new view tree: a full-screen container holds the
 * battery, date, clock, weather and status widgets and a ring area, and the app icons are added
 * straight to rootLayout. Many of these views are also stored in Launcher.viewRegistry, so later
 * theming or animation can reach them. Each app icon is described by an IconTheme from createItem
 * and turned into a view by ActionRouter.createAppView, along with an index into the launcher's
 * app list.
 */
package app.hexagon;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.R;
import com.lwsipl.classylauncher.customkeyboard.ColorUtil;
import com.lwsipl.classylauncher.customkeyboard.CustomKeyboardView1;
import com.lwsipl.classylauncher.customkeyboard.CustomKeyboardView2;

import java.util.ArrayList;
import java.util.List;

import app.ui.icons.BatteryWidget;
import app.ui.icons.ClockView;
import app.ui.icons.DateWidgetView;
import app.ui.icons.LabelWidget;
import app.ui.icons.RingIconView;
import app.ui.icons.ShareIconView;
import app.ui.icons.SpinnerView;
import app.ui.icons.WeatherIconView;
import app.ui.icons.WeatherWidgetView;
import app.ui.icons.WidgetTouchHandler;

import effects.AnimatedBarView;

import listeners.PagerClickListener;

import panels.PanelTouchListener;
import panels.StatusPanel;

import util.MathUtil;

import weather.ActionRouter;
import weather.IconTheme;
import weather.PrefsHolder;
import weather.PrefsManager;
import weather.ViewRegistry;

/**
 * Builds the home screen layout of the side app-list theme.
 */
public final class SidebarLayout
{
	/**
	 * Replaced on each buildLayout call; the full-screen container, the side icon grid and the
	 * right-hand icon stack are added to it.
	 */
	public RelativeLayout rootLayout;
	/**
	 * Set partway through buildLayout and then used as the parent of the dashed ring and the three
	 * app icons on the circle.
	 */
	public ShareIconView ringContainer;
	public final String appListType;
	public final int columnCount;
	public final int lineWidth;
	public final int wallpaperIndex;
	public final int fontIndex;
	public final int iconPackIndex;
	public final String primaryColor;
	public final String fontPath;
	public final String textColor;
	public final int backgroundAlpha;
	public final int backgroundColorIndex;
	public final int labelTextSize;
	public final int iconSpacing;
	public final int iconWidthPercent;
	public final int iconHeightPercent;
	public final int iconAlpha;
	public final int iconBackgroundAlpha;
	public final int labelAlpha;
	public final int segmentCount;
	public final String accentColor;
	public final String secondaryColor;
	public final int gridSize;
	public final String[] colorPalette;
	public final String[][] colorPairs;
	public final float ratio;
	/**
	 * Used to create every view in buildLayout and to read resource strings such as the battery
	 * labels.
	 */
	public final Context context;
	/**
	 * Written in the constructor, read for the animation switch in buildLayout, and passed on to
	 * the weather widget.
	 */
	public final PrefsHolder prefs;

	public SidebarLayout(Launcher context, Launcher launcher, PrefsHolder prefs)
	{
		appListType = "THEME_APP_LIST_TYPE_SIDE";
		this.columnCount = 2;
		lineWidth = 1;
		wallpaperIndex = -1;
		fontIndex = -1;
		iconPackIndex = -1;
		primaryColor = "00ff00";
		PrefsManager.getInstance().settings.getClass();
		fontPath = "fonts/Alata-Regular.ttf";
		textColor = "FFFFFF";
		backgroundAlpha = 88;
		backgroundColorIndex = -1;
		this.labelTextSize = 15;
		iconSpacing = 20;
		iconWidthPercent = 100;
		iconHeightPercent = 100;
		iconAlpha = 55;
		iconBackgroundAlpha = 55;
		labelAlpha = 100;
		segmentCount = 3;
		accentColor = "00ff00";
		// Read from the running launcher, so Launcher.instance must exist before this constructor
		// runs.
		this.secondaryColor = Launcher.instance.getSecondaryColor();
		gridSize = 2;
		colorPalette = new String[] {"00000000", "ffffff", "00ff00"};
		colorPairs = new String[][] {{"00000000", "ff0000"}};
		ratio = 0.1F;
		this.context = context;

		// initialize preferences
		this.prefs = prefs;
		// Stores the app name from resources under the app-name preference key.
		prefs.putString(R.string.pref_key__app_name, context.getString(R.string.app_name));
		// Selects the icon-pack filter resource by name.
		prefs.putString(R.string.pref_key__iconpack_xml_name, "white_appfilter");

		// configure icon color settings
		prefs.putBoolean(R.string.pref_key__is_color_set_on_white_icon, true);
		// The white-icon and line-icon colors are both turned on and both set to the same white
		// hex value.
		prefs.putColor(R.string.pref_key__white_icon_color, "ffffff");
		prefs.putBoolean(R.string.pref_key__is_color_set_on_line_icon, true);
		prefs.putColor(R.string.pref_key__line_icon_color, "ffffff");
	}

	/**
	 * Builds a new view tree on each call and replaces rootLayout and ringContainer. Needs
	 * Launcher.instance with its screen size, padding and appList already set.
	 */
	public final RelativeLayout buildLayout()
	{
		// create main screen container
		final RelativeLayout contentRoot = rootLayout = new RelativeLayout(context);
		// The width is fixed to the launcher's screen width, while the height fills the parent.
		contentRoot.setLayoutParams(
			new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));

		// Both keyboard views get the theme color before any widget is built.
		CustomKeyboardView1.setColor(Launcher.instance.getThemeColor());
		CustomKeyboardView2.setColor(Launcher.instance.getThemeColor());
		Launcher launcher = Launcher.instance;
		final int screenWidth = launcher.screenWidth;
		final int screenHeight = launcher.screenHeight;
		// colorHex colors the ring, the spinner and the label, and themeColor colors the outer
		// container; both come from getThemeColor.
		final String colorHex = launcher.getThemeColor();
		final String themeColor = Launcher.instance.getThemeColor();

		// container that holds the widgets
		final WeatherIconView weatherIcon = new WeatherIconView(context);
		weatherIcon.attached = false;
		weatherIcon.colorHex = themeColor;
		// The drawing objects are made only when both screen dimensions are nonzero; otherwise
		// they are left unset here.
		if (screenWidth != 0 && screenHeight != 0)
		{
			weatherIcon.arcRect = new RectF();
			weatherIcon.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			weatherIcon.path = new Path();
		}
		// This container covers the whole screen and holds every widget except the app icons.
		weatherIcon.setLayoutParams(
			new RelativeLayout.LayoutParams(screenWidth, screenHeight));
		weatherIcon.setBackgroundColor(0);
		// It is added to rootLayout first, so the app icons added later are drawn above it.
		rootLayout.addView(weatherIcon);
		Launcher.instance.getClass();
		Launcher.viewRegistry.addThemedView(weatherIcon);

		// battery indicator view
		int halfWidth = screenWidth / 2;
		int unit = Launcher.instance.padding;
		// For example, at 1080 wide with a padding of 20, batteryW = 540 + 20 = 560 and batteryX =
		// 540 - 40 = 500.
		int batteryW = halfWidth + unit;
		// One sixth of the height (360 at 2160); it is also passed to the weather widget as a
		// size.
		final int batteryH = screenHeight / 6;
		int batteryX = halfWidth - unit * 2;
		String batteryColor = Launcher.instance.getThemeColor();
		Typeface fontFamily = Launcher.instance.getThemeTypeface();
		final BatteryWidget battery = new BatteryWidget(context);
		battery.colorHex = "";
		battery.statusText = "";
		battery.capacityText = "";
		battery.chargingText = "";
		battery.idleText = "";
		int batteryY = unit * 3;
		battery.batteryPercent = 0;
		battery.attached = false;
		battery.typeface = fontFamily;
		// This check uses ||, unlike the && check above, so the geometry is built if either
		// dimension is nonzero.
		if (batteryW != 0 || batteryH != 0)
		{
			battery.width = batteryW;
			battery.height = batteryH;
			// With batteryW 560: halfBatteryW = 280, unit = 280 / 60 = 4, bodyHeight = 180 and
			// bottomY = 90.
			int halfBatteryW = batteryW / 2;
			int bodyHeight = batteryH * 50 / 100;
			battery.unit = halfBatteryW / 60;
			battery.bottomY = bodyHeight / 2;
			battery.context = context;
			battery.colorHex = batteryColor;
			battery.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			battery.outlinePath = new Path();
			battery.barsPath = new Path();
			battery.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			battery.capacityText = context.getResources().getString(R.string.battery);
			// The label is cut with an ending ellipsis to a quarter of the widget width (140 px
			// when batteryW is 560). It is measured with the new TextPaint's default text size,
			// because no size is set before this call.
			battery.capacityText = (String) TextUtils.ellipsize(
				battery.capacityText, battery.textPaint, halfBatteryW / 2F, TextUtils.TruncateAt.END);
			battery.chargingText = context.getResources().getString(R.string.charging);
			battery.idleText = context.getResources().getString(R.string.disCharging);
			// These are the starting x positions, counted in units, of the first cell outline;
			// each pass of the loop moves them by 6.
			battery.barStartA = 5;
			battery.barStartB = 1;
			battery.barStartC = 7;
			battery.barStartD = 11;
			// ten battery cells, each shifted six units to the right
			for (int i = 0; i <= 9; i++)
			{
				// Each pass draws one closed outline. It starts at (A, 5u) and ends back there,
				// going down to the body bottom between B and C. After ten passes, D reaches 11 +
				// 54 = 65 units, which is 260 px at unit 4.
				battery.outlinePath.moveTo(battery.barStartA * battery.unit, battery.unit * 5);
				battery.outlinePath.lineTo(battery.unit * battery.barStartB, battery.bottomY);
				battery.outlinePath.lineTo(battery.barStartB * battery.unit, bodyHeight - battery.unit);
				battery.outlinePath.lineTo(battery.barStartC * battery.unit, bodyHeight - battery.unit);
				battery.outlinePath.lineTo(battery.unit * battery.barStartC, battery.bottomY);
				battery.outlinePath.lineTo(battery.unit * battery.barStartB, battery.bottomY);
				battery.outlinePath.lineTo(battery.unit * battery.barStartC, battery.bottomY);
				battery.outlinePath.lineTo(battery.barStartD * battery.unit, battery.unit * 5);
				battery.outlinePath.lineTo(battery.barStartA * battery.unit, battery.unit * 5);
				battery.barStartA += 6;
				battery.barStartB += 6;
				battery.barStartC += 6;
				battery.barStartD += 6;
			}
		}
		battery.setOnTouchListener(new WidgetTouchHandler(battery, context, batteryW, batteryH, context, 0));
		RelativeLayout.LayoutParams batteryLp = new RelativeLayout.LayoutParams(batteryW, batteryH);
		battery.setX(batteryX);
		battery.setY(batteryY);
		battery.setLayoutParams(batteryLp);
		battery.setBackgroundColor(0);
		Launcher.instance.getClass();
		// Any battery view stored by an earlier build is replaced.
		Launcher.viewRegistry.batteryView = battery;
		// Inserted at index 0, so the battery is drawn beneath the widgets added to the container
		// after it.
		weatherIcon.addView(battery, 0);

		// date widget
		int dateH = screenHeight / 5;
		Launcher.instance.getThemeColor();
		Typeface fontFamily2 = Launcher.instance.getThemeTypeface();
		final DateWidgetView dateWidget = new DateWidgetView(context);
		dateWidget.dayText = "";
		dateWidget.weekdayText = "";
		dateWidget.monthText = "";
		dateWidget.yearText = "";
		dateWidget.attached = false;
		dateWidget.typeface = fontFamily2;
		if (halfWidth != 0 || dateH != 0)
		{
			// The text size is one thirtieth of the width, for example 540 / 30 = 18.
			float dateW = dateWidget.width = halfWidth;
			dateWidget.height = dateH;
			dateWidget.textSize = dateW / 30F;
			dateWidget.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			dateWidget.textPath = new Path();
		}
		dateWidget.setOnTouchListener(new PanelTouchListener(dateWidget, context, halfWidth, dateH, 2));
		// No position and no rule are set, so the date sits at the container's top-left corner.
		dateWidget.setLayoutParams(new RelativeLayout.LayoutParams(halfWidth, dateH));
		dateWidget.setBackgroundColor(0);
		weatherIcon.addView(dateWidget);
		Launcher.instance.getClass();
		Launcher.viewRegistry.dateView = dateWidget;

		// clock
		int clockW = screenWidth / 4;
		int clockH = screenHeight / 18;
		Launcher.instance.getThemeColor();
		Typeface clockFont = Launcher.instance.getThemeTypeface();
		ClockView clockView = new ClockView(clockW, clockH, context, clockFont);
		clockView.setLayoutParams(new RelativeLayout.LayoutParams(clockW, clockH));
		float screenWidthF = screenWidth;
		clockView.setX(screenWidthF / 4.6F);
		float screenHeightF = screenHeight;
		clockView.setY(2.5F * screenHeightF / 100F);
		clockView.setBackgroundColor(0);
		weatherIcon.addView(clockView);
		Launcher.instance.getClass();
		Launcher.viewRegistry.clockView = clockView;

		// weather widget
		int weatherH = screenHeight / 2;
		String weatherColor = Launcher.instance.getThemeColor();
		Typeface weatherFont = Launcher.instance.getThemeTypeface();
		View weatherWidget = new WeatherWidgetView(
			context, halfWidth, batteryH, weatherH, weatherColor, weatherFont, prefs);
		RelativeLayout.LayoutParams weatherLp = new RelativeLayout.LayoutParams(halfWidth, weatherH);
		weatherWidget.setX(Launcher.instance.padding * 3);
		weatherWidget.setY(screenHeightF / 4F - Launcher.instance.padding * 3);
		weatherWidget.setLayoutParams(weatherLp);
		weatherWidget.setBackgroundColor(0);
		Launcher.instance.getClass();
		ViewRegistry registry = Launcher.viewRegistry;
		// The list is created only once and never cleared here, so each buildLayout call appends
		// one more weather view.
		if (registry.weatherViews == null)
		{
			registry.weatherViews = new ArrayList<>();
		}
		registry.weatherViews.add(weatherWidget);
		weatherIcon.addView(weatherWidget);

		// status panel with two animated bars
		int statusW = screenHeight * 25 / 100;
		int statusH = statusW / 2;
		String statusColor = Launcher.instance.getThemeColor();
		StatusPanel statusView = new StatusPanel(context, statusW, statusH, statusColor);
		RelativeLayout.LayoutParams statusLp = new RelativeLayout.LayoutParams(statusW, statusH);
		statusView.setLayoutParams(statusLp);
		// The rule is added after setLayoutParams, but it changes the same params object, so it
		// still takes effect.
		statusLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		statusView.setBackgroundColor(0);
		// The y is 2160 / 20 + 2160 × 2 / 3 = 108 + 1440 = 1548.
		statusView.setY(screenHeightF / 20F + screenHeight * 2 / 3F);
		statusView.setX(Launcher.instance.padding);
		Launcher.instance.getClass();
		Launcher.viewRegistry.addThemedView(statusView);
		// Animation stays on when the preference has never been set.
		boolean animEnabled = prefs.getBoolean(R.string.pref_key__animation_status, true);
		// At a panel of 540 x 270: topBarH = 270 - 15 = 255, and barInset = 54, so the top bar
		// spans x from 54 to 486.
		int topBarH = statusH - statusH / 18;
		int barInset = statusW / 10;
		AnimatedBarView topBar = new AnimatedBarView(
			context, statusW, topBarH, animEnabled, barInset, statusW - barInset, 0);
		ViewGroup.MarginLayoutParams topBarLp = new RelativeLayout.LayoutParams(statusW, topBarH);
		topBar.setLayoutParams(topBarLp);
		// A top margin of one twenty-seventh of the panel height, which is 10 px at 270.
		topBarLp.setMargins(0, statusH / 27, 0, 0);
		topBar.setBackgroundColor(0);
		statusView.addView(topBar);
		Launcher.instance.getClass();
		Launcher.viewRegistry.addAnimatedView(topBar);
		// bottomBarW = 540 - 38 = 502. Its start and end values are 270 / 9 = 30 and 270 - 45 =
		// 225, taken from the panel height.
		int bottomBarW = statusW - statusW / 14;
		float statusHF = statusH;
		AnimatedBarView bottomBar = new AnimatedBarView(
			context, bottomBarW, statusH, animEnabled, statusHF / 9F, statusHF - statusHF / 6F, 1);
		ViewGroup.MarginLayoutParams bottomBarLp = new RelativeLayout.LayoutParams(bottomBarW, statusH);
		bottomBar.setLayoutParams(bottomBarLp);
		// A left margin of statusW / 25, which is 21 px at 540.
		bottomBarLp.setMargins(statusW / 25, 0, 0, 0);
		bottomBar.setBackgroundColor(0);
		statusView.addView(bottomBar);
		Launcher.instance.getClass();
		Launcher.viewRegistry.addAnimatedView(bottomBar);
		// The panel is added to the container only after both bars are inside it.
		weatherIcon.addView(statusView);

		// container of the ring and the circular app icons
		int ringAreaW = screenWidth / 10 + halfWidth;
		int thirdHeight = screenHeight / 3;
		int ringAreaH = screenHeight / 10 + thirdHeight;
		String shareColor = Launcher.instance.getThemeColor();
		final ShareIconView shareIconView = new ShareIconView(context);
		shareIconView.attached = false;
		shareIconView.colorHex = shareColor;
		if (ringAreaW != 0 || ringAreaH != 0)
		{
			shareIconView.width = ringAreaW;
			shareIconView.height = ringAreaH;
			// One sixtieth of the area width, which is 10 px at 648.
			shareIconView.strokeUnit = ringAreaW / 60;
			shareIconView.bounds = new RectF();
			shareIconView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			shareIconView.path = new Path();
		}
		// ringContainer must be set here, because the ring and the circle icons below are added into
		// it.
		ringContainer = shareIconView;
		RelativeLayout.LayoutParams shareIconLp = new RelativeLayout.LayoutParams(ringAreaW, ringAreaH);
		float halfWidthF = screenWidthF / 2F;
		// ringCenterX is half of ringAreaW (324). Subtracting it from half the screen (540) gives
		// x = 216, which centers the area horizontally.
		float ringCenterX = (screenWidthF / 10F + halfWidthF) / 2F;
		ringContainer.setX(halfWidthF - ringCenterX);
		float thirdHeightF = screenHeightF / 3F;
		// The y is 1080 - 360 = 720, half the height less half a third of it.
		ringContainer.setY(screenHeightF / 2F - thirdHeightF / 2F);
		ringContainer.setLayoutParams(shareIconLp);
		ringContainer.setBackgroundColor(0);
		weatherIcon.addView(ringContainer);
		Launcher.instance.getClass();
		Launcher.viewRegistry.addThemedView(ringContainer);

		// dashed ring
		int ringSize = screenWidth / 3;
		final RingIconView ringIcon = new RingIconView(context);
		// This default color is replaced by colorHex only when ringSize is nonzero.
		ringIcon.colorCode = "00FF00";
		ringIcon.attached = false;
		if (ringSize != 0)
		{
			ringIcon.diameter = ringSize;
			ringIcon.colorCode = colorHex;
			ringIcon.strokeWidth = ringSize / 30;
			ringIcon.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			ringIcon.outerBounds = new RectF();
			ringIcon.centerY = ringIcon.centerX = ringSize / 2F;
			ringIcon.totalSize = ringSize / 2 - ringIcon.strokeWidth / 2;
			ringIcon.path = new Path();
			ringIcon.middleBounds = new RectF();
			ringIcon.innerBounds = new RectF();
			ringIcon.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// The dashes are 3 px on and 16 px off, with a phase of 5.
			ringIcon.dashEffect = new DashPathEffect(new float[] {3F, 16F}, 5F);
		}
		RelativeLayout.LayoutParams ringLp = new RelativeLayout.LayoutParams(ringSize, ringSize);
		float ringHalf = screenWidthF / 3F / 2F;
		// Gives x = 324 - 180 = 144 and y = 468 - 180 = 288, so the ring's center falls on the
		// area's circle center (324, 468).
		ringIcon.setX(ringCenterX - ringHalf);
		ringIcon.setY((screenHeightF / 10F + thirdHeightF) / 2F - ringHalf);
		ringIcon.setLayoutParams(ringLp);
		ringIcon.setBackgroundColor(0);
		Launcher.instance.getClass();
		Launcher.viewRegistry.addThemedView(ringIcon);
		ringContainer.addView(ringIcon);

		// rotating dashed ring inside the ring
		boolean animEnabled2 = prefs.getBoolean(R.string.pref_key__animation_status, true);
		final SpinnerView spinnerIcon = new SpinnerView(context);
		spinnerIcon.colorHex = "00FF00";
		spinnerIcon.attached = false;
		// Only the flag follows the preference; the rotation below is built in either case.
		spinnerIcon.spinning = animEnabled2;
		float spinHalf = ringSize / 2F;
		// The pivot is in pixels at the middle of the ringSize square, so the spinner turns around
		// its own center. An infinite repeat count and a linear interpolator give one
		// steady turn every 10 seconds.
		RotateAnimation spinAnimation = new RotateAnimation(0F, 360F, spinHalf, spinHalf);
		spinnerIcon.spinAnimation = spinAnimation;
		spinAnimation.setInterpolator(new LinearInterpolator());
		spinAnimation.setRepeatCount(Animation.INFINITE);
		spinAnimation.setDuration(10000L);
		if (ringSize != 0)
		{
			spinnerIcon.arcSize = ringSize;
			spinnerIcon.colorHex = colorHex;
			// The stroke and radius use the same math as the ring: 12 px and 174 at a ring size of
			// 360.
			int spinStroke = spinnerIcon.strokeWidth = ringSize / 30;
			spinnerIcon.centerX = spinHalf;
			spinnerIcon.centerY = spinHalf;
			spinnerIcon.size = ringSize / 2 - spinStroke / 2;
			spinnerIcon.outerBounds = new RectF();
			spinnerIcon.path = new Path();
			spinnerIcon.ringBounds = new RectF();
			spinnerIcon.innerBounds = new RectF();
			spinnerIcon.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Longer dashes than the ring: 15 px on and 7 px off.
			spinnerIcon.dashEffect = new DashPathEffect(new float[] {15F, 7F}, 5F);
		}
		spinnerIcon.setOnTouchListener(new PanelTouchListener(spinnerIcon, context, ringSize, ringSize, 1));
		RelativeLayout.LayoutParams spinnerLp = new RelativeLayout.LayoutParams(ringSize, ringSize);
		spinnerIcon.setLayoutParams(spinnerLp);
		// Same size as the ring and centered in it, so the spinner lies exactly over the ring.
		spinnerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		spinnerIcon.setBackgroundColor(0);
		ringIcon.addView(spinnerIcon);
		Launcher.instance.getClass();
		// The spinner goes into both the animated list and the themed list of the registry.
		Launcher.viewRegistry.addAnimatedView(spinnerIcon);
		Launcher.instance.getClass();
		Launcher.viewRegistry.addThemedView(spinnerIcon);

		// label at the bottom
		int labelPadding = Launcher.instance.padding;
		// labelW = 270 + 20 = 290 and labelH = 1080 / 8 = 135. The x is 540 - 145 = 395, and the y
		// is -50 with a padding of 20.
		int labelW = clockW + labelPadding;
		int labelH = screenWidth / 8;
		Typeface labelFont = Launcher.instance.getThemeTypeface();
		final LabelWidget labelWidget = new LabelWidget(labelW, labelH, context, labelFont, colorHex);
		RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(labelW, labelH);
		labelWidget.setX(halfWidthF - (screenWidthF / 4F + labelPadding) / 2F);
		labelWidget.setY(-labelPadding * 5 / 2F);
		labelWidget.setLayoutParams(labelLp);
		// ALIGN_PARENT_BOTTOM with a negative y lifts the label 2.5 paddings above the
		// bottom. The x centers it because labelW is screenWidth/4 plus padding.
		labelLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		labelWidget.setBackgroundColor(0);
		Launcher.instance.getClass();
		Launcher.viewRegistry.addThemedView(labelWidget);
		labelWidget.setOnClickListener(new PagerClickListener(this, 18));
		weatherIcon.addView(labelWidget);

		// app icons in two side columns
		Launcher appLauncher = Launcher.instance;
		List allApps = appLauncher.appList;
		int gridWidth = appLauncher.screenWidth;
		// The gap is 5% of the width (54). iconWidth = (1080 - 7 × 54) / 6 = 117, which fits six
		// slots and seven gaps in one row; iconHeight equals iconWidth.
		int gap = gridWidth * 5 / 100;
		int[] bottomRule = {RelativeLayout.ALIGN_PARENT_BOTTOM};
		int iconWidth = (gridWidth - gap * 7) / 6;
		int iconHeight = iconWidth * 100 / 100;
		// With ALIGN_PARENT_BOTTOM, a negative y raises the row above the bottom edge,
		// here by three paddings.
		int rowY = -appLauncher.padding * 3;
		// Only slots 1, 2, 5 and 6 are used. At 1080 their x values are 54, 225, 738 and 909, so
		// the icons in slot 6 end at 1026 and leave one gap at the right edge.
		IconTheme theme0 = createItem(iconWidth, iconHeight, gap, rowY, bottomRule, 70);
		// App indices run from 0 to 13 in placement order. The last argument is 1 for every
		// left-side icon, 2 for every right-side icon, 3 for the stack and 4 for the circle.
		rootLayout.addView(ActionRouter.createAppView(allApps, 0, theme0, 1));
		IconTheme theme1 = createItem(iconWidth, iconHeight, gap * 2 + iconWidth, rowY, bottomRule, 70);
		rootLayout.addView(ActionRouter.createAppView(allApps, 1, theme1, 1));
		IconTheme theme2 = createItem(iconWidth, iconHeight, iconWidth * 4 + gap * 5, rowY, bottomRule, 70);
		rootLayout.addView(ActionRouter.createAppView(allApps, 2, theme2, 2));
		int rightColumnX = iconWidth * 5 + gap * 6;
		IconTheme theme3 = createItem(iconWidth, iconHeight, rightColumnX, rowY, bottomRule, 70);
		rootLayout.addView(ActionRouter.createAppView(allApps, 3, theme3, 2));
		int secondRowY = MathUtil.addPercent(Launcher.instance.screenHeight, 9, 100, rowY);
		IconTheme theme4 = createItem(iconWidth, iconHeight, gap, secondRowY, bottomRule, 70);
		rootLayout.addView(ActionRouter.createAppView(allApps, 4, theme4, 1));
		IconTheme theme5 = createItem(iconWidth, iconHeight, rightColumnX, secondRowY, bottomRule, 70);
		rootLayout.addView(ActionRouter.createAppView(allApps, 5, theme5, 2));
		int thirdRowY = MathUtil.addPercent(Launcher.instance.screenHeight, 9, 100, secondRowY);
		IconTheme theme6 = createItem(iconWidth, iconHeight, gap, thirdRowY, bottomRule, 70);
		rootLayout.addView(ActionRouter.createAppView(allApps, 6, theme6, 1));
		IconTheme theme7 = createItem(iconWidth, iconHeight, rightColumnX, thirdRowY, bottomRule, 70);
		rootLayout.addView(ActionRouter.createAppView(allApps, 7, theme7, 2));

		// stack of three app icons on the right
		Launcher stackLauncher = Launcher.instance;
		int stackScreenW = stackLauncher.screenWidth;
		// At 1080: stackW = 248, stackH = 248 × 132 / 100 = 327, stackX = 1080 - 360 - 60 = 660,
		// and stackY ≈ 469.6.
		int stackW = stackScreenW * 23 / 100;
		int stackH = stackW * 132 / 100;
		int stackX = stackScreenW - stackScreenW / 3 - stackLauncher.padding * 3;
		float stackY = stackLauncher.screenHeight / 4.6F;
		RelativeLayout iconStack = new RelativeLayout(context);
		iconStack.setLayoutParams(new RelativeLayout.LayoutParams(stackW, stackH));
		iconStack.setBackgroundColor(0);
		iconStack.setX(stackX);
		iconStack.setY(stackY);
		// The stack icons are 57% of stackW, 141 px at 248. A 25% offset is 62 px, so the top icon
		// spans y 62 to 203 of the 327 px stack.
		int stackIconSize = stackW * 57 / 100;
		int[] noRules = new int[0];
		iconStack.addView(ActionRouter.createAppView(allApps, 8,
			createItem(stackIconSize, stackIconSize, 0, stackW * 25 / 100, noRules, 65), 3));
		iconStack.addView(ActionRouter.createAppView(allApps, 9,
			createItem(stackIconSize, stackIconSize, 0, 0, new int[] {RelativeLayout.ALIGN_PARENT_BOTTOM}, 65), 3));
		// The three icons zigzag:
		// the first sits 25% of stackW below the top left, the second on the bottom left, the
		// third on the bottom right raised by the same amount.
		int[] bottomRightRules = {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT};
		iconStack.addView(ActionRouter.createAppView(allApps, 10,
			createItem(stackIconSize, stackIconSize, 0, -stackW * 25 / 100, bottomRightRules, 65), 3));
		rootLayout.addView(iconStack);

		// three app icons placed on a circle inside the ring container
		Launcher circleLauncher = Launcher.instance;
		int circleScreenW = circleLauncher.screenWidth;
		int circleScreenH = circleLauncher.screenHeight;
		int circlePadding = circleLauncher.padding;
		int circleIconSize = circleScreenW / 10;
		int circleHalfW = circleScreenW / 2;
		// These are the container-center formulas used for the ring (circleIconSize equals
		// screenWidth/10), so the three icons sit on a circle around the ring's center. At
		// 1080x2160 that center is (324, 468) inside ringContainer.
		int circleCenterX = (circleHalfW + circleIconSize) / 2;
		int circleThirdH = circleScreenH / 3;
		int circleCenterY = (circleScreenH / 10 + circleThirdH) / 2;
		// The radius is computed in int before it becomes a double: (540 - 40 + 108) / 2 = 304
		// with a padding of 20.
		double radius = (circleHalfW - circlePadding * 2 + circleIconSize) / 2;
		// top of the circle (-90 degrees)
		double topX = Math.cos(-1.5707963267948966) * radius;
		double centerX = circleCenterX;
		double topY = Math.sin(-1.5707963267948966) * radius;
		double centerY = circleCenterY;
		int halfIcon = circleIconSize / 2;
		IconTheme topTheme = createItem(circleIconSize, circleIconSize,
			(int) (topX + centerX) - halfIcon, (int) (topY + centerY) - halfIcon, null, 70);
		ringContainer.addView(ActionRouter.createAppView(allApps, 11, topTheme, 4));
		// lower left of the circle (140 degrees)
		IconTheme leftTheme = createItem(circleIconSize, circleIconSize,
			(int) (Math.cos(2.443460952792061) * radius + centerX) - halfIcon,
			(int) ColorUtil.polarY(2.443460952792061, radius, centerY) - halfIcon, null, 70);
		ringContainer.addView(ActionRouter.createAppView(allApps, 12, leftTheme, 4));
		// lower right of the circle (40 degrees)
		IconTheme rightTheme = createItem(circleIconSize, circleIconSize,
			(int) (Math.cos(0.6981317007977318) * radius + centerX) - halfIcon,
			(int) ColorUtil.polarY(0.6981317007977318, radius, centerY) - halfIcon, null, 70);
		ringContainer.addView(ActionRouter.createAppView(allApps, 13, rightTheme, 4));
		// Returns the same object now held in the rootLayout field.
		return rootLayout;
	}

	// create the theme of one app icon
	public final IconTheme createItem(int width, int height, int x, int y, int[] rule, int alphaValue)
	{
		// Each call fills a new IconTheme; the label is hidden, and clicking and long-clicking are
		// both enabled.
		IconTheme data = new IconTheme();
		data.width = width;
		data.height = height;
		prefs.getClass();
		Launcher launcher = Launcher.instance;
		// Padding, icon color, typeface and theme color are read from Launcher.instance at call
		// time, so they reflect the launcher's values when each icon is built.
		data.padding = launcher.padding;
		data.widthPercent = 100;
		data.heightPercent = 100;
		// One alpha value is used for the icon, its background and its label: 70 for the grid and
		// circle icons, 65 for the stack.
		data.iconAlpha = alphaValue;
		data.backgroundAlpha = alphaValue;
		data.iconColor = launcher.getIconColor();
		data.labelColor = "FFFFFF";
		data.typeface = Launcher.instance.getThemeTypeface();
		data.themeColor = Launcher.instance.getThemeColor();
		data.labelVisible = false;
		data.x = x;
		data.y = y;
		data.labelAlpha = alphaValue;
		// The array reference is stored as given, so several items can share one array, as the
		// eight grid icons share bottomRule.
		data.rules = rule;
		data.clickEnabled = true;
		data.longClickEnabled = true;
		return data;
	}
}
