package com.zalravo.user.model.entity

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * Registers a member: the verified mobile and password, the user type chosen, the inviter if any,
 * and where the registration happened (from the located city).
 */
class ReqRegisterMember : BaseNewRequest<BaseRsp<RspRegister>>("mms-app/platform/register/registerMember") {
    var serialNumber: String? = null// 手机号
    var userPassword: String? = null
    var userType: String? = null
    var verifyCode: String? = null
    var verifyCodeType: String? = null
    var salesmanUserId: String? = null// 邀请人
    var inviteCode: String? = null
    var ifHaveRole: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var provinceCode: String? = null
    var registerProvince: String? = null
    var cityCode: String? = null
    var registerCity: String? = null
    var areaCode: String? = null
    var registerArea: String? = null
}
