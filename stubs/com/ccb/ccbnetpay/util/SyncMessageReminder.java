/*
 * Stand-in for the China Construction Bank pay SDK's SyncMessageReminder (com.ccb.ccbnetpay.util):
 * hands the pay result message to the registered listener, on the main thread.
 */
package com.ccb.ccbnetpay.util;

import android.os.Handler;
import android.os.Looper;

public final class SyncMessageReminder {

    public interface OnSyncMessageReceivedListener {
        void receivedMessage(int code, String message);
    }

    private static OnSyncMessageReceivedListener listener;

    private SyncMessageReminder() {
    }

    public static synchronized void setOnSyncMessageReceivedListener(OnSyncMessageReceivedListener l) {
        listener = l;
    }

    /** Delivers to the registered listener; with none registered the message is dropped. */
    public static synchronized void sendMessage(int code, String message) {
        final OnSyncMessageReceivedListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.receivedMessage(code, message));
        }
    }
}
