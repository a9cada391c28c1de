/*
 * Holds the references the launcher fills as it builds the home screen; other code walks the lists
 * to push theme and animation changes, as PanelTouchListener does when it turns every animated
 * view on or off.
 */
package weather;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import animation.Spinnable;
import app.ui.icons.BatteryWidget;
import app.ui.icons.ClockView;
import app.ui.icons.DateWidgetView;
import styling.LabelledView;

/**
 * The home screen's live views, which the launcher keeps current.
 */
public final class ViewRegistry {
    public final List<LabelledView> themedViews = new ArrayList<>();
    public final List<Spinnable> animatedViews = new ArrayList<>();
    public BatteryWidget batteryView;
    public DateWidgetView dateView;
    public ClockView clockView;
    /**
     * Unlike the two lists, this starts null and must be assigned before weather refreshes iterate
     * it.
     */
    public List<View> weatherViews;

    public void addThemedView(LabelledView view) {
        themedViews.add(view);
    }

    public void addAnimatedView(Spinnable view) {
        animatedViews.add(view);
    }
}
