/*
 * Renders the launcher's home screen to a PNG file with fifteen fake apps installed, using
 * Robolectric's native graphics mode so drawing produces real pixels. After setup it fakes the
 * battery state and lets the main looper run two seconds of queued work. It then draws the
 * window's decor view into a bitmap of the same size and saves it.
 */
package com.lwsipl.classylauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the launcher as a device would, with a few apps installed, and writes what its window
 * shows to target/screens/home.png. Run it with: mvn test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        Apps.install("Calculator", "Calendar", "Camera", "Clock", "Contacts", "Files", "Gallery",
                "Mail", "Maps", "Messages", "Music", "Notes", "Phone", "Settings", "Weather");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // the device's battery: 80 percent, not charging
        shadowOf((BatteryManager) launcher.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        // The sticky broadcast carries only the charging status; the percentage comes from the
        // BatteryManager property set just above.
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Advancing the main looper by two seconds of simulated time runs the broadcast delivery
        // and any work posted or due within that span before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View window = launcher.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either size
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/screens/home.png");
        // The directory is made on the first run; the mkdirs result is not checked, so a failure
        // surfaces when the stream is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
