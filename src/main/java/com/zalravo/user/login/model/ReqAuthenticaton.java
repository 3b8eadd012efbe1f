/*
 * Request for verifying the device SMS code: mobile, code, a fixed code type "1" and a device id
 * go into the parameters, while the sso token travels only as a header.
 */
package com.zalravo.user.login.model;

import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.http.IRxHttpClient;
import com.calvidor.lib.utils.UtilTool;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

import okhttp3.Request;

public class ReqAuthenticaton extends BaseNewRequest<BaseRsp<ResultData>> {

    String mobile;
    String verifyCode;
    String verifyCodeType;

    String mac;
    // 只作请求头发送，不参与参数序列化
    private transient String ssoTokenId;

    public ReqAuthenticaton(String mobile, String verifyCode, String ssoTokenId) {
        super("mms-app/mms/verifyCode/checkDeviceVerifyCode");
        this.verifyCodeType = "1";
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.ssoTokenId = ssoTokenId;
    }

    @Override
    public Object buildParam() {
        // The device id is derived once and cached, and later requests reuse the stored value. mac
        // must be set before super.buildParam so that it is included in the parameters.
        String deviceId = AppCacheManager.getCache("deviceId", String.class, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UtilTool.getMacDeviceId(AppCacheManager.getApplication());
            AppCacheManager.putCache("deviceId", deviceId, true);
        }
        mac = deviceId;
        return super.buildParam();
    }

    @Override
    public void buildHeader(IRxHttpClient iRxHttpClient, Request.Builder builder) {
        super.buildHeader(iRxHttpClient, builder);
        // Added after the base headers; the token is the one taken from the login response.
        builder.addHeader("ssoTokenId", ssoTokenId);
    }
}
