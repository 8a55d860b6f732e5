/*
 * Follows each entry on the home, mine and edit screens to the screen it starts, and checks the
 * extras it passes. click taps a view, idles the main looper and returns the next intent the
 * activity started; assertOpens compares that intent's target class. The three audio tools first
 * open the picker for a result, and the test feeds back a fixed MediaModel to see where it leads.
 * The policy pages are built from their intents and checked for the asset they load and the script
 * they run.
 */
package com.frank.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.frank.ffmpeg.activty.AboutActivity;
import com.frank.ffmpeg.activty.AudioSpeedActivity;
import com.frank.ffmpeg.activty.CutterAudioActivity;
import com.frank.ffmpeg.activty.EditActivity;
import com.frank.ffmpeg.activty.FeedBackActivity;
import com.frank.ffmpeg.activty.MineActvivity;
import com.frank.ffmpeg.activty.MineVoiceActivity;
import com.frank.ffmpeg.activty.PickerAudioActivity;
import com.frank.ffmpeg.activty.PrivacyActivity;
import com.frank.ffmpeg.activty.SoundRecordActivity;
import com.frank.ffmpeg.activty.ToTextActivity;
import com.frank.ffmpeg.entity.MediaModel;
import com.luck.picture.lib.PictureSelectorActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import voice.util.ddd.R;

/**
 * Home, mine and edit screens: where each entry leads.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The path need not exist: only intents are checked, never the file.
     */
    private final MediaModel model = new MediaModel("/sdcard/Music/a.wav", "a.wav");

    /**
     * Idling runs anything the click posted, so a start that is posted rather than immediate is
     * still caught. The result is null if nothing started.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        TestSupport.grant(TestSupport.STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertOpens(SoundRecordActivity.class, click(home, R.id.record));
        assertOpens(MineVoiceActivity.class, click(home, R.id.mineRecord));
        assertOpens(MineActvivity.class, click(home, R.id.qmui_topbar_item_left_back));
        // The compress entry opens the image selector directly, not the audio picker.
        assertOpens(PictureSelectorActivity.class, click(home, R.id.compress));

        // Each tool is checked in order. The picker's request code is 100 plus the tool's index,
        // so contact, cut and text use 100, 101 and 102.
        int[] buttons = {R.id.contact, R.id.cut, R.id.text};
        for (int i = 0; i < 3; i++) {
            Intent pick = click(home, buttons[i]);
            ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
            assertOpens(PickerAudioActivity.class, request.intent);
            assertEquals(100 + i, request.requestCode);
            // Returning the picked model as the picker's result makes home start the tool for that
            // index.
            shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("model", model));
            Intent next = shadowOf(home).getNextStartedActivity();
            // The speed tool takes the path as a filePath string; the cutter and to-text screens
            // take the whole model.
            if (i == 0) {
                assertOpens(AudioSpeedActivity.class, next);
                assertEquals(model.getPath(), next.getStringExtra("filePath"));
            } else {
                assertOpens(i == 1 ? CutterAudioActivity.class : ToTextActivity.class, next);
                assertEquals(model.getPath(), ((MediaModel) next.getSerializableExtra("model")).getPath());
            }
        }
    }

    @Test
    public void mineRowsOpenFeedbackAboutAndPolicies() throws Exception {
        MineActvivity mine = Robolectric.buildActivity(MineActvivity.class).setup().get();
        // Submitting feedback shows a thank-you toast and closes the page.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, click(mine, R.id.feedback)).setup().get();
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, click(mine, R.id.about)).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());

        assertPage(click(mine, R.id.privacy), "privacy_policy.html");
        assertPage(click(mine, R.id.userrule), "user_agreement.html");
        // No row is tapped for the third page; its intent is built with type 2 to reach vip.html.
        assertPage(new Intent(mine, PrivacyActivity.class).putExtra("type", 2), "vip.html");
        // Both functions must exist in the shared page.js that the pages include.
        String script = new String(Files.readAllBytes(Paths.get("src/main/assets/page.js")), "UTF-8");
        assertTrue(script.contains("function textModify(name)") && script.contains("function setCompany(name)"));
    }

    /**
     * Builds the page screen and checks that it loads the asset. It then calls onPageFinished
     * itself, so the screen's page-finished code runs and evaluates the setCompany call.
     */
    private static void assertPage(Intent intent, String page) throws Exception {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView webView = privacy.findViewById(R.id.webView);
        assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
        webView.getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        TestSupport.idle();
        assertEquals("setCompany('录音机工作室')", shadowOf(webView).getLastEvaluatedJavascript());
        String html = new String(Files.readAllBytes(Paths.get("src/main/assets", page)), "UTF-8");
        // The HTML must include page.js, where setCompany is defined.
        assertTrue(html.contains("<script src=\"page.js\">"));
    }

    @Test
    public void editToolsPassTheRecordingOn() {
        // EditActivity.start is called from a blank activity, so the started intent is read from
        // the application's shadow.
        EditActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), model);
        Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        // menu2 leads to the cutter and menu3 to speech to text, both carrying the same model.
        Intent cut = click(edit, R.id.menu2);
        assertOpens(CutterAudioActivity.class, cut);
        assertEquals(model.getPath(), ((MediaModel) cut.getSerializableExtra("model")).getPath());
        Intent text = click(edit, R.id.menu3);
        assertOpens(ToTextActivity.class, text);
        assertEquals(model.getPath(), ((MediaModel) text.getSerializableExtra("model")).getPath());
    }
}
