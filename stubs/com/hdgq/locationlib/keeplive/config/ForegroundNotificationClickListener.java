/*
 * Stand-in for the freight platform location SDK's ForegroundNotificationClickListener
 * (com.hdgq.locationlib.keeplive.config): a tap on the keep-alive notification.
 */
package com.hdgq.locationlib.keeplive.config;

import android.content.Context;
import android.content.Intent;

public interface ForegroundNotificationClickListener {
    void foregroundNotificationClick(Context context, Intent intent);
}
