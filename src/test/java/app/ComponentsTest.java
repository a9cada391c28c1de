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

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import weather.IconTheme;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComponentsTest {
    private static final int RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff, BLACK = 0xff000000;
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cameraIconDrawsEachShapeStyleInItsColours() {
        // style 0 the foreground, 1 and 4 on the background, 2 with the third colour, 5 and 6 the gradient
        int[][] colours = {{RED}, {BLACK, RED, GREEN}, {RED, BLUE}, {RED}, {BLACK, RED}, {RED, GREEN}, {BLUE}};
        for (int style = 0; style <= 6; style++) {
            IconConfig config = new IconConfig();
            config.size = 100;
            config.shapeType = style;
            config.colors = new String[] {"000000", "ff0000", "0000ff"};
            config.gradientColorSets = new String[][] {{"ff0000", "00ff00", "0000ff"}};
            config.insetRatio = 0.1f;
            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            new CameraIcon(context, config).drawShape(new Canvas(bitmap));
            Set<Integer> pixels = new HashSet<>();
            for (int x = 0; x < 100; x++) {
                for (int y = 0; y < 100; y++) {
                    pixels.add(bitmap.getPixel(x, y));
                }
            }
            for (int colour : colours[style]) {
                assertTrue("style " + style + " " + Integer.toHexString(colour), pixels.contains(colour));
            }
            if (style == 3) {
                // the background at the left edge lies between the first two gradient colours
                int edge = bitmap.getPixel(2, 50);
                assertTrue(Color.red(edge) > 0 && Color.green(edge) > 0);
            }
        }
    }

    @Test
    public void hexagonsAndFramesDrawInTheirColours() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        new BaseHexagonView(launcher) {
        }.drawHexagon(new Canvas(bitmap), new Paint(Paint.ANTI_ALIAS_FLAG), new RectF(0, 0, 80, 80));
        // the outline's bottom edge and the translucent fill in the theme colour
        assertEquals(GREEN, bitmap.getPixel(40, 73));
        assertEquals(0x3300ff00, bitmap.getPixel(40, 40));

        PatternIconView pattern = new PatternIconView(context, 120, 80, "ff0000");
        bitmap = draw(pattern, 120, 80);
        // the top left corner bracket on black
        assertEquals(RED, bitmap.getPixel(8, 1));
        assertEquals(BLACK, bitmap.getPixel(60, 40));

        bitmap = draw(new PolygonIconView(context, theme()), 120, 120);
        assertEquals(RED, bitmap.getPixel(60, 109));
        assertEquals(0x33ff0000, bitmap.getPixel(60, 60));

        // style 0 starts its top edge at the left, style 1 runs it to the right, others draw none
        bitmap = draw(new GlyphIconView(context, theme(), 0), 120, 120);
        assertEquals(RED, bitmap.getPixel(8, 2));
        assertEquals(0, bitmap.getPixel(112, 2));
        bitmap = draw(new GlyphIconView(context, theme(), 1), 120, 120);
        assertEquals(0, bitmap.getPixel(8, 2));
        assertEquals(RED, bitmap.getPixel(112, 2));
        bitmap = draw(new GlyphIconView(context, theme(), 2), 120, 120);
        assertEquals(0, bitmap.getPixel(60, 2));
    }

    @Test
    public void parcelFieldsAreFoundAgainByNumber() {
        Parcel parcel = Parcel.obtain();
        FieldedParcel out = new FieldedParcel(parcel);
        out.startField(2);
        parcel.writeInt(20);
        out.startField(10);
        FieldedParcel nested = out.createSubParcel();
        nested.startField(1);
        parcel.writeInt(7);
        nested.startField(Integer.MAX_VALUE);
        // a last field closes the size of the one before it
        out.startField(Integer.MAX_VALUE);

        parcel.setDataPosition(0);
        FieldedParcel in = new FieldedParcel(parcel);
        assertTrue(in.hasField(2));
        assertEquals(20, parcel.readInt());
        assertTrue(in.hasField(10));
        FieldedParcel inner = in.createSubParcel();
        assertTrue(inner.hasField(1));
        assertEquals(7, parcel.readInt());
        assertFalse(inner.hasField(2));
        assertFalse(in.hasField(12));
        parcel.recycle();
    }

    @Test
    public void themeOverlayIsWrappedOnceUnderTheViewTheme() {
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/Theme.Material").build();
        Context wrapped = ThemeOverlayHelper.wrapWithThemeOverlay(context, overlay, 0, 0);
        assertEquals(android.R.style.Theme_Material, ((ThemeContextWrapper) wrapped).themeResId);
        assertEquals(background(android.R.style.Theme_Material), background(wrapped));
        assertSame(wrapped, ThemeOverlayHelper.wrapWithThemeOverlay(wrapped, overlay, 0, 0));

        AttributeSet themed = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/Theme.Material")
                .addAttribute(android.R.attr.theme, "@android:style/Theme.Holo")
                .addAttribute(R.attr.theme, "@android:style/Theme.Holo.Light").build();
        assertEquals(background(android.R.style.Theme_Holo),
                background(ThemeOverlayHelper.wrapWithThemeOverlay(context, themed, 0, 0)));
        AttributeSet appThemed = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/Theme.Material")
                .addAttribute(R.attr.theme, "@android:style/Theme.Holo.Light").build();
        assertEquals(background(android.R.style.Theme_Holo_Light),
                background(ThemeOverlayHelper.wrapWithThemeOverlay(context, appThemed, 0, 0)));

        AttributeSet plain = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.theme, "@android:style/Theme.Holo").build();
        assertSame(context, ThemeOverlayHelper.wrapWithThemeOverlay(context, plain, 0, 0));
    }

    private int background(int style) {
        return background(new ContextThemeWrapper(context, style));
    }

    private static int background(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        int colour = array.getColor(0, 0);
        array.recycle();
        return colour;
    }

    private static IconTheme theme() {
        IconTheme theme = new IconTheme();
        theme.width = 120;
        theme.height = 120;
        theme.labelColor = "ffffff";
        theme.accentColor = "ff0000";
        theme.strokeColor = "ffffff";
        return theme;
    }

    private static Bitmap draw(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.layout(0, 0, width, height);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
