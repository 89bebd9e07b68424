/*
 * Base for union plug-in entries: attach keeps the application context, JSON init params and init
 * listener in protected fields for subclasses, and the host then forwards application and activity
 * lifecycle events to the abstract hooks. setGlobalInfo and setGameInfo do nothing unless a
 * subclass overrides them.
 */
package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

public abstract class BaseEntry {
    protected String sdkNm;
    protected String sdkVer;
    protected String[] sdkPermission;
    protected Context mContext;
    protected JSONObject mInitParams;
    protected IECInitListener mInitListener;

    // called by the union's host before any lifecycle method
    public void attach(Context appContext, JSONObject initParams, IECInitListener listener) {
        // There are no checks, so any argument may be null; ReyunEntryTest attaches with a null
        // listener.
        mContext = appContext;
        mInitParams = initParams;
        mInitListener = listener;
    }

    public void setGlobalInfo(JSONObject info) {
    }

    public void setGameInfo(JSONObject info) {
    }

    public abstract void onApplicationCreate();

    public abstract void onApplicationConfigurationChanged(Context context, Configuration newConfig);

    public abstract void onApplicationLowMemory(Context context);

    public abstract void onApplicationTerminate(Context context);

    /**
     * ExampleHost calls onActivityCreate, onStart and onResume for each entry, and later onPause,
     * onStop and onDestroy, in that order.
     */
    public abstract void onActivityCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onRestart(Activity activity);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
