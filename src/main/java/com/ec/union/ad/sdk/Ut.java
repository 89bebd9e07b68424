/*
 * Static helpers for the union: class lookup by name, logging under one tag, string storage in
 * private shared preferences, a reflective dump of an object's own instance fields to JSON, and
 * timing of how long an ad view stays shown, where stv and spv pair up by key through a static
 * map.
 */
package com.ec.union.ad.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class Ut {
    private static final String TAG = "ECUnion";
    private static final Map<String, Long> viewStarts = new HashMap<>();

    public static Class<?> getCls(ClassLoader loader, String name) {
        try {
            // initialize is false, so static initializers do not run; any Throwable, such as a
            // missing class or a linkage error, gives null.
            return Class.forName(name, false, loader);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    // the flag is the caller's mode; only MODE_PRIVATE is allowed on Android now
    public static void setStringParam(Context context, String file, String key, String value, int flag) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringParam(Context context, String file, String key, String defValue, int flag) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static String toJson(Object obj) {
        JSONObject json = new JSONObject();
        // Takes only the fields declared on the object's own class; inherited fields are not
        // included.
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (field.isSynthetic() || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                // A field whose value is null leaves no key, since JSONObject.put with a null
                // value removes the mapping.
                json.put(field.getName(), field.get(obj));
            } catch (Exception e) {
                logD("toJson skips " + field.getName() + ": " + e);
            }
        }
        return json.toString();
    }

    public static void stv(String key) {
        viewStarts.put(key, SystemClock.uptimeMillis());
    }

    public static void spv(String key) {
        // Removing the start means a second spv without a fresh stv logs nothing; for example, stv
        // at uptime 1000 and spv at 1450 logs 450 ms.
        Long start = viewStarts.remove(key);
        if (start != null) {
            logI("ad view " + key + " showed " + (SystemClock.uptimeMillis() - start) + " ms");
        }
    }

    // hidden strings stay hidden: nothing is decoded here
    public static String deCode(String text) {
        return text;
    }
}
