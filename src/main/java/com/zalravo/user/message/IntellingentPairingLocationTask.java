/*
 * Takes one high-accuracy location fix and reports it to the server as a one-record batch tagged
 * with a message id. The caller builds the task with a context and message id, then calls start.
 * start creates the map client, sets it to return a single fix and registers this object as the
 * listener. onLocationChanged then destroys the client and, if the fix succeeded and a user is
 * logged in, builds the record and sends it. The request's Disposable is kept in a field so that
 * either result callback can dispose of it.
 */
package com.zalravo.user.message;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.utils.UtilLog;
import com.calvidor.lib.utils.UtilTool;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.location.ReqLocationBatch;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能配对：单次定位并上报位置
 */
public class IntellingentPairingLocationTask implements AMapLocationListener {

    /**
     * Assigned from the return value of sendRequest and disposed of by whichever callback runs;
     * the callbacks check for null because they could run before sendRequest has returned and the
     * field is set.
     */
    Disposable mDisposable;
    /**
     * Created in start and destroyed in the first location callback; it stays null if the
     * constructor threw, and the callback checks for that.
     */
    AMapLocationClient mLocationClient;
    /**
     * Stored unchanged and reported as the msgId field of the uploaded record.
     */
    String msgId;
    Context mContext;

    public IntellingentPairingLocationTask(Context context, String msgId) {
        this.mContext = context;
        this.msgId = msgId;
    }

    /**
     * If the client constructor throws, start returns before a listener is registered, so no
     * callback and no upload follow. Each call builds a new client and overwrites the field.
     */
    public void start() {
        try {
            this.mLocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            // The map SDK refuses before the user agreed to its privacy terms: no location then.
            return;
        }
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy 高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //单次定位
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(this);
        if (!mLocationClient.isStarted()) {
            //启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The option asks for a single fix, so the client is torn down on the first callback,
        // whether or not the fix succeeded.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();//销毁
        }
        // A null result or any error code other than 0 ends the task silently, with nothing sent.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        ELogin eLogin = CommServer.getUserServer().getLogin();
        // Without a logged-in user there is no userId to report, so nothing is sent.
        if (eLogin == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>(7);
        param.put("deviceId", UtilTool.getMacDeviceId(mContext));
        param.put("type", aMapLocation.getLocationType()); //定位的类型
        param.put("userId", eLogin.getUserId());
        param.put("longitude", aMapLocation.getLongitude()); //经度
        param.put("latitude", aMapLocation.getLatitude());  //纬度
        // The time is formatted in the device's default time zone and taken when the callback
        // runs, not read from the fix itself.
        param.put("createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));//定位时间
        param.put("msgId", msgId); //消息id
        // The batch request takes a list, so the single record is wrapped in a one-element list.
        List<Map<String, Object>> list = new ArrayList<>(1);
        list.add(param);
        mDisposable = new ReqLocationBatch(2, list).sendRequest(new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException handleException) {
                // A failure is only logged; the upload is not retried.
                if (mDisposable != null)
                    mDisposable.dispose();
                UtilLog.w(IntellingentPairingLocationTask.class, handleException.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                if (mDisposable != null)
                    mDisposable.dispose();
                // The response code and message are joined with no separator and are only logged;
                // a non-success code is not treated differently.
                String code = baseRsp.getCode();
                String msg = baseRsp.getMsg();

                UtilLog.w(IntellingentPairingLocationTask.class, code + msg);
            }
        });
    }


}
