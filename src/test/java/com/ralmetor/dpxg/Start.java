/*
 * Starts the in-process DpxgServer and launches the package's launch intent through
 * Screens.launch. The run lasts start.millis milliseconds of looper time, 5000 by default, on a
 * 360x640dp xhdpi screen. It prints the class and texts of the screen it ends on and saves a PNG
 * of it. With the start.later property set, the intro is marked as shown first.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): launches the app as Android would and prints the screen it ends on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = UserApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        dpxg.server.DpxgServer.start();
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("start.later")) {
            // a later start: the intro was left before
            android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("KEY_INTRO_SHOWN", true).commit();
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Screens.launch(launch, Long.getLong("start.millis", 5000));
        System.out.println("SCREEN " + screen.getClass().getName());
        System.out.println("TEXTS " + Screens.texts(screen));
        // NATIVE graphics mode makes the drawing real, so the PNG holds the rendered screen.
        Screens.png(screen, "target/start.png");
        System.out.println("PNG target/start.png");
    }
}
