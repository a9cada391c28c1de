package app.shape;

/**
 * What a BaseShapeLayout draws: its square size, shape style (0 to 6), gradient colour sets, the
 * inset of the stroke rect as a fraction of the size, and up to three colours (background,
 * foreground, third), each a hex string without '#'.
 */
public final class IconConfig {
    public int size;
    public int shapeType;
    public String[][] gradientColorSets;
    public float insetRatio;
    public String[] colors;
}
