package styling;

import android.graphics.Typeface;

// A home screen view drawn in the theme: its colour (hex without '#'), its typeface, and a redraw of its text.
public interface LabelledView {
    void setColor(String colorHex);

    void setTypeface(Typeface typeface);

    void refresh();
}
