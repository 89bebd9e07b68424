/*
 * Forwards each click the kit reports to the shared EventHook as an ON_AD_AT_CLICK event, carrying
 * Ut.toJson of the click info.
 */
package com.ec.union.ad.sdk.pri.core;

import com.ec.kit.sdk.AtClickCallback;
import com.ec.kit.sdk.ClickInfo;
import com.ec.union.ad.sdk.Ut;

class AtClickListener implements AtClickCallback {
    final EventHook hook;

    AtClickListener(EventHook _hook) {
        hook = _hook;
    }

    @Override
    public void onAtClick(ClickInfo _click) {
        hook.dispatchEvent(EventType.ON_AD_AT_CLICK, Ut.toJson(_click));
    }
}
