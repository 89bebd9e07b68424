/*
 * Adapts a kit ResultListener to AdLoader. Each result is cast to LoadResult and handed to
 * adLoader.onLoadResult, together with the unit id and extra map captured at construction and the
 * fixed value 3.
 */
package com.ec.union.ad.sdk.pri.core;

import com.ec.kit.sdk.LoadResult;
import com.ec.kit.sdk.ResultListener;

import java.util.Map;

class ResultCallback implements ResultListener {
    final AdLoader adLoader;
    final String adUnitId;
    final Map extra;

    ResultCallback(
            AdLoader _adLoader,
            String _adUnitId,
            Map _extra) {
        adLoader = _adLoader;
        adUnitId = _adUnitId;
        extra = _extra;
    }

    public void handleResult(LoadResult _result) {
        adLoader.onLoadResult(_result, adUnitId, 3, extra);
    }

    @Override
    public void onResult(Object _result) {
        handleResult((LoadResult) _result);
    }
}
