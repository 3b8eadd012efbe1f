package com.zalravo.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One-off AMap location fixes and the phone's GPS switch.
 */
public class LocationUtil {

    /**
     * Options of a single, precise fix with its address.
     */
    public static AMapLocationClientOption getEinmalConfig() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        return option;
    }

    /**
     * Starts a single fix that reports to listener; the caller destroys the client. Null when the
     * client cannot be made (the user has not agreed to the location privacy terms).
     */
    public static AMapLocationClient getSingleLocationClient(Context context, AMapLocationListener listener) {
        try {
            AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
            client.setLocationOption(getEinmalConfig());
            client.setLocationListener(listener);
            client.startLocation();
            return client;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isOpenGPS(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Opens the system's location settings.
     */
    public static void openGPS(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
