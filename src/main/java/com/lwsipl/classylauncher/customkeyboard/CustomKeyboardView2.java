package com.lwsipl.classylauncher.customkeyboard;

/**
 * Second keyboard view of the launcher's search. It holds the colour its keys are drawn in.
 */
public final class CustomKeyboardView2 {
    public static String color;

    public static void setColor(String colorHex) {
        color = colorHex;
    }
}
