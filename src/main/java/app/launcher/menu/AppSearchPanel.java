/*
 * Builds and runs the full-screen app list with a search bar, and owns the state its listeners
 * share. createView must run first: it sets container, the bar's views, the text watcher,
 * gridState and the recycler. It also copies the launcher's app list into items, which the adapter
 * reads by position. SearchClearListener and AppItemListener reach back into the public fields,
 * for example to clear searchField or to store and remove the long-press overlay. onBack is how
 * the back key closes that overlay or ends a search.
 */
package app.launcher.menu;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.draw.GlyphIconView;

import com.bumptech.glide.AppRecord;

import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.R;

import grid.GridState;
import listeners.SearchTextWatcher;
import weather.ActionRouter;
import weather.BackHandler;
import weather.IconTheme;
import widgets.IconLabelLayout;

import java.util.ArrayList;

public final class AppSearchPanel implements BackHandler {
    public RelativeLayout topLayout;
    public RelativeLayout container;
    public RecyclerView recycler;
    /**
     * launcher and host refer to the same instance, read from Launcher.instance when the panel is
     * constructed, so the launcher must exist first.
     */
    public final Launcher launcher = Launcher.instance;
    public final Launcher host = launcher;
    public EditText searchField;
    /**
     * Set by AppItemListener on a long tap and cleared by dismissOverlay; null when no menu is
     * shown.
     */
    public RelativeLayout overlay;
    public ImageView searchIcon;
    public ImageView clearIcon;
    public SearchTextWatcher textWatcher;
    /**
     * Cleared by the clear icon and by onBack; onBack returns true only while it is set.
     */
    public boolean searchActive;
    /**
     * Raw list filled from launcher.appList in createView and read by the adapter; entries are
     * cast to AppRecord on bind.
     */
    public final ArrayList items = new ArrayList();
    public GridState gridState;

    /**
     * Builds the app list page: a top bar with the search icon, the search field and the clear
     * icon, and under it the items of all apps in four columns. The launcher's root layout is the
     * container that takes the items' menus.
     */
    public final RelativeLayout createView() {
        container = launcher.rootLayout;
        int width = launcher.screenWidth;
        // With a 1920 px tall screen the bar is 160 px, and each icon in it is a 160 px square.
        int barHeight = launcher.screenHeight / 12;
        int margin = launcher.padding;
        RelativeLayout page = new RelativeLayout(launcher);
        page.setBackgroundColor(Color.parseColor("#D9000000"));
        // a tap beside the items closes the list
        page.setOnClickListener(new ActionClickListener(1));

        topLayout = new RelativeLayout(launcher);
        topLayout.setId(View.generateViewId());
        topLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, barHeight));
        page.addView(topLayout);
        searchIcon = new ImageView(launcher);
        searchIcon.setLayoutParams(new RelativeLayout.LayoutParams(barHeight, barHeight));
        searchIcon.setPadding(margin, margin, margin, margin);
        searchIcon.setImageResource(R.drawable.search);
        // The search icon runs SearchClearListener action 0, which clears the search and hides the
        // app list.
        searchIcon.setOnClickListener(new SearchClearListener(this, 0));
        topLayout.addView(searchIcon);
        searchField = new EditText(launcher);
        // Leaves one bar height at each side for the two icons: on a 1080 px wide screen with a
        // 160 px bar the field is 760 px wide.
        RelativeLayout.LayoutParams fieldParams = new RelativeLayout.LayoutParams(width - barHeight * 2, barHeight);
        fieldParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        searchField.setLayoutParams(fieldParams);
        searchField.setSingleLine(true);
        searchField.setBackgroundColor(0);
        ActionRouter.applyTextStyle(searchField, 18, launcher.getTextColor(), launcher.fontName, launcher.getTypeface(), 0);
        textWatcher = new SearchTextWatcher(this);
        searchField.addTextChangedListener(textWatcher);
        topLayout.addView(searchField);
        clearIcon = new ImageView(launcher);
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clearIcon.setLayoutParams(clearParams);
        clearIcon.setPadding(margin, margin, margin, margin);
        clearIcon.setImageResource(R.drawable.ic_delete);
        // Action 1 empties the field, refocuses it and clears searchActive.
        clearIcon.setOnClickListener(new SearchClearListener(this, 1));
        topLayout.addView(clearIcon);

        // Clearing first keeps a second createView from listing the apps twice.
        items.clear();
        items.addAll(launcher.appList);
        gridState = new GridState(container, this, "GRID_TYPE");
        recycler = new RecyclerView(launcher);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listParams.addRule(RelativeLayout.BELOW, topLayout.getId());
        recycler.setLayoutParams(listParams);
        recycler.setLayoutManager(new GridLayoutManager(launcher, 4));
        recycler.setAdapter(new RecyclerView.Adapter<AppItemListener>() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public AppItemListener onCreateViewHolder(ViewGroup parent, int viewType) {
                IconTheme theme = new IconTheme();
                // Four cells per row, matching the four grid columns: width 1080 gives 270 by 351
                // px cells.
                theme.width = width / 4;
                theme.height = theme.width * 13 / 10;
                theme.iconAlpha = theme.labelAlpha = 100;
                theme.labelColor = "FFFFFF";
                theme.typeface = launcher.getThemeTypeface();
                theme.labelVisible = true;
                theme.radiusPercent = 12;
                // Style 2 takes GlyphIconView's default branch, so grid cells draw no outline.
                GlyphIconView item = new GlyphIconView(launcher, theme, 2);
                item.setLayoutParams(new LinearLayout.LayoutParams(theme.width, theme.height));
                // Every holder shares the panel's gridState, which its long-press menu uses to
                // find the root layout and this panel.
                return new AppItemListener(gridState, item);
            }

            @Override
            public void onBindViewHolder(AppItemListener holder, int position) {
                holder.itemView.setApp((AppRecord) items.get(position));
            }
        });
        page.addView(recycler);
        return page;
    }


    public static IconLabelLayout createItemView(Launcher context, Typeface typeface, int margin, int width, int boxWidth, int boxHeight, int icon, String text, String background, int textColor, String appFontName) {
        IconLabelLayout view = new IconLabelLayout(context, background);
        LinearLayout.LayoutParams layoutParameters = new LinearLayout.LayoutParams(boxWidth, boxHeight);
        view.setLayoutParams(layoutParameters);
        view.setOrientation(LinearLayout.HORIZONTAL);
        // Centers the box in the card with int division: width 900 and boxWidth 720 put it at x
        // 90. Its image is a square boxHeight - margin wide, 101 px for 128 and 27.
        view.setX(width / 2 - boxWidth / 2);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0);
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParameterslinearImage = new RelativeLayout.LayoutParams(boxHeight - margin, boxHeight - margin);
        layoutParameterslinearImage.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(layoutParameterslinearImage);
        imageView.setImageResource(icon);
        view.addView(imageView);
        imageView.setPadding(margin, 0, 0, 0);
        imageView.setColorFilter(ContextCompat.getColor(context, R.color.white));
        TextView searchText = new TextView(context);
        RelativeLayout.LayoutParams layoutParameterslinearSearchText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boxHeight);
        searchText.setLayoutParams(layoutParameterslinearSearchText);
        searchText.setText(text);
        searchText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        searchText.setPadding(margin, 0, 0, 0);
        ActionRouter.applyTextStyle(searchText, 14, textColor, appFontName, typeface, 1);
        view.addView(searchText);
        return view;
    }

    public final void dismissOverlay() {
        ViewGroup root = this.container;
        if (root != null) {
            // Removes the overlay only when it hangs directly under container, then drops the
            // reference, so a second call does nothing.
            if (this.overlay != null && this.overlay.getParent() == root) {
                root.removeView(this.overlay);
                this.overlay = null;
            }
        }
    }

    @Override
    public final boolean canClose() {
        return false;
    }

    @Override
    public final boolean onBack() {
        // Back always removes an open overlay first. It reports the key as handled only when a
        // search was active, so with no search the caller still handles back even if an overlay
        // was just closed.
        dismissOverlay();
        if (searchActive) {
            ActionRouter.resetState();
            searchActive = false;
            return true;
        } else {
            return false;
        }
    }
}
