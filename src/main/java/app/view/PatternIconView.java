/*
 * Draws a framed icon in one color: a thin outline inset one unit from the edges, thick L-shaped
 * brackets at all four corners, five short ticks down the middle of the left and right sides, and
 * a row of nine small ring dots centered along the top and bottom. Every length is scaled from
 * unit, one sixtieth of the width, so the icon grows with its width; only centerY and the bottom
 * and right end points follow the other sizes. The color comes from the label text, which
 * ColorUtil.applyColor combines with a prefix that differs per layer; setColor swaps it and
 * redraws.
 */
package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import styling.LabelledView;

import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

public final class PatternIconView extends RelativeLayout implements LabelledView {
   public float width;
   public float centerX;
   /**
    * Bracket arm end, one eighth of the width; it is also used for the vertical arms, so bracket
    * size ignores the height.
    */
   public float cornerInset;
   public float height;
   public float centerY;
   /**
    * Base length for all drawing, width / 60; the fields below hold its multiples.
    */
   public float unit;
   public float twoUnits;
   public float fourUnits;
   public float fiveUnits;
   public float sixUnits;
   public float sevenUnits;
   public float eightUnits;
   /**
    * Dots are one unit across with centers two units apart, so neighbouring dots sit one unit
    * apart.
    */
   public float dotRadius;
   public String label;
   public Paint paint;
   public Path path;
   public CornerPathEffect cornerEffect;

   public PatternIconView(Context context, int width, int height, String label) {
      super(context);
      // Fields are set only when at least one size is non-zero; with both zero they keep their
      // defaults.
      if(width != 0 || height != 0) {
         this.width = (float)width;
         this.height = (float)height;
         this.centerX = this.width / 2.0F;
         this.cornerInset = this.width / 8.0F;
         this.centerY = this.height / 2.0F;
         // Example: width 120 and height 80 give unit 2, cornerInset 15, centerX 60, centerY 40
         // and dotRadius 1; the later examples use these numbers.
         this.unit = this.width / 60.0F;
         this.twoUnits = this.unit * 2.0F;
         this.fourUnits = this.unit * 4.0F;
         this.fiveUnits = this.unit * 5.0F;
         this.sixUnits = this.unit * 6.0F;
         this.sevenUnits = this.unit * 7.0F;
         this.eightUnits = this.unit * 8.0F;
         this.dotRadius = this.unit / 2.0F;
         this.label = label;
         this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
         this.path = new Path();
         this.cornerEffect = new CornerPathEffect(0.0F);
      }
   }

   /**
    * Replaces the label used for all three color layers and invalidates the view so onDraw
    * repaints with it.
    */
   @Override
   public final void setColor(String label) {
      this.label = label;
      this.invalidate();
   }

   @Override
   public final void setTypeface(Typeface typeface) {
   }

   @Override
   public final void refresh() {
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Black background first; the dot centers filled black below blend with it.
      canvas.drawColor(Color.BLACK);
      // The outline stroke is a third of a unit, and this first color uses the plain "#" prefix.
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(this.unit / 3.0F);
      ColorUtil.applyColor(new StringBuilder("#"), this.label, this.paint);
      this.paint.setPathEffect(this.cornerEffect);
      this.path.reset();
      Path current = this.path;
      float extent = this.unit;
      // Outline rectangle through the points one unit in from each corner, e.g. (2,2), (2,78),
      // (118,78), (118,2); close adds the fourth side.
      current.moveTo(extent, extent);
      current = this.path;
      extent = this.unit;
      current.lineTo(extent, this.height - extent);
      current = this.path;
      extent = this.width;
      float inset = this.unit;
      current.lineTo(extent - inset, this.height - inset);
      current = this.path;
      extent = this.width;
      inset = this.unit;
      current.lineTo(extent - inset, inset);
      this.path.close();
      canvas.drawPath(this.path, this.paint);
      // Corner brackets use a full-unit stroke, three times the outline's.
      this.paint.setStrokeWidth(this.unit);
      this.path.reset();
      // Top-left bracket from (15,2) to the corner (2,2) and down to (2,15).
      this.path.moveTo(this.cornerInset, this.unit);
      this.path.lineTo(this.unit, this.unit);
      this.path.lineTo(this.unit, this.cornerInset);
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      // Since width / 8 equals cornerInset, this traces the same top-left bracket in reverse and
      // lands on the same pixels; each corner below is likewise drawn twice.
      this.path.moveTo(this.unit, this.cornerInset);
      this.path.lineTo(this.unit, this.unit);
      this.path.lineTo(this.width / 8.0F, this.unit);
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      // Top-right bracket: (105,2), (118,2), (118,15).
      this.path.moveTo(this.width - this.cornerInset, this.unit);
      this.path.lineTo(this.width - this.unit, this.unit);
      this.path.lineTo(this.width - this.unit, this.cornerInset);
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      this.path.moveTo(this.width - this.unit, this.cornerInset);
      this.path.lineTo(this.width - this.unit, this.unit);
      this.path.lineTo(this.width - this.cornerInset, this.unit);
      canvas.drawPath(this.path, this.paint);
      // Bottom brackets reuse the width-based cornerInset for their vertical arm, so with height
      // 80 the bottom-left one runs (15,78), (2,78), (2,65).
      this.paint.setStrokeWidth(this.unit);
      this.path.reset();
      this.path.moveTo(this.width / 8.0F, this.height - this.unit);
      this.path.lineTo(this.unit, this.height - this.unit);
      this.path.lineTo(this.unit, this.height - this.cornerInset);
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      this.path.moveTo(this.unit, this.height - this.cornerInset);
      this.path.lineTo(this.unit, this.height - this.unit);
      this.path.lineTo(this.width / 8.0F, this.height - this.unit);
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      // Bottom-right bracket: (105,78), (118,78), (118,65).
      this.path.moveTo(this.width - this.cornerInset, this.height - this.unit);
      this.path.lineTo(this.width - this.unit, this.height - this.unit);
      this.path.lineTo(this.width - this.unit, this.height - this.cornerInset);
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      this.path.moveTo(this.width - this.unit, this.height - this.cornerInset);
      this.path.lineTo(this.width - this.unit, this.height - this.unit);
      this.path.lineTo(this.width - this.cornerInset, this.height - this.unit);
      canvas.drawPath(this.path, this.paint);
      // reset clears color, style and the corner path effect, so anti-aliasing and the stroke are
      // set again and the ticks draw without the path effect.
      this.paint.reset();
      this.paint.setAntiAlias(true);
      this.paint.setStrokeWidth(this.unit);
      this.paint.setStyle(Paint.Style.STROKE);
      // Tick color uses the "#CC" prefix with the same label.
      ColorUtil.applyColor(new StringBuilder("#CC"), this.label, this.paint);
      // Left-side ticks all lie on x = unit and are two units long; the centre one spans centerY ±
      // unit, 38 to 42 in the example.
      this.path.reset();
      current = this.path;
      extent = this.unit;
      current.moveTo(extent, this.centerY - extent);
      current = this.path;
      extent = this.unit;
      current.lineTo(extent, this.centerY + extent);
      canvas.drawPath(this.path, this.paint);
      this.paint.setStrokeWidth(this.unit);
      this.path.reset();
      // The next pair spreads outward with one-unit gaps: 32 to 36 above and 44 to 48 below.
      this.path.moveTo(this.unit, this.centerY - this.fourUnits);
      this.path.lineTo(this.unit, this.centerY - this.twoUnits);
      canvas.drawPath(this.path, this.paint);
      this.paint.setStrokeWidth(this.unit);
      this.path.reset();
      this.path.moveTo(this.unit, this.centerY + this.fourUnits);
      this.path.lineTo(this.unit, this.centerY + this.twoUnits);
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      // Outermost pair: 50 to 54 below and 26 to 30 above, so the five ticks cover 26 to 54.
      this.path.moveTo(this.unit, this.centerY + this.sevenUnits);
      this.path.lineTo(this.unit, this.centerY + this.fiveUnits);
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      this.path.moveTo(this.unit, this.centerY - this.sevenUnits);
      this.path.lineTo(this.unit, this.centerY - this.fiveUnits);
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      // Right-side ticks mirror the left ones at x = width - unit, 118 in the example.
      current = this.path;
      extent = this.width;
      inset = this.unit;
      current.moveTo(extent - inset, this.centerY - inset);
      current = this.path;
      extent = this.width;
      inset = this.unit;
      current.lineTo(extent - inset, this.centerY + inset);
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      this.path.moveTo(this.width - this.unit, this.centerY - this.fourUnits);
      this.path.lineTo(this.width - this.unit, this.centerY - this.twoUnits);
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      this.path.moveTo(this.width - this.unit, this.centerY + this.fourUnits);
      this.path.lineTo(this.width - this.unit, this.centerY + this.twoUnits);
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      // Outer right ticks, again 50 to 54 and 26 to 30.
      this.path.moveTo(this.width - this.unit, this.centerY + this.sevenUnits);
      this.path.lineTo(this.width - this.unit, this.centerY + this.fiveUnits);
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      this.path.moveTo(this.width - this.unit, this.centerY - this.sevenUnits);
      this.path.lineTo(this.width - this.unit, this.centerY - this.fiveUnits);
      canvas.drawPath(this.path, this.paint);
      // A second reset before the dots restores the thin outline stroke and the plain "#" prefix.
      this.paint.reset();
      this.paint.setAntiAlias(true);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(this.unit / 3.0F);
      ColorUtil.applyColor(new StringBuilder("#"), this.label, this.paint);
      // Top row of nine ring outlines at y = unit, with centers at centerX plus 0, ±2, ±4, ±6 and
      // ±8 units; in the example x runs from 44 to 76 in steps of 4.
      canvas.drawCircle(this.centerX, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.twoUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.fourUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.twoUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.fourUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.sixUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.sixUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.eightUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.eightUnits, this.unit, this.dotRadius, this.paint);
      // The bottom row repeats the same nine centers at y = height - unit, 78 in the example.
      canvas.drawCircle(this.centerX, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.twoUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.fourUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.twoUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.fourUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.sixUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.sixUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.eightUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.eightUnits, this.height - this.unit, this.dotRadius, this.paint);
      // The second pass fills the same 18 circles with black. A stroke straddles its circle, so
      // the fill hides the inner half of each ring: with unit 2 the stroke covers radius 0.67 to
      // 1.33 and the fill covers up to 1, leaving 1 to 1.33 showing.
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setColor(Color.BLACK);
      canvas.drawCircle(this.centerX, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.twoUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.fourUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.twoUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.fourUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.sixUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.sixUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.eightUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.eightUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.twoUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.fourUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.twoUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.fourUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.sixUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.sixUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.eightUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.eightUnits, this.height - this.unit, this.dotRadius, this.paint);
      // The third pass paints the same 18 circles again, over the black, with a color built from
      // the "#33" prefix and the label.
      ColorUtil.applyColor(new StringBuilder("#33"), this.label, this.paint);
      canvas.drawCircle(this.centerX, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.twoUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.fourUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.twoUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.fourUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.sixUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.sixUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.eightUnits, this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.eightUnits, this.unit, this.dotRadius, this.paint);
      // Bottom row of the third pass, at the same centers as before.
      canvas.drawCircle(this.centerX, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.twoUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.fourUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.twoUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.fourUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.sixUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.sixUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX - this.eightUnits, this.height - this.unit, this.dotRadius, this.paint);
      canvas.drawCircle(this.centerX + this.eightUnits, this.height - this.unit, this.dotRadius, this.paint);
   }
}
