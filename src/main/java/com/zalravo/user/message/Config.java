package com.zalravo.user.message;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Message setup at app start: registers the notification channel that pushed messages
 * (PushIntentService) are shown on, so the user can see and set it before the first push.
 */
public final class Config {

    private Config() {
    }

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Same id and name as PushIntentService uses, so both refer to one channel.
            manager.createNotificationChannel(new NotificationChannel(context.getPackageName(),
                    "推送", NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
