package com.zalravo.user.volunteer.req

import com.zalravo.comm.http.entity.ResultData

/**
 * 志愿者信息返回数据
 */
data class RspVolunteerDetail(
    /**
     * 用户ID
     */
    var userId: String = "",

    /**
     * 用户名称
     */
    var userName: String = "",

    /**
     * 证件号码
     */
    var idCard: String = "",

    /**
     * 手机号
     */
    var mobilePhone: String = "",

    /**
     * 政治面貌
     */
    var politicalFaceType: String = "",

    /**
     * 是否为退伍军人
     */
    var veteran: String = "",

    /**
     * 志愿者信息
     */
    var volunteer: String = "",

    /**
     * 时间
     */
    var createTimeStr: String = "",

    /**
     * 区域编码列表
     */
    var areaCodeList: List<String>? = null,

    /**
     * 所有区域列表
     */
    var allDriveAreaList: List<DriveAreaItem>? = null
) : ResultData()
