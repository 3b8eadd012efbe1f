/*
 * Holds the details of one tender as a plain data carrier. Every scalar field is a String with a
 * default, so an instance can be built with no arguments. The vehicle, contact and route lists are
 * nullable and start as null, so readers must handle null as well as empty. Times, money, capital,
 * rates and counts stay as unparsed strings, so any comparison or arithmetic needs a conversion
 * first.
 */
package com.zalravo.tender.req

/**
 * As a data class, equals, hashCode and copy cover every constructor field, including list
 * contents. rangeFlag and BiddingRouteDto are val, so after construction only copy can give them
 * other values. rangeFlag and the two compared-state fields default to "0" rather than an empty
 * string.
 */
data class DataTenderDetail(
    /** 标书id */
    var id: String = "",
    var signUpId: String = "",
    /** 标书编号 */
    var noticeCode: String = "",
    /** 规则id */
    var ruleId: String = "",
    /** 标书名称 */
    var noticeName: String = "",
    /** 报名开始时间 */
    var signStartTime: String = "",
    /** 报名结束时间 */
    var signEndTime: String = "",
    /** 第一次期望数据开始 */
    var firstExpectStartTime: String = "",
    /** 第一次期望数据结束  */
    var firstExpectEndTime: String = "",
    /** 第二次期望数据开始  */
    var secondExpectStartTime: String = "",
    /** 第二次期望数据结束  */
    var secondExpectEndTime: String = "",
    /** 第三次期望数据开始  */
    var thirdExpectStartTime: String = "",
    /** 第三次期望数据结束  */
    var thirdExpectEndTime: String = "",
    /** 定标开始时间  */
    var selectBidStartTime: String = "",
    /** 定标结束时间  */
    var selectBidEndTime: String = "",
    /** 认证资料 */
    var certificationMaterial: String = "",
    /** 保证金 */
    var bondMoney: String = "",
    var routeNum: String = "",
    val rangeFlag: String = "0",
    var registeredCapitalComparedState: String = "0",
    var registeredCapital: String = "",
    var registrationPeriodComparedState: String = "0",
    var registrationPeriod: String = "",
    var numberOfOwnVehicles: String = "",
    var invoiceRate: String = "",
    var biddingNoticeVehicleBeans: MutableList<DataTenderDetailVehicle>? = null,
    var noticeContactsBeans: MutableList<DataTenderDetailContacts>? = null,

    var buttonType: String = "",
    var buttonStatus: String = "",

    /** 线路列表 */
    val BiddingRouteDto: MutableList<DataTenderDetailAddress>? = null,
    var weight: String = "",
    /** 货品类别 */
    var cargoCategory: String = "",
    /** 货品名称 */
    var cargoName: String = "",
    /** 须知须弃 */
    var noticeIntroduction: String = "",
    /** 评标办法 */
    var bidEvaluationMethod: String = ""

)
