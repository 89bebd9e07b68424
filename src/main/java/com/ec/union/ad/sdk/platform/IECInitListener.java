/*
 * Plug-in init outcome; ReyunEntryTest expects onFail with code 111 when appKey is missing.
 */
package com.ec.union.ad.sdk.platform;

public interface IECInitListener {
    void onSuccess();

    void onFail(ECAdError error);
}
