/*
 * Paged station query: a caller sets the position and the coupon through the setters, then raises
 * nowPage for each further page.
 */
package com.zalravo.plugin.driver.oil.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.driver.BaseDriverRequest;

/**
 * 可使用该优惠券的加油站列表（按当前位置）
 */
public class ReqOilMerchants extends BaseDriverRequest<BaseRsp<PageList<RspOilMerchant>>> {

    /**
     * Pages count from 1, so setNowPage(2) asks for stations 11 to 20.
     */
    int nowPage = 1;
    /**
     * There is no setter, so every request asks for ten stations per page.
     */
    int pageSize = 10;
    /**
     * The coordinates are kept as strings and are not checked here.
     */
    String mobileLng;
    String mobileLat;
    //优惠券类型id
    String couponType;
    //优惠券记录码
    String couponNo;

    public ReqOilMerchants() {
        super("oilcard-app/oilcard/queryCouponStationList");
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setMobileLng(String mobileLng) {
        this.mobileLng = mobileLng;
    }

    public void setMobileLat(String mobileLat) {
        this.mobileLat = mobileLat;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }
}
