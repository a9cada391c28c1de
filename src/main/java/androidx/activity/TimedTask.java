package androidx.activity;

import android.os.Handler;

import app.launcher.animation.PagerFragment;
import app.ui.icons.ClockView;
import app.ui.icons.WeatherWidgetView;

/**
 * The launcher's timed tasks, picked by kind: 16 turns the animation preview one page, 19 updates
 * the clock and runs again each second while the clock is attached, 20 loads the weather and
 * repaints.
 */
public final class TimedTask implements Runnable {
    public final Object target;
    public final int kind;

    public TimedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 16:
                PagerFragment.animationCount++;
                PagerFragment.pager.setCurrentItem(
                        (PagerFragment.pager.getCurrentItem() + 1) % PagerFragment.pager.getAdapter().getCount(), true);
                break;
            case 19:
                ClockView clock = (ClockView) target;
                if (clock.attached) {
                    clock.updateTime();
                    clock.invalidate();
                    new Handler().postDelayed(this, 1000L);
                }
                break;
            default:
                ((WeatherWidgetView) target).refresh();
                break;
        }
    }
}
