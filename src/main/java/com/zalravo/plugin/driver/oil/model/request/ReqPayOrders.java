/*
 * Carries a payment order built up through setters: the scanned QR code, amount, fuel model,
 * payment password and optional coupon. The amount is kept as a string, and any field left unset
 * stays null. The URL is always built from "oil", whatever host is passed.
 */
package com.zalravo.plugin.driver.oil.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oil.entity.EPaySuccess;

public class ReqPayOrders extends BaseDriverRequest<BaseRsp<EPaySuccess>>{

    @Override
    public String getUrl(String host) {
        return super.getUrl("oil");
    }

    public ReqPayOrders() {
        super("oilcard-app/oilcard/payOrder");
    }
    /** 扫描返回的二维码 */
    private String qrcode;
    private String money;
    private String oilModel;
    /** 支付密码*/
    private String userPwd;
    /** 优惠券类型 */
    private String couponType;
    /** 优惠券号 */
    private String couponNo;

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOilModel(String oilModel) {
        this.oilModel = oilModel;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }
}
