/*
 * Tests the reyun Entry, whose tracking calls show up here as log lines under the Tracking tag, so
 * sent gives what was tracked, in order. Entry keeps its state in statics, so before each test its
 * init flags are cleared by reflection and its counters zeroed. created attaches and calls
 * onActivityCreate, which starts the delayed init; initialised uses a one-second delay, idles past
 * it and clears the log so that only later calls are seen.
 */
package com.ec.union.reyun;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECInitListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReyunEntryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private String initResult;

    @Before
    public void notInitialised() throws Exception {
        for (String name : new String[]{"isInit", "isRequestKeyControl"}) {
            Field field = Entry.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        Entry.onInterClickNum = Entry.onInterShowNum = Entry.onFeedClickNum = Entry.onFeedShowNum = 0;
    }

    private Entry created(String params) throws Exception {
        Entry entry = new Entry();
        entry.attach(app, new JSONObject(params), new IECInitListener() {
            public void onSuccess() {
                initResult = "success";
            }

            public void onFail(ECAdError error) {
                initResult = error.toString();
            }
        });
        // Init is expected delayInitTime seconds after this call, not at attach.
        entry.onActivityCreate(activity);
        return entry;
    }

    private Entry initialised() throws Exception {
        Entry entry = created("{\"appKey\":\"k\",\"delayInitTime\":\"1\"}");
        idle(1);
        // Drops the debug and init lines so that sent holds only what the test does next.
        ShadowLog.reset();
        return entry;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> sent() {
        return ShadowLog.getLogsForTag("Tracking").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private void switchTo(String json) throws Exception {
        // The entry is expected to read this file at init, so it must be written before
        // initialised.
        Files.write(new File(app.getFilesDir(), "key_control.json").toPath(), json.getBytes("UTF-8"));
    }

    @Test
    public void emptyAppKeyFailsAndSendsNothing() throws Exception {
        // With no appKey, init fails with code 111 and nothing is tracked, even past the 30-second
        // default delay.
        created("{\"delayInitTime\":\"1\"}");
        idle(31);
        assertEquals("ECAdError{code=111, msg=appKey is null!!}", initResult);
        assertEquals(asList(), sent());
    }

    @Test
    public void goodKeyInitsAfterTheDefaultDelayAndRegistersOncePerInstall() throws Exception {
        // "soon" is not a number, so the 30-second default applies: nothing at 29 s, then the
        // debug and init lines at 30 s.
        created("{\"appKey\":\"k\",\"isDebug\":true,\"delayInitTime\":\"soon\"}");
        assertEquals("success", initResult);
        idle(29);
        assertEquals(asList(), sent());
        idle(1);
        assertEquals(asList("debug mode true", "init appKey=k channel=_default_ app=" + app.getPackageName()), sent());
        idle(15);
        // A second init in the same install, 16 s on, must not register again: there is one
        // register line in total.
        notInitialised();
        created("{\"appKey\":\"k\",\"delayInitTime\":\"1\"}");
        idle(16);
        assertEquals(1, sent().stream().filter(msg -> msg.startsWith("register account=")).count());
    }

    @Test
    public void switchOffSkipsInitAndOnOrUnknownSdkIdInits() throws Exception {
        // Key control is looked up under this sdk id; enablery false there means no init, so
        // events are dropped, while true, or an entry for another id only, lets init run.
        switchTo("{\"reyun_1@8@2\":{\"enablery\":false}}");
        initialised();
        Entry.setEvent("e");
        assertEquals(asList(), sent());
        for (String json : new String[]{"{\"reyun_1@8@2\":{\"enablery\":true}}", "{\"other\":{\"enablery\":false}}"}) {
            notInitialised();
            switchTo(json);
            initialised();
            Entry.setEvent("e");
            assertEquals(asList("event e"), sent());
            ShadowLog.reset();
        }
    }

    @Test
    public void countersSendEachEventOncePerInstallAtItsCount() throws Exception {
        Entry.onInterstitialShow();
        Entry.onFeedShow();
        Entry.onFeedClick();
        // Counter calls made before init neither count nor track.
        assertEquals(0, Entry.onInterShowNum + Entry.onFeedShowNum + Entry.onFeedClickNum);
        initialised();
        // Runs two rounds of eight shows and two clicks each; the expected list has twelve
        // distinct events, each sent once, although the second round reaches the same counts
        // again.
        for (int round = 0; round < 2; round++) {
            Entry.onInterClickNum = Entry.onInterShowNum = Entry.onFeedClickNum = Entry.onFeedShowNum = 0;
            for (int i = 0; i < 8; i++) {
                Entry.onInterstitialShow();
                Entry.onFeedShow();
                if (i < 2) {
                    Entry.onInterstitialClick();
                    Entry.onFeedClick();
                }
            }
        }
        assertEquals(asList("event event_2", "event event_1", "event event_8", "event event_3", "event event_12",
                "event event_7", "event event_9", "event event_4", "event event_5", "event event_10",
                "event event_6", "event event_11"), sent());
    }

    @Test
    public void eventsOrdersAndPaymentsAreForwardedAfterInitUnlessEmpty() throws Exception {
        // Calls before init are dropped, like calls after it with an empty name or a non-positive
        // amount.
        Entry.setEvent("early");
        Entry.setOrder("early", 1);
        Entry.setPayment("early", 1, 1);
        initialised();
        Entry.setEvent("");
        Entry.setEvent("level_up");
        Entry.setOrder("", 2);
        Entry.setOrder("o1", 0);
        Entry.setOrder("o1", 2);
        Entry.setPayment("", 1, 3);
        Entry.setPayment("p1", 1, -1);
        Entry.setPayment("p1", 1, 3);
        Entry.setPayment("p2", 2, 3);
        // Pay types 1 and 2 are expected under different payment names, with amounts in CNY
        // printed as doubles.
        assertEquals(asList("event level_up", "order o1 2.0 CNY", "payment p1 weixinpay 3.0 CNY",
                "payment p2 alipay 3.0 CNY"), sent());
    }

    @Test
    public void pauseSendsPageTimeAndDestroySendsAppTimeAndExitsUntilRelaunched() throws Exception {
        Entry entry = initialised();
        // Resume then pause tracks the page time under the activity class name; destroy tracks the
        // app time and then exit.
        entry.onResume(activity);
        entry.onPause(activity);
        entry.onDestroy(activity);
        List<String> sent = sent();
        assertEquals(3, sent.size());
        assertTrue(sent.get(0), sent.get(0).matches("page android.app.Activity \\d+ ms"));
        assertTrue(sent.get(1), sent.get(1).matches("app duration \\d+ ms"));
        assertEquals("exit", sent.get(2));
        ShadowLog.reset();
        // Creating again reinitialises after the delay; debug mode is now false because these
        // params lack isDebug.
        entry.onActivityCreate(activity);
        idle(1);
        Entry.setEvent("back");
        assertEquals(asList("debug mode false", "init appKey=k channel=_default_ app=" + app.getPackageName(),
                "event back"), sent());
    }

    @Test
    public void globalInfoWithStartActivationBecomesTheInitParams() throws Exception {
        Entry entry = new Entry();
        entry.attach(app, new JSONObject(), null);
        // isStartActivation makes these global values the init params; the next call lacks it and
        // is ignored, and a null listener is accepted.
        entry.setGlobalInfo(new JSONObject("{\"isStartActivation\":true,\"appKey\":\"g\",\"delayInitTime\":\"1\"}"));
        entry.setGlobalInfo(new JSONObject("{\"appKey\":\"ignored\"}"));
        entry.onActivityCreate(activity);
        idle(1);
        assertTrue(sent().contains("init appKey=g channel=_default_ app=" + app.getPackageName()));
    }
}
