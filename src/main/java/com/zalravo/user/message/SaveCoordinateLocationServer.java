/*
 * Takes one high-accuracy location fix and, on success, uploads its latitude, longitude and
 * address through ReqSaveCoordinate. start creates and configures the map client only if none
 * exists, registers this object as listener and starts locating. onLocationChanged destroys and
 * clears the client, so a later start builds a new one. It then either sends the coordinate or
 * logs the error code and text.
 */
package com.zalravo.user.message;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calvidor.lib.rx.EmptyResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.calvidor.lib.utils.UtilLog;
import com.zalravo.user.tickling.req.ReqSaveCoordinate;

public class SaveCoordinateLocationServer implements AMapLocationListener {


    /**
     * Null before start and after each callback. It is non-null only while a fix is pending, and
     * it stays null if the constructor threw.
     */
    private AMapLocationClient mLocationClient;
    private Context context;

    public SaveCoordinateLocationServer(Context context) {
        this.context = context;
    }

    public void start() {
        UtilLog.e(SaveCoordinateLocationServer.class, "onStartCommand");
        // If start is called again while a fix is still pending, the existing client is started
        // again instead of a second client being created.
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(context);
            } catch (Exception e) {
                // The map SDK refuses before the user agreed to its privacy terms: no location then.
                return;
            }
            mLocationClient.setLocationOption(getEinmalConfig());
            mLocationClient.setLocationListener(this);
        }
        mLocationClient.startLocation();
    }

    /**
     * Returns a fresh option set for high accuracy, address lookup and a single fix, so the client
     * stops after one result.
     */
    private AMapLocationClientOption getEinmalConfig() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy 高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //单次定位
        mLocationOption.setOnceLocation(true);
        return mLocationOption;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();//销毁
            // Clearing the field makes the next start build a fresh client instead of restarting
            // the destroyed one.
            mLocationClient = null;
        }
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            try {
                // Latitude and longitude are turned into strings by concatenation with an empty
                // string, so a latitude of 30.5 is sent as "30.5". The address is passed as the
                // SDK returns it.
                ReqSaveCoordinate saveCoordinate = new ReqSaveCoordinate("" + aMapLocation.getLatitude(), "" + aMapLocation.getLongitude(),aMapLocation.getAddress());
                // Sent with an EmptyResult callback. Any exception thrown while building or
                // submitting the request is caught and printed, not rethrown.
                RetrofitManager.executeSigin(saveCoordinate.getTask(), new EmptyResult());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (aMapLocation != null) {
                int errCode = aMapLocation.getErrorCode();
                String err = aMapLocation.getErrorInfo();
                // A failed fix is only logged, with its error code and text; no upload and no
                // retry follow.
                UtilLog.e(SaveCoordinateLocationServer.class, "IPstLocation Error, ErrCode:"
                        + errCode + ", errInfo:"
                        + err);
            } else {
                UtilLog.e(SaveCoordinateLocationServer.class, "IPstLocation Error,location null");
            }
        }
    }

}
