/*
 * Carries a mobile number and a verification code to the checkVerifyCode path, with moduleType
 * saying which flow the code belongs to; the reply is typed as BaseRsp of RspMessageToken. Callers
 * pick moduleType from the MODULE_TYPE constants and set the other values through setters, while
 * clientType stays fixed.
 */
package com.zalravo.plugin.wisdom.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.home.RspMessageToken;

public class ReqCheckCodeWisdom extends BaseWisdomRequest<BaseRsp<RspMessageToken>> {

    /**
     * These have the same letters and values as the A to J constants in ReqSendCodeWisdom, but
     * they are separate copies, so a change here does not carry over there.
     */
    public static final String MODULE_TYPE_A = "1";// 注册
    public static final String MODULE_TYPE_B = "2";// 忘记密码
    public static final String MODULE_TYPE_C = "3";// 设置提现密码
    public static final String MODULE_TYPE_D = "4";// 忘记提现密码
    public static final String MODULE_TYPE_E = "5";// 绑定银行卡
    public static final String MODULE_TYPE_F = "6";// 实名认证-填写个人信息
    public static final String MODULE_TYPE_G = "7";// 账号登录
    public static final String MODULE_TYPE_H = "8";// 实名认证-填写企业信息
    public static final String MODULE_TYPE_I = "9";// 激活控车功能
    public static final String MODULE_TYPE_J = "10";// 车小主登录

    String mobile;
    String verifyCodeType;
    String verifyCode;
    String clientType = "ANDROID";

    String moduleType;

    public ReqCheckCodeWisdom() {
        super("als-pps-cal-platform/pps-app/verifycode/checkVerifyCode");
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setVerifyCodeType(String verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }
}
