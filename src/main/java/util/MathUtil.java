package util;

public final class MathUtil {
    // y moved up by percent of total: rows placed from the bottom rise by this step
    public static int addPercent(int total, int percent, int hundred, int y) {
        return y - total * percent / hundred;
    }
}
