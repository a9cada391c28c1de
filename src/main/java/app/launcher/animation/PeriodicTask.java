package app.launcher.animation;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Posts the preview task to the main thread on each tick, and cancels its timer once the preview
 * has turned TURNS pages.
 */
public final class PeriodicTask extends TimerTask {
    public static final int TURNS = 4;
    public final Runnable task;
    public final Timer timer;

    public PeriodicTask(Runnable task, Timer timer) {
        this.task = task;
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (PagerFragment.animationCount >= TURNS) {
            timer.cancel();
        } else {
            PagerFragment.handler.post(task);
        }
    }
}
