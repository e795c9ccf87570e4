/*
 * Runs as a main program that walks the app's start-up chain under Robolectric. It opens the
 * launcher activity, prints each screen's view tree, optionally saves it as a PNG, and follows
 * whatever activity that screen starts, for at most ten screens. main chooses between the two
 * nested test classes, which differ only in graphics mode, and turns the JUnit result into the
 * exit status.
 */
package com.lanlarex.learning;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric as a phone would: the launcher's activity first, then every
 * screen that the app's own flow starts, each printed as its view tree with its texts and, where
 * native graphics load (x86_64), drawn to target/screens/*.png.
 */
public class AppStart {

    public static void main(String[] args) {
        String arch = System.getProperty("os.arch");
        // Any other architecture runs the legacy class, which prints trees without pictures.
        boolean nativeGraphics = arch.contains("amd64") || arch.contains("x86_64");
        Result result = JUnitCore.runClasses(nativeGraphics ? Native.class : Legacy.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        // Exit status is 0 only when the run passed, so scripts can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Native {
        @Test
        public void start() throws IOException {
            run(true);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public static class Legacy {
        @Test
        public void start() throws IOException {
            run(false);
        }
    }

    static void run(boolean pictures) throws IOException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent next = launcher;
        // Stops when a screen starts nothing or after ten screens, so a cycle of screens still
        // ends.
        for (int n = 1; next != null && n <= 10; n++) {
            Activity screen = Screens.open(next);
            Screens.idle(500);
            show(screen, n, pictures);
            // lets the screen's own timers (the splash waits 3 s) run out
            Screens.idle(4000);
            // The intent started while idling, if any, becomes the next screen.
            next = Screens.nextStarted();
        }
    }

    private static void show(Activity screen, int n, boolean pictures) throws IOException {
        System.out.println("==== screen " + n + ": " + Screens.tree(screen));
        if (!pictures) return;
        View root = screen.getWindow().getDecorView();
        // At least 1 × 1, since a bitmap cannot be created with a zero size; a root not yet laid
        // out gives an empty picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
        // Creates target/screens on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }
}
