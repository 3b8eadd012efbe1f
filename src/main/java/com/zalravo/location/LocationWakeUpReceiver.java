package com.zalravo.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * <p>
 * description：定位服务 保活唤起
 * <p>
 * </p>
 */
public class LocationWakeUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast received here restarts the service without queueing an upload.
        LocationService.startLocationSever(context, LocationService.TYPE_TASK_START);
    }
}
