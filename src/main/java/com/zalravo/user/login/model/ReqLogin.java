/*
 * Login request for password and SMS-code sign-in, sent through NewHttpClientService to the URL
 * from HttpURLConfig. The two nested builders fill in the credentials and stamp the login type;
 * buildParam adds device identifiers just before the base class builds the parameters from the
 * fields.
 */
package com.zalravo.user.login.model;

import com.horizon.did.DarkPhysicsInfo;
import com.horizon.did.DeviceId;
import com.horizon.did.PhysicsInfo;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.http.IRxHttpClient;
import com.calvidor.lib.utils.UtilTool;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.NewHttpClientService;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqLogin extends BaseNewRequest<BaseRsp<ELogin>> {

    String loginType;
    String loginName;
    String loginPassword;
    String verifyCode;
    String verifyCodeType;

    String relationFlag;
    String mac;

    String appType;
    String loginWx;
    String androidId;

    String serialNo;

    String physicsInfo;

    String darkPhysicsInfo;

    String deviceMac;

    /**
     * Defaults are loginType "1" and relationFlag "3", which both builders set again, plus appType
     * "2".
     */
    public ReqLogin() {
        super("mms-app/platform/login/loginApp");
        loginType = "1";
        relationFlag = "3";
        appType = "2";
    }

    @Override
    public IRxHttpClient getHttpService() {
        return NewHttpClientService.newInstance();
    }

    @Override
    public Object buildParam() {
        try {
            androidId = DeviceId.getAndroidID(AppCacheManager.getApplication());
            serialNo = DeviceId.getSerialNo();
            physicsInfo = String.valueOf(PhysicsInfo.getHash(AppCacheManager.getApplication()));
            darkPhysicsInfo = String.valueOf(DarkPhysicsInfo.getHash(AppCacheManager.getApplication()));
            deviceMac = DeviceId.getMacAddress();
            mac = UtilTool.getMacDeviceId(AppCacheManager.getApplication());
        } catch (Exception e) {
        }
        return super.buildParam();
    }

    @Override
    public String getUrl(String s) {
        return HttpURLConfig.getLoginUrl();
    }

    /**
     * Builds a password login. bulder sets loginType "1" and relationFlag "3" and returns the same
     * instance each time, so setter calls made afterwards change a request already handed out.
     */
    public static class AccountBuilder {
        ReqLogin req;

        public AccountBuilder() {
            req = new ReqLogin();
        }

        public AccountBuilder setLoginName(String loginName) {
            req.loginName = loginName;
            return this;
        }

        public AccountBuilder setLoginPassword(String loginPassword) {
            req.loginPassword = loginPassword;
            return this;
        }

        public ReqLogin bulder() {
            req.relationFlag = "3";
            req.loginType = "1";
            return req;
        }

    }

    /**
     * Builds a code login with loginType "2"; verifyCodeType stays null unless setCodeType is
     * called.
     */
    public static class CodeBuilder {
        ReqLogin req;

        public CodeBuilder() {
            req = new ReqLogin();
        }

        public CodeBuilder setLoginName(String loginName) {
            req.loginName = loginName;
            return this;
        }

        public CodeBuilder setLoginCode(String loginCode) {
            req.verifyCode = loginCode;

            return this;
        }

        public CodeBuilder setLoginWx(String loginWx) {
            req.loginWx = loginWx;

            return this;
        }

        public CodeBuilder setCodeType(boolean isType) {
            // true gives "1" and false gives "2".
            req.verifyCodeType = isType ? "1" : "2";
            return this;
        }

        public ReqLogin bulder() {
            req.relationFlag = "3";
            req.loginType = "2";
            return req;
        }
    }

}
