/*
 * Builds a request to the checkEnableHUE endpoint that carries device identifiers and the login
 * udid; the reply is a BaseRsp wrapping RspCheckEnableHUE.
 */
package com.zalravo.plugin.wisdom.req

import com.horizon.did.DarkPhysicsInfo
import com.horizon.did.DeviceId
import com.horizon.did.PhysicsInfo
import com.calvidor.lib.AppCacheManager
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest

/**
 * Each default is evaluated only when an instance is built without that argument, so the values
 * reflect the device and login at construction time; copy() reuses the stored values rather than
 * reading them again.
 */
data class ReqCheckEnableHUE(
        var androidId: String? = DeviceId.getAndroidID(AppCacheManager.getApplication()),
        var serialNo: String? = DeviceId.getSerialNo(),
        var physicsInfo: String? = PhysicsInfo.getHash(AppCacheManager.getApplication()).toString(),
        var darkPhysicsInfo: String? = DarkPhysicsInfo.getHash(AppCacheManager.getApplication()).toString(),
        var macAddress: String? = DeviceId.getMacAddress(),
        var udid: String? = CommServer.getUserServer().login.udid
) : BaseWisdomRequest<BaseRsp<RspCheckEnableHUE>>("als-pps-cal-platform/pps-app/account/deposit/checkEnableHUE")
