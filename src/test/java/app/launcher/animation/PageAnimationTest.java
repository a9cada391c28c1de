/*
 * Robolectric tests for the page-transition picker (`PagerFragment`) and the page transformers.
 * Tapping one of nine effect tiles stores and highlights the choice and starts a timer that turns
 * the preview pager. Back or Menu first applies a pending choice to the home pager, and a second
 * press closes the screen. Each `ActionRouter` transformer is checked by the view properties it
 * sets. `PagerFragment.pager` and `animationCount` are static, so `@After` pushes the count to its
 * limit to keep leftover timers from running into later tests.
 */
package app.launcher.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.click.ClickDispatcher;
import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weather.ActionRouter;
import weather.PrefsHolder;

@RunWith(RobolectricTestRunner.class)
public class PageAnimationTest {
    /**
     * Label text colours of the chosen tile and of the other tiles.
     */
    private static final int ACTIVE = 0xff00ff00, INACTIVE = 0xff787878;

    // stops the preview timers that the taps started, at their next tick
    @After
    public void stopPreviewTimers() {
        // `PeriodicTask` stops once the count reaches `TURNS`, as the timer test shows. Without
        // this, timers from one test would keep turning the static pager in the next.
        PagerFragment.animationCount = PeriodicTask.TURNS;
    }

    @Test
    public void tappingATileSavesHighlightsAndPreviewsTheEffect() throws Exception {
        Launcher launcher = start();
        // Gesture action 3 opens the picker and attaches its root under the launcher's root
        // layout.
        launcher.performGestureAction(3);
        idle();
        PagerFragment screen = launcher.pagerAnimationScreen;
        assertSame(launcher.rootLayout, screen.rootLayout.getParent());
        List<View> tiles = tiles(screen.rootLayout, new ArrayList<>());
        assertEquals(9, tiles.size());
        // The tile at index i stands for effect number i + 1. Before any tap the ninth tile is
        // highlighted, and tapping index 2 stores 3.
        assertEquals(ACTIVE, label(tiles, 8));

        tiles.get(2).performClick();
        assertEquals(3, PrefsHolder.preferences.getInt(R.string.pref_key__pager_animation_number, 9));
        for (int i = 0; i < 9; i++) {
            assertEquals(i == 2 ? ACTIVE : INACTIVE, label(tiles, i));
        }
        // depth: the next page waits hidden behind the one in view
        idle();
        // In the depth effect, page 1 is shifted back by one full width so it sits behind page 0,
        // and it is fully transparent.
        View next = PagerFragment.pager.getChildAt(1);
        assertEquals(-PagerFragment.pager.getWidth(), next.getTranslationX(), 0.01f);
        assertEquals(0f, next.getAlpha(), 0.01f);

        // the tap's timer turns the preview a page after 200 ms
        long end = System.currentTimeMillis() + 3000;
        // The `Timer` runs on its own thread, so the test polls in real time for up to 3 s and
        // idles the main looper each round to run the turns it posted.
        while (PagerFragment.animationCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(PagerFragment.animationCount > 0);
        // The preview wraps: after n turns the current item is n modulo `PAGES`.
        assertEquals(PagerFragment.animationCount % AnimationPagerAdapter.PAGES, PagerFragment.pager.getCurrentItem());
    }

    @Test
    public void eachPreviewTurnScrollsOnePageSixTimesAsLong() throws Exception {
        Launcher launcher = start();
        Launcher.handleLongPress();
        idle();
        AnimationPager pager = PagerFragment.pager;
        // Reflection into `ViewPager`'s private `mScroller` confirms the pager's own scroller
        // replaced the default one.
        Field q = androidx.viewpager.widget.ViewPager.class.getDeclaredField("mScroller");
        q.setAccessible(true);
        assertSame(pager.scroller, q.get(pager));
        // the pager's area is a tenth wider than its page
        assertEquals(pager.getWidth() * 110 / 100, ((View) pager.getParent()).getWidth());

        // Each `run()` turns the screen's pager one page. Three runs from item 0 wrap back to 0.
        Runnable turn = new androidx.activity.TimedTask(launcher.pagerAnimationScreen, 16);
        turn.run();
        assertEquals(1, pager.getCurrentItem());
        // ViewPager settles a one-page turn in 200 ms
        assertEquals(6 * 200, pager.scroller.getDuration());
        turn.run();
        turn.run();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void previewTimerStopsAfterTheLastTurn() {
        // A one-element array lets the lambda count runs.
        int[] runs = {0};
        Timer timer = new Timer();
        PeriodicTask tick = new PeriodicTask(() -> runs[0]++, timer);
        PagerFragment.animationCount = PeriodicTask.TURNS - 1;
        // At `TURNS` − 1 the task still runs its action; the idle runs what the task posted to the
        // main looper.
        tick.run();
        idle();
        assertEquals(1, runs[0]);

        PagerFragment.animationCount = PeriodicTask.TURNS;
        // At `TURNS` the action is skipped and the timer is cancelled, so scheduling on it throws
        // `IllegalStateException`.
        tick.run();
        idle();
        assertEquals(1, runs[0]);
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1L));
    }

    @Test
    public void backAppliesAPendingChoiceThenLeaves() {
        Launcher launcher = start();
        launcher.performGestureAction(3);
        idle();
        PagerFragment screen = launcher.pagerAnimationScreen;
        // Tile 0 (zoom) is only pending until Back applies it.
        tiles(screen.rootLayout, new ArrayList<>()).get(0).performClick();
        View home = launcher.workspacePager.getChildAt(0);

        // The first Back keeps the screen open but rebuilds the home pages with the zoom effect.
        launcher.onBackPressed();
        idle();
        assertSame(screen, launcher.pagerAnimationScreen);
        assertNotSame(home, launcher.workspacePager.getChildAt(0));
        // zoom: the app list beside the home page is shrunk
        assertEquals(0.85f, launcher.workspacePager.getChildAt(1).getScaleX(), 0.001f);

        // The picker's own back button closes it: the field is cleared and the root is detached.
        screen.backButton.performClick();
        assertNull(launcher.pagerAnimationScreen);
        assertNull(screen.rootLayout.getParent());

        launcher.performGestureAction(3);
        List<View> tiles = tiles(launcher.pagerAnimationScreen.rootLayout, new ArrayList<>());
        // Reopening highlights tile 0, showing the choice was stored.
        assertEquals(ACTIVE, label(tiles, 0));
        assertEquals(INACTIVE, label(tiles, 8));
    }

    @Test
    public void menuAppliesAPendingChoiceThenClosesTheSettings() {
        Launcher launcher = start();
        Launcher.handleLongPress();
        idle();
        PagerFragment screen = launcher.pagerAnimationScreen;
        // Tile 6 is the clock effect.
        tiles(screen.rootLayout, new ArrayList<>()).get(6).performClick();
        View home = launcher.workspacePager.getChildAt(0);
        KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);

        // `onKeyDown` returns true both times: the first press applies the choice, the second
        // closes the settings.
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
        idle();
        assertSame(screen, launcher.pagerAnimationScreen);
        assertNotSame(home, launcher.workspacePager.getChildAt(0));
        // clock: the app list hangs turned a quarter around its bottom centre
        assertEquals(90f, launcher.workspacePager.getChildAt(1).getRotation(), 0.001f);

        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
        assertNull(launcher.pagerAnimationScreen);
        assertNull(screen.rootLayout.getParent());
    }

    @Test
    public void eachEffectMovesThePageItsOwnWay() {
        View page = new View(start());
        page.layout(0, 0, 100, 200);
        // Effect 1 at 0.5 gives scale 0.925, halfway between 1 and 0.85, and alpha 0.75. At −2,
        // more than a page away, the scale stays at 0.85.
        ActionRouter.pageTransformerFor(1).transformPage(page, 0.5f);
        assertEquals(0.925f, page.getScaleX(), 0.001f);
        assertEquals(0.75f, page.getAlpha(), 0.001f);
        ActionRouter.pageTransformerFor(1).transformPage(page, -2f);
        assertEquals(0.85f, page.getScaleY(), 0.001f);
        ActionRouter.pageTransformerFor(2).transformPage(page, 0.5f);
        // Effect 2 turns the page −45° about its right edge (pivot x 100).
        assertEquals(-45f, page.getRotationY(), 0.001f);
        assertEquals(100f, page.getPivotX(), 0.001f);
        ActionRouter.pageTransformerFor(3).transformPage(page, 0.5f);
        // Effect 3 at 0.5 pulls the page half a width back and half fades it. At −0.5 the page is
        // untouched.
        assertEquals(-50f, page.getTranslationX(), 0.001f);
        assertEquals(0.5f, page.getAlpha(), 0.001f);
        ActionRouter.pageTransformerFor(3).transformPage(page, -0.5f);
        assertEquals(0f, page.getTranslationX(), 0.001f);
        assertEquals(1f, page.getAlpha(), 0.001f);
        ActionRouter.pageTransformerFor(4).transformPage(page, 0.5f);
        assertEquals(0.5f, page.getScaleX(), 0.001f);
        assertEquals(-50f, page.getTranslationX(), 0.001f);
        // Effect 5 turns 45° about X at a quarter page.
        ActionRouter.pageTransformerFor(5).transformPage(page, 0.25f);
        assertEquals(45f, page.getRotationX(), 0.001f);
        ActionRouter.pageTransformerFor(6).transformPage(page, -0.25f);
        assertEquals(-45f, page.getRotationY(), 0.001f);
        assertEquals(1f, page.getAlpha(), 0.001f);
        // Effect 6 is opaque at −0.25 and transparent at 0.5.
        ActionRouter.pageTransformerFor(6).transformPage(page, 0.5f);
        assertEquals(0f, page.getAlpha(), 0.001f);
        ActionRouter.pageTransformerFor(7).transformPage(page, 0.5f);
        assertEquals(45f, page.getRotation(), 0.001f);
        // Effect 7 rotates 45° in the plane about the bottom (pivot y 200).
        assertEquals(200f, page.getPivotY(), 0.001f);
        ActionRouter.pageTransformerFor(8).transformPage(page, -0.5f);
        assertEquals(-45f, page.getRotationY(), 0.001f);
        assertEquals(100f, page.getPivotX(), 0.001f);
        // Effect 9 has no Y turn at 0.5 and pivots at the centre (50).
        ActionRouter.pageTransformerFor(9).transformPage(page, 0.5f);
        assertEquals(0f, page.getRotationY(), 0.001f);
        assertEquals(50f, page.getPivotX(), 0.001f);
    }

    private static Launcher start() {
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int label(List<View> tiles, int index) {
        // Child 1 of each tile group is its label.
        return ((TextView) ((ViewGroup) tiles.get(index)).getChildAt(1)).getCurrentTextColor();
    }

    // the effect tiles: the views that a ClickDispatcher of kind 2 listens to, in view tree order
    private static List<View> tiles(View view, List<View> found) {
        // A tile is a view whose click listener is a `ClickDispatcher` of kind 2. The search does
        // not descend into a matched view.
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (listener instanceof ClickDispatcher && ((ClickDispatcher) listener).kind == 2) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tiles(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
