/*
 * Stand-in for the statistics SDK's UmsAgent (com.wbtech.ums). The statistics server is not rebuilt:
 * events are only written to the log, nothing is sent.
 */
package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

public final class UmsAgent {

    private static final String TAG = "UmsAgent";

    private UmsAgent() {
    }

    public static void onEvent(Context context, String eventId, String userId) {
        Log.d(TAG, "event " + eventId + " user " + userId);
    }

    public static void onEvent(Context context, String eventId, String[] values) {
        Log.d(TAG, "event " + eventId + " values " + java.util.Arrays.toString(values));
    }

    public static void onEvent(Context context, String eventId, String userId, String label) {
        Log.d(TAG, "event " + eventId + " user " + userId + " label " + label);
    }
}
