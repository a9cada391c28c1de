package app.icons;

import android.graphics.RectF;

public final class PathMath {
    // start moved right by fraction of the bounds' width
    public static float offsetByWidth(RectF bounds, float fraction, float start) {
        return start + bounds.width() * fraction;
    }
}
