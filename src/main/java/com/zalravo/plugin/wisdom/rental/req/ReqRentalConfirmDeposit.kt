/*
 * Builds the request that confirms a rental-vehicle withdrawal. Its fields carry the token,
 * password, card, amount, a time value and device identifiers that are read when the object is
 * created. buildParam serializes the whole object to JSON and encrypts it with CryptoTool into a
 * Base64 string sent as the body. buildHeader repeats that encryption in order to sign it: it adds
 * default client headers, then login-derived headers and an MD5 signature over user, token, nonce,
 * timestamp and the encrypted JSON. systemTime must be set before the request is built, since it
 * feeds the timestamp.
 */
package com.zalravo.plugin.wisdom.rental.req

import android.text.TextUtils
import android.util.Base64
import com.horizon.did.DarkPhysicsInfo
import com.horizon.did.DeviceId
import com.horizon.did.PhysicsInfo
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.http.IRxHttpClient
import com.calvidor.lib.utils.UtilTool
import com.zalravo.CryptoTool
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest
import com.zalravo.plugin.wisdom.util.Md5Util
import com.zalravo.plugin.wisdom.util.WisdomUtils
import okhttp3.Request

/**
 * 租赁车确认提现申请
 */
class ReqRentalConfirmDeposit :
    BaseWisdomRequest<BaseRsp<RspRentalConfirmDeposit>>("als-pps-cal-platform/pps-app/account/deposit/confirmDeposit") {

    //用户token-凭证
    var token: String = ""

    // 提现密码
    var depositPwd: String = ""

    //银行卡号
    var cardId: String = ""


    //提现金额
    var depositMoney: String = ""

    //	时间戳
    var systemTime: String = "0"

    //安卓id
    var androidId: String? = DeviceId.getAndroidID(AppCacheManager.getApplication())

    //硬件序列号
    var serialNo: String? = DeviceId.getSerialNo()

    //物理信息哈希
    var physicsInfo: String? =
        PhysicsInfo.getHash(AppCacheManager.getApplication()).toString()

    //暗物理信息哈希
    var darkPhysicsInfo: String? =
        DarkPhysicsInfo.getHash(AppCacheManager.getApplication()).toString()

    //mac地址
    var deviceMac: String? = DeviceId.getMacAddress()

    //唯一标识码
    var udid: String?

    init {
        // Captured once at construction from the current login, so later login changes do not
        // update this request.
        udid = CommServer.getUserServer().login.udid
    }

    override fun buildHeader(client: IRxHttpClient, builder: Request.Builder) {
        // Serializes every property, device fields included, before encryption. These steps must
        // stay identical to those in buildParam so that the signed string equals the body actually
        // sent.
        var jsonContent: String = toJson(this)
        //加密数据
        jsonContent = CryptoTool.aesEncryptStringWithBase64(
            jsonContent,
            "3d02743d258ba18d4a1a991ff864eb30696dc00379efabac08376da7abadf81adb32ada18228b4d2360f9e8cf0f3416ed93a69f56ab43cb594cdc8ed25f7317999cc52e0e32d2c4bccfdf0bad41a1d4e210fd6ab83d7704e37a79dd23300994fa2caaaa90562b172d456a0696f3e3e75ce63a2744f3a16d6ebd76bdc05075e8dce272c551b0f8ed1fea51b0e94ea933444e2646bb736f5c6f57136d0d4e71ef8b94b17f6aea9bacddb076cb8f0e6c929573021ba",
            Base64.decode("HtDtjADKo2O4SORvLHJBQw==", Base64.DEFAULT)
        )
        // Default client headers are written into the header map only when it has no "mac" entry,
        // so a map that already holds mac is left as it is.
        if (!header.containsKey("mac")) {
            val context = AppCacheManager.getApplication<android.app.Application>()
            val currentVersion = UtilTool.getVersion(context)
            // One value from getMacDeviceId fills deviceMac, deviceId and mac alike.
            var deviceId = UtilTool.getMacDeviceId(context)
            header.put("deviceMac", deviceId)
            header.put("deviceId", deviceId)
            header.put("mac", deviceId)
            header.put("currentVersion", currentVersion)
            header.put("content-type", "application/json;charset=UTF-8")
            header.put("Connection", "close")
            header.put("loginChannel", "3")
            header.put("clientType", "ANDROID")
            header.put("version", "3.0")
        }
        if (!header.isEmpty()) {
            // Every map entry, defaults and any set earlier, is copied to the builder before the
            // login-derived headers are added.
            for ((key, value) in header.entries) {
                builder.addHeader(key, value)
            }
        }

        //设置headerToken
        val login = CommServer.getUserServer().login
        // Without a login, no identity, timestamp or signature headers are added at all.
        if (login != null) {
            val ssoTokenID = if (TextUtils.isEmpty(login.ssoTokenId)) "" else login.ssoTokenId
            builder.addHeader(
                "ssoTokenId",
                if (TextUtils.isEmpty(login.ssoTokenId)) "" else login.ssoTokenId
            )
            builder.addHeader("userId", login.userId)
            builder.addHeader("userType", if (TextUtils.isEmpty(login.userType)) "" else login.userType)
            // Empty login values become empty strings, except subFlag, which falls back to "0".
            // carrierBossId is left out rather than sent empty.
            builder.addHeader("subFlag", if (TextUtils.isEmpty(login.subFlag)) "0" else login.subFlag)
            builder.addHeader("childId", if (TextUtils.isEmpty(login.childId)) "" else login.childId)
            if (!TextUtils.isEmpty(login.carrierBossId)) {
                builder.addHeader("carrierBossId", login.carrierBossId)
            }
            // systemTime must be a decimal integer string, because toLong throws
            // NumberFormatException otherwise. The default "0" is passed through as zero.
            val timeStr = WisdomUtils.getTimeStr(systemTime.toLong())
            val nonceStr = WisdomUtils.randomNum()
            // Parts are joined with "&" in a fixed order. For example, userId "u1", no SSO token,
            // nonce "n" and time "t" give "u1&&n&t&" followed by the encrypted JSON.
            val signature =
                (login.userId + "&" + ssoTokenID + "&" + nonceStr + "&" + timeStr + "&" + jsonContent)
            builder.addHeader("timestamp", timeStr)
            builder.addHeader("nonceStr", nonceStr)
            // Only the MD5 digest is sent. The timestamp and nonceStr headers carry the same
            // values that went into the signed string.
            builder.addHeader("signature", Md5Util.mmd5(signature))
            builder.addHeader("udid", if (!TextUtils.isEmpty(login.udid)) login.udid else "")
        }
    }

    /**
     * Returns the body as the encrypted Base64 string rather than as an object, using the same key
     * material as buildHeader.
     */
    override fun buildParam(): Any {
        var jsonContent: String = toJson(this)
        //加密数据
        jsonContent = CryptoTool.aesEncryptStringWithBase64(
            jsonContent,
            "3d02743d258ba18d4a1a991ff864eb30696dc00379efabac08376da7abadf81adb32ada18228b4d2360f9e8cf0f3416ed93a69f56ab43cb594cdc8ed25f7317999cc52e0e32d2c4bccfdf0bad41a1d4e210fd6ab83d7704e37a79dd23300994fa2caaaa90562b172d456a0696f3e3e75ce63a2744f3a16d6ebd76bdc05075e8dce272c551b0f8ed1fea51b0e94ea933444e2646bb736f5c6f57136d0d4e71ef8b94b17f6aea9bacddb076cb8f0e6c929573021ba",
            Base64.decode("HtDtjADKo2O4SORvLHJBQw==", Base64.DEFAULT)
        )
        return jsonContent
    }

}
