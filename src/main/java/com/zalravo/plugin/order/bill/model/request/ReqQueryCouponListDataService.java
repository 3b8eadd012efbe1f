/*
 * Pages through coupons from the carrier advance coupon service. Callers choose the page, type,
 * amount and coupon ids through one of two constructors. buildParam then fills in the logged-in
 * user's id and type just before the base class builds the parameters.
 */
package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;

/**
 * 查询优惠卷信息
 */

public class ReqQueryCouponListDataService extends BaseOrderRequest<BaseRsp<PageList<EPickUserCoupon>>> {

    /**
     * Codes "0" to "3" for the type field; the two-argument constructor uses TYPE_A.
     */
    public static final String TYPE_A = "0";
    public static final String TYPE_B = "1";
    public static final String TYPE_C = "2";
    public static final String TYPE_D = "3";

    String userId;
    String userTypes;
    int current;
    /**
     * Page size is fixed at 10, and serviceFlag and usedTypes have fixed defaults.
     */
    int size = 10;
    String serviceFlag = "1";
    String type;
    String usedTypes = "3";
    String money;
    String couponIds;

    public ReqQueryCouponListDataService(int nowPage, String type, String money, String couponIds) {
        super("mms-app/coupon/carrierUserAdvanceCouponService");
        this.current = nowPage;
        this.type = type;
        this.money = money;
        this.couponIds = couponIds;
    }

    /**
     * current keeps the int default 0 in this constructor.
     */
    public ReqQueryCouponListDataService(String money, String couponIds) {
        super("mms-app/coupon/carrierUserAdvanceCouponService");
        this.type = TYPE_A;
        this.money = money;
        this.couponIds = couponIds;
    }

    @Override
    public Object buildParam() {
        // Reads the login at build time, so the current user is sent even if it changed after
        // construction; a login must be present here.
        ELogin login = CommServer.getUserServer().getLogin();
        userId = login.getUserId();
        userTypes = login.getUserType();
        return super.buildParam();
    }

}
