/*
 * Request body for updating the logged-in user's basic info at one fixed endpoint, prepared
 * through one of three builders: buildPhone for a mobile change with old and new verification
 * data, buildHead for an avatar URL, or buildCity for a region change. Each builder first copies
 * subType and userId from the current login into subType and updateBy, leaving them unset when no
 * login exists, and returns this for chaining. For a region change the names and codes come from
 * setCityName and setCityCode, which buildCity itself does not touch.
 */
package com.zalravo.user.model.entity;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqUpdateUseInfo extends BaseNewRequest<BaseRsp<ResultData>> {

    String headUrl;
    String updateBy;
    String mobile;              // 手机号
    String verifyCode;          // 需要验证码
    String moduleType;
    /**
     * The old* fields hold the current mobile and its verification data as passed in; only
     * buildPhone sets them.
     */
    private String oldVerifyCode;
    private String oldMobile;
    private String oldVerifyCodeType;
    private String oldModuleType;
    String provinceName; //省
    String cityName; //市
    String areaName;  //区
    String provinceCode; //省
    String cityCode; //市
    String areaCode;  //区
    String verifyCodeType;
    String subType;

    public ReqUpdateUseInfo() {
        super("mms-app/member/updateUserBasicInfo");
    }

   public ReqUpdateUseInfo buildPhone(String oldMobile, String oldVerifyCode,String oldVerifyCodeType,String oldModuleType,
                      String mobile, String verifyCode,String verifyCodeType,String moduleType) {
        // With no login, subType and updateBy keep their previous values, null on a fresh request.
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            subType = eLogin.getSubType();
            updateBy = eLogin.getUserId();
        }
        this.verifyCode = verifyCode;
        this.verifyCodeType =verifyCodeType;
        this.moduleType = moduleType;
        this.mobile = mobile;
        this.oldMobile = oldMobile;
        this.oldVerifyCode = oldVerifyCode;
        this.oldVerifyCodeType = oldVerifyCodeType;
        this.oldModuleType =oldModuleType;
        return this;
    }

    public ReqUpdateUseInfo buildHead(String headUrl) {
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            subType = eLogin.getSubType();
            updateBy = eLogin.getUserId();
        }
        this.headUrl = headUrl;
        return this;
    }

    public ReqUpdateUseInfo buildCity() {
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            subType = eLogin.getSubType();
            updateBy = eLogin.getUserId();
        }
        return this;
    }

    /**
     * Names and codes are set separately, so a caller can fill one set without the other.
     */
    public void setCityName(String provinceName, String cityName, String areaName) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.areaName = areaName;
    }

    public void setCityCode(String provinceCode, String cityCode, String areaCode) {
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.areaCode = areaCode;
    }

    /**
     * Joins the three names with no separator, e.g. "P", "C", "A" give "PCA"; any unset name
     * appears as the text null.
     */
    public String getCity() {
        return provinceName + cityName + areaName;
    }
}
