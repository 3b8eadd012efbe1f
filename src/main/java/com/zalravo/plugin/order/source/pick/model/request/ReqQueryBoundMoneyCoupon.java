/*
 * Asks the queryMyBondMoneyCouponApp path for a page of EPickUserCoupon entries, whose reply is
 * typed as the nested ECoupon page. ECoupon adds applicability counts and default coupon data to
 * PageList. Callers fill the page, order, type, bond money and heavy through setters. pageSize
 * starts at 10 and nowPage at 0 unless they are set.
 */
package com.zalravo.plugin.order.source.pick.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;

import java.util.List;

public class ReqQueryBoundMoneyCoupon extends BaseOrderRequest<BaseRsp<ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon>>> {

    int nowPage;
    int pageSize = 10;
    String orderId;
    String type;
    //承运人保证金
    String carrierBondMoney;

    String heavy;

    public ReqQueryBoundMoneyCoupon() {
        super("oms-app/carrier/common/queryMyBondMoneyCouponApp");
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    /**
     * Replaces the default of 10 and accepts any int, including 0 or a negative number.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Accepts any String: the TYPE_ constants below give the four codes (TYPE_B, for example, is
     * "1"), but nothing here checks that the value is one of them.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setCarrierBondMoney(String carrierBondMoney) {
        this.carrierBondMoney = carrierBondMoney;
    }

    public void setHeavy(String heavy) {
        this.heavy = heavy;
    }

    /**
     * 资格客户:0,
     * 竞拍客户:1,
     * 权限客户:2,
     * 车源中心客户:3;
     */
    public static final String TYPE_A = "0";
    public static final String TYPE_B = "1";
    public static final String TYPE_C = "2";
    public static final String TYPE_D = "3";

    /**
     * Declared as the data type inside BaseRsp; the two int counts default to 0 and the String and
     * list fields to null when they are not filled.
     */
    public static class ECoupon<E> extends PageList<E> {
        public int notApplicable;
        public int applicable;
        public String defaultUserCouponId;
        public String defaultCouponMoney;
        public String defaultCouponUnitMoney;
        public List<String> defaultCouponList;
    }
}
