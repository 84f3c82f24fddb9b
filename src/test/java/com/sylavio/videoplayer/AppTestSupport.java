/*
 * Helpers that every Robolectric test here calls first or between steps. freshApp must run at the
 * start of each test, before any screen opens: it points utilcode at the new application, drops
 * the cached database object, zeroes the ad counter, makes async loads run inline and moves the
 * clock past the tap guards. follow checks which activity was asked for and starts it, and idle
 * drains the main looper so posted work has run.
 */
package com.sylavio.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.sylavio.videoplayer.extras.AppController;
import com.sylavio.videoplayer.sqliteDB.DatabaseAccess;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a fresh app state for each test (the app and its libraries keep state in
 * statics, which Robolectric keeps from one test's application to the next), and an activity
 * started from another's intent.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static DatabaseAccess freshApp() throws Exception {
        // On a device utilcode finds the one application; here each test has a new one.
        Utils.init(RuntimeEnvironment.getApplication());
        // Cleared through reflection so that getInstance builds a new object for this test's
        // context instead of returning the previous test's.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppController.interstitialCounter = 0;
        // The list loaders run inline, as the screen would once its background work is done.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A device has been up for longer than the one-second tap guards.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        return DatabaseAccess.getInstance(context());
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the given one has just asked for. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Throws if nothing was started, since getNextStartedActivity then returns null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
