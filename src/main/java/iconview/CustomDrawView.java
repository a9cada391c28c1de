package iconview;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.AppRecord;
import com.lwsipl.classylauncher.R;

import weather.IconTheme;

/**
 * An app item drawn on its canvas from an IconTheme: the app's icon in a square inset by offsetY
 * on each side of the theme width, and the app's name under it when the theme shows labels.
 * Subclasses draw a frame first and then call drawIcon, drawLabel and drawBadge.
 */
public class CustomDrawView extends View {
    public IconTheme theme;
    public Path path;
    public Paint paint;
    public float unit;
    public float textSize;
    public TextPaint textPaint;
    public float offsetX, offsetY;
    public Drawable icon;

    public CustomDrawView(Context context) {
        super(context);
    }

    // Sets up the drawing objects from theme; call after theme is set.
    public void init() {
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unit = theme.width / 60f;
        offsetX = offsetY = theme.width * (100 - theme.innerPercent) / 200f;
        textSize = theme.width * theme.radiusPercent / 100f;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#" + theme.labelColor));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    // Shows this app: its tags, its icon and its name.
    public void setApp(AppRecord app) {
        setTag(R.string.TAG_APP_NAME, app.name);
        setTag(R.string.TAG_APP_PACKAGE_NAME, app.packageName);
        setTag(R.string.TAG_APP_ACTIVITY_NAME, app.activityName);
        PackageManager manager = getContext().getPackageManager();
        try {
            icon = manager.getActivityIcon(new ComponentName(app.packageName, app.activityName));
        } catch (PackageManager.NameNotFoundException e) {
            icon = manager.getDefaultActivityIcon();
        }
        invalidate();
    }

    public void drawIcon(Canvas canvas) {
        if (icon != null) {
            icon.setBounds((int) offsetY, (int) offsetY, (int) (theme.width - offsetY), (int) (theme.width - offsetY));
            icon.setAlpha(theme.iconAlpha * 255 / 100);
            icon.draw(canvas);
        }
    }

    public void drawLabel(Canvas canvas) {
        String name = (String) getTag(R.string.TAG_APP_NAME);
        if (theme.labelVisible && name != null) {
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(theme.typeface);
            textPaint.setAlpha(theme.labelAlpha * 255 / 100);
            CharSequence label = TextUtils.ellipsize(name, textPaint, theme.width, TextUtils.TruncateAt.END);
            canvas.drawText(label, 0, label.length(), theme.width / 2f, theme.width + textSize, textPaint);
        }
    }

    // No source of badges (counts, marks) exists in this launcher, so none is drawn.
    public void drawBadge(Canvas canvas) {
    }
}
