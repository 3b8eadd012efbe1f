/*
 * Builds the display name of a breach applicant by adding a label for the applicant's user type in
 * brackets after the name. The JvmName annotation sets the class name that Java callers use for
 * this file's top-level function.
 */
@file:JvmName("Req9QueryBreachApplyDetailKt")

package com.zalravo.plugin.order.violate.req

fun RspQueryBreachApplyDetail.formatApplyUserName():String {
    return StringBuilder(applyUserName).apply {
        // Codes "1" to "16" each map to one label, so type "3" gives the name followed by
        // (已认证物流企业). Any other code adds nothing and leaves just the name.
        append(when(applyUserType) {
            /**
             * 1-已认证货主
             * 2-个体司机
             * 3-已认证物流企业
             * 4-已认证个体船舶会员
             * 5-已认证单位船舶会员
             * 6-待认证货主
             * 7-待认证个体司机
             * 8-待认证船舶会员
             * 9-已认证经纪人
             * 10-已认证车队老板
             * 11-待认证物流企业
             * 12-待认证车队老板
             * 13-已认证加盟商
             * 14-待认证加盟商
             * 15-个体编外
             * 16-企业编外
             */
            "1"->"(已认证货主)"
            "2"->"(个体司机)"
            "3"->"(已认证物流企业)"
            "4"->"(已认证个体船舶会员)"
            "5"->"(已认证单位船舶会员)"
            "6"->"(待认证货主)"
            "7"->"(待认证个体司机)"
            "8"->"(待认证船舶会员)"
            "9"->"(已认证经纪人)"
            "10"->"(已认证车队老板)"
            "11"->"(待认证物流企业)"
            "12"->"(待认证车队老板)"
            "13"->"(已认证加盟商)"
            "14"->"(待认证加盟商)"
            "15"->"(个体编外)"
            "16"->"(企业编外)"
            else -> ""
        })
    }.toString()
}
