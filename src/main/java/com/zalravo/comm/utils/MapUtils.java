/*
 * Builds a driving-route URI for one of two map apps and passes it to open, which sends an
 * ACTION_VIEW intent limited to that app's package and shows a short toast when the app can't take
 * it. Coordinates and names go into the URI as given, as strings. gaoDeToBaidu returns doubles, so
 * callers must turn its output into strings before passing it to openBaiDuNavi.
 */
package com.zalravo.comm.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Hands a route to the AMap or Baidu map app installed on the phone.
 */
public class MapUtils {

    /**
     * Driving route in AMap (GCJ-02 coordinates).
     */
    public static void openGaoDeNavi(Context context, String sLat, String sLng, String sName, String dLat, String dLng, String dName) {
        // The builder percent-encodes each value, so place names with spaces or Chinese text reach
        // the app intact.
        Uri uri = Uri.parse("amapuri://route/plan/").buildUpon()
                .appendQueryParameter("slat", sLat)
                .appendQueryParameter("slon", sLng)
                .appendQueryParameter("sname", sName)
                .appendQueryParameter("dlat", dLat)
                .appendQueryParameter("dlon", dLng)
                .appendQueryParameter("dname", dName)
                .appendQueryParameter("dev", "0")
                .appendQueryParameter("t", "0")
                .build();
        open(context, uri, "com.autonavi.minimap", "请先安装高德地图");
    }

    /**
     * Driving route in Baidu Map (BD-09 coordinates, see {@link #gaoDeToBaidu}).
     */
    public static void openBaiDuNavi(Context context, String sLat, String sLng, String sName, String dLat, String dLng, String dName) {
        // Each endpoint packs its point and name into one value. For example, sLat "39.9", sLng
        // "116.4" and sName "A" give "latlng:39.9,116.4|name:A", and the builder then encodes the
        // ':', ',' and '|' in it.
        Uri uri = Uri.parse("baidumap://map/direction").buildUpon()
                .appendQueryParameter("origin", "latlng:" + sLat + "," + sLng + "|name:" + sName)
                .appendQueryParameter("destination", "latlng:" + dLat + "," + dLng + "|name:" + dName)
                .appendQueryParameter("mode", "driving")
                .build();
        open(context, uri, "com.baidu.BaiduMap", "请先安装百度地图");
    }

    /**
     * A GCJ-02 (AMap) point in BD-09 (Baidu): {latitude, longitude}.
     */
    public static double[] gaoDeToBaidu(double lat, double lng) {
        // The conversion turns the point into polar form, where z is the radius and theta is the
        // angle. It nudges each of them by a small term, then goes back to rectangular form and
        // adds a fixed offset.
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        // Index 0 is the latitude and index 1 is the longitude. Tracing (0, 0): z is 0 and theta
        // is 0.000003, so the result is {0.006, 0.0065}.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * setPackage lets only that one app handle the intent. If the app isn't installed,
     * startActivity throws ActivityNotFoundException instead of offering another app, and the
     * catch shows the missing message.
     */
    private static void open(Context context, Uri uri, String packageName, String missing) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, missing, Toast.LENGTH_SHORT).show();
        }
    }
}
