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

// 校验同设备
class ReqWisdomAuthenticatonMac(  // 设备标识android_id
    var androidId: String? = DeviceId.getAndroidID(AppCacheManager.getApplication() as Context?), // sim_card
    var serialNo: String? = DeviceId.getSerialNo(), // 凹坑信息-亮哈希
    var physicsInfo: String? = PhysicsInfo.getHash(AppCacheManager.getApplication() as Context?)
        .toString(), // 凹坑信息-暗哈希
    var darkPhysicsInfo: String? = DarkPhysicsInfo.getHash(AppCacheManager.getApplication() as Context?)
        .toString(), // wifi_mac
    var macAddress: String? = DeviceId.getMacAddress(), var udid: String? = CommServer.getUserServer().login.udid
) : BaseNewRequest<BaseRsp<ResultData?>>("als-pps-cal-platform/pps-app/account/deposit/checkSameDevice")
