/*
 * Stand-in for the freight platform location SDK's ForegroundNotification
 * (com.hdgq.locationlib.keeplive.config): the notification a keep-alive service would show.
 */
package com.hdgq.locationlib.keeplive.config;

public class ForegroundNotification {

    private final String title;
    private final String description;
    private final int iconRes;
    private final ForegroundNotificationClickListener clickListener;

    public ForegroundNotification(String title, String description, int iconRes,
                                  ForegroundNotificationClickListener clickListener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }
}
