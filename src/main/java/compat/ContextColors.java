package compat;

import android.content.Context;

public final class ContextColors {
    public static int resolve(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
