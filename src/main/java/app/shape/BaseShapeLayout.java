/*
 * Lays out an icon-shaped container whose look is chosen by a numeric shape type. The constructor
 * sizes a square rect from the config, derives an inner stroke rect and reads up to three colors.
 * drawShape then paints the background for that type before handing off to one of three subclass
 * hooks. The shared paint is reset on every draw, gradient shaders are built once on first need
 * and then reused, and the stroke rect is changed by one-shot steps guarded by flags.
 */
package app.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.RelativeLayout;

import app.icons.ColorHelper;
import com.lwsipl.classylauncher.customkeyboard.ColorUtil;
import graphics.DrawHelper;

public abstract class BaseShapeLayout extends RelativeLayout {
    // Dimensions used by subclasses
    public float mOuterMarginY, mOuterMarginX, mInnerMarginY, mInnerMarginX;
    /**
     * Guards expandBounds so the stroke rect grows only once, however often it is called.
     */
    public boolean mInsetApplied = false;
    public float mCornerRadiusA, mCornerRadiusB, mCornerRadiusC, mCornerRadiusD;
    public float mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;
    public float mScaleX, mScaleY, mPivotX, mPivotY, mAlpha, mRotation;
    public float mTranslationX, mTranslationY, mStrokeWidth, mStrokeOuterInset, mShadowRadius, mShadowDx, mShadowDy;

    public float mCornerUnit, mGradientStartY, mGradientEndX, mGradientEndY;

    public float mProgressFraction, mTotalAngle, mStartAngle, mSweepAngle;
    public float mDashSize, mDashSpacing;
    public double mRotationAngle;

    // Colors
    public String mBackgroundColor, mForegroundColor, mTertiaryColor;

    // Gradient shaders, created lazily on first use
    public LinearGradient mShaderBackground;
    public LinearGradient mShaderForeground;

    public final Paint mPaint;
    public final Path mPath;
    public final RectF mRect;
    public RectF mDrawableRect;
    /**
     * Selects the drawShape branch; values other than 0 to 6 draw nothing.
     */
    public int mShapeId = 1;
    /**
     * Row 0 supplies the colors for every gradient shader built in this class.
     */
    public final String[][] mGradientColorSets;

    // Reusable RectF objects for subclasses
    public final RectF mTmpRectF = new RectF();
    public final RectF mCachedInsetRect = new RectF();
    public final RectF mMapRect = new RectF();
    public final RectF mContentRect = new RectF();
    public final RectF mCacheRect = new RectF();

    // Inset rect used by the stroked shape and its width
    public final RectF mStrokeRect;
    public float mStrokeRectWidth;
    /**
     * Stays true until the first outline draw shrinks the stroke rect by half its stroke width.
     */
    public boolean mStrokeRectDirty = true;

    public BaseShapeLayout(Context context, IconConfig config) {
        super(context);

        int sz = config.size;
        mShapeId = config.shapeType;
        mGradientColorSets = config.gradientColorSets;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPath = new Path();

        mRect = new RectF();
        mDrawableRect = new RectF();
        final RectF pRect = mRect;


        // The full rect spans the configured size from the origin, so the backgrounds drawn here
        // cover size by size pixels.
        pRect.set(0.0f, 0.0f, sz, sz);

        // Shrink the full rect around its center by the configured inset ratio
        float strokeZoom = 1.0f - config.insetRatio;
        mStrokeRect = new RectF();
        mStrokeRect.set(
                DrawHelper.insetStart(pRect, strokeZoom, 2f, pRect.centerX()),
                DrawHelper.insetStart(pRect, strokeZoom, 2f, pRect.centerY()),
                DrawHelper.insetEnd(pRect, strokeZoom, 2f, pRect.centerX()),
                DrawHelper.insetEnd(pRect, strokeZoom, 2f, pRect.centerY()));
        mStrokeRectWidth = mStrokeRect.width();

        String[] colors = config.colors;
        // Colors map by position to background, foreground and tertiary, and any beyond the array
        // length stay null.
        if (colors != null && colors.length > 0) mBackgroundColor = colors[0];
        if (colors != null && colors.length > 1) mForegroundColor = colors[1];
        if (colors != null && colors.length > 2) mTertiaryColor = colors[2];

        // Gradient shaders are created on first draw
        if (mGradientColorSets != null && mGradientColorSets.length > 0) {
            mShaderBackground = null;
        }
        if (mGradientColorSets != null && mGradientColorSets.length > 1) {
            mShaderForeground = null;
        }

        mStrokeRectDirty = true;
    }

    // Draws the background for the configured shape type, then delegates to the matching subclass hook
    public final void drawShape(final Canvas canvas) {
        final Paint p = mPaint;
        // The reset drops any shader, style or stroke width left by the previous draw or by a
        // hook, so each branch starts from a plain antialiased paint.
        p.reset();
        p.setAntiAlias(true);
        String bg = mBackgroundColor;
        final String[][] colorSets = mGradientColorSets;
        String fg = mForegroundColor;
        final RectF pRect = mRect;
        switch (mShapeId) {

            case 6: {
                // Three-color gradient fill
                if (mShaderBackground == null && colorSets != null && colorSets.length > 0 && colorSets[0] != null && colorSets[0].length >= 3) {
                    mShaderBackground = new LinearGradient(pRect.left, pRect.top, pRect.right, pRect.bottom,
                            new int[]{ColorHelper.appendHex(new StringBuilder("#"), colorSets[0][0]), ColorHelper.appendHex(new StringBuilder("#"), colorSets[0][1]),
                                    ColorHelper.appendHex(new StringBuilder("#"), colorSets[0][2])},
                            new float[]{0.25f, 0.5f, 0.75f}, Shader.TileMode.CLAMP);
                }
                p.setShader(mShaderBackground);
                DrawHelper.setPaint(p, Paint.Style.FILL, "#", fg);
                drawContent(canvas);
                break;

            }
            case 0: {
                // No background
                p.setColor(Color.parseColor("#" + fg));
                drawContent(canvas);
                break;

            }

            case 5: {
                // Icon only
                p.reset();
                p.setAntiAlias(true);
                drawIcon(canvas);
                break;

            }

            case 2: {
                // Outline; the stroke rect is inset by half the stroke width once
                if (mStrokeRectDirty) {
                    mStrokeRectDirty = false;
                    mStrokeWidth = mStrokeRectWidth * 0.045f;

                    final RectF strokeRect = mStrokeRect;
                    float t = mStrokeWidth / 2.0f;
                    strokeRect.set(strokeRect.left + t, strokeRect.top + t, strokeRect.right - t, strokeRect.bottom - t);
                    mStrokeRectWidth = strokeRect.width();
                }
                // Width and style are set again on every draw because the paint was reset above.
                p.setStrokeWidth(mStrokeWidth);
                p.setStyle(Paint.Style.STROKE);
                drawStroke(canvas);

                break;

            }

            case 3: {
                // Rounded rect with a two-color gradient
                if (mShaderBackground == null && colorSets != null && colorSets.length > 0 && colorSets[0] != null && colorSets[0].length >= 2) {
                    mShaderBackground = new LinearGradient(pRect.left, pRect.top, pRect.right, pRect.bottom,
                            new int[]{ColorHelper.appendHex(new StringBuilder("#"), colorSets[0][0]), ColorHelper.appendHex(new StringBuilder("#"), colorSets[0][1])},
                            new float[]{0f, 1f}, Shader.TileMode.CLAMP);
                }
                p.setShader(mShaderBackground);
                p.setStyle(Paint.Style.FILL);
                // The corner radius is a fifth of the width, 20 px for a 100 px icon.
                float cr = pRect.width() * 0.2f;
                canvas.drawRoundRect(pRect, cr, cr, p);
                // Clearing the paint here keeps the gradient shader off the content drawn by the
                // hook.
                p.reset();
                p.setAntiAlias(true);
                p.setColor(Color.parseColor("#" + fg));
                drawContent(canvas);
                break;
            }

            case 1: {
                // Solid rounded rect with icon
                ColorUtil.applyColorHex("#", bg, p);
                p.setStyle(Paint.Style.FILL);
                float cr = pRect.width() * 0.2f;
                canvas.drawRoundRect(pRect, cr, cr, p);
                // The paint still holds the background fill color when drawIcon runs.
                drawIcon(canvas);
                break;
            }

            case 4: {
                // Solid rounded rect with content in the foreground color
                ColorUtil.applyColorHex("#", bg, p);
                p.setStyle(Paint.Style.FILL);
                float cr = pRect.width() * 0.2f;
                canvas.drawRoundRect(pRect, cr, cr, p);
                // Only the color changes, so the hook keeps the fill style set for the background.
                p.setColor(Color.parseColor("#" + fg));
                drawContent(canvas);
                break;
            }

            default:
                break;
        }
    }

    // Creates the background gradient shader once from the first color set
    public final void ensureFillGradient(float left, float top, float right, float bottom,
                                         float pos0, float pos1) {
        // Each early return leaves the shader untouched: it is already built, there is no color
        // set, or the first set has fewer than two colors. Only the first two colors are used.
        if (mShaderBackground != null) return;
        if (mGradientColorSets == null || mGradientColorSets.length <= 0) return;
        String[] c = mGradientColorSets[0];
        if (c == null || c.length < 2) return;
        // pos0 and pos1 are stop fractions along the line from (left, top) to (right, bottom).
        mShaderBackground = new LinearGradient(left, top, right, bottom,
                new int[]{ColorHelper.appendHex(new StringBuilder("#"), c[0]),
                        ColorHelper.appendHex(new StringBuilder("#"), c[1])},
                new float[]{pos0, pos1}, Shader.TileMode.CLAMP);
    }

    // Creates the foreground gradient shader once from the first color set
    public final void ensureStrokeGradient(float left, float top, float right, float bottom,
                                           float pos0, float pos1) {
        // Uses the same guards and the same first color set as the fill gradient, but stores the
        // result in the foreground shader field.
        if (mShaderForeground != null) return;
        if (mGradientColorSets == null || mGradientColorSets.length <= 0) return;
        String[] c = mGradientColorSets[0];
        if (c == null || c.length < 2) return;
        mShaderForeground = new LinearGradient(left, top, right, bottom,
                new int[]{ColorHelper.appendHex(new StringBuilder("#"), c[0]),
                        ColorHelper.appendHex(new StringBuilder("#"), c[1])},
                new float[]{pos0, pos1}, Shader.TileMode.CLAMP);
    }

    // Grows the stroke rect on every side by the given amount, only the first time
    public final void expandBounds(float inset) {
        if (!mInsetApplied) {
            mInsetApplied = true;
            final RectF strokeRect = mStrokeRect;
            // Growing by 5 on each side turns a 90 px wide rect into a 100 px one, and the cached
            // width follows.
            strokeRect.set(strokeRect.left - inset, strokeRect.top - inset, strokeRect.right + inset, strokeRect.bottom + inset);
            mStrokeRectWidth = strokeRect.width();
        }
    }

    // Subclass drawing hooks
    public abstract void drawContent(Canvas canvas);

    /**
     * Called for types 1 and 5; type 5 draws no background first.
     */
    public abstract void drawIcon(Canvas canvas);

    /**
     * Called only for type 2, with the paint already in stroke style at mStrokeWidth.
     */
    public abstract void drawStroke(Canvas canvas);
}
