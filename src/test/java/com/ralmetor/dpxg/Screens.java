/*
 * Drives activities under Robolectric the same way for every test. start builds an activity
 * through setup and records its controller in the static list open. run advances the main looper
 * in 50 ms steps, sleeping briefly each step so replies from other threads can land, and starts
 * every activity the app asked for, so screens chain as on a device. current and last read open,
 * texts and find walk view trees, and until repeats run until a condition holds. open is static
 * and only reset empties it.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmetor.base.account.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Drives screens as Android would: starts the activities that the app starts and runs the main looper's timers. */
public class Screens {
    /**
     * Controllers in the order their screens were started, newest last; current and last read from
     * the end.
     */
    private static final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    /** Starts the screen of the intent, then runs the app for the given time, following every screen it starts. */
    public static Activity launch(Intent intent, long millis) throws Exception {
        start(intent);
        return run(millis);
    }

    public static Activity start(Intent intent) throws Exception {
        // The intent must name a component; run passes only such intents here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and making it visible before it
        // is recorded.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        open.add(c);
        return c.get();
    }

    /** Runs the main looper for the given time (real time for network replies), starting what the app starts. */
    public static Activity run(long millis) throws Exception {
        // Looper time is rounded up to whole 50 ms steps: run(100) makes 2 steps, run(130) makes 3
        // (t = 0, 50, 100).
        for (long t = 0; t < millis; t += 50) {
            // The 5 ms of real time per step is what lets network replies arrive; run(5000) sleeps
            // about half a second in all.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            // Drains every queued start. Intents without a component, such as a camera capture,
            // are dropped and left for no one.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) start(next);
            }
        }
        return current();
    }

    /** Runs the looper until the condition holds, for at most 30 s of real time. */
    public static void until(Callable<Boolean> done) throws Exception {
        // The deadline is real time, not looper time; each round advances the looper 50 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            run(50);
        }
    }

    /** The newest screen that is not finishing. */
    public static Activity current() {
        // Scans newest first, so a result screen that was finished gives way to the screen below
        // it.
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity a = open.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    public static void reset() {
        open.clear();
    }

    /** Every visible text of the screen, the toolbar's title first. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!v.isShown()) return;
        // The walk is pre-order, so a Toolbar's title is added on reaching the Toolbar, before any
        // of its children.
        if (v instanceof Toolbar && ((Toolbar) v).getTitle() != null) out.add(((Toolbar) v).getTitle().toString());
        // Empty texts are left out, so blank fields never show up in the list.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static void png(Activity a, String path) throws Exception {
        View root = a.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the screen must have been laid out
        // first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File(path).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Hands the result of a screen that finished back to the screen that started it for a result. */
    public static void result(Activity from, Activity to) throws Exception {
        // Unlike ProfileTest.answer this does not wait for from to finish; it then runs 50 ms so
        // the receiver can react.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        run(50);
    }

    /** The newest screen started, finished or not. */
    public static Activity last() {
        // Throws when no screen has been started since the last reset.
        return open.get(open.size() - 1).get();
    }

    /** Every visible text under the view. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /** The first visible TextView under the view that shows the text. */
    public static TextView find(View v, String text) {
        // Whole-text match, depth first; the first match in tree order wins.
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Logs a client user in through the app's AccountManager, registering it on the server if new (password 123456). */
    public static void login(String phone) throws Exception {
        // Registers the phone with password 123456 only when the server does not know it yet, so a
        // user seeded with changed fields is kept.
        if (dpxg.server.DpxgServer.store().user(phone) == null) dpxg.server.DpxgServer.store().newUser(phone, "123456");
        final AccountManager am = UserApplication.getInstance().getAccountManager();
        am.login(phone, "123456", false, new AccountManager.LoginListener() {
            public void onSuccess() {
                // Fetches the profile after login so AccountManager also holds the user's details.
                am.queryUserInfo(false, null);
            }

            // Failure is ignored here; the wait below then times out after 30 s.
            public void onFailure(AccountManager.ErrorReason reason) {
            }
        });
        until(new Callable<Boolean>() {
            public Boolean call() {
                return am.isLogin();
            }
        });
    }
}
