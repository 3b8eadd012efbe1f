/*
 * One row of the tender list response, which arrives as a paged list. Every value is kept as a
 * string, and sysMil is turned into milliseconds by the systemTimes extension. timeRefresh is a
 * mutable flag kept outside the constructor.
 */
package com.zalravo.tender.list.req

/**
 * Each field defaults to an empty string. That lets systemTimes return 0 for a missing sysMil, but
 * any non-empty value has to be numeric for toLong.
 */
class RspTenderHome (var canOperate: String = "",//是否可以修改投标信息
                    var endTime: String = "",//投标结束时间
                    var examineState: String = "",//邀请审核状态
                    var noticeCode: String = "",//编号
                    var noticeId: String = "",//id
                    var signUpId: String = "",//报名id
                    var noticeName: String = "",//招标名称
                    var qualificationRequirements: String = "",//资格
                    var rangeFlag: String = "",//是否公开
                    var selectFlag: String = "",//标签
                    var isBidingExpect: String = "",//是否可以投标提示
                    var startTime: String = "",//投标开始时间
                    var sysMil: String = "",//系统时间
                    var state: String = "",//招标状态
) {
    /**
     * 标识是否需要刷新时间
     */
    var timeRefresh = false
}
