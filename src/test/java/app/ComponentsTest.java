/*
 * Robolectric tests that draw views onto bitmap-backed canvases and check what `ShadowCanvas`
 * recorded. They cover the camera icon's colours for each shape style and the hexagon, pattern,
 * polygon and glyph frames' paths. They also cover a round trip through the numbered-field parcel
 * wrapper and how `ThemeOverlayHelper` chooses and wraps a theme overlay. The helpers `path` and
 * `colours` turn recorded paths and paints into short strings and colour sets that can be compared
 * directly.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.hexagon.BaseHexagonView;
import app.icons.CameraIcon;
import app.launcher.draw.GlyphIconView;
import app.launcher.draw.PolygonIconView;
import app.parcel.FieldedParcel;
import app.shape.IconConfig;
import app.theme.ThemeOverlayHelper;
import app.view.PatternIconView;
import com.lwsipl.classylauncher.Launcher;
import com.lwsipl.classylauncher.R;
import context.ThemeContextWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.util.ReflectionHelpers;

import weather.IconTheme;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    /**
     * Opaque ARGB values, compared against the ints that `colours()` produces with `Color.toArgb`.
     */
    private static final int RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff, BLACK = 0xff000000;
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cameraIconDrawsEachShapeStyleInItsColours() {
        // style 0 the foreground, 1 and 4 on the background, 2 with the third colour, 3 and 5 the
        // two-colour gradient, 6 the three-colour one
        int[][] colours = {{RED}, {BLACK, RED, GREEN}, {RED, BLUE}, {RED, GREEN}, {BLACK, RED}, {RED, GREEN}, {RED, GREEN, BLUE}};
        // Covers styles 0 to 6. Each style gets a fresh canvas with the gradient red, green, blue
        // over the configured colours black, red, blue.
        for (int style = 0; style <= 6; style++) {
            ShadowCanvas drawn = camera(style, "ff0000", "00ff00", "0000ff");
            Set<Integer> used = new HashSet<>();
            // Collects the colours of all path paints into one set, so the check does not depend
            // on how many paths a style draws or in what order.
            for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
                used.addAll(colours(drawn.getDrawnPathPaint(i)));
            }
            // styles 1, 3 and 4 lay a rounded background, style 3 in the gradient
            assertEquals("style " + style, style == 1 || style == 3 || style == 4, drawn.getRoundRectPaintHistoryCount() == 1);
            if (drawn.getRoundRectPaintHistoryCount() == 1) {
                used.addAll(colours(drawn.getDrawnRoundRect(0).paint));
            }
            // Set equality: a missing colour fails the test, and so does an extra one.
            assertEquals("style " + style, Arrays.stream(colours[style]).boxed().collect(Collectors.toSet()), used);
            // the filled body has the lens disk cut out of it
            if (style != 2) {
                // The last path is the body. With the `EVEN_ODD` fill type, an inner circle
                // subpath becomes a hole. Style 2 is not checked.
                assertEquals("style " + style, Path.FillType.EVEN_ODD, drawn.getDrawnPath(drawn.getPathPaintHistoryCount() - 1).getFillType());
            }
        }
        // style 6 wants three gradient colours; with two it fills in the foreground colour
        assertEquals(Collections.singleton(RED), colours(camera(6, "ff0000", "00ff00").getDrawnPathPaint(0)));
    }

    /**
     * Builds a 100 px camera icon with inset ratio 0.1 and colours black, red and blue. The
     * varargs become the only gradient set.
     */
    private ShadowCanvas camera(int style, String... gradient) {
        IconConfig config = new IconConfig();
        config.size = 100;
        config.shapeType = style;
        config.colors = new String[] {"000000", "ff0000", "0000ff"};
        config.gradientColorSets = new String[][] {gradient};
        config.insetRatio = 0.1f;
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Calls `drawShape` directly, so the icon needs no layout or attachment to a window.
        new CameraIcon(context, config).drawShape(canvas);
        return Shadows.shadowOf(canvas);
    }

    @Test
    public void hexagonsAndFramesDrawInTheirColours() {
        // Builds a full `Launcher` activity because the hexagon view is constructed from one. Its
        // theme colour shows up as 00ff00 in the expectations below.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Canvas canvas = new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        new BaseHexagonView(launcher) {
        }.drawHexagon(canvas, new Paint(Paint.ANTI_ALIAS_FLAG), new RectF(0, 0, 80, 80));
        // the translucent fill, then the outline over it, in the theme colour
        ShadowCanvas drawn = Shadows.shadowOf(canvas);
        // Expected values: the 80 px rectangle minus 2 on each side gives width 76. A hexagon with
        // its points left and right is 76 × √3/2 ≈ 66 tall, centred as 7..73. The path starts at
        // the right point (78, 40).
        assertEquals("3300ff00 FILL [2,7][78,73] from 78,40", path(drawn, 0));
        assertEquals("ff00ff00 STROKE [2,7][78,73] from 78,40", path(drawn, 1));

        // the frame inset one unit and the top left corner bracket, on black
        drawn = draw(new PatternIconView(context, 120, 80, "ff0000"), 120, 80);
        // The pattern view first fills its canvas with black, which the shadow's description
        // records as a draw-color call.
        assertTrue(drawn.getDescription().contains("draw color " + BLACK));
        assertEquals("ffff0000 STROKE [2,2][118,78] from 2,2", path(drawn, 0));
        // The corner bracket covers the square (2,2)-(15,15) and starts at its top right end.
        assertEquals("ffff0000 STROKE [2,2][15,15] from 15,2", path(drawn, 1));

        // Same geometry as the hexagon: 116 wide × 0.866 ≈ 100 tall, centred as 10..110. It is red
        // because `theme()` sets only the accent to ff0000.
        drawn = draw(new PolygonIconView(context, theme()), 120, 120);
        assertEquals("33ff0000 FILL [2,10][118,110] from 118,60", path(drawn, 0));
        assertEquals("ffff0000 STROKE [2,10][118,110] from 118,60", path(drawn, 1));

        // style 0 starts its top edge at the left, style 1 further in, others draw none
        GlyphIconView glyph = new GlyphIconView(context, theme(), 0);
        // The first draw is discarded. Drawing again on a fresh canvas catches any state that
        // carries over between draws.
        draw(glyph, 120, 120);
        // and draws the same frame when drawn again
        drawn = draw(glyph, 120, 120);
        assertEquals("ffff0000 STROKE [2,3][118,118] from 2,3", path(drawn, 0));
        drawn = draw(new GlyphIconView(context, theme(), 1), 120, 120);
        // Style 1 has the same bounds shape, but its first point is at x 16 instead of x 2.
        assertEquals("ffff0000 STROKE [2,2][118,118] from 16,2", path(drawn, 0));
        assertEquals(0, draw(new GlyphIconView(context, theme(), 2), 120, 120).getPathPaintHistoryCount());
    }

    @Test
    public void parcelFieldsAreFoundAgainByNumber() {
        // The pool parcel is recycled at the end. Payloads are written straight to the raw parcel
        // right after each `startField`.
        Parcel parcel = Parcel.obtain();
        FieldedParcel out = new FieldedParcel(parcel);
        out.startField(2);
        parcel.writeInt(20);
        out.startField(10);
        FieldedParcel nested = out.createSubParcel();
        nested.startField(1);
        parcel.writeInt(7);
        // The inner run is closed with its own `Integer.MAX_VALUE` field before the outer run is
        // closed.
        nested.startField(Integer.MAX_VALUE);
        // a last field closes the size of the one before it
        out.startField(Integer.MAX_VALUE);

        parcel.setDataPosition(0);
        // Reads back through a new wrapper over the rewound parcel. A true `hasField(n)` leaves
        // the position at that field's payload, so the `readInt` calls that follow return 20 and
        // 7.
        FieldedParcel in = new FieldedParcel(parcel);
        assertTrue(in.hasField(2));
        assertEquals(20, parcel.readInt());
        assertTrue(in.hasField(10));
        FieldedParcel inner = in.createSubParcel();
        assertTrue(inner.hasField(1));
        assertEquals(7, parcel.readInt());
        // Checks for absent numbers: 2 is not in the inner run, and 12 falls between the outer
        // run's last field (10) and its terminator.
        assertFalse(inner.hasField(2));
        assertFalse(in.hasField(12));
        parcel.recycle();
    }

    @Test
    public void themeOverlayIsWrappedOnceUnderTheViewTheme() {
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/Theme.Material").build();
        // With only the overlay attribute, the result is a `ThemeContextWrapper` for
        // `Theme.Material`. Its `colorBackground` matches a plain wrapper of that style.
        Context wrapped = ThemeOverlayHelper.wrapWithThemeOverlay(context, overlay, 0, 0);
        assertEquals(android.R.style.Theme_Material, ((ThemeContextWrapper) wrapped).themeResId);
        assertEquals(background(android.R.style.Theme_Material), background(wrapped));
        // Wrapping a context that was already wrapped returns the same instance, so the overlay is
        // never stacked twice.
        assertSame(wrapped, ThemeOverlayHelper.wrapWithThemeOverlay(wrapped, overlay, 0, 0));

        AttributeSet themed = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/Theme.Material")
                .addAttribute(android.R.attr.theme, "@android:style/Theme.Holo")
                .addAttribute(R.attr.theme, "@android:style/Theme.Holo.Light").build();
        // When the overlay and both theme attributes are present, the background comes from the
        // android `theme` attribute (Holo).
        assertEquals(background(android.R.style.Theme_Holo),
                background(ThemeOverlayHelper.wrapWithThemeOverlay(context, themed, 0, 0)));
        AttributeSet appThemed = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/Theme.Material")
                .addAttribute(R.attr.theme, "@android:style/Theme.Holo.Light").build();
        // When only the app `theme` attribute is present, that theme (Holo.Light) decides the
        // background.
        assertEquals(background(android.R.style.Theme_Holo_Light),
                background(ThemeOverlayHelper.wrapWithThemeOverlay(context, appThemed, 0, 0)));

        AttributeSet plain = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.theme, "@android:style/Theme.Holo").build();
        // Without the overlay attribute, the context passed in comes back unchanged.
        assertSame(context, ThemeOverlayHelper.wrapWithThemeOverlay(context, plain, 0, 0));
    }

    private int background(int style) {
        // The reference value: a plain `ContextThemeWrapper` of the style, used to compare
        // backgrounds.
        return background(new ContextThemeWrapper(context, style));
    }

    private static int background(Context context) {
        // Reads `colorBackground` with 0 as the fallback. The array is recycled before the colour
        // is returned.
        TypedArray array = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        int colour = array.getColor(0, 0);
        array.recycle();
        return colour;
    }

    /**
     * Label and stroke are white, so any red drawn by the polygon and glyph views can only come
     * from `accentColor`.
     */
    private static IconTheme theme() {
        IconTheme theme = new IconTheme();
        theme.width = 120;
        theme.height = 120;
        theme.labelColor = "ffffff";
        theme.accentColor = "ff0000";
        theme.strokeColor = "ffffff";
        return theme;
    }

    private static ShadowCanvas draw(View view, int width, int height) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        // Laying the view out first gives it width and height before it draws.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return Shadows.shadowOf(canvas);
    }

    /** A drawn path's colour, style, bounds and first point, rounded. */
    private static String path(ShadowCanvas drawn, int i) {
        RectF bounds = new RectF();
        // Exact bounds are rounded to integers, so float geometry can be compared as text.
        drawn.getDrawnPath(i).computeBounds(bounds, true);
        Rect rounded = new Rect();
        bounds.round(rounded);
        // The first recorded point tells apart paths whose bounds are the same, such as a frame
        // and a bracket drawn from different corners.
        ShadowPath.Point first = Shadows.shadowOf(drawn.getDrawnPath(i)).getPoints().get(0);
        return Integer.toHexString(drawn.getDrawnPathPaint(i).getColor()) + " " + drawn.getDrawnPathPaint(i).getStyle() + " "
                + rounded.toShortString() + " from " + Math.round(first.getX()) + "," + Math.round(first.getY());
    }

    /** The colours a paint lays down: its gradient's, else its own. */
    private static Set<Integer> colours(Paint paint) {
        // A gradient's colours are read from the shader's private `mColorLongs` field. A plain
        // colour is packed into the same long form so both cases convert the same way.
        long[] colours = paint.getShader() == null ? new long[] {Color.pack(paint.getColor())}
                : ReflectionHelpers.getField(paint.getShader(), "mColorLongs");
        // Converting back to ARGB ints and collecting into a set drops duplicates and order.
        return Arrays.stream(colours).mapToObj(Color::toArgb).collect(Collectors.toSet());
    }
}
