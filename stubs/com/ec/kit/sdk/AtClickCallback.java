// Stand-in for the ad kit SDK (an outside ad service and renderer): just enough for the union to run.
package com.ec.kit.sdk;

public interface AtClickCallback {
    void onAtClick(ClickInfo click);
}
