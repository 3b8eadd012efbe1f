/*
 * Asks the sendVerifyCode path, under mms-app rather than als-pps-cal-platform, to send a
 * verification code to a mobile number. Callers set the mobile number, a delivery type from
 * TYPE_SMS or TYPE_VOICE, a moduleType from the MODULE_TYPE constants and an image code. The
 * getters read back type and mobile.
 */
package com.zalravo.plugin.wisdom.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;

public class ReqSendCodeWisdom extends BaseWisdomRequest<BaseRsp<ResultData>> {

    /**
     * MODULE_TYPE_M, at 13, has no counterpart in ReqCheckCodeWisdom, while A to J repeat that
     * class's values.
     */
    public static final String MODULE_TYPE_M = "13";// 车小主登录
    public static final String MODULE_TYPE_A = "1";// 注册
    public static final String MODULE_TYPE_B = "2";// 忘记密码
    public static final String MODULE_TYPE_C = "3";// 设置提现密码
    public static final String MODULE_TYPE_D = "4";// 忘记提现密码
    public static final String MODULE_TYPE_E = "5";// 绑定银行卡
    public static final String MODULE_TYPE_F = "6";// 实名认证-填写个人信息
    public static final String MODULE_TYPE_G = "7";// 账号登录
    public static final String MODULE_TYPE_H = "8";// 实名认证-填写企业信息
    public static final String MODULE_TYPE_I = "9";// 激活控车功能
    public static final String MODULE_TYPE_J = "10";

    public static final String TYPE_SMS = "1";// 短信验证码
    public static final String TYPE_VOICE = "2";// 语音验证码

    String mobile;
    String type;
    String moduleType;
    /**
     * These are fixed defaults with no setters, so every instance carries these two values.
     */
    String plateFormType = "1";
    String userClientType = "3";


    String imageIdentifyCode;

    public ReqSendCodeWisdom() {
        super("mms-app/mms/verifyCode/sendVerifyCode");
    }

    /**
     * Stores the value in imageIdentifyCode, whose name differs from this setter's name.
     */
    public void setImageCode(String imageCode) {
        this.imageIdentifyCode = imageCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }
}
