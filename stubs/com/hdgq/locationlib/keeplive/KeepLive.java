/*
 * Stand-in for the freight platform location SDK's KeepLive (com.hdgq.locationlib.keeplive): would
 * keep the reporting process alive with a foreground service. Nothing is kept alive here, so the
 * KeepLiveService is never told that work runs.
 */
package com.hdgq.locationlib.keeplive;

import android.app.Application;

import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.KeepLiveService;

public final class KeepLive {

    public enum RunMode {
        ENERGY
    }

    private KeepLive() {
    }

    public static void startWork(Application application, RunMode runMode,
                                 ForegroundNotification foregroundNotification, KeepLiveService keepLiveService) {
    }
}
