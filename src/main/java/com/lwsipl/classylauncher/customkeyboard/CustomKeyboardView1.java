package com.lwsipl.classylauncher.customkeyboard;

/**
 * First keyboard view of the launcher's search. It holds the colour its keys are drawn in.
 */
public final class CustomKeyboardView1 {
    public static String color;

    public static void setColor(String colorHex) {
        color = colorHex;
    }
}
