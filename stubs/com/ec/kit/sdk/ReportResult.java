// Stand-in for the ad kit SDK (an outside ad service and renderer): just enough for the union to run.
package com.ec.kit.sdk;

public class ReportResult {
    public final String event;
    public final String data;

    public ReportResult(String event, String data) {
        this.event = event;
        this.data = data;
    }

    @Override
    public String toString() {
        return "reported " + event + " " + data;
    }
}
