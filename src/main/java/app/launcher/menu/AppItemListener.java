/*
 * Holds one app cell of the app grid and answers its taps. A short tap reads the app's name,
 * package and activity from the view's tags and launches the app through ActionRouter. A long tap
 * builds a dimmed full-screen overlay and adds it to the grid's root layout. The overlay holds a
 * centered card with the app's name, a snapshot of its icon in grid mode, and uninstall and info
 * rows. The overlay stays until its background is tapped, which reaches
 * AppSearchPanel.dismissOverlay through SearchClearListener action 2, or until the panel handles
 * back.
 */
package app.launcher.menu;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.AppRecord;
import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.R;

import grid.GridState;
import iconview.CustomDrawView;
import app.icons.ColorHelper;
import list.ItemHolder;
import listeners.InfoClickListener;
import listeners.ShortcutClickListener;
import app.view.PatternIconView;
import settings.Prefs;
import weather.ActionRouter;
import widgets.IconLabelLayout;

//---------------------------------App list Item Listener---------------------------------
public final class AppItemListener extends ItemHolder implements View.OnClickListener, View.OnLongClickListener {
    //------------------------------Objects declaration-----------------------------------
    public final GridState gridState;
    public final CustomDrawView itemView;
    /**
     * Registers this holder as both the click and the long-click listener of the cell, so each
     * cell gets its listeners once, when its holder is created.
     */
    public AppItemListener(GridState gridState, CustomDrawView itemView)  {
        super(itemView);
        this.gridState = gridState;
        this.itemView = itemView;

        this.itemView.setOnLongClickListener(this);
        this.itemView.setOnClickListener(this);
    }

    @Override
    public final boolean onLongClick(View v)
    {
        // Tags are read from the tapped view at tap time, not stored in the holder.
        final String appName = (String) v.getTag(R.string.TAG_APP_NAME);
        final String pack = (String) v.getTag(R.string.TAG_APP_PACKAGE_NAME);
        final String clas = (String) v.getTag(R.string.TAG_APP_ACTIVITY_NAME);

        ActionRouter.resetState();
        // The casts expect gridState to carry a RelativeLayout root, an AppSearchPanel and a
        // String mode, as AppSearchPanel.createView sets up with "GRID_TYPE"; other types would
        // throw ClassCastException.
        RelativeLayout group = (RelativeLayout) this.gridState.root;
        AppSearchPanel panel = (AppSearchPanel) this.gridState.panel;
        String appMenuType = (String) this.gridState.layoutMode;
        // Sizes come from screenWidth. For 1080: margin 27, width 900, height 855, itemWidth
        // 720, itemHeight 128. margin is taken before width shrinks by a sixth.
        ActionRouter.setPanelColors("D9000000", "D9000000");
        int width = Launcher.instance.screenWidth;
        int margin = width / 40;
        width -= (width / 6);
        int height = (width * 95) / 100;
        int itemWidth = width - (width / 5);
        int itemHeight = width / 7;
        // A new overlay is built on every long tap and stored in panel.overlay, where
        // dismissOverlay later finds it to remove it.
        panel.overlay = new RelativeLayout(Launcher.instance);
        ColorHelper.fillParent(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, panel.overlay);
        panel.overlay.setBackgroundColor(Color.parseColor("#D9000000"));
        // Tapping the dimmed background runs SearchClearListener's default branch, which removes
        // this overlay.
        panel.overlay.setOnClickListener(new SearchClearListener(panel, 2));
        PatternIconView deleteLayout = new PatternIconView(Launcher.instance, width, height, Launcher.instance.getSecondaryText());
        RelativeLayout.LayoutParams layoutParameterslinear = new RelativeLayout.LayoutParams(width, height);
        layoutParameterslinear.addRule(RelativeLayout.CENTER_IN_PARENT);
        deleteLayout.setLayoutParams(layoutParameterslinear);
        deleteLayout.setBackgroundColor(0);
        // The card is clickable, so taps on it are consumed here instead of reaching the overlay's
        // listener and closing the menu.
        deleteLayout.setClickable(true);

        if (appMenuType.equals("GRID_TYPE")) {
            ImageView imageView = new ImageView(Launcher.instance);
            RelativeLayout.LayoutParams layoutParameterslinearImage = new RelativeLayout.LayoutParams(Launcher.instance.iconSize + margin, Launcher.instance.iconSize + margin);
            layoutParameterslinearImage.setMargins(0, margin * 2, 0, 0);
            layoutParameterslinearImage.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageView.setLayoutParams(layoutParameterslinearImage);
            imageView.setBackgroundColor(0);
            // The drawing cache is on only long enough to make a bitmap of the tapped cell for the
            // card's header image.
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            imageView.setImageBitmap(bitmap);
            deleteLayout.addView(imageView);
        }
        TextView searchAppName = new TextView(Launcher.instance);
        RelativeLayout.LayoutParams layoutParameterslinearSearchText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ActionRouter.applyTextStyle(searchAppName, 16, (Launcher.instance.getTextColor()), Launcher.instance.fontName, Launcher.instance.getTypeface(), 1);
        if (appMenuType.equals("GRID_TYPE")) {
            // The image box ends at 2*margin + iconSize + margin, so with margin 27 the text
            // starts 27 px lower, at 4*margin + iconSize. List mode has no image, so its text sits
            // at 7*margin and is restyled at size 22.
            layoutParameterslinearSearchText.setMargins(margin, (margin * 4) + Launcher.instance.iconSize, margin, margin);
        } else {
            ActionRouter.applyTextStyle(searchAppName, 22, (Launcher.instance.getTextColor()), Launcher.instance.fontName, Launcher.instance.getTypeface(), 1);
            layoutParameterslinearSearchText.setMargins(margin, margin * 7, margin, margin);
        }
        searchAppName.setLayoutParams(layoutParameterslinearSearchText);
        layoutParameterslinearSearchText.addRule(RelativeLayout.CENTER_HORIZONTAL);
        searchAppName.setText(appName);
        searchAppName.setBackgroundColor(0);
        searchAppName.setGravity(Gravity.CENTER);
        deleteLayout.addView(searchAppName);
        IconLabelLayout deleteView = AppSearchPanel.createItemView(Launcher.instance, Launcher.instance.getTypeface(), margin, width, itemWidth, itemHeight, R.drawable.ic_delete, Launcher.instance.getResources().getString(R.string.uninstallApp), Launcher.instance.getSecondaryText(), (Launcher.instance.getTextColor()), Launcher.instance.fontName);
        // Rows are stacked from the card's bottom. With the sizes above, uninstall is at y 427 and
        // info at 609, a step of itemHeight + 2*margin.
        deleteView.setY(height - (itemHeight * 2.5f) - (margin * 4));
        deleteLayout.addView(deleteView);
        IconLabelLayout infoView = AppSearchPanel.createItemView(Launcher.instance, Launcher.instance.getTypeface(), margin, width, itemWidth, itemHeight, R.drawable.ic_appinfo, Launcher.instance.getResources().getString(R.string.appInfo), Launcher.instance.getSecondaryText(), (Launcher.instance.getTextColor()), Launcher.instance.fontName);
        infoView.setY(height - (itemHeight * 1.5f) - (margin * 2));
        deleteLayout.addView(infoView);
        deleteView.setOnClickListener(new InfoClickListener(panel, pack, clas, 3));
        infoView.setOnClickListener(new ShortcutClickListener(3, panel, pack));
        panel.overlay.addView(deleteLayout);
        group.addView(panel.overlay);
        // Returning true consumes the long press, so no short click follows it.
        return true;
    }

    @Override
    public final void onClick(View v)
    {
        final String appName = (String) v.getTag(R.string.TAG_APP_NAME);
        final String pack = (String) v.getTag(R.string.TAG_APP_PACKAGE_NAME);
        final String clas = (String) v.getTag(R.string.TAG_APP_ACTIVITY_NAME);
        ActionRouter.resetState();
        ActionRouter.clearPending();
        // The launcher's overlay view is shown again only when Prefs.overlayHost is set and the
        // launcher has such a view.
        if (Prefs.overlayHost != null) {
            View overlay = Launcher.instance.overlayView;
            if (overlay != null)
                overlay.setVisibility(View.VISIBLE);
        }
        AppRecord appInfo = new AppRecord();
        appInfo.name = appName;
        appInfo.packageName = pack;
        appInfo.activityName = clas;
        appInfo.i = false;
        ActionRouter.launch(appInfo, null);
    }
}
