/*
 * Immutable error code and message; toString yields the form the tests compare against, such as
 * ECAdError{code=111, msg=appKey is null!!}.
 */
package com.ec.union.ad.sdk.platform;

public class ECAdError {
    public final int code;
    public final String msg;

    public ECAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ECAdError{code=" + code + ", msg=" + msg + "}";
    }
}
