package com.zalravo.mileage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Map helpers of the route screens: points of the search SDK on the map, and a route handed to
 * the AMap or Baidu map app for navigation.
 */
public class UtilTool {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** Mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String mobile) {
        return com.calvidor.lib.utils.UtilTool.isMobile(mobile);
    }

    /** Plans the driving route from the start to the end in the AMap app (GCJ-02 coordinates). */
    public static void openGaoDeNavi(Context context, String startLat, String startLon, String startName,
                                     String endLat, String endLon, String endName) {
        Uri uri = Uri.parse("amapuri://route/plan/").buildUpon()
                .appendQueryParameter("sourceApplication", context.getPackageName())
                .appendQueryParameter("slat", startLat).appendQueryParameter("slon", startLon)
                .appendQueryParameter("sname", startName)
                .appendQueryParameter("dlat", endLat).appendQueryParameter("dlon", endLon)
                .appendQueryParameter("dname", endName)
                .appendQueryParameter("dev", "0").appendQueryParameter("t", "0")
                .build();
        open(context, uri, "com.autonavi.minimap", "请先安装高德地图");
    }

    /** Plans the driving route from the start to the end in the Baidu map app (GCJ-02 coordinates). */
    public static void openBaiDuNavi(Context context, String startLat, String startLon, String startName,
                                     String endLat, String endLon, String endName) {
        Uri uri = Uri.parse("baidumap://map/direction").buildUpon()
                .appendQueryParameter("origin", "latlng:" + startLat + "," + startLon + "|name:" + startName)
                .appendQueryParameter("destination", "latlng:" + endLat + "," + endLon + "|name:" + endName)
                .appendQueryParameter("coord_type", "gcj02")
                .appendQueryParameter("mode", "driving")
                .appendQueryParameter("src", context.getPackageName())
                .build();
        open(context, uri, "com.baidu.BaiduMap", "请先安装百度地图");
    }

    private static void open(Context context, Uri uri, String mapPackage, String missing) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(mapPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, missing, Toast.LENGTH_SHORT).show();
        }
    }
}
