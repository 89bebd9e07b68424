/*
 * Tests the notice Entry: attached resets the shared statics and attaches with the given JSON
 * params, then created builds a new activity and returns the dialog its creation showed, if any.
 * The cases cover title and content rewriting, dialog text, buttons and links, quitting the game,
 * and showing the notice only once.
 */
package com.ec.union.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECInitListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeEntryTest {
    private String initResult;
    private Activity activity;

    private Entry attached(String params) throws Exception {
        // NoticeConfig and noticeFlag are static and outlive a test, and attach rewrites them, for
        // example by prefixing the title, so they are reset before each attach.
        NoticeConfig.title = "T";
        NoticeConfig.content = "C";
        NoticeConfig.contentPrefix = "P:";
        Entry.noticeFlag = false;
        Entry entry = new Entry();
        entry.attach(RuntimeEnvironment.getApplication(), new JSONObject(params), new IECInitListener() {
            public void onSuccess() {
                initResult = "success";
            }

            public void onFail(ECAdError error) {
                initResult = error.toString();
            }
        });
        entry.onApplicationCreate();
        return entry;
    }

    private AlertDialog created() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // This is null when no dialog has been shown, which the first test relies on.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int links(AlertDialog dialog) {
        // The message is a SpannableString, so the URL spans added by Linkify can be counted.
        Spanned message = (Spanned) shadowOf(dialog).getMessage();
        return message.getSpans(0, message.length(), URLSpan.class).length;
    }

    @Test
    public void emptyParamsKeepDefaultsWithTitlePrefixAndShowNoNotice() throws Exception {
        attached("{}");
        assertEquals("success", initResult);
        assertEquals("《org.robolectric.default》T", NoticeConfig.title);
        assertEquals("C", NoticeConfig.content);
        assertEquals(NoticeConfig.defaultConfirmText, Entry.confirmText);
        assertNull(created());
    }

    /**
     * The zh qualifier makes the first locale Chinese, so content gains contentPrefix whether it
     * is the default or given in params.
     */
    @Test
    @Config(qualifiers = "zh")
    public void chineseUiPrefixesContent() throws Exception {
        attached("{}");
        assertEquals("P:C", NoticeConfig.content);
        attached("{\"content\":\"X\"}");
        assertEquals("P:X", NoticeConfig.content);
    }

    @Test
    public void nextActivityShowsNoticeAndConfirmOnlyClosesIt() throws Exception {
        Entry entry = attached("{\"is_show_notice\":true,\"title\":\"Hi\",\"sub_title\":\"Sub\","
                + "\"content\":\"See https://example.com\",\"confirm_text\":\"OK\"}");
        AlertDialog dialog = created();
        assertEquals("Hi", shadowOf(dialog).getTitle());
        assertEquals("Sub\n\nSee https://example.com", shadowOf(dialog).getMessage().toString());
        // Without is_link_out, the URL stays plain text.
        assertEquals(0, links(dialog));
        assertFalse(shadowOf(dialog).isCancelable());
        // There is no is_show_exit_btn, so the exit button is never set and stays hidden.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // Confirm closes the dialog but neither finishes the activity nor kills the process.
        assertFalse(dialog.isShowing() || activity.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
        assertSame(activity, NoticeUtils.current);
        // onDestroy is expected to clear NoticeUtils.current.
        entry.onDestroy(activity);
        assertNull(NoticeUtils.current);
    }

    @Test
    public void exitButtonWithLinksExitsTheGame() throws Exception {
        attached("{\"is_show_notice\":true,\"is_link_out\":true,\"is_show_exit_btn\":true,\"exit_btn_text\":\"Quit\","
                + "\"content\":\"See https://example.com\"}");
        AlertDialog dialog = created();
        assertEquals(1, links(dialog));
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        // The exit button both finishes the activity and kills the process, as ShadowProcess
        // records.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void confirmExitsTheGameWhenAsked() throws Exception {
        // is_exit_game turns the confirm button into a quit as well.
        attached("{\"is_show_notice\":true,\"is_exit_game\":true}");
        press(created(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void onlyOneShowsOnTheFirstActivityAlone() throws Exception {
        attached("{\"is_show_notice\":true}");
        created();
        created();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        attached("{\"is_show_notice\":true,\"is_only_one\":true}");
        created();
        created();
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }
}
