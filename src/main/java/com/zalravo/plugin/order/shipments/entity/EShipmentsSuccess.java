/*
 * Delivery-success response carrying the discount and the resulting advance service fee;
 * isShowMsg() treats empty, "0", "0.0" and "0.00" as no discount.
 */
package com.zalravo.plugin.order.shipments.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 发货成功
 */
public class EShipmentsSuccess extends ResultData {


    String discountPrice;
    String realAdvanceServiceMoney;

    public boolean isShowMsg() {
        return !TextUtils.isEmpty(discountPrice) && !TextUtils.equals("0",discountPrice)&& !TextUtils.equals("0.0",discountPrice)&& !TextUtils.equals("0.00",discountPrice);
    }
    public String getRealAdvanceServiceMoneyMsg() {
        return "此单预付服务费立减" + discountPrice + "元! \n 实际服务费：" + realAdvanceServiceMoney+"元";
    }
}
