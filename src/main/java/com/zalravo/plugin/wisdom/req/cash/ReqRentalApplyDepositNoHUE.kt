/*
 * Builds a deposit application request for a separate endpoint, sending the encrypted JSON of its
 * own fields directly as the body. buildHeader re-encrypts that same JSON for signing and
 * initializes the inherited header map once, using "mac" as the marker. It then copies the map
 * onto the OkHttp builder. Identity, timestamp, nonce and MD5 signature headers are added only
 * when a login exists. Both methods serialize this object, so callers must set the fields first.
 */
package com.zalravo.plugin.wisdom.req.cash

import android.app.Application
import android.text.TextUtils
import android.util.Base64

import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.http.IRxHttpClient
import com.calvidor.lib.utils.UtilTool
import com.zalravo.CryptoTool
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.IUserServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest
import com.zalravo.plugin.wisdom.util.Md5Util
import com.zalravo.plugin.wisdom.util.WisdomUtils

import okhttp3.Request

/**
 *提现
 */
class ReqRentalApplyDepositNoHUE : BaseWisdomRequest<BaseRsp<RspRentalApplyDepositNoHUE>>("als-pps-cal-platform/pps-app/account/deposit/applyDepositTruckNoHUE")  {

    var cardId = ""

    var depositMoney = ""

    /**
     * Must hold a numeric string, because buildHeader calls toLong() on it; the default "0"
     * parses.
     */
    var systemTime = "0"

    var checkAuditFlag = ""

    var msg: String? = ""

    var city = ""//当前城市

    override fun buildParam(): Any? {
        val json: String = toJson(this)
        val data: String = CryptoTool.aesEncryptStringWithBase64(json,
                "3d02743d258ba18d4a1a991ff864eb30696dc00379efabac08376da7abadf81adb32ada18228b4d2360f9e8cf0f3416ed93a69f56ab43cb594cdc8ed25f7317999cc52e0e32d2c4bccfdf0bad41a1d4e210fd6ab83d7704e37a79dd23300994fa2caaaa90562b172d456a0696f3e3e75ce63a2744f3a16d6ebd76bdc05075e8dce272c551b0f8ed1fea51b0e94ea933444e2646bb736f5c6f57136d0d4e71ef8b94b17f6aea9bacddb076cb8f0e6c929573021ba",
                Base64.decode("HtDtjADKo2O4SORvLHJBQw==", Base64.DEFAULT))
        // The Base64 output of CryptoTool is itself the body, with no Encryption.getJson step as
        // in ReqApplyDepositNoHUE.
        return data
    }

    override fun buildHeader(client: IRxHttpClient, builder: Request.Builder) {
        val toJson: String = toJson(this)
        // The same inputs as buildParam are encrypted again here, only to form the tail of the
        // signature string.
        val aes: String = CryptoTool.aesEncryptStringWithBase64(toJson,
                "3d02743d258ba18d4a1a991ff864eb30696dc00379efabac08376da7abadf81adb32ada18228b4d2360f9e8cf0f3416ed93a69f56ab43cb594cdc8ed25f7317999cc52e0e32d2c4bccfdf0bad41a1d4e210fd6ab83d7704e37a79dd23300994fa2caaaa90562b172d456a0696f3e3e75ce63a2744f3a16d6ebd76bdc05075e8dce272c551b0f8ed1fea51b0e94ea933444e2646bb736f5c6f57136d0d4e71ef8b94b17f6aea9bacddb076cb8f0e6c929573021ba",
                Base64.decode("HtDtjADKo2O4SORvLHJBQw==", Base64.DEFAULT))
        // 公共请求头只初始化一次
        if (!header!!.containsKey("mac")) {
            // This runs only until "mac" is stored, so later calls reuse the cached device and
            // version values. A null header map makes the !! throw.
            val application = AppCacheManager.getApplication<Application>()
            val currentVersion = UtilTool.getVersion(application)
            val deviceId = UtilTool.getMacDeviceId(application)
            header!!.put("deviceMac", deviceId)
            header!!.put("deviceId", deviceId)
            header!!.put("mac", deviceId)
            header!!.put("currentVersion", currentVersion)
            header!!.put("content-type", "application/json;charset=UTF-8")
            header!!.put("Connection", "close")
            header!!.put("loginChannel", "3")
            header!!.put("clientType", "ANDROID")
            header!!.put("version", "3.0")
        }
        // The whole stored map is appended to this builder on every call.
        if (header!!.isNotEmpty()) {
            for ((key, value) in header!!) {
                builder.addHeader(key, value)
            }
        }
        val login: IUserServer = CommServer.getUserServer()
        val lo: ELogin? = login.login
        // With no login, the request goes out with only the common headers above.
        if (lo != null) {
            // A null or empty token becomes "", and that same value goes into the signature.
            val ssoTokenId = if (TextUtils.isEmpty(lo!!.ssoTokenId)) "" else lo!!.ssoTokenId
            builder.addHeader("ssoTokenId", ssoTokenId)
            builder.addHeader("userId", lo!!.userId)
            val userType = if (TextUtils.isEmpty(lo!!.userType)) "" else lo!!.userType
            builder.addHeader("userType", userType)
            // An empty subFlag falls back to "0" rather than being sent blank.
            val subFlag = if (TextUtils.isEmpty(lo!!.subFlag)) "0" else lo!!.subFlag//默认非子账号
            builder.addHeader("subFlag", subFlag)
            val childId = if (TextUtils.isEmpty(lo!!.childId)) "" else lo!!.childId
            builder.addHeader("childId", childId)

            // This header is added only when a value exists.
            if (!TextUtils.isEmpty(lo!!.carrierBossId)) {
                builder.addHeader("carrierBossId", lo!!.carrierBossId)
            }
            val timestamp: String = WisdomUtils.getTimeStr(this.systemTime.toLong());
            val nonce_str = WisdomUtils.randomNum();
            // Signs userId&token&nonce&timestamp&encryptedJson. For example, userId 7, token S,
            // nonce N, timestamp T and encrypted JSON A give 7&S&N&T&A before MD5 hashing.
            var sing = lo!!.userId + "&" + ssoTokenId + "&" + nonce_str + "&" + timestamp + "&" + aes;
            builder.addHeader("timestamp", timestamp)
            builder.addHeader("nonceStr", nonce_str)
            sing = Md5Util.mmd5(sing)
            builder.addHeader("signature", sing)
        }
    }
}
