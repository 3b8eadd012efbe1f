/*
 * Requests a paged list of friend contacts for an order, filterable by contacter and
 * contacterPhone, and decrypts the AES-encrypted response before the inherited parser reads it.
 */
package com.zalravo.plugin.order.changecarrier.req

import com.example.libaes.aesUtils.AESUtils
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.OrderConstant

import java.io.Reader
import java.io.StringReader
import java.lang.reflect.Type

import kotlin.io.readText

/**
 * Paging defaults to page 1 with 10 entries.
 */
class Req9QueryFriendsInfo(
    var orderId: String,
    var nowPage: Int = 1,
    var pageSize: Int = 10,
    var contacter: String = "",
    var contacterPhone: String = "",
) : BaseOrderRequest<BaseRsp<PageList<RspFriendData>>>("oms-app/orderChange/queryFriendsInfo") {
    // The response body is AES-encrypted; decrypt it before the usual parsing
    override fun parseResult(reader: Reader?, cls: Type?): BaseRsp<PageList<RspFriendData>> {
        // Reads the whole body as text, decrypts it with the OrderConstant key, and hands the
        // plaintext to the base parser through a StringReader.
        return super.parseResult(StringReader(AESUtils.decrypt(reader?.readText(), OrderConstant.HZ_AES_MOBILE_DECRYPT)), cls)
    }
}
