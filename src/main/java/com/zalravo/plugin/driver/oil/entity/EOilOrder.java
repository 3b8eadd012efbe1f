/*
 * Holds one oil-card order record as read-only strings. The two money getters return "0" for a
 * null or empty value, so callers always get an amount they can show.
 */
package com.zalravo.plugin.driver.oil.entity;

import android.text.TextUtils;

public class EOilOrder {
    //交易时间
    String createTime;
    //卡真实面值
    String money;
    //交易金额
    String discountMoney;
    //卡类型
    String oilcardType;//1移动   2联通 3中石化
    //图片
    String gasStationHeadpic;
    //订单号
    String id;
    //卡名称
    String gasStation;
    //交易状态
    String tradeState;

    public String getOilcardType() {
        return oilcardType;
    }

    public String getGasStation() {
        return gasStation;
    }

    public String getMoney() {
        // TextUtils.isEmpty covers both null and "", so a missing value reads as "0" rather than
        // null. getDiscountMoney below follows the same rule.
        if(TextUtils.isEmpty(money)){
         return   "0";
        }
        return money;
    }

    public String getDiscountMoney() {
        if(TextUtils.isEmpty(discountMoney)){
            return   "0";
        }
        return discountMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTradeState() {
        return tradeState;
    }

    public String getGasStationHeadpic() {
        return gasStationHeadpic;
    }

    public String getId() {
        return id;
    }
}
