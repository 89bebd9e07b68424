/*
 * Runs AdLoader against the kit's dialog under Robolectric and records each listener call as its
 * method name plus its first argument, so the tests compare whole event sequences. Posted events
 * wait until idle runs the main looper, which lets the tests check what arrives before and after.
 */
package com.ec.union.ad.sdk.pri.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.ec.union.ad.sdk.platform.IECAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private final List<String> events = new ArrayList<>();
    private final AdLoader loader = new AdLoader("inter", (IECAdListener) Proxy.newProxyInstance(
            IECAdListener.class.getClassLoader(), new Class[]{IECAdListener.class}, (proxy, method, args) -> {
                // args is null for no-argument methods, giving just the name; every method returns
                // void, so returning null is fine.
                events.add(method.getName() + (args == null ? "" : " " + args[0]));
                return null;
            }));
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        // Runs every task already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void shown() {
        loader.load("unit", null);
        idle();
        loader.show(activity);
        idle();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void namedUnitIsReadyOnMainLooperAndEmptyUnitFailsWithKitError() {
        loader.load("unit", null);
        assertEquals(asList(), events);
        idle();
        loader.load("", null);
        idle();
        assertEquals(asList("onAdReady", "onAdFailed ECAdError{code=204, msg=no fill: empty ad unit}"), events);
    }

    @Test
    public void showOpensKitDialogAndSwallowsOnlyThePendingReady() {
        shown();
        assertEquals(asList("onAdReady", "onAdShow"), events);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // This load posts a ready, but show runs before idle and sets ignoreNextReady, so that
        // ready is dropped and only the second onAdShow arrives; the ready from the next load is
        // delivered, ending ready, show, show, ready.
        loader.load("unit", null);
        loader.show(activity);
        idle();
        loader.load("unit", null);
        idle();
        assertEquals(asList("onAdReady", "onAdShow", "onAdShow", "onAdReady"), events);
    }

    @Test
    public void openReportsTheAtClickThenClicksAndStopsViewTiming() {
        shown();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(asList("onAdReady", "onAdShow", "onAdClick", "onAdDismissed"), events);
        // The first line under the hook's tag must be the at-click report, carrying the ad unit
        // and a time.
        String report = ShadowLog.getLogsForTag(EventHook.TAG).get(0).msg;
        assertTrue(report, report.startsWith("reported ON_AD_AT_CLICK {\"adUnitId\":\"unit\",\"time\":"));
        // The ad view timing for the loader's stat key inter must have ended.
        assertTrue(ShadowLog.getLogsForTag("ECUnion").stream().anyMatch(l -> l.msg.startsWith("ad view inter showed ")));
    }

    @Test
    public void rewardEndsInRewardAndTheDismissal() {
        shown();
        // Neutral is the kit's Reward button.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(asList("onAdReady", "onAdShow", "onAdReward", "onAdDismissed"), events);
    }
}
