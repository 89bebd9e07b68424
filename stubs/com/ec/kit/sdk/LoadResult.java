// Stand-in for the ad kit SDK (an outside ad service and renderer): just enough for the union to run.
package com.ec.kit.sdk;

public class LoadResult {
    public final int code; // 0 = filled
    public final String msg;

    public LoadResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
