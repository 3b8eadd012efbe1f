/*
 * Paged query for the carrier's advance coupons, answered with a PageList of EPickUserCoupon. The
 * caller supplies a type, an amount and optionally a page number and coupon ids. The user id and
 * user type are filled from the login each time parameters are built.
 */
package com.zalravo.plugin.order.shipments.model.request;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;

public class ReqQueryCarrierAdvanceCouponList extends BaseOrderRequest<BaseRsp<PageList<EPickUserCoupon>>> {

    /**
     * Accepted values for the type argument, passed as strings.
     */
    public static final String TYPE_A = "0";
    public static final String TYPE_B = "1";
    public static final String TYPE_C = "2";
    public static final String TYPE_D = "3";


    public ReqQueryCarrierAdvanceCouponList(int nowPage, String type, String money, String couponIds) {
        super("mms-app/coupon/carrierUserAdvanceCouponService");
        this.current = nowPage;
        this.type = type;
        this.money = money;
        this.couponIds = couponIds;
    }

    /**
     * Leaves current at the int default of 0 and couponIds at null; only size and usedTypes have
     * initial values.
     */
    public ReqQueryCarrierAdvanceCouponList(String type, String money) {
        super("mms-app/coupon/carrierUserAdvanceCouponService");
        this.type = type;
        this.money = money;
    }

    // 登录用户id
    String userId;
    // 登录用户类型
    String userTypes;
    // 展示条数
    int size = 10;
    /**
     * Fixed at "2" with no setter, so every instance carries the same value.
     */
    String usedTypes = "2";

    int current;

    String type;

    /**
     * Expects a logged-in user, because the login result is used directly. Each build reads it
     * again and overwrites userId and userTypes.
     */
    @Override
    public Object buildParam() {
        ELogin login = CommServer.getUserServer().getLogin();
        this.userId = login.getUserId();
        this.userTypes = login.getUserType();
        return super.buildParam();
    }


    String money;

    String couponIds;
}
