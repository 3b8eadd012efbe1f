/*
 * Takes one high-accuracy location fix for a waybill or shipment detail and reports it to the
 * server. start() builds the map client when none exists and requests a single fix. The callback
 * tears the client down, then sends one of two requests. A usable fix produces a save-coordinate
 * request with latitude and longitude. A null or failed fix produces a ReqDoCordinate carrying
 * only the detail id and order type. The orderType and detailId are fixed at construction and go
 * into whichever request is sent.
 */
package com.zalravo.plugin.order;

import android.app.Application;
import android.support.annotation.StringDef;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calvidor.lib.rx.EmptyResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.calvidor.lib.utils.UtilLog;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.plugin.order.shipments.model.request.ReqDoCordinate;
import com.zalravo.plugin.order.shipments.model.request.ReqSaveCoordinate;

public class BillShipmentsServer implements AMapLocationListener {

    /**
     * These are the two accepted orderType values. The Type annotation lets lint restrict
     * annotated strings to exactly these two.
     */
    public static final String TYPE_BILL = "2";
    public static final String TYPE_SHIPMENTS = "1";

    @StringDef({TYPE_BILL, TYPE_SHIPMENTS})
    public @interface Type {
    }

    private AMapLocationClient mLocationClient;
    private Application context;

    private String orderType;
    private String detailId;

    public BillShipmentsServer(Application context, String orderType, String detailId) {
        this.context = context;
        this.orderType = orderType;
        this.detailId = detailId;
    }

    public void start() {
        UtilLog.e(BillShipmentsServer.class, "onStartCommand");
        // A client still waiting from an earlier start() is reused. The callback nulls it after a
        // fix, so the next start() builds a fresh client.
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

        // This runs for both new and reused clients, so a second start() before the callback just
        // restarts location on the same client.
        mLocationClient.startLocation();
    }

    // 启动单次定位
    private AMapLocationClientOption getEinmalConfig() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_ensor是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // Once-location mode makes the client deliver a single result, which matches the callback
        // destroying the client after its first call.
        mLocationOption.setOnceLocation(true);
        return mLocationOption;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocatio) {
        // The client is destroyed before any branching, so both success and failure release it and
        // the next start() recreates it.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // An error code of 0 is the only success case. A null location or any nonzero code falls
        // through to the coordinate-less request below.
        if (null != aMapLocatio && aMapLocatio.getErrorCode() == 0) {
            try {

                ReqSaveCoordinate reqSaveCoordinate = new ReqSaveCoordinate();
                reqSaveCoordinate.setDetailId(detailId);
                reqSaveCoordinate.setOrderType(orderType);

                // Coordinates are sent as strings made by concatenating the doubles, so 30.5
                // becomes "30.5".
                reqSaveCoordinate.setLatitude(aMapLocatio.getLatitude() + "");
                reqSaveCoordinate.setLongitude(aMapLocatio.getLongitude() + "");
                RetrofitManager.executeSigin(reqSaveCoordinate.getTask(), new EmptyResult());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 更新定位
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.updateLocation();
            }
            // Returning here means a successful fix never also sends the fallback request.
            return;
        }
        //定位失败
        if (null != aMapLocatio) {
            int ErrCode = aMapLocatio.getErrorCode();
            String errInfo = aMapLocatio.getErrorInfo();
            UtilLog.e(BillShipmentsServer.class, "IPstLocation Error, ErrCode:"
                    + ErrCode + ", errInfo:" + errInfo);
        } else {
            UtilLog.e(BillShipmentsServer.class, "IPstLocation Error,location null");
        }
        // The fallback still reports the detail id and order type without coordinates, so the
        // server gets a request for every fix attempt that reaches this callback.
        ReqDoCordinate reqDoCordinate = new ReqDoCordinate();
        reqDoCordinate.setDetailId(detailId);
        reqDoCordinate.setOrderType(orderType);
        RetrofitManager.executeSigin(reqDoCordinate.getTask(), new EmptyResult());
    }
}
