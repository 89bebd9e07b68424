/*
 * The kinds of event that get posted; each name doubles as the string that dispatchEvent reports.
 */
package com.ec.union.ad.sdk.pri.core;

enum EventType {
    ON_AD_READY,
    ON_AD_FAILED,
    ON_AD_SHOW,
    ON_AD_CLICK,
    ON_AD_DISMISS,
    ON_AD_REWARD,
    ON_AD_AT_CLICK
}
