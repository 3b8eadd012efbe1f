/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk). The push service is not rebuilt:
 * nothing connects to a push server, so no client id or message ever arrives, and alias binding
 * reports failure.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Would start the push connection; there is no push server here. */
    public void initialize(Context context) {
        Log.d(TAG, "push stand-in: no push server, initialize does nothing");
    }

    /** Would report a receipt for a received message; nothing is sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    /** Would bind the alias on the push server; fails, since there is none. */
    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    /** Would unbind the alias on the push server; fails, since there is none. */
    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        return false;
    }
}
