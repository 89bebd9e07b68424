/*
 * Constants for the tracking plugin: the requested permission list, the Tracking class name probed
 * before init, the plugin version, and the keys read from init parameters. One key also names the
 * remote key-control switch.
 */
package com.ec.union.reyun;

public class Config {
    public static final String[] PLATFORM_PERMISSION = new String[]{
            "android.permission.READ_PHONE_STATE",
    };
    public static final String CLS_NM = "com.reyun.tracking.sdk.Tracking";
    public static final String AD_MAIN_CLS_NOT_EXIST = "找不到jar主类...";
    /**
     * The dots in this version are replaced with @ to build the sdkId sent with the key-control
     * request, giving reyun_1@8@2.
     */
    public final static String PLATFORM_VER = "1.8.2"; //设置版本号
    public final static String APP_KEY = "appKey";
    public final static String IS_DEBUG = "isDebug";
    public final static String IS_STAT_FIRST_PAY = "isStatFirstPay";
    public final static String DELAY_INIT_TIME = "delayInitTime";
    public final static String POINT_VALUE = "pointValue";
    public final static String IS_COMPLETE_NOVICE_GUIDE = "isCompleteNoviceGuide";
    public final static String LEVEL = "level";
    public final static String CHAPTER = "chapter";
    public final static String COMBAT_VALUE = "combatValue";
    public final static String ON_LINE_TIME = "onlineTime";
    public final static String STAT_Ad_REWARD_NUMBER = "statAdRewardNumber";
    /**
     * Entry starts Tracking only when this switch comes back true, or when the key-control request
     * fails.
     */
    public final static String REYUN_INIT_RATE = "enablery";
    public final static String PLATFORM_NAME = "reyun";

}
