/*
 * Stand-in for the freight platform location SDK's LocationOpenApi (com.hdgq.locationlib): reports a
 * vehicle's positions for its shipping notes to the national freight monitoring platform. That
 * platform is not rebuilt: every call answers onFailure, and no position is sent.
 */
package com.hdgq.locationlib;

import android.content.Context;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

public final class LocationOpenApi {

    public static final String ERROR_NO_SERVICE = "NO_SERVICE";
    private static final String NO_SERVICE_MSG = "location reporting platform not available";

    private LocationOpenApi() {
    }

    public static void init(Context context, String appId, String appSecurity,
                            String enterpriseSenderCode, String environment, OnResultListener listener) {
        listener.onFailure(ERROR_NO_SERVICE, NO_SERVICE_MSG);
    }

    public static void start(Context context, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        listener.onFailure(ERROR_NO_SERVICE, NO_SERVICE_MSG);
    }

    public static void stop(Context context, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        listener.onFailure(ERROR_NO_SERVICE, NO_SERVICE_MSG);
    }
}
