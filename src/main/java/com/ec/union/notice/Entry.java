/*
 * Plugs a notice module into the BaseEntry lifecycle. At application creation it checks that the
 * notice class can be loaded. If it can, it builds the NoticeConfig texts and the static flags
 * from mInitParams, reports success, and registers NoticeLifecycleCallbacks on the Application. If
 * the class is missing it reports failure code 112 instead. The parsed settings live in
 * package-private static fields visible across the package, and onDestroy clears
 * NoticeUtils.current.
 */
package com.ec.union.notice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;

public class Entry extends BaseEntry {
    private static final int defaultFlag = 1;
    static boolean showNotice = false;
    private static boolean defaultState = true;
    static boolean exitGame = false;
    static boolean onlyOne = false;
    static boolean showExitBtn;
    static String launchErrorMsg;
    static String confirmText;//确认按钮文本
    static String exitBtnText;//退出按钮文本
    static boolean linkOut;//链接跳转支持
    static boolean noticeFlag;
    static String noticeText;
    private static final long defaultDelay = 100L;
    /**
     * These callbacks hold this entry, and they are registered only when mContext is an
     * Application.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new NoticeLifecycleCallbacks(this);
    NoticeHelper noticeHelper;

    public Entry() {
        sdkNm = "Notice";
        sdkVer = "1.0.7";
        sdkPermission = NoticeConfig.permissions;
    }

    @Override
    public void onApplicationCreate() {
        // All configuration, the success callback and the lifecycle registration depend on this
        // class lookup succeeding.
        if (Ut.getCls(mContext.getClassLoader(), "com.recy.sloit.BBNoticeUtil") != null) {

            // The title prefix goes only onto the default title here; a non-empty title parameter
            // below replaces it without any prefix.
            NoticeConfig.title = NoticeUtils.getTitlePrefix(mContext) + NoticeConfig.title;

            // The content prefix ends up applied once either way. An empty content parameter keeps
            // this prefixed default, and a non-empty one is prefixed afresh below.
            if (NoticeUtils.useContentPrefix(mContext)) {
                NoticeConfig.content = NoticeConfig.contentPrefix + NoticeConfig.content;
            }

            // Each of these flags is false when its key is missing.
            showNotice = mInitParams.optBoolean("is_show_notice", false);
            exitGame = mInitParams.optBoolean("is_exit_game", false);
            onlyOne = mInitParams.optBoolean("is_only_one", false);

            // An empty or missing title or sub_title keeps the current value.
            NoticeConfig.title = TextUtils.isEmpty(mInitParams.optString("title")) ? NoticeConfig.title : mInitParams.optString("title");
            NoticeConfig.subTitle = TextUtils.isEmpty(mInitParams.optString("sub_title")) ? NoticeConfig.subTitle : mInitParams.optString("sub_title");


            if (NoticeUtils.useContentPrefix(mContext)) {
                NoticeConfig.content = TextUtils.isEmpty(mInitParams.optString("content")) ? NoticeConfig.content : NoticeConfig.contentPrefix + mInitParams.optString("content");
            } else {
                NoticeConfig.content = TextUtils.isEmpty(mInitParams.optString("content")) ? NoticeConfig.content : mInitParams.optString("content");
            }

            // An empty or missing confirm_text falls back to the default confirm text, and
            // exit_btn_text is handled the same way.
            confirmText = mInitParams.optString("confirm_text");
            confirmText = TextUtils.isEmpty(confirmText) ? NoticeConfig.defaultConfirmText : confirmText;

            // optBoolean with no default gives false when the key is absent.
            showExitBtn = mInitParams.optBoolean("is_show_exit_btn");
            exitBtnText = mInitParams.optString("exit_btn_text");
            exitBtnText = TextUtils.isEmpty(exitBtnText) ? NoticeConfig.defaultExitBtnText : exitBtnText;

            linkOut = mInitParams.optBoolean("is_link_out");

            // Success is reported before the lifecycle callbacks are registered.
            if(mInitListener != null){
                mInitListener.onSuccess();
            }

            // When mContext is not an Application, no callbacks are registered, but success has
            // still been reported.
            if (mContext instanceof Application) {
                Application application = (Application) mContext;
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }

        } else {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(112, "找不到jar主类..."));
            }
        }

    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Drops the static NoticeUtils.current reference whenever any hosting activity is
        // destroyed.
        NoticeUtils.current = null;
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
    public void onApplicationConfigurationChanged(Context context, Configuration newConfig) {

    }

    @Override
    public void onApplicationLowMemory(Context context) {

    }

    @Override
    public void onApplicationTerminate(Context context) {

    }

    /**
     * Loads the named class through the activity's class loader, starts it with an explicit
     * intent, then finishes the caller. If loading or starting throws, finish is skipped, the
     * calling activity stays open, and the error is logged with launchErrorMsg.
     */
    static void startActivityByName(Activity activity, String className) {
        try {
            Class<?> cls = Class.forName(className, true, activity.getClassLoader());
            Intent intent = new Intent(activity.getApplicationContext(), cls);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            Log.e("actv", launchErrorMsg, e);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

}
