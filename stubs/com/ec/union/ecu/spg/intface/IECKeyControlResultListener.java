// Stand-in for the maker's remote switch service (see KeyControlTool).
package com.ec.union.ecu.spg.intface;

import org.json.JSONObject;

public interface IECKeyControlResultListener {
    void onSuccess(JSONObject data);

    void onFailure(String msg);
}
