/*
 * Helpers used by all the tests. grant and answerPermissions play the system's permission answers,
 * idle and waitFor drive the main looper, and texts, latestDialog, dialogTexts and
 * clickDialogButton read and tap what a screen or dialog shows. ffmpeg and duration run the ffmpeg
 * and ffprobe command-line tools to make media and measure it. Texts are gathered depth-first from
 * visible views only, each followed by one space, which is why expected strings end in a space.
 */
package com.frank.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared steps of the tests: the system's answers, the main looper, what a screen shows, and
 * media files made and measured with Debian's ffmpeg.
 */
public final class TestSupport {
    /**
     * The two storage permissions, read then write; callers that list permissions one by one use
     * index 0 and 1.
     */
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Marks the permissions as held by the application, so later checks pass without a request.
     */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Answers the permission dialog that the screen opened, as the system does. */
    public static void answerPermissions(Activity activity, boolean grant) {
        // Idling first lets a request that the screen posted reach the started-activity list.
        idle();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // requestPermissions starts an activity with this action, so the next started intent must
        // be the request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting before the result is delivered keeps the app's later permission checks in step
        // with the answer.
        if (grant) {
            grant(names);
        }
        // Delivers the names, and one result per name, through the activity's result path, then
        // idles so the callback's work runs.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while worker threads run. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Makes at most 600 tries of 50 ms, about 30 s. On timeout it returns without failing, so
        // callers must check the condition again.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Sleeping lets worker threads progress, and idling runs what they posted to the main
            // looper.
            idle();
        }
    }

    /** The visible texts of a view tree, in order, each followed by a space. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        for (TextView text : textViews(view, new ArrayList<>())) {
            // For example, a screen whose only visible text is 暂无音频 gives "暂无音频 ".
            out.append(text.getText()).append(' ');
        }
        return out.toString();
    }

    private static List<TextView> textViews(View view, List<TextView> out) {
        // An invisible view and its whole subtree are skipped; a visible TextView is added before
        // its children.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.add((TextView) view);
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textViews(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The visible texts of the latest dialog. */
    public static String dialogTexts() {
        return texts(latestDialog().getWindow().getDecorView());
    }

    /** Taps the dialog button with this text. */
    public static void clickDialogButton(Dialog dialog, String text) {
        for (TextView view : textViews(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            // Every Button with exactly this text is clicked, so two matches are both tapped; text
            // views that are not Buttons are ignored.
            if (view instanceof Button && text.contentEquals(view.getText())) {
                view.performClick();
            }
        }
        idle();
    }

    /** Runs Debian's ffmpeg with these arguments and fails on a non-zero exit. */
    public static void ffmpeg(String... args) throws Exception {
        // -nostdin keeps ffmpeg from reading the console, -y overwrites an existing output, and
        // -loglevel error limits output to errors.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Draining the merged output keeps the process from blocking on a full pipe before it
        // exits.
        process.getInputStream().transferTo(OutputStream.nullOutputStream());
        assertEquals(0, process.waitFor());
    }

    /** The duration in seconds that ffprobe reads, -1 when it reads none. */
    public static double duration(String path) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", path).redirectErrorStream(true).start();
        // Only the first line is read; with nw=1:nk=1 it is the bare duration number.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        process.waitFor();
        try {
            // A missing line throws NullPointerException and an unparsable one throws
            // NumberFormatException; both give -1.
            return Double.parseDouble(line.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
