/*
 * Handles taps on message-list rows. A row tap on a message not of type 接收好友申请 marks it read in
 * place if it was unread, redraws that row, posts a list refresh event and opens the detail
 * screen. Rows of type 接收好友申请 ignore row taps. Child taps send the accept and reject buttons to
 * handleInform, and the other buttons either post a refresh event or open the expiry screen.
 */
package com.zalravo.user.message.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.event.RxBusEventManager
import com.zalravo.certificate.ExpireInfoActivity
import com.zalravo.user.message.UserMessageDetailActivity
import com.zalravo.user.message.model.UserMessageType
import com.zalravo.user.message.model.entity.EventRefreshMessageList
import com.zalravo.user.message.model.req.RspTipsInfoNew
import com.obnovan.minials.R

/**
 * handleInform receives the item plus true for accept or false for reject. It defaults to a no-op
 * and, being a var, can be replaced after construction.
 */
class UserMessageListListenerV3(var handleInform: (RspTipsInfoNew, Boolean) -> Unit = { _, _ -> }) : OnItemClickListener() {

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as RspTipsInfoNew
        when (UserMessageType.get(item.informType)) {
            UserMessageType.接收好友申请 -> {
                // handled by the accept / reject buttons
            }
            else -> {
                // Only status "0" is changed, so reopening an already read message posts no
                // further refresh.
                if (item.messageStatus == "0") {
                    item.messageStatus = "1"
                    adapter.notifyItemChanged(position)
                    RxBusEventManager.postEvent(EventRefreshMessageList())
                }
                UserMessageDetailActivity.start(view.context, item.messageId)
            }
        }

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // An item that is not a RspTipsInfoNew falls back to an empty instance instead of
        // throwing.
        val item = adapter.getItem(position) as? RspTipsInfoNew ?: RspTipsInfoNew()
        when (UserMessageType.get(item.informType)) {
            UserMessageType.接收好友申请 -> {
                when (view.id) {
                    R.id.btn_accept -> handleInform(item, true)
                    R.id.btn_reject -> handleInform(item, false)
                }
            }
            else -> {
                when (view.id) {
                    R.id.tv_again_apply -> {
                        RxBusEventManager.postEvent("WisdomApplyRelativeRefused")
                    }
                    R.id.tv_deal -> {
                        ExpireInfoActivity.start(view.context)
                    }
                }
            }
        }

    }
}
