/*
 * Runs one scripted host session under Robolectric: two plug-in entries are attached with JSON
 * params and driven through the activity lifecycle, then an ad is loaded and shown, and the
 * lifecycle is torn down at the end. Nothing is asserted; the run is read from log output sent to
 * stdout. pressOn answers each dialog that appears, and idle moves the main looper's clock in
 * between so that posted and delayed work runs. The ad listener shows the ad as soon as it is
 * ready and passes show and click on to the reyun entry's static methods.
 */
package com.ec.union.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.IECInitListener;
import com.ec.union.ad.sdk.pri.core.AdLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The union host's part, for one activity: attaches the plug-ins, runs their lifecycle and shows an ad. */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    private Activity activity;
    /**
     * A field, not a local, because the listener handed to the constructor calls loader.show, and
     * a local could not be used inside its own initializer.
     */
    private AdLoader loader;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        BaseEntry notice = new com.ec.union.notice.Entry();
        // NoticeEntryTest expects these flags to give the notice dialog an exit button and
        // clickable links, and expects the dialog when the next activity is created.
        notice.attach(app, new JSONObject("{\"is_show_notice\":true,\"is_show_exit_btn\":true,\"is_link_out\":true,"
                + "\"content\":\"Rules: https://example.com/rules\"}"), initListener("Notice"));
        notice.onApplicationCreate();
        BaseEntry reyun = new com.ec.union.reyun.Entry();
        // ReyunEntryTest expects init to run this many seconds after onActivityCreate; idle(3)
        // below covers the 2.
        reyun.attach(app, new JSONObject("{\"appKey\":\"example-key\",\"isDebug\":true,\"delayInitTime\":\"2\"}"),
                initListener("Reyun"));

        activity = Robolectric.buildActivity(Activity.class).create().get();
        for (BaseEntry entry : new BaseEntry[]{notice, reyun}) {
            entry.onActivityCreate(activity);
            entry.onStart(activity);
            entry.onResume(activity);
        }
        // Presses confirm, not exit: without is_exit_game, confirm only closes the notice, while
        // the exit button would finish the activity and kill the process.
        pressOn(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        idle(3);

        loader = new AdLoader("example_inter", new IECAdListener() {
            public void onAdReady() {
                Ut.logI("host: ad ready, showing it");
                // This runs from a task posted to the main looper, so the ad dialog appears during
                // idle(1) below.
                loader.show(activity);
            }

            public void onAdFailed(ECAdError error) {
                Ut.logI("host: ad failed " + error);
            }

            public void onAdShow() {
                Ut.logI("host: ad shown");
                com.ec.union.reyun.Entry.onInterstitialShow();
            }

            public void onAdClick() {
                Ut.logI("host: ad clicked");
                com.ec.union.reyun.Entry.onInterstitialClick();
            }

            public void onAdDismissed() {
                Ut.logI("host: ad dismissed");
            }

            public void onAdReward() {
                Ut.logI("host: ad rewarded");
            }
        });
        loader.load("example_unit", null);
        idle(1);
        // This is now the ad dialog; per AdLoaderTest, its positive button gives onAdClick and
        // then onAdDismissed.
        pressOn(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        idle(16);

        for (BaseEntry entry : new BaseEntry[]{notice, reyun}) {
            entry.onPause(activity);
            entry.onStop(activity);
            entry.onDestroy(activity);
        }
    }

    private static IECInitListener initListener(final String name) {
        return new IECInitListener() {
            public void onSuccess() {
                Ut.logI("host: " + name + " init ok");
            }

            public void onFail(ECAdError error) {
                Ut.logI("host: " + name + " init failed " + error);
            }
        };
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void pressOn(AlertDialog dialog, int button) {
        System.out.println("dialog shown: [" + shadowOf(dialog).getTitle() + "] " + shadowOf(dialog).getMessage()
                + " / buttons: " + text(dialog, DialogInterface.BUTTON_POSITIVE) + " " + text(dialog, DialogInterface.BUTTON_NEUTRAL)
                + " " + text(dialog, DialogInterface.BUTTON_NEGATIVE) + "; pressing " + text(dialog, button));
        dialog.getButton(button).performClick();
    }

    private static String text(AlertDialog dialog, int button) {
        // Hidden buttons give an empty string, so only the buttons the dialog set appear in the
        // printed list.
        return dialog.getButton(button).getVisibility() == View.VISIBLE ? "[" + dialog.getButton(button).getText() + "]" : "";
    }
}
