/*
 * Draws a camera glyph from the inherited stroke rectangle, and every drawing method shares one
 * path (mPath) and one paint (mPaint). buildCameraPath traces the body with a raised hump and a
 * right shoulder. drawContent and drawIcon each add a lens circle to that body, cut it out with
 * even-odd filling, and paint a smaller solid disk in the hole. drawStroke builds its own open
 * outline, lens ring and filled hump band in two colours. Every method resets mPath before adding
 * to it.
 */
package app.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.shape.BaseShapeLayout;
import app.shape.IconConfig;

import com.lwsipl.classylauncher.customkeyboard.ColorUtil;

import graphics.ArcPathUtils;
import graphics.DrawHelper;

/**
 * Camera glyph drawn in three ways (outline, two-colour stroke, gradient fill), all from the
 * shared path and paint. Every coordinate is a fraction of mStrokeRectWidth.
 */
public final class CameraIcon extends BaseShapeLayout {

    /**
     * Rebuilds mPath as one closed contour of the body. It runs up the left side, across to a hump
     * between about 0.29 and 0.71 of size that rises to 0.10 below the top, down to a shoulder
     * 0.25 below the top, then along the right side and the bottom with corners of 0.10. With size
     * 100, the first corner ends at left + 7, top + 25. Callers must add their circle after this
     * returns, because the method starts with reset.
     */
    private void buildCameraPath() {
        mPath.reset();
        RectF bounds = mStrokeRect;
        float size = mStrokeRectWidth;
        DrawHelper.moveToAbove(size, 0.19f, bounds.bottom, mPath, bounds.left);
        ColorUtil.lineToBelow(size, 0.34f, bounds.top, mPath, bounds.left);
        mPath.quadTo(bounds.left, bounds.top + size * 0.34f - size * 0.07f, bounds.left + size * 0.07f, bounds.top + size * 0.32f - size * 0.07f);
        float lensLeft = PathMath.offsetByWidth(bounds, 0.22f, bounds.left);
        ColorUtil.lineToAbove(size, 0.07f, bounds.top + size * 0.32f, mPath, lensLeft);
        mPath.quadTo(PathMath.offsetByWidth(bounds, 0.27f, bounds.left), bounds.top + size * 0.32f - size * 0.07f, PathMath.offsetByWidth(bounds, 0.29f, bounds.left), bounds.top + size * 0.15f);
        mPath.quadTo(PathMath.offsetByWidth(bounds, 0.3f, bounds.left), bounds.top + size * 0.1f, bounds.left + size * 0.33f, bounds.top + size * 0.1f);
        ColorUtil.lineToBelow(size, 0.1f, bounds.top, mPath, bounds.left + size * 0.67f);
        mPath.quadTo(bounds.right - bounds.width() * 0.29f, bounds.top + size * 0.1f, bounds.right - bounds.width() * 0.28f, bounds.top + size * 0.15f);
        ColorUtil.lineToBelow(size, 0.22f, bounds.top, mPath, bounds.right - bounds.width() * 0.26f);
        mPath.quadTo(bounds.right - bounds.width() * 0.26f, bounds.top + size * 0.25f, bounds.right - bounds.width() * 0.22f, bounds.top + size * 0.25f);
        ColorUtil.lineToBelow(size, 0.25f, bounds.top, mPath, bounds.right - bounds.width() * 0.09f);
        mPath.quadTo(bounds.right, bounds.top + size * 0.25f, bounds.right, bounds.top + size * 0.35f);
        ColorUtil.lineToAbove(size, 0.19f, bounds.bottom, mPath, bounds.right);
        mPath.quadTo(bounds.right, bounds.bottom - size * 0.10f, bounds.right - size * 0.10f, bounds.bottom - size * 0.10f);
        ColorUtil.lineToAbove(size, 0.1f, bounds.bottom, mPath, bounds.left + size * 0.10f);
        mPath.quadTo(bounds.left, bounds.bottom - size * 0.1f, bounds.left, bounds.bottom - size * 0.19f);
        mPath.close();
    }

    /**
     * Only forwards context and config; the rectangle, sizes and colour strings used while drawing
     * are base-class fields.
     */
    public CameraIcon(Context context, IconConfig config) {
        super(context, config);
    }

    /**
     * Draws the outlined variant in three passes on mPaint: an open outline in mForegroundColor, a
     * second open segment and a lens ring in mTertiaryColor, and a filled hump. Round caps and
     * joins round off the open ends.
     */
    @Override
    public final void drawStroke(Canvas canvas) {
        // With size 100 this gives mCornerUnit = 1, so each mCornerUnit * 6 corner has radius 6,
        // i.e. 0.06 of size.
        mCornerUnit = mStrokeRectWidth * 0.01f;
        Paint p = mPaint;
        ColorUtil.applyColor(new StringBuilder("#"), mForegroundColor, p);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        mPath.reset();
        RectF bounds = mStrokeRect;
        float size = mStrokeRectWidth;
        DrawHelper.moveToBelow(size, 0.315f, bounds.top, mPath, bounds.right - size * 0.003f);
        mPath.rLineTo(0, -size * 0.026f);
        mPath.rQuadTo(0, -mCornerUnit * 6, -mCornerUnit * 6, -mCornerUnit * 6);
        mPath.rLineTo(-size * 0.875f, 0);
        mPath.rQuadTo(-mCornerUnit * 6, 0, -mCornerUnit * 6, mCornerUnit * 6);
        mPath.rLineTo(0, size * 0.585f);
        mPath.rQuadTo(0, mCornerUnit * 6, mCornerUnit * 6, mCornerUnit * 6);
        mPath.rLineTo(size * 0.46f, 0);
        // The lower right segment and the lens ring below are drawn after this call, which takes
        // mTertiaryColor.
        ArcPathUtils.setColorAndReset(ArcPathUtils.drawAndStartColor(canvas, mPath, p, "#"), mTertiaryColor, p, mPath);

        // Starting 0.45 below the top, this segment runs down 0.424, turns the lower right corner
        // and runs 0.31 left. That leaves gaps against the first outline, which began at 0.315, on
        // the right edge and along the bottom.
        DrawHelper.moveToBelow(size, 0.450f, bounds.top, mPath, bounds.right - size * 0.003f);
        mPath.rLineTo(0, size * 0.424f);
        mPath.rQuadTo(0, mCornerUnit * 6, -mCornerUnit * 6, mCornerUnit * 6);
        mPath.rLineTo(-size * 0.310f, 0);
        canvas.drawPath(mPath, p);
        // The ring has radius 0.20 and is centred half a size from the right and 0.58 below the
        // top.
        canvas.drawCircle(bounds.right - size * 0.5f, bounds.top + size * 0.58f, size * 0.20f, p);
        // The top hump is filled in mForegroundColor, so the style changes to FILL after the stroked
        // parts are done.
        ColorUtil.applyColorHex("#", mForegroundColor, p);
        p.setStrokeCap(Paint.Cap.BUTT);
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(2f);

        // The hump runs out and back. It climbs 0.108 from a base at left + 0.25, crosses 0.398
        // and descends, then steps 0.05 right and returns along a wider, taller copy. With size
        // 100 the base spans x 25 to 74.6 and the return starts at 79.6, so the fill is a band
        // about 5 units thick.
        mPath.reset();
        DrawHelper.moveToBelow(size, 0.206f, bounds.top, mPath, bounds.left + size * 0.250f);
        mPath.rLineTo(size * 0.037f, -size * 0.108f);
        mPath.rQuadTo(size * 0.002f, -mCornerUnit, mCornerUnit, -mCornerUnit);
        mPath.rLineTo(size * 0.398f, 0);
        mPath.rQuadTo(mCornerUnit, 0, mCornerUnit + size * 0.002f, mCornerUnit);
        mPath.rLineTo(size * 0.037f, size * 0.108f);
        mPath.rLineTo(size * 0.05f, 0);
        mPath.rLineTo(-size * 0.04f, -size * 0.12f);
        mPath.rQuadTo(-mCornerUnit * 2, -mCornerUnit * 5, -mCornerUnit * 7, -mCornerUnit * 5 + size * 0.005f);
        mPath.rLineTo(-size * 0.38f, 0);
        mPath.rQuadTo(-mCornerUnit * 5, 0, -mCornerUnit * 7 + size * 0.005f, mCornerUnit * 5);
        mPath.rLineTo(-size * 0.0385f, size * 0.12f);
        mPath.close();
        canvas.drawPath(mPath, p);
    }

    /**
     * Uses mPaint exactly as the caller left it; nothing here sets colour or style.
     */
    @Override
    public final void drawContent(Canvas canvas) {
        // Must run before addCircle, because buildCameraPath resets path and would erase the circle.
        buildCameraPath();
        Path p = mPath;
        RectF bounds = mStrokeRect;
        float size = mStrokeRectWidth;
        p.addCircle(bounds.centerX(), bounds.centerY() + size * 0.05f, size * 0.25f, Path.Direction.CW);
        // With EVEN_ODD, the area covered by both the body and the radius 0.25 circle counts as
        // outside, so the lens shows as a hole. With size 100 it is centred 5 below the centre.
        p.setFillType(Path.FillType.EVEN_ODD);
        Paint paint = mPaint;
        canvas.drawPath(p, paint);
        // The radius 0.15 disk sits inside that hole, leaving a 0.10 gap around it.
        canvas.drawCircle(bounds.centerX(), bounds.centerY() + size * 0.05f, size * 0.15f, paint);
    }

    @Override
    public final void drawIcon(Canvas canvas) {

        RectF bounds = mStrokeRect;
        float size = mStrokeRectWidth;


        ensureFillGradient(bounds.centerX(), bounds.bottom, bounds.centerX(), bounds.centerY() - size * 0.1f, 0f, 1f);
        ensureStrokeGradient(bounds.centerX(), bounds.top, bounds.centerX(), bounds.bottom, 0f, 1f);

        String hex = mForegroundColor;
        Paint paint = mPaint;
        ColorUtil.applyColor(new StringBuilder("#"), hex, paint);

        buildCameraPath();
        // The returned x becomes the lens hole's centre, while the inner disk below uses
        // bounds.centerX().
        float cx = DrawHelper.drawAndCenterX(canvas, mPath, paint, bounds);
        mPath.addCircle(cx, bounds.centerY() + size * 0.05f, size * 0.25f, Path.Direction.CW);
        // As in drawContent, EVEN_ODD cuts the lens disk out of the body.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        paint.setShader(mShaderBackground);
        canvas.drawPath(mPath, paint);
        // reset drops mShaderBackground so the disk is drawn flat, but it also clears
        // anti-aliasing, which is turned back on at once.
        paint.reset();
        paint.setAntiAlias(true);
        // Color.parseColor throws IllegalArgumentException if "#" plus the stored hex is not a
        // colour it accepts.
        paint.setColor(Color.parseColor("#" + hex));
        canvas.drawCircle(bounds.centerX(), bounds.centerY() + size * 0.05f, size * 0.15f, paint);
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawShape(canvas);
    }
}
