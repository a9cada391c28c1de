package effects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import animation.Spinnable;

import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

/**
 * A row of level bars in the theme colour that rise and fall while animation is on. Variant 0
 * stands its bars between x = from and x = to, rising from the bottom of height; any other
 * variant lays them between y = from and y = to, growing from the left across width.
 */
public final class AnimatedBarView extends View implements Spinnable {
    public static final int BARS = 12;
    public static final long FRAME_MS = 120L;

    public final int width, height, variant;
    public final float from, to;
    public final String colorHex;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean spinning, attached;
    public int phase;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (attached && spinning) {
                phase++;
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public AnimatedBarView(Context context, int width, int height, boolean animate, float from, float to, int variant) {
        super(context);
        this.width = width;
        this.height = height;
        this.spinning = animate;
        this.from = from;
        this.to = to;
        this.variant = variant;
        colorHex = Launcher.instance.getThemeColor();
    }

    @Override
    public final void setSpinning(boolean spin) {
        spinning = spin;
        removeCallbacks(tick);
        if (attached && spinning) {
            postDelayed(tick, FRAME_MS);
        }
        invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        setSpinning(spinning);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    // the share (0.2 to 1) of its full length that bar i has at the current phase
    public final float level(int bar) {
        return 0.2f + 0.8f * (float) Math.abs(Math.sin(phase * 0.35 + bar * 0.9));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        ColorUtil.applyColor(new StringBuilder("#99"), colorHex, paint);
        float step = (to - from) / BARS;
        for (int bar = 0; bar < BARS; bar++) {
            float start = from + step * bar;
            if (variant == 0) {
                canvas.drawRect(start, height * (1 - level(bar)), start + step * 0.6f, height, paint);
            } else {
                canvas.drawRect(0, start, width * level(bar), start + step * 0.6f, paint);
            }
        }
    }
}
