// Stand-in for the maker's remote switch service: no server here, the switches are read from
// key_control.json in the app's files folder, {"<sdkId>": {"<key>": value}}.
package com.ec.union.ecu.spg.tool;

import android.content.Context;

import com.ec.union.ecu.spg.intface.IECKeyControlResultListener;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

public class KeyControlTool {
    public static void keyControl(Context context, ArrayList<String> keys, Map<String, Object> params,
                                  IECKeyControlResultListener listener) {
        File file = new File(context.getFilesDir(), "key_control.json");
        JSONObject switches;
        try {
            switches = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } catch (Exception e) {
            listener.onFailure("cannot read " + file + ": " + e);
            return;
        }
        Object sdkId = params.get("sdkId");
        JSONObject found = switches.optJSONObject(String.valueOf(sdkId));
        if (found == null) {
            listener.onFailure("no switches for sdkId " + sdkId);
            return;
        }
        JSONObject data = new JSONObject();
        for (String key : keys) {
            if (found.has(key)) {
                try {
                    data.put(key, found.get(key));
                } catch (Exception e) {
                    listener.onFailure(e.toString());
                    return;
                }
            }
        }
        listener.onSuccess(data);
    }
}
