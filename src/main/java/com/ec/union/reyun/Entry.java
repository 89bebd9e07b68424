/*
 * Connects the Tracking analytics library to the BaseEntry lifecycle. onActivityCreate checks the
 * class and the appKey, then schedules a main-thread runnable for delayInitTime seconds later.
 * That runnable waits for READ_PHONE_STATE on Android 6.0 to 9.0 and then calls reyunInit, which
 * asks a remote key-control service whether to start. init() then starts Tracking, sets isInit,
 * and 15 seconds later registers the device once. Static methods count interstitial and feed shows
 * and clicks, and send milestone events guarded by stored flags. Pause and destroy report page and
 * app durations, and destroy shuts Tracking down.
 */
package com.ec.union.reyun;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ecu.spg.intface.IECKeyControlResultListener;
import com.ec.union.ecu.spg.tool.KeyControlTool;
import com.reyun.tracking.sdk.Tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Entry extends BaseEntry {
    private static String appKey;
    /**
     * Gates every Tracking call. It is set by init() and cleared in onDestroy after exitSdk.
     */
    private static boolean isInit;
    private static boolean isDebug;
    private static boolean isReach10MinuteOnlineDuration;
    private static boolean isReach15MinuteOnlineDuration;
    private static boolean isReach20MinuteOnlineDuration;
    private static boolean isReach25MinuteOnlineDuration;
    private static int mCurrentAdRewardNumber;
    private static int mStatAdRewardNumber;// 观看激励 N 次后上传次数
    /**
     * Measured in seconds: a value of 30 posts the first poll 30000 ms after activity creation.
     */
    private int delayInitTime;// 延迟初始化事件。 默认 30秒

    /**
     * Bound to the main looper, so the polling runnable always runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts the time spent waiting for the permission, in 500 ms steps. It is static and is never
     * reset, so one 8000 ms budget covers every poll in the process.
     */
    private static int delayMillisTotal;
    private Runnable mTimeCounterRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: on API 26 without the permission, the runnable reposts itself 16 times.
            // After that delayMillisTotal reaches 8000, and the 17th run initializes anyway.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) { // 6.0 到 9.0
                if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    Ut.logI("热云 有权限了开始初始化");
                    reyunInit();
                    // Removing any pending copies of this runnable ends the polling loop.
                    mHandler.removeCallbacks(this);
                } else {
                    if (delayMillisTotal >= 8000) {
                        Ut.logI("热云 获取权限超时，开始初始化");
                        reyunInit();
                        mHandler.removeCallbacks(this);
                    } else {
                        mHandler.postDelayed(this, 500);// 稍后执行
                        delayMillisTotal += 500;
                        Ut.logI("================================");
                    }
                }
            } else {
                // Below API 23 this permission is granted at install time, and above API 28 the
                // code does not wait for it.
                Ut.logI("热云 安卓版本是低于23，或者高于28，开始初始化");
                reyunInit();
                mHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * These are process-wide counts. The milestone checks test for equality, so each event can
     * fire only at its exact count, and counts past the last milestone rise with no effect.
     */
    public static int onInterClickNum; // 插屏点击数
    public static int onInterShowNum; // 插屏展示数
    public static int onFeedClickNum; // 信息流点击数
    public static int onFeedShowNum; // 信息流展示数

    /**
     * True while a key-control request is in flight, so reyunInit does not send a second one.
     */
    private static boolean isRequestKeyControl;

    public Entry() {
        sdkNm = Config.PLATFORM_NAME;
        sdkVer = Config.PLATFORM_VER;
        sdkPermission = Config.PLATFORM_PERMISSION;
    }

    private static long appStartTime;
    private static long startTime;
    /**
     * Captured in onActivityCreate so the static event methods can read and write stored flags.
     */
    private static Context mAppContext;

    @Override
    public void onApplicationCreate() {
    }

    @Override
    public void setGlobalInfo(JSONObject info) {
        Ut.logI(" init params for service...");
        if (info != null && info.has("isStartActivation")) {
            mInitParams = info;
        }
    }

    @Override
    public void setGameInfo(final JSONObject jo) {

    }

    /**
     * Stores the boolean as text under the ECReyunStatData group; getParams reads the same group
     * and key.
     */
    public static void saveParams(Context context, String key, boolean b) {
        Ut.setStringParam(context, "ECReyunStatData", key, String.valueOf(b), 1);
    }

    public static boolean getParams(Context context, String key) {
        // A missing key yields the default text "false". Boolean.parseBoolean treats any text
        // other than a case-insensitive true as false.
        String value = Ut.getStringParam(context, "ECReyunStatData", key, "false", 1);
        if (!TextUtils.isEmpty(value)) {
            return Boolean.parseBoolean(value);
        }

        return false;
    }

    public static void firstPay(Context context) {
    }

    public static void firstAdReward(Context context) {
    }

    /**
     * Calls before init are dropped, and so are null or empty ids.
     */
    public static void setEvent(String eventID) {
        if(!isInit){
            return;
        }

        if (!TextUtils.isEmpty(eventID)) {
            Tracking.setEvent(eventID);
        }
    }

    /**
     * Reports only a non-empty id with a positive amount, always in CNY. Calls before init return
     * before anything is logged.
     */
    public static void setOrder(String transactionid, float num) {
        if(!isInit){
            return;
        }

        Ut.logI("setOrder transactionId=" + transactionid + ", amount=" + num);
        if (!TextUtils.isEmpty(transactionid) && num > 0) {
            Tracking.setOrder(transactionid, "CNY", num);
        }
    }

    public static void setPayment(String transactionId, int paymentType, float amount) {
        if(!isInit){
            return;
        }

        String paymentTypeStr = "alipay";
        // A paymentType of 1 maps to weixinpay; every other value, including 0 and negatives,
        // stays alipay.
        if (paymentType == 1) {
            paymentTypeStr = "weixinpay";
        }
        Ut.logI("setPayment transactionId=" + transactionId + ", paymentType=" + paymentType + ", amount=" + amount);
        Ut.logI("paymentTypeStr=" + paymentTypeStr);
        if (!TextUtils.isEmpty(transactionId) && amount > 0) {
            Tracking.setPayment(transactionId,
                    paymentTypeStr, "CNY", amount);
        }
    }

    @Override
    public void onApplicationConfigurationChanged(Context context, Configuration newConfig) {

    }

    @Override
    public void onApplicationTerminate(Context context) {
    }

    @Override
    public void onApplicationLowMemory(Context context) {

    }

    /**
     * Sends at most one key-control request at a time, and none once Tracking is initialized. On
     * success, a true enablery starts init, and false leaves Tracking off. Failure starts init
     * anyway. Both paths clear the in-flight flag.
     */
    private void reyunInit() {
        // 远程 key 控制
        if (isInit || isRequestKeyControl) {
            return;
        }

        isRequestKeyControl = true;

        ArrayList<String> paramList = new ArrayList<>();
        paramList.add(Config.REYUN_INIT_RATE);  //获取初始化配置是否开启
        Map<String, Object> map = new HashMap<>();
        // replaceAll takes a regular expression, so the dot is escaped; an unescaped dot would
        // replace every character.
        String adSdkId = "reyun_" + Config.PLATFORM_VER.replaceAll("\\.","@");
        map.put("sdkId", adSdkId);
        KeyControlTool.keyControl(mContext, paramList, map, new IECKeyControlResultListener() {
            @Override
            public void onSuccess(JSONObject data) {
                Ut.logI("reyun keyControl onSuccess data=" + data);
                boolean rate = data.optBoolean(Config.REYUN_INIT_RATE);
                if (rate) {
                    init();
                } else {
                    Ut.logI("reyun no init");
                }
                isRequestKeyControl = false;
            }

            @Override
            public void onFailure(String msg) {
                Ut.logI("reyun keyControl onFailure msg=" + msg);
                isRequestKeyControl = false;
                init();
            }
        });
    }

    /**
     * mContext must be an Application, or the cast throws. The channel id is fixed. isInit is set
     * before registration is scheduled, so the event methods start reporting at once.
     */
    public void init() {
        Tracking.setDebugMode(isDebug); //设置SDK日志模式
        Tracking.initWithKeyAndChannelId((Application) mContext, appKey, "_default_");
        Ut.logI("reyunInit..........");
        isInit = true;
        // 统计注册
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stored flag limits device registration to a single report; Tracking's device
                // id serves as the account id.
                if (!getParams(mContext, "ec_reyun_register")) {
                    Tracking.setRegisterWithAccountID(Tracking.getDeviceId());// 注册
                    saveParams(mContext, "ec_reyun_register", true);
                    Ut.logI("ec_reyun_register");
                }
            }
        }, 15000); // 延迟15秒
    }


    @Override
    public void onActivityCreate(Activity activity) {
        // mAppContext and both start times are set before any check, so they hold values even when
        // init fails.
        mAppContext = mContext;
        Ut.logI("=========================================== reyun init begin");
        startTime = System.currentTimeMillis();
        appStartTime = startTime;
        // A missing class gives code 112 and an empty appKey gives code 111. Both return before
        // the timer is posted, so Tracking never starts.
        if (Ut.getCls(mContext.getClassLoader(), Config.CLS_NM) == null) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(112, Config.AD_MAIN_CLS_NOT_EXIST));
            }
            return;
        }
        appKey = mInitParams.optString(Config.APP_KEY);
        if (TextUtils.isEmpty(appKey)) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(111, "appKey is null!!"));
            }
            return;
        }
        isDebug = mInitParams.optBoolean(Config.IS_DEBUG, false);

        // The default is 30 seconds, and a non-numeric value also falls back to 30. A value of
        // "10" posts the first poll after 10000 ms.
        delayInitTime = 30;
        String delayInitStr = mInitParams.optString(Config.DELAY_INIT_TIME);
        if(!TextUtils.isEmpty(delayInitStr)) {
            try {
                delayInitTime = Integer.parseInt(delayInitStr);
            } catch (Exception e) {
                e.printStackTrace();
                delayInitTime = 30;
            }
        }

        mStatAdRewardNumber = mInitParams.optInt(Config.STAT_Ad_REWARD_NUMBER);
        mHandler.postDelayed(mTimeCounterRunnable, delayInitTime * 1000); // 延迟执行
        // Success is reported now, before Tracking starts. Tracking may not start at all if key
        // control turns it off.
        if(mInitListener != null){
            mInitListener.onSuccess();
        }
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Restarts page timing for the activity being resumed.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause(Activity activity) {
        // Example: resuming at 1000 ms and pausing at 61000 ms reports 60000 ms under the
        // activity's class name.
        if (isInit && startTime > 0) {
            long usetime = System.currentTimeMillis() - startTime;
            Tracking.setPageDuration(activity.getClass().getName(), usetime); //设置 App 页面统计
            Ut.logI("热云 统计页面时长.本次上传时长（毫秒）=" + usetime);
            startTime = usetime;
        }
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // The app duration is saved before isInit is cleared, because saveAppTime checks isInit.
        // Clearing it afterwards stops all later event reports.
        if (isInit) {
            saveAppTime();
            Tracking.exitSdk();
            isInit = false;
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Reports the time since appStartTime, which onActivityCreate sets.
     */
    private static void saveAppTime() {
        if (isInit && appStartTime > 0) {
            long usetime = System.currentTimeMillis() - appStartTime;
            Tracking.setAppDuration(usetime);
            Ut.logI("热云 统计在线时长.本次上传时长（毫秒）=" + usetime);
            appStartTime = usetime;
        }
    }


    /**
     * Reposts itself every 3000 ms while isInit holds and appStartTime is positive, and stops at
     * the first run after isInit clears.
     */
    private static Runnable mTimeCounterRunnable2 = new Runnable() {
        @Override
        public void run() {
            if (!isInit) {
                Ut.logI("还没初始化。");
                mHandler2.removeCallbacks(this);
                return;
            }
            if (appStartTime > 0) {
                mHandler2.postDelayed(this, 3000);
            }
        }
    };

    private static Handler mHandler2 = new Handler(Looper.getMainLooper());

    /**
     * The count rises even before init. If the first two clicks happen before init, event_1 and
     * event_7 are not sent in this process.
     */
    public static void onInterstitialClick() {
        onInterClickNum++;
        Ut.logD("reyun interstitial_click " + onInterClickNum);
        if (isInit) {
            if (onInterClickNum == 1) {
                if (!getParams(mAppContext, "ec_reyun_event_1")) {
                    Tracking.setEvent("event_1"); //首次插屏点击事件
                    saveParams(mAppContext, "ec_reyun_event_1", true);
                    Ut.logI("event_1：插屏点击事件");
                }
            }
            if (onInterClickNum == 2) {
                if (!getParams(mAppContext, "ec_reyun_event_7")) {
                    Tracking.setEvent("event_7"); //插屏第二次点击事件
                    saveParams(mAppContext, "ec_reyun_event_7", true);
                    Ut.logI("event_7：插屏第二次点击事件");
                }
            }
        }
    }

    /**
     * Shows before init are not counted. Counts 1, 2, 3, 6 and 8 map to event_2 through event_6,
     * and each is sent only while its own stored flag is unset.
     */
    public static void onInterstitialShow() {
        if (!isInit) {
            Ut.logI("还没初始化。");
            return;
        }

        onInterShowNum++;
        if (onInterShowNum == 1) {
            if (!getParams(mAppContext, "ec_reyun_event_2")) {
                Ut.logI("event_2：插屏展示第1次时上报");
                Tracking.setEvent("event_2");// 插屏展示第 1次时上报
                saveParams(mAppContext, "ec_reyun_event_2", true);
            }
        }

        if (onInterShowNum == 2) {
            if (!getParams(mAppContext, "ec_reyun_event_3")) {
                Ut.logI("event_3：插屏展示第2次时上报");
                Tracking.setEvent("event_3");// 插屏展示第 2次时上报
                saveParams(mAppContext, "ec_reyun_event_3", true);
            }
        }

        if (onInterShowNum == 3) {
            if (!getParams(mAppContext, "ec_reyun_event_4")) {
                Ut.logI("event_4：插屏展示第3次时上报");
                Tracking.setEvent("event_4");// 插屏展示第 3次时上报
                saveParams(mAppContext, "ec_reyun_event_4", true);
            }
        }

        if (onInterShowNum == 6) {
            if (!getParams(mAppContext, "ec_reyun_event_5")) {
                Ut.logI("event_5：插屏展示第6次时上报");
                Tracking.setEvent("event_5");// 插屏展示第 6次时上报
                saveParams(mAppContext, "ec_reyun_event_5", true);
            }
        }
        if (onInterShowNum == 8) {
            if (!getParams(mAppContext, "ec_reyun_event_6")) {
                Ut.logI("event_6：插屏展示第8次时上报");
                Tracking.setEvent("event_6");// 插屏展示第 8次时上报
                saveParams(mAppContext, "ec_reyun_event_6", true);
            }
        }
    }

    /**
     * Clicks before init are not counted. The first click sends event_8 and the second sends
     * event_9, each once per stored flag.
     */
    public static void onFeedClick() {
        if (!isInit) {
            Ut.logI("还没初始化。");
            return;
        }
        onFeedClickNum++;

        if (onFeedClickNum == 1) {
            if (!getParams(mAppContext, "ec_reyun_event_8")) {
                Tracking.setEvent("event_8");// 信息流首次点击时上报
                saveParams(mAppContext, "ec_reyun_event_8", true);
                Ut.logI("event_8：信息流第一次点击事件");
            }
        }
        if (onFeedClickNum == 2) {
            if (!getParams(mAppContext, "ec_reyun_event_9")) {
                Tracking.setEvent("event_9");// 信息流第二次点击事件
                saveParams(mAppContext, "ec_reyun_event_9", true);
                Ut.logI("event_9：信息流第二次点击事件");
            }
        }
    }

    /**
     * Shows before init are not counted, and the first show sends nothing. Counts 2, 6 and 8 send
     * event_12, event_10 and event_11, each guarded by its stored flag.
     */
    public static void onFeedShow() {
        if (!isInit) {
            Ut.logI("还没初始化。");
            return;
        }
        onFeedShowNum++;
        if (onFeedShowNum == 2) {
            if (!getParams(mAppContext, "ec_reyun_event_12")) {
                Tracking.setEvent("event_12");// 信息流展示第 2次时上报
                saveParams(mAppContext, "ec_reyun_event_12", true);
                Ut.logI("event_12：信息流展示第2次时上报");
            }
        }
        if (onFeedShowNum == 6) {
            if (!getParams(mAppContext, "ec_reyun_event_10")) {
                Tracking.setEvent("event_10");// 信息流展示第 6次时上报
                saveParams(mAppContext, "ec_reyun_event_10", true);
                Ut.logI("event_10：信息流展示第6次时上报");
            }
        }
        if (onFeedShowNum == 8) {
            if (!getParams(mAppContext, "ec_reyun_event_11")) {
                Tracking.setEvent("event_11");// 信息流展示第 8次时上报
                saveParams(mAppContext, "ec_reyun_event_11", true);
                Ut.logI("event_11：信息流展示第8次时上报");
            }
        }
    }


}
