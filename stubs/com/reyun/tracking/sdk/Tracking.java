// Stand-in for the Reyun statistics SDK (an outside analytics service): each call logs what it would send.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

import java.util.UUID;

/**
 * getDeviceId returns a random UUID made on first call and held only in memory, so it changes with
 * each launch, unlike the Reyun SDK's device ID.
 */
public class Tracking {
    private static final String TAG = "Tracking";
    private static String deviceId;

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "debug mode " + debug);
    }

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        Log.i(TAG, "init appKey=" + appKey + " channel=" + channelId + " app=" + application.getPackageName());
    }

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "register account=" + accountId);
    }

    public static void setEvent(String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void setOrder(String transactionId, String currency, float amount) {
        Log.i(TAG, "order " + transactionId + " " + amount + " " + currency);
    }

    public static void setPayment(String transactionId, String paymentType, String currency, float amount) {
        Log.i(TAG, "payment " + transactionId + " " + paymentType + " " + amount + " " + currency);
    }

    public static void setPageDuration(String page, long millis) {
        Log.i(TAG, "page " + page + " " + millis + " ms");
    }

    public static void setAppDuration(long millis) {
        Log.i(TAG, "app duration " + millis + " ms");
    }

    public static void exitSdk() {
        Log.i(TAG, "exit");
    }
}
