package widgets;

import android.graphics.Typeface;

public interface WeatherUpdatable {
    void setColor(String colorHex);

    void setTypeface(Typeface typeface);

    void updateDayLabels();

    // reads the stored weather again and repaints
    void refresh();
}
