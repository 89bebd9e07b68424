// Stand-in for the ad kit SDK (an outside ad service and renderer): just enough for the union to run.
package com.ec.kit.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

public class AdKit {
    public static void load(String adUnitId, ResultListener listener) {
        listener.onResult(TextUtils.isEmpty(adUnitId)
                ? new LoadResult(204, "no fill: empty ad unit")
                : new LoadResult(0, "filled " + adUnitId));
    }

    public static void report(String event, String data, ResultListener listener) {
        listener.onResult(new ReportResult(event, data));
    }

    public static void show(Activity activity, final String adUnitId, final AdCallback callback, final AtClickCallback atClick) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage(adUnitId)
                .setPositiveButton("Open", (d, which) -> {
                    atClick.onAtClick(new ClickInfo(adUnitId, System.currentTimeMillis()));
                    callback.onClick();
                })
                .setNeutralButton("Reward", (d, which) -> callback.onReward())
                .setNegativeButton("Close", null)
                .setOnDismissListener(d -> callback.onDismiss())
                .create();
        dialog.setOnShowListener(d -> callback.onShow());
        dialog.show();
    }
}
