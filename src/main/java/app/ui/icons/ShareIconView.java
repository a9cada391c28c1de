/*
 * Draws a share-style icon: three small circles on an outer ring at the top, lower left and lower
 * right, joined by three arcs and six straight segments on a smaller middle ring. onDraw
 * recomputes all geometry on every pass from width, height and strokeUnit, which this class reads
 * but never assigns. It keeps one running point in x1 and y1, and path is rebuilt for each
 * segment. setColor stores the hex string and redraws only while the view is attached.
 */
package app.ui.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import com.lwsipl.classylauncher.customkeyboard.ColorUtil;
import styling.LabelledView;

/** Класс для отображения значка из трёх кругов, соединённых линиями. */
public final class ShareIconView extends RelativeLayout implements LabelledView {

  // region Variables
  public Paint paint;
  /**
   * Scratch path; it is reset before each connecting segment so that earlier lines are not drawn
   * again.
   */
  public Path path;

  public String colorHex;

  public RectF bounds;
  /**
   * Set and cleared by the attach and detach callbacks; setColor uses it to skip invalidate while
   * off-window.
   */
  public boolean attached;

  public int width, height;
  /**
   * centerX, centerY, radius, x1, y1 and angle are working values, overwritten many times during
   * one onDraw.
   */
  public int centerX, centerY;
  public int radius;
  public int x1, y1;
  public double angle;

  /**
   * Base scale for the icon: stroke width is a third of it, the small circles have radius 5 units,
   * and ring radii are inset by 2 units.
   */
  public int strokeUnit;
  // endregion

  // region Overridden methods
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
  }

  @Override
  public void onDetachedFromWindow() {
    attached = false;
    super.onDetachedFromWindow();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeUnit / 3f);

    // The colour is built by ColorUtil from a "#" prefix and colorHex; every later stroke step
    // reapplies it, because the fill steps switch to a "#33" prefix.
    ColorUtil.applyColor(new StringBuilder("#"), colorHex, paint);

    // Integer halves, so an odd width puts the centre half a pixel left.
    centerX = width / 2;
    centerY = height / 2;

    radius = width / 4 - 2 * strokeUnit;

    radius = width / 3 - 2 * strokeUnit;

    bounds.set(
        centerX - radius,
        centerY - radius,
        centerX + radius,
        centerY + radius);

    // Middle-ring arcs, in degrees clockwise from 3 o'clock with y pointing down: 155 to 245, 25
    // back to -65, and 65 to 115. Each arc end meets one straight segment drawn below.
    canvas.drawArc(bounds, 155.0f, 90.0f, false, paint);
    canvas.drawArc(bounds, 25.0f, -90.0f, false, paint);
    canvas.drawArc(bounds, 65.0f, 50.0f, false, paint);

    // Углы ниже заданы в радианах, в комментариях — градусы.
    radius = width / 2 - 2 * strokeUnit;
    // -90° points straight up on screen. For example, with width 120, height 120 and strokeUnit 3,
    // the outer radius is 54 and the top circle centre is (60, 6).
    angle = -1*Math.PI / 2;
    x1 = (int) (centerX + radius * Math.cos(angle));
    y1 = (int) (centerY + radius * Math.sin(angle));

    canvas.drawCircle(x1, y1, 5 * strokeUnit, paint);

    paint.setStyle(Paint.Style.FILL);
    ColorUtil.applyColor(new StringBuilder("#33"), colorHex, paint);
    // The same circle is stroked first and then filled with the "#33"-prefixed colour, so the
    // outline and the fill use different colour strings.
    canvas.drawCircle(x1, y1, 5 * strokeUnit, paint);
    paint.setStyle(Paint.Style.STROKE);

    // The full colour is restored before the connecting lines are stroked.
    ColorUtil.applyColor(new StringBuilder("#"), colorHex, paint);
    radius = 5 * strokeUnit;
    angle = 1.1344640137963142; // 65°
    // Moves from the circle centre to its rim at 65°. In the example this gives 60+15·cos65° = 66
    // and 6+15·sin65° = 19, truncated toward zero by the int cast.
    x1 = (int) (x1 + radius * Math.cos(angle));
    y1 = (int) (y1 + radius * Math.sin(angle));

    path.reset();
    path.moveTo(x1, y1);

    radius = width / 3 - 2 * strokeUnit;
    angle = -1.1344640137963142; // -65°
    // The segment ends at the -65° end of the 25 to -65 arc. In the example this is (74, 29) on
    // the middle ring of radius 34.
    x1 = (int) (centerX + radius * Math.cos(angle));
    y1 = (int) (centerY + radius * Math.sin(angle));

    path.lineTo(x1, y1);

    canvas.drawPath(path, paint);

    radius = width / 2 - 2 * strokeUnit;
    // The top centre is recomputed because x1 and y1 were moved along the first segment.
    angle = -1*Math.PI / 2;
    x1 = (int) (centerX + radius * Math.cos(angle));
    y1 = (int) (centerY + radius * Math.sin(angle));

    radius = 5 * strokeUnit;
    angle = 2.007128639793479; // 115°
    x1 = (int) (x1 + radius * Math.cos(angle));
    y1 = (int) (y1 + radius * Math.sin(angle));

    path.reset();
    path.moveTo(x1, y1);

    radius = width / 3 - 2 * strokeUnit;
    angle = -2.007128639793479; // -115°
    x1 = (int) (centerX + radius * Math.cos(angle));
    y1 = (int) (centerY + radius * Math.sin(angle));

    path.lineTo(x1, y1);

    canvas.drawPath(path, paint);

    radius = width / 2 - 2 * strokeUnit;
    // The lower-left circle sits at 140° on the outer ring. Its segments run from rim angles -65°
    // and -15° to middle-ring points at 155° and 115°.
    angle = 2.443460952792061; // 140°
    x1 = (int) (centerX + radius * Math.cos(angle));
    y1 = (int) (centerY + radius * Math.sin(angle));

    canvas.drawCircle(x1, y1, 5 * strokeUnit, paint);

    paint.setStyle(Paint.Style.FILL);
    ColorUtil.applyColor(new StringBuilder("#33"), colorHex, paint);
    canvas.drawCircle(x1, y1, 5 * strokeUnit, paint);
    paint.setStyle(Paint.Style.STROKE);

    ColorUtil.applyColor(new StringBuilder("#"), colorHex, paint);
    radius = 5 * strokeUnit;
    angle = -1.1344640137963142; // -65°
    x1 = (int) (x1 + radius * Math.cos(angle));
    y1 = (int) (y1 + radius * Math.sin(angle));

    path.reset();
    path.moveTo(x1, y1);

    radius = width / 3 - 2 * strokeUnit;
    angle = 2.705260340591211; // 155°
    x1 = (int) (centerX + radius * Math.cos(angle));
    y1 = (int) (centerY + radius * Math.sin(angle));

    path.lineTo(x1, y1);

    canvas.drawPath(path, paint);

    radius = width / 2 - 2 * strokeUnit;
    angle = 2.443460952792061; // 140°
    x1 = (int) (centerX + radius * Math.cos(angle));
    y1 = (int) (centerY + radius * Math.sin(angle));

    radius = 5 * strokeUnit;
    angle = -0.2617993877991494; // -15°
    x1 = (int) (x1 + radius * Math.cos(angle));
    y1 = (int) (y1 + radius * Math.sin(angle));

    path.reset();
    path.moveTo(x1, y1);

    radius = width / 3 - 2 * strokeUnit;
    angle = 2.007128639793479; // 115°
    x1 = (int) (centerX + radius * Math.cos(angle));
    y1 = (int) (centerY + radius * Math.sin(angle));

    path.lineTo(x1, y1);
    canvas.drawPath(path, paint);

    radius = width / 2 - 2 * strokeUnit;
    // The lower-right circle sits at 40°. Its segments below run from rim angles -115° and -165°
    // to middle-ring points at 25° and 65°.
    angle = 0.6981317007977318; // 40°
    x1 = (int) (centerX + radius * Math.cos(angle));
    y1 = (int) (centerY + radius * Math.sin(angle));

    canvas.drawCircle(x1, y1, 5 * strokeUnit, paint);

    paint.setStyle(Paint.Style.FILL);
    ColorUtil.applyColor(new StringBuilder("#33"), colorHex, paint);
    canvas.drawCircle(x1, y1, 5 * strokeUnit, paint);
    paint.setStyle(Paint.Style.STROKE);

    ColorUtil.applyColor(new StringBuilder("#"), colorHex, paint);
    radius = 5 * strokeUnit;
    angle = -2.007128639793479; // -115°
    x1 = (int) (x1 + radius * Math.cos(angle));
    y1 = (int) (y1 + radius * Math.sin(angle));

    path.reset();
    path.moveTo(x1, y1);

    radius = width / 3 - 2 * strokeUnit;
    angle = 0.4363323129985824; // 25°
    x1 = (int) (centerX + radius * Math.cos(angle));
    y1 = (int)(centerY + radius * Math.sin(angle));

    path.lineTo(x1, y1);
    canvas.drawPath(path, paint);

    radius = width / 2 - 2 * strokeUnit;
    angle = 0.6981317007977318; // 40°
    x1 = (int) (centerX + radius*Math.cos(angle));
    y1 = (int) (centerY + radius*Math.sin(angle));

    radius = 5 * strokeUnit;
    angle = -2.8797932657906435; // -165°
    x1 = (int) (x1 + radius*Math.cos(angle));
    y1 = (int) (y1 + radius*Math.sin(angle));

    path.reset();
    path.moveTo(x1, y1);

    radius = width / 3 - 2 * strokeUnit;
    angle = 1.1344640137963142; // 65°
    x1 = (int) (centerX + radius*Math.cos(angle));
    y1 = (int) (centerY + radius*Math.sin(angle));

    path.lineTo(x1, y1);
    canvas.drawPath(path, paint);
  }
  // endregion

  // region Public methods
  /** Set the current view color. */
  @Override
  public void setColor(String colHex) {
    colorHex = colHex;
    // No invalidate happens while detached; the new colour is still used at the next draw.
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
  // endregion

  public ShareIconView(final Context context) {
    super(context);
  }
}
