/*
 * Gives the animation preview pager three pages, each a new EffectPreview sized to the container
 * and drawn in the theme colour with the shared preferences; a page joins the container when it is
 * made and leaves it when the pager drops it.
 */
package app.launcher.animation;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lwsipl.classylauncher.Launcher;

import preview.EffectPreview;
import weather.PrefsHolder;

// The pages of the animation preview: miniature home pages in the theme colour.
public final class AnimationPagerAdapter extends PagerAdapter {
    public static final int PAGES = 3;

    @Override
    public final int getCount() {
        return PAGES;
    }

    @Override
    public final View instantiateItem(ViewGroup container, int position) {
        // A new view is made on each call, so a page that was dropped and then brought back is
        // built again.
        View page = new EffectPreview(container.getContext(), container.getWidth(), container.getHeight(),
                Launcher.instance.getThemeColor(), PrefsHolder.preferences);
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public final boolean isViewFromObject(View view, Object page) {
        return view == page;
    }
}
