package app.launcher.animation;

import android.view.View;
import android.view.ViewGroup;

import com.lwsipl.classylauncher.Launcher;

import preview.EffectPreview;
import u1.i_2;
import weather.PrefsHolder;

// The pages of the animation preview: miniature home pages in the theme colour.
public final class AnimationPagerAdapter extends i_2.Adapter {
    public static final int PAGES = 3;

    @Override
    public final int getCount() {
        return PAGES;
    }

    @Override
    public final View instantiateItem(ViewGroup container, int position) {
        return new EffectPreview(container.getContext(), container.getWidth(), container.getHeight(),
                Launcher.instance.getThemeColor(), PrefsHolder.preferences);
    }
}
