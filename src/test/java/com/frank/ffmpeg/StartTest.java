/*
 * Runs the app's start path. With storage granted, StartActivity starts LauncherActivity and
 * finishes; the launcher starts MainActivity after one second of main-looper time and finishes;
 * the home screen then shows the record entries. Without storage, denying the request closes
 * StartActivity with nothing started.
 */
package com.frank.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.frank.ffmpeg.activty.LauncherActivity;
import com.frank.ffmpeg.activty.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Start: the launcher activity, the splash and the home screen, as a user opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startWithStorageGoesThroughSplashToHome() {
        TestSupport.grant(TestSupport.STORAGE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        // At 900 ms nothing has started yet; the next 100 ms brings the total to 1000 ms, and the
        // home screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Collects every visible text of the home screen's content, in order; the printed line
        // helps when the prefix check fails.
        String shown = TestSupport.texts(home.findViewById(android.R.id.content));
        System.out.println("Home screen shows: " + shown);
        assertTrue(shown.startsWith("录音 录音 我的录音 "));
    }

    @Test
    public void denyingStorageClosesStart() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // No grant was made, so StartActivity requests storage, and every permission is denied.
        TestSupport.answerPermissions(start, false);
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
