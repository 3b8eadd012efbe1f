/*
 * Backs the message home screen by holding a menu list with one entry per message category and
 * keeping its unread counts in step with the server. getAllMsgCount copies the server's counts
 * into listData, and readTipsByType marks everything read and then zeroes the counts locally. Both
 * report through the same key, onGetAllMsgCountSuccess, so the screen redraws from listData in
 * either case. The class is open, and listData is built on first access.
 */
package com.zalravo.user.message.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.message.entity.MessageMenuItem
import com.zalravo.user.message.entity.clearAllCount
import com.zalravo.user.message.entity.setRspAllMsgCountNew
import com.zalravo.user.message.model.req.ReqAllMsgCountV3
import com.zalravo.user.message.model.req.ReqReadTipsByTypeV3
import com.zalravo.user.message.model.req.RspAllMsgCountNew
import com.zalravo.user.message.model.rsp.RspReadTipsByType
import com.obnovan.minials.R

open class UserMessageMainModelV3 : BaseViewModel() {

    /**
     * Seven entries, each pairing a label and icon with a UserMessageType. 系统消息 maps to 系统消息_展示
     * (31) rather than 系统消息 (6), and 其他消息 maps to 历史 (30).
     */
    val listData by lazy {
        mutableListOf<MessageMenuItem>(
            MessageMenuItem(name = "资金信息", resId = R.drawable.user_message_menu_2_v3, adapterType = 1, informType = UserMessageType.资金消息),
            MessageMenuItem(name = "账号信息", resId = R.drawable.user_message_list_1_v3, adapterType = 1, informType = UserMessageType.账号信息),
            MessageMenuItem(name = "运单摘牌", resId = R.drawable.user_message_list_3_v3, adapterType = 1, informType = UserMessageType.运单摘牌),
            MessageMenuItem(name = "运输信息", resId = R.drawable.user_message_list_2_v3, adapterType = 1, informType = UserMessageType.运输信息),
            MessageMenuItem(name = "回单消息", resId = R.drawable.user_message_list_4_v3, adapterType = 1, informType = UserMessageType.回单消息),
            MessageMenuItem(name = "系统消息", resId = R.drawable.user_message_list_10_v3, adapterType = 1, informType = UserMessageType.系统消息_展示),
            MessageMenuItem(name = "其他消息", resId = R.drawable.user_message_list_9_v3, adapterType = 1, informType = UserMessageType.历史),
        )
    }


    fun getAllMsgCount() {
        execute(true, ReqAllMsgCountV3(), object : IResult<BaseRsp<RspAllMsgCountNew>> {
            override fun onSuccess(rsp: BaseRsp<RspAllMsgCountNew>) {
                if (rsp.success()) {
                    listData.setRspAllMsgCountNew(rsp.data)
                    setValue("onGetAllMsgCountSuccess")
                } else {
                    showDialogToast(rsp.msg)
                    // The same key is published on an error response and on failure. The screen
                    // refreshes either way, and the counts stay as they were because
                    // setRspAllMsgCountNew is skipped.
                    setValue("onGetAllMsgCountSuccess")
                }
            }

            override fun onFail(rsp: HandleException) {
                showDialogToast(rsp.msg)
                setValue("onGetAllMsgCountSuccess")
            }
        })
    }

    fun readTipsByType() {
        // Only allRead is set here, while the list model's version sets informType for a single
        // category.
        execute(true, ReqReadTipsByTypeV3(
                allRead = "1"
        ), object : IResultSuccess<BaseRsp<RspReadTipsByType>> {
            override fun onSuccess(rsp: BaseRsp<RspReadTipsByType>) {
                if (rsp.success()) {
                    // Counts are cleared locally only after the server confirms, and the count
                    // event is reused so the screen redraws without fetching again.
                    listData.clearAllCount()
                    setValue("onGetAllMsgCountSuccess")
                } else {
                    showDialogToast(rsp.msg)
                }
            }
        })
    }


}
