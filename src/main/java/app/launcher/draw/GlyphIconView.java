/*
 * Draws a launcher icon cell whose look is picked by the style fixed at construction. Styles 0 and
 * 1 trace a closed outline in the shared path field and stroke it in the theme's accent color at
 * twice unit. They then trace the same outline again for a pass colored from the "#33" prefix.
 * Every other style draws only the base view. All styles finish with drawIcon, drawLabel and
 * drawBadge in that order, so the icon, label and badge sit above any outline.
 */
package app.launcher.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

import graphics.ArcPathUtils;
import iconview.CustomDrawView;
import app.icons.ColorHelper;
import weather.IconTheme;

public final class GlyphIconView extends CustomDrawView {
    public final int style;
    /**
     * style is final, so a view never changes branch; AppSearchPanel builds its grid cells with
     * style 2, which takes the default branch.
     */
    public GlyphIconView(Context context, IconTheme iconTheme, int style) {
        super(context);
        this.style = style;
        theme = iconTheme;
        init();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // path is a field reused on every draw, so it is reset here before a branch adds points;
        // without the reset each frame would append to the previous outline.
        Path orbitPath = path;
        orbitPath.reset();
        switch (style) {
            case 0:
                super.onDraw(canvas);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(unit * 2);
                ColorUtil.applyColor(new StringBuilder("#"), theme.accentColor, paint);
                // Integer math: with unit 10 and width 200, unit * 3 / 2 is 15, so this starts at
                // (10, 15), runs right to (120, 15), then on to (140, 100) and (190, 190) before
                // returning left.
                orbitPath.moveTo(unit, unit * 3 / 2);
                orbitPath.lineTo(theme.width - unit * 8, unit * 3 / 2);
                // A quadTo whose control point equals the point the path is already at traces a
                // straight segment, so calls like this one add corners, not curves.
                orbitPath.quadTo(theme.width - unit * 8, unit * 3 / 2, theme.width - unit * 6, theme.width / 2);
                orbitPath.quadTo(theme.width - unit * 6, theme.width / 2, theme.width - unit, theme.width - unit);
                orbitPath.lineTo(unit * 8, ArcPathUtils.insetFrom(unit, 3, 2, theme.width));
                orbitPath.quadTo(unit * 8, theme.width - unit * 3 / 2, unit * 3, theme.width / 2);
                orbitPath.quadTo(unit * 3, theme.width / 2, unit * 3 / 2, unit * 3 / 2);
                canvas.drawPath(orbitPath, paint);
                // Second pass over the same kind of shape, colored from the "#33" prefix and the
                // accent color with Paint.Style.FILL passed along, drawn after the stroke.
                ArcPathUtils.applyColor(ColorHelper.styledColorPrefix(paint, Paint.Style.FILL, "#33"), theme.accentColor, paint, orbitPath);
                orbitPath.moveTo(unit, unit);
                orbitPath.lineTo(theme.width - unit * 8, unit * 3 / 2);
                orbitPath.quadTo(theme.width - unit * 8, unit * 3 / 2, theme.width - unit * 6, theme.width / 2);
                orbitPath.quadTo(theme.width - unit * 6, theme.width / 2, theme.width - unit, theme.height - unit);
                orbitPath.lineTo(unit * 8, ArcPathUtils.insetFrom(unit, 3, 2, theme.width));
                orbitPath.quadTo(unit * 8, theme.width - unit * 3 / 2, unit * 3, theme.width / 2);
                orbitPath.quadTo(unit * 3, theme.width / 2, unit * 3 / 2, unit * 3 / 2);
                canvas.drawPath(orbitPath, paint);
                drawIcon(canvas);
                drawLabel(canvas);
                drawBadge(canvas);
                break;
            case 1:
                super.onDraw(canvas);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(unit * 2);
                ColorUtil.applyColor(new StringBuilder("#"), theme.accentColor, paint);
                // With unit 10, width 200 and height 260 the six corners are (80, 10), (190, 10),
                // (170, 130), (120, 250), (10, 250) and (60, 130), a band whose top is shifted
                // right of its bottom.
                orbitPath.moveTo(unit * 8, unit);
                orbitPath.lineTo(theme.width - unit, unit);
                orbitPath.quadTo(theme.width - unit, unit, theme.width - unit * 3, theme.height / 2);
                orbitPath.quadTo(theme.width - unit * 3, theme.height / 2, theme.width - unit * 8, theme.height - unit);
                orbitPath.lineTo(unit, theme.height - unit);
                orbitPath.quadTo(unit, theme.height - unit, unit * 6, theme.height / 2);
                orbitPath.quadTo(unit * 6, theme.height / 2, unit * 8, unit);
                canvas.drawPath(orbitPath, paint);
                ArcPathUtils.applyColor(ColorHelper.styledColorPrefix(paint, Paint.Style.FILL, "#33"), theme.accentColor, paint, orbitPath);
                orbitPath.moveTo(unit * 8, unit);
                orbitPath.lineTo(theme.width - unit, unit);
                orbitPath.quadTo(theme.width - unit, unit, theme.width - unit * 3, theme.height / 2);
                orbitPath.quadTo(theme.width - unit * 3, theme.height / 2, theme.width - unit * 8, theme.height - unit);
                orbitPath.lineTo(unit, theme.height - unit);
                orbitPath.quadTo(unit, theme.height - unit, unit * 6, theme.height / 2);
                orbitPath.quadTo(unit * 6, theme.height / 2, unit * 8, unit);
                canvas.drawPath(orbitPath, paint);
                drawIcon(canvas);
                drawLabel(canvas);
                drawBadge(canvas);
                break;
            // Styles other than 0 and 1 add no outline, only the base drawing and the icon, label
            // and badge.
            default:
                super.onDraw(canvas);
                drawIcon(canvas);
                drawLabel(canvas);
                drawBadge(canvas);
                break;
        }
    }
}
