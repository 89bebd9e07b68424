/*
 * Receives report results from the kit and casts each one to ReportResult. It then writes the
 * result to the debug log under EventHook.TAG, after a Ut.deCode prefix.
 */
package com.ec.union.ad.sdk.pri.core;

import android.util.Log;

import com.ec.kit.sdk.ReportResult;
import com.ec.kit.sdk.ResultListener;
import com.ec.union.ad.sdk.Ut;

class ResultLogger implements ResultListener {
    final EventHook hook;

    ResultLogger(EventHook _hook) {
        hook = _hook;
    }

    public void handleResult(ReportResult _result) {
        Log.d(EventHook.TAG, Ut.deCode("") + _result);
    }

    @Override
    public void onResult(Object _result) {
        handleResult((ReportResult) _result);
    }
}
