/*
 * Draws a spinner face: a thin full circle, four filled tick wedges at 0°, 90°, 180° and 270°, and
 * a black dashed half-arc in the middle. It can also rotate the whole view with a RotateAnimation.
 * setSpinning records the wanted state and acts on it only while attached, and onAttachedToWindow
 * applies it again on each attach.
 */
package app.ui.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import animation.Spinnable;
import com.lwsipl.classylauncher.customkeyboard.ColorUtil;
import styling.LabelledView;

/** Класс для отображения спиннера. */
public final class SpinnerView extends RelativeLayout implements Spinnable, LabelledView {

  // region Constants
  public static final int ZERO_VALUE = 0;
  // endregion

  // region Variables
  public Paint paint;
  public Path path;
  /**
   * Used only for the black arc; paint.reset at the end of onDraw removes it again.
   */
  public DashPathEffect dashEffect;

  public String colorHex;

  public RectF outerBounds, innerBounds, ringBounds;
  public float centerX, centerY;
  public int size, strokeWidth, radius, arcSize;

  /**
   * Desired rotation state, kept even while detached so the next attach can apply it.
   */
  public boolean spinning;
  public RotateAnimation spinAnimation;
  public float spinAngle;

  public boolean attached;
  // endregion

  // region Overridden methods
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
    if (spinning) {
      // A null spinAnimation leaves the view still even when spinning is true.
      if (spinAnimation != null) startAnimation(spinAnimation);
    } else clearAnimation();
  }

  @Override
  public void onDetachedFromWindow() {
    attached = false;
    super.onDetachedFromWindow();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    paint.setStrokeWidth(strokeWidth / 7f);
    ColorUtil.applyColor(new StringBuilder("#"), colorHex, paint);
    paint.setStyle(Paint.Style.STROKE);

    // Integer maths: with size 50 and strokeWidth 4, radius = 50 - 4 - 2 = 44.
    radius = size - strokeWidth - (strokeWidth /2);

    outerBounds.set(
        centerX - radius + 2 * strokeWidth,
        centerY - radius + 2 * strokeWidth,
        centerX + radius - 2 * strokeWidth,
        centerY + radius - 2 * strokeWidth);
    // outerBounds is inset by 2·strokeWidth, a half-side of 36 in the example, and drawn as a full
    // 360° circle at strokeWidth/7.
    canvas.drawArc(outerBounds, ZERO_VALUE, 360, false, paint);

    ringBounds.set(
        centerX - radius  + 2 * strokeWidth,
        centerY - radius  + 2 * strokeWidth,
        centerX + radius  - 2 * strokeWidth,
        centerY + radius  - 2 * strokeWidth);

    // Inset by 2.5·strokeWidth, a half-side of 34 in the example, so each wedge is half a stroke
    // width thick.
    innerBounds.set(
        centerX - radius  + 3 * strokeWidth - strokeWidth / 2f,
        centerY - radius  + 3 * strokeWidth - strokeWidth / 2f,
        centerX + radius  - 3 * strokeWidth + strokeWidth / 2f,
        centerY + radius  - 3 * strokeWidth + strokeWidth / 2f);

    paint.setStrokeWidth(strokeWidth / 2f);
    ColorUtil.applyColor(new StringBuilder("#"), colorHex, paint);
    paint.setStyle(Paint.Style.FILL);

    path.reset();
    // On an empty path the first arcTo starts at the arc start, and the second arcTo joins its
    // start with a straight line. The inner arc runs backwards from 10° to -10°, so close() forms
    // a wedge 30° wide outside and 20° wide inside.
    path.arcTo(ringBounds, 360 - 15, 30);
    path.arcTo(innerBounds, 10, -20);
    path.close();
    canvas.drawPath(path, paint);

    path.reset();
    path.arcTo(ringBounds, 90 - 15, 30);
    path.arcTo(innerBounds, 100, -20);
    path.close();
    canvas.drawPath(path, paint);

    path.reset();
    path.arcTo(ringBounds, 180 - 15, 30);
    path.arcTo(innerBounds, 190, -20);
    path.close();
    canvas.drawPath(path, paint);

    path.reset();
    path.arcTo(ringBounds, 270 - 15, 30);
    path.arcTo(innerBounds, 280, -20);
    path.close();
    canvas.drawPath(path, paint);

    paint.setColor(Color.BLACK);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    paint.setPathEffect(dashEffect);

    // The ±strokeWidth/2 terms cancel, so the box is a square of half-side arcSize/4 about the
    // centre. The arc then covers 50° to 230°.
    ringBounds.set(
        centerX - arcSize / 4f - strokeWidth / 2f + strokeWidth / 2f,
        centerY - arcSize / 4f - strokeWidth / 2f + strokeWidth / 2f,
        centerX + arcSize / 4f + strokeWidth / 2f - strokeWidth / 2f,
        centerY + arcSize / 4f + strokeWidth / 2f - strokeWidth / 2f);
    canvas.drawArc(ringBounds, 50, 180, false, paint);

    // Clears the dash effect and the black colour so the next onDraw does not dash the outer
    // circle. Anti-aliasing has to be turned back on because reset also clears it.
    paint.reset();
    paint.setAntiAlias(true);
  }
  // endregion

  // region Public methods
  /** Set the current view color. */
  @Override
  public void setColor(String colHex) {
    colorHex = colHex;
    if (attached) invalidate();
  }

  @Override
  public void setTypeface(Typeface typeface) {
    // do nothing
  }

  @Override
  public void refresh() {
    // do nothing
  }

  /** {@inheritDoc} */
  @Override
  public void setSpinning(final boolean spin) {
    // Invalidate runs whether the state turns on or off, so the view redraws after the animation
    // starts or is cleared.
    spinning = spin;
    if (attached) {
      if (spinning) {
        if (spinAnimation != null) startAnimation(spinAnimation);
      } else clearAnimation();
      invalidate();
    }
  }
  // endregion

  public SpinnerView(final Context context) {
    super(context);
  }
}
