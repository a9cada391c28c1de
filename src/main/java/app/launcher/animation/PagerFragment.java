/*
 * Builds a settings screen for picking the page-transition effect of the launcher's workspace.
 * createView places a preview pager with its indicator in the upper 55% of the screen and a 3×3
 * grid of tiles numbered 1 to 9 in the lower 40%. Each tile comes from createEffectItem, which
 * also stores that tile's icon and label in fields so highlightAnimation can recolour them from
 * the saved preference. The back and menu handlers read pendingChange and animationIndex. When a
 * change is pending, they push the chosen transformer to Launcher.instance.workspacePager and
 * reload the launcher.
 */
package app.launcher.animation;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.click.ClickDispatcher;

import base.BaseFragment;

import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.R;
import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

import weather.ActionRouter;
import common.BackHandler;

import listeners.PagerClickListener;

import app.icons.ColorHelper;

import preview.EffectPreview;

import androidx.viewpager.widget.ViewPager;

import util.DimensionUtil;

import widget.IndicatorView;

import java.lang.reflect.Field;

/**
 * The fragment implements BackHandler so the launcher can route back and menu presses here while
 * the screen is open.
 */
public final class PagerFragment extends BaseFragment implements BackHandler {
    /**
     * The pager is static, so every instance shares one pager, and each call to createView
     * replaces it with the newly built one.
     */
    public static AnimationPager pager;

    /**
     * Created when the class initializes, so this Handler binds to the Looper of the thread that
     * first loads the class, and all instances share it.
     */
    public static final Handler handler = new Handler();

    public static int animationCount = 0;

    /**
     * There is one label per effect number: zoom 1, gate 2, depth 3, pop 4, vertical flip 5,
     * horizontal flip 6, clock 7, cube 8, none 9. Each stays null until createEffectItem builds
     * the tile for its number.
     */
    public TextView zoomLabel, gateLabel, depthLabel, popLabel, verticalFlipLabel, horizontalFlipLabel, clockLabel, cubeLabel, noneLabel;
    /**
     * These icons pair with the labels above by effect number. highlightAnimation tints an icon
     * and its label together.
     */
    public ImageView zoomIcon, gateIcon, depthIcon, popIcon, verticalFlipIcon, horizontalFlipIcon, clockIcon, cubeIcon, noneIcon;

    /**
     * The adapter is created in createView and given to the static pager there.
     */
    public AnimationPagerAdapter adapter;

    /**
     * Both back and menu handlers check this flag, and they clear it before applying the
     * transition. Nothing in this class sets it to true, so it stays false until assigned from
     * outside.
     */
    public boolean pendingChange;
    /**
     * This is the effect number passed to ActionRouter.pageTransformerFor when a pending change is
     * applied. Like pendingChange, it is only read here.
     */
    public int animationIndex;

    /**
     * Builds one grid tile of width × height at horizontal offset offsetX. The tile holds a
     * centred EffectPreview, an icon over it and a label below. Effect numbers 1 to 9 fill the
     * matching icon and label fields, and any other number yields a tile with only the preview,
     * but it still gets a click listener.
     */
    public final RelativeLayout createEffectItem(Launcher launcher, int width, int height, int offsetX, int spacing, int effect) {
        RelativeLayout itemLayout = new RelativeLayout(launcher);
        itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        itemLayout.setBackgroundColor(Color.BLACK);
        itemLayout.setX(offsetX);
        itemLayout.setY(0);
        // Worked example for height 300: thirdHeight is 100, and labelHeight is 300/10 + 100 =
        // 130.
        int thirdHeight = height / 3;
        int labelHeight = (height / 10) + thirdHeight;
        RelativeLayout previewLayout = new RelativeLayout(launcher);
        // With height 300, the preview band is 300 − 130 = 170 tall and starts at the top of the
        // tile.
        int previewHeight = height - labelHeight;
        previewLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, previewHeight));
        previewLayout.setBackgroundColor(0);
        itemLayout.addView(previewLayout);
        // For spacing 20, padding is 10, and previewSize is 170 − 10 = 160. This gives a square
        // preview that is 10 shorter than its band.
        int padding = spacing / 2;
        int previewSize = previewHeight - padding;
        // The preview uses the inherited theme colour and preferences. It is square, so its size
        // depends only on the preview band height and never on the tile width.
        View preview = new EffectPreview(launcher, previewSize, previewSize, themeColor, preferences);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewSize, previewSize);
        preview.setLayoutParams(params);
        preview.setBackgroundColor(0);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewLayout.addView(preview);
        // The nine branches differ only in which pair of fields they fill and which string
        // resource names the tile. A new effect needs a new branch here, a new pair of fields and
        // a matching case in highlightAnimation.
        if (effect == 1) {
            zoomIcon = new ImageView(launcher);
            // The icon box is a third of the tile width wide and half the tile width tall. For
            // itemWidth 360 that is 120 × 180, centred inside the preview band.
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            zoomIcon.setLayoutParams(iconParams);
            zoomIcon.setPadding(padding, padding, padding, padding);
            zoomIcon.setBackgroundColor(0);
            zoomIcon.setImageResource(R.drawable.ic_icon_pack);
            // highlightAnimation overwrites this tint straight after the grid is built.
            zoomIcon.setColorFilter(Color.LTGRAY);
            previewLayout.addView(zoomIcon);
            zoomLabel = new TextView(launcher);
            // The label is as wide as the tile and labelHeight tall. With height 300 it is 130
            // tall.
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            zoomLabel.setLayoutParams(labelParams);
            zoomLabel.setTextColor(Color.LTGRAY);
            // The top padding is four times the other sides, which pushes the text toward the
            // lower part of the label box. For padding 10, that is 40 on top and 10 elsewhere.
            zoomLabel.setPadding(padding, padding * 4, padding, padding);
            zoomLabel.setGravity(Gravity.CENTER);
            // The label sits at y = labelHeight, so with height 300 it spans 130 to 260 inside the
            // 300-tall tile.
            zoomLabel.setY(labelHeight);
            // The label is styled at size 12 with the inherited typeface and text shadow.
            ActionRouter.applyTextStyle(zoomLabel, 12, typeface, "FFFFFF", textShadow, 0);
            itemLayout.addView(zoomLabel);
            // The visible text comes from the localized string resource, not from a literal.
            ColorHelper.setLocalizedText(launcher, R.string.zoom_effect, zoomLabel);
        } else if (effect == 2) {
            gateIcon = new ImageView(launcher);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            gateIcon.setLayoutParams(iconParams);
            gateIcon.setPadding(padding, padding, padding, padding);
            gateIcon.setBackgroundColor(0);
            gateIcon.setImageResource(R.drawable.ic_icon_pack);
            gateIcon.setColorFilter(Color.LTGRAY);
            previewLayout.addView(gateIcon);
            gateLabel = new TextView(launcher);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            gateLabel.setLayoutParams(labelParams);
            gateLabel.setTextColor(Color.LTGRAY);
            gateLabel.setPadding(padding, padding * 4, padding, padding);
            gateLabel.setGravity(Gravity.CENTER);
            gateLabel.setY(labelHeight);
            ActionRouter.applyTextStyle(gateLabel, 12, typeface, "FFFFFF", textShadow, 0);
            itemLayout.addView(gateLabel);
            ColorHelper.setLocalizedText(launcher, R.string.gate_effect, gateLabel);
        } else if (effect == 3) {
            depthIcon = new ImageView(launcher);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            depthIcon.setLayoutParams(iconParams);
            depthIcon.setPadding(padding, padding, padding, padding);
            depthIcon.setBackgroundColor(0);
            depthIcon.setImageResource(R.drawable.ic_icon_pack);
            depthIcon.setColorFilter(Color.LTGRAY);
            previewLayout.addView(depthIcon);
            depthLabel = new TextView(launcher);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            depthLabel.setLayoutParams(labelParams);
            depthLabel.setTextColor(Color.LTGRAY);
            depthLabel.setPadding(padding, padding * 4, padding, padding);
            depthLabel.setGravity(Gravity.CENTER);
            depthLabel.setY(labelHeight);
            ActionRouter.applyTextStyle(depthLabel, 12, typeface, "FFFFFF", textShadow, 0);
            itemLayout.addView(depthLabel);
            ColorHelper.setLocalizedText(launcher, R.string.depth_effect, depthLabel);
        } else if (effect == 4) {
            popIcon = new ImageView(launcher);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            popIcon.setLayoutParams(iconParams);
            popIcon.setPadding(padding, padding, padding, padding);
            popIcon.setBackgroundColor(0);
            popIcon.setImageResource(R.drawable.ic_icon_pack);
            popIcon.setColorFilter(Color.LTGRAY);
            previewLayout.addView(popIcon);
            popLabel = new TextView(launcher);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            popLabel.setLayoutParams(labelParams);
            popLabel.setTextColor(Color.LTGRAY);
            popLabel.setPadding(padding, padding * 4, padding, padding);
            popLabel.setGravity(Gravity.CENTER);
            popLabel.setY(labelHeight);
            ActionRouter.applyTextStyle(popLabel, 12, typeface, "FFFFFF", textShadow, 0);
            itemLayout.addView(popLabel);
            ColorHelper.setLocalizedText(launcher, R.string.pop_effect, popLabel);
        } else if (effect == 5) {
            verticalFlipIcon = new ImageView(launcher);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            verticalFlipIcon.setLayoutParams(iconParams);
            verticalFlipIcon.setPadding(padding, padding, padding, padding);
            verticalFlipIcon.setBackgroundColor(0);
            verticalFlipIcon.setImageResource(R.drawable.ic_icon_pack);
            verticalFlipIcon.setColorFilter(Color.LTGRAY);
            previewLayout.addView(verticalFlipIcon);
            verticalFlipLabel = new TextView(launcher);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            verticalFlipLabel.setLayoutParams(labelParams);
            verticalFlipLabel.setY(labelHeight);
            verticalFlipLabel.setTextColor(Color.LTGRAY);
            verticalFlipLabel.setPadding(padding, padding * 4, padding, padding);
            verticalFlipLabel.setGravity(Gravity.CENTER);
            ActionRouter.applyTextStyle(verticalFlipLabel, 12, typeface, "FFFFFF", textShadow, 0);
            itemLayout.addView(verticalFlipLabel);
            ColorHelper.setLocalizedText(launcher, R.string.vertical_flip_effect, verticalFlipLabel);
        } else if (effect == 6) {
            horizontalFlipIcon = new ImageView(launcher);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            horizontalFlipIcon.setLayoutParams(iconParams);
            horizontalFlipIcon.setPadding(padding, padding, padding, padding);
            horizontalFlipIcon.setBackgroundColor(0);
            horizontalFlipIcon.setImageResource(R.drawable.ic_icon_pack);
            horizontalFlipIcon.setColorFilter(Color.LTGRAY);
            previewLayout.addView(horizontalFlipIcon);
            horizontalFlipLabel = new TextView(launcher);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            horizontalFlipLabel.setLayoutParams(labelParams);
            horizontalFlipLabel.setY(labelHeight);
            horizontalFlipLabel.setTextColor(Color.LTGRAY);
            horizontalFlipLabel.setPadding(padding, padding * 4, padding, padding);
            horizontalFlipLabel.setGravity(Gravity.CENTER);
            ActionRouter.applyTextStyle(horizontalFlipLabel, 12, typeface, "FFFFFF", textShadow, 0);
            itemLayout.addView(horizontalFlipLabel);
            ColorHelper.setLocalizedText(launcher, R.string.horizontal_flip_effect, horizontalFlipLabel);
        } else if (effect == 7) {
            clockIcon = new ImageView(launcher);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            clockIcon.setLayoutParams(iconParams);
            clockIcon.setPadding(padding, padding, padding, padding);
            clockIcon.setBackgroundColor(0);
            clockIcon.setImageResource(R.drawable.ic_icon_pack);
            clockIcon.setColorFilter(Color.LTGRAY);
            previewLayout.addView(clockIcon);
            clockLabel = new TextView(launcher);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            clockLabel.setLayoutParams(labelParams);
            clockLabel.setY(labelHeight);
            clockLabel.setTextColor(Color.LTGRAY);
            clockLabel.setPadding(padding, padding * 4, padding, padding);
            clockLabel.setGravity(Gravity.CENTER);
            ActionRouter.applyTextStyle(clockLabel, 12, typeface, "FFFFFF", textShadow, 0);
            itemLayout.addView(clockLabel);
            ColorHelper.setLocalizedText(launcher, R.string.clock_effect, clockLabel);
        } else if (effect == 8) {
            cubeIcon = new ImageView(launcher);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            cubeIcon.setLayoutParams(iconParams);
            cubeIcon.setPadding(padding, padding, padding, padding);
            cubeIcon.setBackgroundColor(0);
            cubeIcon.setImageResource(R.drawable.ic_icon_pack);
            cubeIcon.setColorFilter(Color.LTGRAY);
            previewLayout.addView(cubeIcon);
            cubeLabel = new TextView(launcher);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            cubeLabel.setLayoutParams(labelParams);
            cubeLabel.setY(labelHeight);
            cubeLabel.setTextColor(Color.LTGRAY);
            cubeLabel.setPadding(padding, padding * 4, padding, padding);
            cubeLabel.setGravity(Gravity.CENTER);
            ActionRouter.applyTextStyle(cubeLabel, 12, typeface, "FFFFFF", textShadow, 0);
            itemLayout.addView(cubeLabel);
            ColorHelper.setLocalizedText(launcher, R.string.cube_effect, cubeLabel);
        } else if (effect == 9) {
            noneIcon = new ImageView(launcher);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            noneIcon.setLayoutParams(iconParams);
            noneIcon.setPadding(padding, padding, padding, padding);
            noneIcon.setBackgroundColor(0);
            noneIcon.setImageResource(R.drawable.ic_icon_pack);
            noneIcon.setColorFilter(Color.LTGRAY);
            previewLayout.addView(noneIcon);
            noneLabel = new TextView(launcher);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            noneLabel.setLayoutParams(labelParams);
            noneLabel.setY(labelHeight);
            noneLabel.setTextColor(Color.LTGRAY);
            noneLabel.setPadding(padding, padding * 4, padding, padding);
            noneLabel.setGravity(Gravity.CENTER);
            ActionRouter.applyTextStyle(noneLabel, 12, typeface, "FFFFFF", textShadow, 0);
            itemLayout.addView(noneLabel);
            ColorHelper.setLocalizedText(launcher, R.string.none, noneLabel);
        }
        // The listener carries this tile's effect number and this fragment, so a tap can be traced
        // back to both. The same listener type is attached even for numbers outside 1 to 9.
        itemLayout.setOnClickListener(new ClickDispatcher(effect, 2, this));
        return itemLayout;
    }

    /**
     * Lays out the whole screen on rootLayout and returns it. Order matters: the nine tiles must
     * exist before highlightAnimation runs, because that method tints every icon and label field.
     */
    public final View createView()
    {

        // setUpPage runs first, before this method reads the inherited screen sizes, spacing,
        // launcher and rootLayout.
        setUpPage();
        // highlightAnimation reads inactiveColor later in this method, so it has to be assigned
        // before the grid is tinted.
        inactiveColor = "787878";

        int width = screenWidth;
        // For a 1080-wide screen this is 720. Integer math multiplies before dividing, so 1080 × 2
        // / 3 is exact.
        int twoThirdsWidth = width * 2 / 3;
        int spacing = this.spacing;
        int scaledSpacing = DimensionUtil.scaledSum(spacing, 3, 2, twoThirdsWidth);
        // The page width adds a third of the spacing to the scaled value from
        // DimensionUtil.scaledSum. For spacing 30, that adds 10.
        int pageWidth = (spacing / 3) + scaledSpacing;
        int height = screenHeight;
        // On a 1920-tall screen the pager band is 1056 and the effects band is 768. The remaining
        // 5% is not claimed by either band.
        int pagerHeight = (height * 55) / 100;
        int effectsHeight = (height * 40) / 100;
        // The three tiles per row each take a third of the width. For 1080 that is 360, at x
        // offsets 0, 360 and 720.
        int itemWidth = width / 3;
        // This registers the fragment on the shared Launcher instance while the screen is built.
        Launcher.instance.pagerAnimationScreen = this;
        RelativeLayout pagerArea = new RelativeLayout(launcher);
        // The outer area is 110% of the page width, centred horizontally. For pageWidth 600 that
        // is 660, leaving 30 on each side of the centred pager.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((pageWidth * 110) / 100, pagerHeight);
        pagerArea.setLayoutParams(params);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pagerArea.setBackgroundColor(0);
        rootLayout.addView(pagerArea);
        RelativeLayout pagerContainer = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((pageWidth * 110) / 100, pagerHeight);
        pagerContainer.setLayoutParams(params2);
        pagerContainer.setBackgroundColor(0);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        pagerContainer.setY(topOffset);
        pagerArea.addView(pagerContainer);
        AnimationPager animationPager = new AnimationPager(launcher);
        // The pager starts with no scroller and with scrolling enabled before the reflective swap
        // is tried.
        animationPager.scroller = null;
        animationPager.scrollEnabled = true;
        // Swap the pager's scroller through reflection so its scroll duration can be scaled
        try {
            // The field names "mScroller" and "sInterpolator" are looked up by string, so renaming
            // them in ViewPager breaks this silently. Any exception is swallowed, field mScroller is
            // left as it was, and animationPager.scroller stays null.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // get(null) reads "sInterpolator" as a static field, so the new scroller reuses the
            // interpolator the ViewPager class already holds.
            CustomDurationScroller scroller = new CustomDurationScroller(animationPager.getContext(), (Interpolator) interpolatorField.get(null));
            scroller.scrollFactor = 1.0d;
            animationPager.scroller = scroller;
            scrollerField.set(animationPager, scroller);
        } catch (Exception ignored) {
        }
        // The new pager is published to the static field before it is sized and added, so the
        // static reference points at this screen's pager from here on.
        pager = animationPager;
        // The pager itself is exactly pageWidth wide and centred in its 110%-wide container.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(pageWidth, pagerHeight);
        pager.setLayoutParams(params3);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        pager.setY(topOffset / 4.0F);
        // The pager is built in code rather than inflated, so it gets a unique runtime id here.
        pager.setId(View.generateViewId());
        // The duration factor is raised to 6.0 after the scroller swap, so the preview pager
        // scrolls with a longer duration setting than its starting 1.0.
        pager.setScrollDurationFactor(6.0d);
        pagerContainer.addView(pager);
        // Each call creates a fresh adapter, stored both in the field and on the static pager.
        adapter = new AnimationPagerAdapter();
        pager.setAdapter(adapter);
        // The indicator matches the outer area's 110% width and the full pager height, so it
        // overlays the same band as the pager.
        int indicatorWidth = (pageWidth * 110) / 100;
        View indicator = new IndicatorView(launcher, indicatorWidth);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(indicatorWidth, pagerHeight);
        indicator.setLayoutParams(params4);
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicator.setBackgroundColor(0);
        // The indicator is offset by 110% of topOffset. For topOffset 100 that is y = 110.
        indicator.setY((topOffset * 110) / 100.0F);
        pagerArea.addView(indicator);
        RelativeLayout effectsArea = new RelativeLayout(launcher);
        // The effects band spans the full width, is anchored to the bottom of rootLayout and is
        // 40% of the screen height tall.
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, effectsHeight);
        effectsArea.setLayoutParams(params5);
        params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        effectsArea.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        effectsArea.setBackgroundColor(0);
        effectsArea.setGravity(Gravity.CENTER);
        rootLayout.addView(effectsArea);
        RelativeLayout topRow = new RelativeLayout(launcher);
        // Each row is a third of the effects band. For 768 that is 256, which is also the tile
        // height passed to createEffectItem.
        topRow.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, effectsHeight / 3));
        effectsArea.addView(topRow);
        RelativeLayout middleRow = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(screenWidth, effectsHeight / 3);
        middleRow.setLayoutParams(params6);
        effectsArea.addView(middleRow);
        middleRow.setBackgroundColor(0);
        // The top row has no vertical rule and so stays at the top. The middle row is centred and
        // the bottom row is anchored to the bottom, giving three stacked bands.
        params6.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout bottomRow = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(screenWidth, effectsHeight / 3);
        bottomRow.setLayoutParams(params7);
        effectsArea.addView(bottomRow);
        bottomRow.setBackgroundColor(0);
        params7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The tiles are numbered 1 to 9 in row-major order, left to right and then top to bottom.
        // The number passed here is the one highlightAnimation and the click listener see.
        topRow.addView(createEffectItem(launcher, itemWidth, effectsHeight / 3, 0, this.spacing, 1));
        topRow.addView(createEffectItem(launcher, itemWidth, effectsHeight / 3, itemWidth, this.spacing, 2));
        topRow.addView(createEffectItem(launcher, itemWidth, effectsHeight / 3, itemWidth * 2, this.spacing, 3));
        middleRow.addView(createEffectItem(launcher, itemWidth, effectsHeight / 3, 0, this.spacing, 4));
        middleRow.addView(createEffectItem(launcher, itemWidth, effectsHeight / 3, itemWidth, this.spacing, 5));
        middleRow.addView(createEffectItem(launcher, itemWidth, effectsHeight / 3, itemWidth * 2, this.spacing, 6));
        bottomRow.addView(createEffectItem(launcher, itemWidth, effectsHeight / 3, 0, this.spacing, 7));
        bottomRow.addView(createEffectItem(launcher, itemWidth, effectsHeight / 3, itemWidth, this.spacing, 8));
        bottomRow.addView(createEffectItem(launcher, itemWidth, effectsHeight / 3, itemWidth * 2, this.spacing, 9));
        // The saved choice defaults to 9, the "none" tile, when no preference is stored. This call
        // overrides the light-grey tint set in createEffectItem.
        highlightAnimation(preferences.getInt(R.string.pref_key__pager_animation_number, 9));
        setTitle(launcher.getResources().getString(R.string.pager_animation));
        // The back button gets the inherited PagerClickListener with this fragment and code 16.
        backButton.setOnClickListener(new PagerClickListener(this, 16));
        // The launcher is notified only after the whole screen, including tints and title, is
        // built.
        Launcher.instance.onSettingsScreenOpened();
        return rootLayout;
    }

    /**
     * Recolours the grid so only the tile for the given effect number uses activeColor. All nine
     * icon and label pairs are first reset to inactiveColor, so the previous selection never stays
     * lit. All nine tiles must already exist, which createView ensures.
     */
    public final void highlightAnimation(int effect) {
        // Each call gets a fresh "#" builder for the colour string, so no builder is shared
        // between calls.
        ColorUtil.tintImage(new StringBuilder("#"), inactiveColor, zoomIcon);
        ColorUtil.tintText(new StringBuilder("#"), inactiveColor, zoomLabel);
        ColorUtil.tintImage(new StringBuilder("#"), inactiveColor, gateIcon);
        ColorUtil.tintText(new StringBuilder("#"), inactiveColor, gateLabel);
        ColorUtil.tintImage(new StringBuilder("#"), inactiveColor, depthIcon);
        ColorUtil.tintText(new StringBuilder("#"), inactiveColor, depthLabel);
        ColorUtil.tintImage(new StringBuilder("#"), inactiveColor, popIcon);
        ColorUtil.tintText(new StringBuilder("#"), inactiveColor, popLabel);
        ColorUtil.tintImage(new StringBuilder("#"), inactiveColor, verticalFlipIcon);
        ColorUtil.tintText(new StringBuilder("#"), inactiveColor, verticalFlipLabel);
        ColorUtil.tintImage(new StringBuilder("#"), inactiveColor, horizontalFlipIcon);
        ColorUtil.tintText(new StringBuilder("#"), inactiveColor, horizontalFlipLabel);
        ColorUtil.tintImage(new StringBuilder("#"), inactiveColor, clockIcon);
        ColorUtil.tintText(new StringBuilder("#"), inactiveColor, clockLabel);
        ColorUtil.tintImage(new StringBuilder("#"), inactiveColor, cubeIcon);
        ColorUtil.tintText(new StringBuilder("#"), inactiveColor, cubeLabel);
        ColorUtil.tintImage(new StringBuilder("#"), inactiveColor, noneIcon);
        ColorUtil.tintText(new StringBuilder("#"), inactiveColor, noneLabel);
        // The switch applies activeColor to just one pair. It runs after the reset above, so the
        // selected tile ends up active.
        switch (effect) {
            case 1:
                ColorUtil.tintImage(new StringBuilder("#"), activeColor, zoomIcon);
                ColorUtil.tintText(new StringBuilder("#"), activeColor, zoomLabel);
                break;
            case 2:
                ColorUtil.tintImage(new StringBuilder("#"), activeColor, gateIcon);
                ColorUtil.tintText(new StringBuilder("#"), activeColor, gateLabel);
                break;
            case 3:
                ColorUtil.tintImage(new StringBuilder("#"), activeColor, depthIcon);
                ColorUtil.tintText(new StringBuilder("#"), activeColor, depthLabel);
                break;
            case 4:
                ColorUtil.tintImage(new StringBuilder("#"), activeColor, popIcon);
                ColorUtil.tintText(new StringBuilder("#"), activeColor, popLabel);
                break;
            case 5:
                ColorUtil.tintImage(new StringBuilder("#"), activeColor, verticalFlipIcon);
                ColorUtil.tintText(new StringBuilder("#"), activeColor, verticalFlipLabel);
                break;
            case 6:
                ColorUtil.tintImage(new StringBuilder("#"), activeColor, horizontalFlipIcon);
                ColorUtil.tintText(new StringBuilder("#"), activeColor, horizontalFlipLabel);
                break;
            case 7:
                ColorUtil.tintImage(new StringBuilder("#"), activeColor, clockIcon);
                ColorUtil.tintText(new StringBuilder("#"), activeColor, clockLabel);
                break;
            case 8:
                ColorUtil.tintImage(new StringBuilder("#"), activeColor, cubeIcon);
                ColorUtil.tintText(new StringBuilder("#"), activeColor, cubeLabel);
                break;
            case 9:
                ColorUtil.tintImage(new StringBuilder("#"), activeColor, noneIcon);
                ColorUtil.tintText(new StringBuilder("#"), activeColor, noneLabel);
                break;
            // A number outside 1 to 9 leaves every tile in the inactive colour.
            default:
                break;
        }
    }

    @Override
    public final boolean onBackPressed() {
        // With a pending change, the chosen transformer is applied to the workspace pager before
        // the launcher reloads, and the press is reported as handled.
        if (pendingChange) {
            // The flag is cleared first, so a second press takes the plain branch instead of
            // reapplying the transition.
            pendingChange = false;
            ActionRouter.onBackNavigation();
            Launcher home = Launcher.instance;
            // The transformer is looked up for the current animationIndex. For example, index 8
            // yields whatever ActionRouter.pageTransformerFor returns for 8.
            Launcher.instance.workspacePager.applyTransition(ActionRouter.pageTransformerFor(animationIndex));
            home.reloadAfterSettingsChange();
            return true;
        }
        // Without a pending change, only the navigation step runs, and false is returned to the
        // caller.
        ActionRouter.onBackNavigation();
        return false;
    }

    @Override
    public final boolean onMenuPressed() {
        // This follows the same apply path as onBackPressed when a change is pending, but it
        // always returns true.
        if (pendingChange) {
            pendingChange = false;
            ActionRouter.onBackNavigation();
            Launcher home = Launcher.instance;
            Launcher.instance.workspacePager.applyTransition(ActionRouter.pageTransformerFor(animationIndex));
            home.reloadAfterSettingsChange();
        } else {
            // Without a pending change, the menu key closes the settings instead of running the
            // back-navigation step.
            Launcher.instance.closeSettings();
        }
        return true;
    }
}
