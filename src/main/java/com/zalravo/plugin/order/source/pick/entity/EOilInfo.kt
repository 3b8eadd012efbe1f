/*
 * Holds oil and gas card settings returned by the server as ResultData, mostly as string flags
 * whose values carry the meaning. The helper methods read those flags and lists. An sdOilCardFlag
 * of "1" counts as support, and "2" or "3" counts as forced support. Each percentage list counts
 * as empty when it is null or has no entries.
 */
package com.zalravo.plugin.order.source.pick.entity

import android.text.TextUtils

import com.zalravo.comm.http.entity.ResultData

class EOilInfo : ResultData() {

    var booleanGas: Boolean = false

    var gasPercents: List<OilPercent>? = null

    var oilPercents: List<OilPercent>? = null
    /**
     * min油卡最低比例
     * value油卡比例 5%
     */
    var sdOilCardRatio: String =""
    /**
     * min油卡最低给利
     * max油卡最高给利
     */
    var sdOilCardOfferRatio: String =""
    /**
     * 折扣
     */
    var discount: String =""
    /**
     * 闪电油卡优惠支持标记
     * 1-开启闪电盘
     * 2-强制
     */
    var sdOilCardFlag: String =""
    /**
     * 哪种油卡
     */
    var oilCardType: String=""
    /**
     * 启动状态判断
     * 0-不启动
     * 1-启动
     */
    var oilFlagLoad: String=""

    /**
     * 强盘
     * 5-默认不强盘
     */
    var strongOilFlag: String=""

    /**
     * 加油卡固定额度开关
     */
    var fixedQuotaSwitch: String = ""

    /**
     * 是否走系统计算加油金额
     */
    var oilCalculateType: String = ""

    /**
     * 加油卡配额
     */
    var oilFixedCredit: String = ""

    /**
     * 加油卡弹出框文案
     */
    var oilcardCopywritin: String = ""

    /**
     * 默认的加油卡比例
     */
    var defaultOilCardRatio: String = ""

    /**
     * 加油卡加气卡并存 1 加油卡 2 加气卡
     */
    var oilCardOrGas: String = "1"

    /**
     * 最新的SD气卡比例-发布用这个-如果存在的话
     */
    var sdGasCardRatio: String = "0"

    /**
     * 是否订单市场-1订单市场
     */
    var isOrderMarket: String? = ""
    /**
     * 默认加气卡
     */
    var gasFixedCredit: String? = ""
    /**
     * 气站固定额度开关
     */
    var gasFixedQuotaSwitch: String? = ""
    /**
     * 油站固定额度开关
     */
    var oilFixedQuotaSwitch: String? = ""

    /**
     * Forced values ("2" or "3") also count as supported, so force() being true implies this is
     * true; the default empty flag yields false.
     */
    fun haveSupportSdOilCard(): Boolean {
        return TextUtils.equals("1", sdOilCardFlag) || force()
    }

    /**
     * Only "2" and "3" count as forced; "1" gives support without forcing it.
     */
    fun force(): Boolean {
        return TextUtils.equals("2", sdOilCardFlag) || TextUtils.equals("3", sdOilCardFlag)
    }


    fun haveGasListIsEmpty(): Boolean {
        return gasPercents == null || gasPercents!!.isEmpty()
    }

    fun haveOilListIsEmpty(): Boolean {
        return oilPercents == null || oilPercents!!.isEmpty()
    }

    /**
     * Declared inner, so each instance is tied to an enclosing EOilInfo; value holds one ratio as
     * text.
     */
    inner class OilPercent {
        var value: String = ""
    }
}
