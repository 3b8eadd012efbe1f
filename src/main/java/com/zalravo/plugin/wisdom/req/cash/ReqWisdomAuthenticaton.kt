/*
 * Request body that sends a mobile number, a verification code, the module type and verifyCodeType
 * (default "1") to the finance-device check endpoint. It also sends device identifiers and hashes,
 * which are read once when the object is constructed. The reply is parsed as BaseRsp of
 * ResultData.
 */
package com.zalravo.plugin.wisdom.req.cash

import android.content.Context
import com.horizon.did.DarkPhysicsInfo
import com.horizon.did.DeviceId
import com.horizon.did.PhysicsInfo
import com.calvidor.lib.AppCacheManager
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

class ReqWisdomAuthenticaton : BaseNewRequest<BaseRsp<ResultData>>("mms-app/mms/financeDevice/checkVerifyCodeAndUpdateFinanceDevice") {
    // 校验类型
    var verifyCodeType:String = "1"
    // 手机号
    var mobile :String = ""
    // 验证码
    var verifyCode :String = ""
    // 模块类型
    var moduleType:String = ""
    // 设备标识android_id
    var androidId:String? = DeviceId.getAndroidID(AppCacheManager.getApplication() as Context?)
    // sim_card
    var serialNo:String? = DeviceId.getSerialNo()
    // 凹坑信息-亮哈希
    var physicsInfo:String? = PhysicsInfo.getHash(AppCacheManager.getApplication() as Context?).toString()
    // 凹坑信息-暗哈希
    var darkPhysicsInfo:String? = DarkPhysicsInfo.getHash(AppCacheManager.getApplication() as Context?).toString()
    // wifi_mac
    var macAddress:String? = DeviceId.getMacAddress()
    /**
     * udid has no initializer, so the init block must assign it. It copies the login's udid at
     * construction, so later login changes do not reach an existing request.
     */
    var udid:String?

    init {
        udid = CommServer.getUserServer().login.udid
    }
}
