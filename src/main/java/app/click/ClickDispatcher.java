/*
 * Routes a view click to one of several actions chosen by the integer kind fixed at construction,
 * using the stored target object and list position. Kind 1, and every kind other than 0 and 2,
 * starts a ReadTask for the target list host's item at position, passing 0 for kind 1 and 1
 * otherwise. Kind 2 treats the target as a PagerFragment and position as an animation index.
 */
package app.click;

import util.DimensionUtil;

import android.view.View;

import com.lwsipl.classylauncher.R;

import java.util.Timer;

import tasks.ReadTask;
import tasks.ListHost;

import app.launcher.animation.AnimationPagerAdapter;
import app.launcher.animation.PagerFragment;
import app.launcher.animation.PeriodicTask;

import weather.ActionRouter;

public final class ClickDispatcher implements View.OnClickListener {
   public final int kind;
   public final Object target;
   public final int position;

   public ClickDispatcher(int position, int kind, Object target) {
      this.kind = kind;
      this.target = target;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch(kind) {
      case 0:
         DimensionUtil.check(target);
         throw null;
      case 1:
         (new ReadTask((ListHost)target, ((ListHost)target).items.get(position), 0)).execute(new Void[0]);
         return;
      case 2:
         PagerFragment fragment = (PagerFragment)target;
         AnimationPagerAdapter adapter = new AnimationPagerAdapter();
         fragment.adapter = adapter;
         PagerFragment.pager.setAdapter(adapter);
         fragment.animationIndex = position;
         fragment.pendingChange = true;
         // The choice is saved before the transformer lookup below so that the lookup reads it
         // back; the default 9 applies only when the key holds no value.
         fragment.preferences.setInt(R.string.pref_key__pager_animation_number, position);
         if(PagerFragment.pager != null) {
            PagerFragment.pager.setAdapter(null);
            PagerFragment.pager.setAdapter(fragment.adapter);
         }

         PagerFragment.pager.applyTransition(ActionRouter.pageTransformerFor(fragment.preferences.getInt(R.string.pref_key__pager_animation_number, 9)));
         fragment.highlightAnimation(position);
         // The count is cleared before the timer starts; the timer's first run comes 200 ms after
         // scheduling, then one every 1000 ms.
         PagerFragment.animationCount = 0;
         androidx.activity.TimedTask task = new androidx.activity.TimedTask(fragment, 16);
         Timer timer = new Timer();
         timer.schedule(new PeriodicTask(task, timer), 200L, 1000L);

         return;
      default:
         (new ReadTask((ListHost)target, ((ListHost)target).items.get(position), 1)).execute(new Void[0]);
      }
   }
}
