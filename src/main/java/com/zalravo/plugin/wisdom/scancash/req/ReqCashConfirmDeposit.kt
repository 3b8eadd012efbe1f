/*
 * Request that confirms a transfer out; its body is the AES-encrypted JSON of the request itself.
 * buildParam sends that cipher text. buildHeader adds a timestamp, a nonceStr and an MD5 signature
 * over the user id, SSO token, nonce, timestamp and the same cipher text.
 */
package com.zalravo.plugin.wisdom.scancash.req

import android.text.TextUtils
import android.util.Base64
import com.calvidor.lib.http.IRxHttpClient
import com.zalravo.CryptoTool
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest
import com.zalravo.plugin.wisdom.postdata.WisdomCommonCode
import com.zalravo.plugin.wisdom.util.Md5Util
import com.zalravo.plugin.wisdom.util.WisdomUtils
import okhttp3.Request

/**
 * 确认转出：参数加密发送，请求头带时间戳、随机数和签名（与租赁车确认转出相同）
 */
class ReqCashConfirmDeposit :
    BaseWisdomRequest<BaseRsp<RspCashConfirmDeposit>>("als-pps-cal-platform/pps-app/account/deposit/confirmDeposit") {

    //转出凭证
    var token: String = ""

    //资金密码（MD5）
    var depositPwd: String = ""

    //服务器时间（毫秒）
    var systemTime: String = "0"

    override fun buildParam(): Any = encrypt()

    override fun buildHeader(client: IRxHttpClient, builder: Request.Builder) {
        super.buildHeader(client, builder)
        // When no user is logged in, the extra headers are skipped and only the base headers are
        // sent.
        val login = CommServer.getUserServer().login ?: return
        val ssoTokenId = if (TextUtils.isEmpty(login.ssoTokenId)) "" else login.ssoTokenId
        // systemTime must hold a number, because toLong throws otherwise; the default "0" parses.
        val timestamp = WisdomUtils.getTimeStr(systemTime.toLong())
        val nonceStr = WisdomUtils.randomNum()
        builder.addHeader("timestamp", timestamp)
        builder.addHeader("nonceStr", nonceStr)
        // encrypt runs a second time here. The signature matches the body only if both calls
        // produce the same text for the same fields.
        builder.addHeader("signature", Md5Util.mmd5(login.userId + "&" + ssoTokenId + "&" + nonceStr + "&" + timestamp + "&" + encrypt()))
    }

    private fun encrypt(): String = CryptoTool.aesEncryptStringWithBase64(
        toJson(this), WisdomCommonCode.EN, Base64.decode(WisdomCommonCode.EN_IV, Base64.DEFAULT)
    )
}
