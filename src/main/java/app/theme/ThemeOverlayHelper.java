/*
 * Wraps a context in a ThemeContextWrapper when the view attributes or default style name a theme
 * overlay, then applies any theme set directly in the attributes on top of it.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lwsipl.classylauncher.R;

import context.ThemeContextWrapper;

public abstract class ThemeOverlayHelper {
   public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
   public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

   public static Context wrapWithThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      TypedArray array = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
      int overlayId = array.getResourceId(0, 0);
      array.recycle();
      boolean alreadyApplied;
      // A context already wrapped with this same overlay is returned unchanged, so repeated calls
      // do not stack wrappers.
      if(context instanceof ThemeContextWrapper && ((ThemeContextWrapper)context).themeResId == overlayId) {
         alreadyApplied = true;
      } else {
         alreadyApplied = false;
      }

      Context result;
      if(overlayId != 0 && !alreadyApplied) {
         result = new ThemeContextWrapper(context, overlayId);
         TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
         int themeId = themeArray.getResourceId(0, 0);
         defStyleRes = themeArray.getResourceId(1, 0);
         themeArray.recycle();
         // android:theme wins; the app theme attribute is used only when android:theme is unset,
         // and applyStyle with force true lets it override the overlay's values.
         defStyleAttr = themeId;
         if(themeId == 0) {
            defStyleAttr = defStyleRes;
         }

         if(defStyleAttr != 0) {
            result.getTheme().applyStyle(defStyleAttr, true);
         }
      } else {
         result = context;
      }

      return result;
   }
}
