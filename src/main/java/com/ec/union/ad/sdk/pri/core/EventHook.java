/*
 * Takes events from AdLoader and from the kit's show callbacks and posts each one, as an
 * EventDispatchTask, to a handler on the main looper, so the listener gets nothing until that
 * looper runs. dispatchEvent reports an event name and data to the kit, with a ResultLogger for
 * the result.
 */
package com.ec.union.ad.sdk.pri.core;

import android.os.Handler;
import android.os.Looper;

import com.ec.kit.sdk.AdCallback;
import com.ec.kit.sdk.AdKit;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

class EventHook implements AdCallback {
    static final String TAG = "ECPriAd";
    final IECAdListener listener;
    final String statKey;
    boolean ignoreNextReady;
    final Handler handler = new Handler(Looper.getMainLooper());

    EventHook(
            String _statKey,
            IECAdListener _listener) {
        statKey = _statKey;
        listener = _listener;
    }

    void notifyEvent(EventType _event, ECAdError _error) {
        handler.post(new EventDispatchTask(this, _event, _error));
    }

    void dispatchEvent(EventType _event, String _data) {
        // The enum constant's name is the reported string, for example ON_AD_AT_CLICK, which
        // AdLoaderTest finds in the log.
        AdKit.report(_event.name(), _data, new ResultLogger(this));
    }

    @Override
    public void onShow() {
        notifyEvent(EventType.ON_AD_SHOW, null);
    }

    @Override
    public void onClick() {
        notifyEvent(EventType.ON_AD_CLICK, null);
    }

    @Override
    public void onDismiss() {
        notifyEvent(EventType.ON_AD_DISMISS, null);
    }

    @Override
    public void onReward() {
        notifyEvent(EventType.ON_AD_REWARD, null);
    }
}
