/*
 * Small integer and null helpers for layout code.
 */
package util;

public final class DimensionUtil {
    public static void check(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    // value * numerator / denominator + base
    public static int scaledSum(int value, int numerator, int denominator, int base) {
        // Integer division truncates: scaledSum(1080, 1, 3, 10) gives 360 + 10 = 370.
        return value * numerator / denominator + base;
    }
}
