/*
 * Delivers one ad event to the hook's listener on a thread of the caller's choice. The event type
 * and the optional error are fixed when the task is built, and run() picks the listener call from
 * the type. The task also reads and writes hook.ignoreNextReady, which other code shares. After a
 * failure, show, click or dismiss it passes hook.statKey to a Ut call.
 */
package com.ec.union.ad.sdk.pri.core;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;

class EventDispatchTask implements Runnable {
    final EventHook hook;
    final EventType eventType;
    final ECAdError error;

    EventDispatchTask(
            EventHook _hook,
            EventType _event,
            ECAdError _error) {
        hook = _hook;
        eventType = _event;
        error = _error;
    }

    @Override
    public void run() {
        switch (eventType) {
            case ON_AD_READY:
                // a pending ready event is swallowed once
                if (!hook.ignoreNextReady) {
                    hook.listener.onAdReady();
                } else {
                    hook.ignoreNextReady = false;
                }
                break;
            case ON_AD_FAILED:
                hook.listener.onAdFailed(error);
                Ut.spv(hook.statKey);
                break;
            case ON_AD_SHOW:
                hook.listener.onAdShow();
                hook.ignoreNextReady = false;
                Ut.stv(hook.statKey);
                break;
            case ON_AD_CLICK:
                hook.listener.onAdClick();
                hook.ignoreNextReady = false;
                Ut.spv(hook.statKey);
                break;
            case ON_AD_DISMISS:
                hook.listener.onAdDismissed();
                hook.ignoreNextReady = false;
                Ut.spv(hook.statKey);
                break;
            case ON_AD_REWARD:
                hook.listener.onAdReward();
                break;
        }
    }
}
