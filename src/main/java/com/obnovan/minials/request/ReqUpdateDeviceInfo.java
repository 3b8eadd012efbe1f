/*
 * Sends device identifiers for the logged-in user at most once every two days. sendRequest allows
 * the network call only when a login exists and the last success is old enough. buildParam fills
 * the identifier fields before handing off to the base class, and cacheResponse records the
 * success time under "save_time", which sendRequest checks next time.
 */
package com.obnovan.minials.request;

import android.app.Application;

import com.horizon.did.DarkPhysicsInfo;
import com.horizon.did.DeviceId;
import com.horizon.did.PhysicsInfo;
import com.calvidor.lib.AppCacheManager;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqUpdateDeviceInfo extends BaseNewRequest<BaseRsp<ResultData>> {

    public ReqUpdateDeviceInfo() {
        super("mms-app/mms/login/updateDeviceInfo");
    }

    @Override
    public Object buildParam() {
        // Reads each identifier fresh on every build; the two hash results are turned into strings
        // with String.valueOf.
        Application application = AppCacheManager.getApplication();
        androidId = DeviceId.getAndroidID(application);
        serialNo = DeviceId.getSerialNo();
        physicsInfo = String.valueOf(PhysicsInfo.getHash(application));
        darkPhysicsInfo = String.valueOf(DarkPhysicsInfo.getHash(application));
        deviceMac = DeviceId.getMacAddress();
        return super.buildParam();
    }

    private String androidId;
    private String serialNo;
    private String physicsInfo;
    private String darkPhysicsInfo;
    private String deviceMac;
    private String userId;

    // two days, in seconds
    private static final long UPDATE_INTERVAL = 60 * 60 * 24 * 2;

    @Override
    public BaseRsp<ResultData> sendRequest() throws Exception {
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            // userId is assigned only here, before the send, and only when a login exists.
            ReqUpdateDeviceInfo.this.userId = login.getUserId();
            // A missing entry defaults to 0, so the first call sends: now minus 0 is far above the
            // interval.
            long saveTime = AppCacheManager.getCache("save_time", Long.class, 0l).longValue();
            long now = System.currentTimeMillis();
            // Multiplying by 1000 converts the interval to milliseconds, 172,800 s to 172,800,000
            // ms. A success saved 47 hours ago is skipped, and one saved 49 hours ago sends again.
            if ((now - saveTime) > UPDATE_INTERVAL * 1000L) {
                return super.sendRequest();
            }
        }
        // Reached when logged out or still inside the interval: an empty BaseRsp is returned and
        // no request is made.
        return new BaseRsp<>();
    }

    @Override
    public void cacheResponse(BaseRsp<ResultData> data) {
        super.cacheResponse(data);
        // Only a successful response restarts the two-day window; a failure leaves save_time
        // unchanged, so the next call tries again.
        if (data.success()) {
            AppCacheManager.putCache("save_time", System.currentTimeMillis());
        }
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getPhysicsInfo() {
        return physicsInfo;
    }

    public void setPhysicsInfo(String physicsInfo) {
        this.physicsInfo = physicsInfo;
    }

    public String getDarkPhysicsInfo() {
        return darkPhysicsInfo;
    }

    public void setDarkPhysicsInfo(String darkPhysicsInfo) {
        this.darkPhysicsInfo = darkPhysicsInfo;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
