/*
 * Checks with Robolectric which screen a launch through the app's launcher intent ends on, steered
 * by the KEY_INTRO_SHOWN flag in the default shared preferences. Without the flag the intro comes
 * up, and its enter button must both store true and open MainActivity. With the flag stored
 * beforehand, the same launch lands on MainActivity. setUp fetches the application for each test,
 * and launcher() resolves the intent from the package manager.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.ralmetor.dpxg.activity.IntroduceActivity;
import com.ralmetor.dpxg.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: splash, then the intro on a fresh install, straight to Home afterwards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Intent launcher() {
        // Resolved from the app's own package, so it starts whichever activity the manifest marks
        // as the launcher.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void freshInstallShowsIntroThenLeavingItOpensHome() throws Exception {
        Activity intro = Screens.launch(launcher(), 2500);
        assertEquals(IntroduceActivity.class, intro.getClass());
        assertTrue(Screens.texts(intro).contains("精选实体店的好东西"));

        intro.findViewById(R.id.btn_enter).performClick();
        Activity home = Screens.run(200);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("KEY_INTRO_SHOWN", false));
        assertEquals(MainActivity.class, home.getClass());
    }

    @Test
    public void laterStartSkipsIntro() throws Exception {
        // apply() updates the in-memory preferences immediately, so the launch below already reads
        // true.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("KEY_INTRO_SHOWN", true).apply();
        assertEquals(MainActivity.class, Screens.launch(launcher(), 2500).getClass());
    }
}
