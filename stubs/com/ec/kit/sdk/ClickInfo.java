// Stand-in for the ad kit SDK (an outside ad service and renderer): just enough for the union to run.
package com.ec.kit.sdk;

public class ClickInfo {
    public final String adUnitId;
    public final long time;

    public ClickInfo(String adUnitId, long time) {
        this.adUnitId = adUnitId;
        this.time = time;
    }
}
