/*
 * Loads an ad unit through AdKit and shows it, with one EventHook serving both to post events and
 * as the kit's show callback. onLoadResult turns a load result into a ready or failed event, and
 * show then uses the unit id that a successful load stored.
 */
package com.ec.union.ad.sdk.pri.core;

import android.app.Activity;

import com.ec.kit.sdk.AdKit;
import com.ec.kit.sdk.LoadResult;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.util.Map;

public class AdLoader {
    final EventHook hook;
    /**
     * Null until a load succeeds; a failed load keeps the previous id.
     */
    String adUnitId;

    public AdLoader(
            String _statKey,
            IECAdListener _listener) {
        hook = new EventHook(_statKey, _listener);
    }

    public void load(String _adUnitId, Map _extra) {
        AdKit.load(_adUnitId, new ResultCallback(this, _adUnitId, _extra));
    }

    void onLoadResult(LoadResult _result, String _adUnitId, int _from, Map _extra) {
        Ut.logI("load " + _adUnitId + " (" + _from + ", " + _extra + "): " + _result.code + " " + _result.msg);
        // Code 0 is a fill; any other code, for example 204 for an empty unit id, becomes an
        // ECAdError with that code.
        if (_result.code == 0) {
            adUnitId = _adUnitId;
            hook.notifyEvent(EventType.ON_AD_READY, null);
        } else {
            hook.notifyEvent(EventType.ON_AD_FAILED, new ECAdError(_result.code, _result.msg));
        }
    }

    public void show(Activity _activity) {
        // a ready event still pending is stale once the ad shows
        hook.ignoreNextReady = true;
        AdKit.show(_activity, adUnitId, hook, new AtClickListener(hook));
    }
}
