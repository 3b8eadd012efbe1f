/*
 * Handles taps on a list of goods rows and on each row's consult button, for lists of any
 * SourceType. A row tap first passes the isLogin gate, then checks the senior-VIP flag: users
 * without it get OrderSourceDialog, which leads to user authentication; the rest go to the normal,
 * batch or expired detail screen. A consult tap branches on the row's delistShowPhone value and
 * may dial, show a consult dialog or both. Server calls go through the optional model, so with a
 * null model only the screens, dialogs and dialing happen.
 */
package com.zalravo.plugin.order.source.list.comm

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.utils.UtilTool
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.data.help.isLogin
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.detail.OrderSourceBatchDetailActivity
import com.zalravo.plugin.order.source.detail.OrderSourceDetailActivity
import com.zalravo.plugin.order.source.detail.expired.SourceExpiredDetailActivity
import com.zalravo.plugin.order.source.list.dialog.OrderConsultDialog
import com.zalravo.plugin.order.source.list.dialog.OrderConsultDialogP2
import com.zalravo.plugin.order.source.list.dialog.OrderConsultDialogV3
import com.zalravo.plugin.order.source.list.dialog.OrderSourceDialog
import com.wbtech.ums.UmsAgent

/**
 * sourceType is read only by the validity check in row clicks.
 */
class OrderListCommListener(var sourceType: SourceType, var model: OrderListCommViewModel? = null) : OnItemClickListener() {

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position]
        val c = view.context
        // Both checks are needed: isLogin and the dialogs need a lifecycle activity, and the
        // fields read below exist only on EGoods.
        if (c is AbstractLifecycleActivity<*> && item is EGoods) {
            c.isLogin {
                // 判断货源 权限
                val isCheckAuth = CommServer.getUserServer().login?.let { it.relation.isSeniorVip } ?: false
                if (!isCheckAuth) {
                    OrderSourceDialog()
                        .setListener {
                            AMainServer.getPluginServer()?.userAuthent(c)
                        }.show(c)
                } else {
                    var userId = ""
                    CommServer.getUserServer().login?.let {
                        userId = it.userId
                    }
                    // && binds tighter than ||, so every source except 货源历史记录 is valid. A history
                    // row is valid only when validFlag is "1", so a history row with validFlag "0"
                    // opens the expired screen.
                    val isValid = sourceType == SourceType.货源历史记录 && item.validFlag == "1" || sourceType != SourceType.货源历史记录
                    if (isValid) {
                        when {
                            // An empty hugeOrderId marks a normal order; a non-empty one marks a
                            // batch order, so exactly one branch runs.
                            item.hugeOrderId.isEmpty() -> {
                                OrderSourceDetailActivity.start(c, item.orderId)
                                // 统计点击 常规货源
                                UmsAgent.onEvent(c, "source_normal_detail", userId, item.orderId)
                            }
                            item.hugeOrderId.isNotEmpty() -> {
                                OrderSourceBatchDetailActivity.start(c, item.hugeOrderId)
                                // 统计点击  批量订单
                                UmsAgent.onEvent(c, "source_bulk_detail", userId, item.hugeOrderId)
                            }
                        }
                    } else {
                        SourceExpiredDetailActivity.start(c)
                    }

                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position]
        val c = view.context
        if (c is AbstractLifecycleActivity<*> && item is EGoods) {
            when (view.id) {
                // Values of delistShowPhone other than "1", "2" or "3" do nothing.
                R.id.btn_zx -> when (item.delistShowPhone) {
                    "1" -> {
                        model?.consultingOrder(item.orderId)
                        PhoneUtil.callPhone(c, item.delistShowPhoneNumber)
                    }
                    "2" -> {
                        // Normalises the device number by dropping a leading "+86", then keeping
                        // the last 11 characters. For example, "+8613800001111" becomes
                        // "13800001111". Any exception gives an empty string.
                        var phone: String = try {
                            UtilTool.getPhoneNumber(c).let {
                                when {
                                    it.startsWith("+86") -> it.replaceFirst("+86", "")
                                    else -> it
                                }
                            }.let { if (it.length > 11) it.substring(it.length - 11) else it }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                        when {
                            // Falls back to the login mobile, or to an empty string when nobody is
                            // logged in.
                            phone.isEmpty() -> getConsultDialog(CommServer.getUserServer()?.login?.mobile ?: "", item, c)
                            else -> getConsultDialog(phone, item, c)
                        }.show(c)
                    }
                    "3" -> {
                        var phone: String = try {
                            UtilTool.getPhoneNumber(c).let {
                                when {
                                    it.startsWith("+86") -> it.replaceFirst("+86", "")
                                    else -> it
                                }
                            }.let { if (it.length > 11) it.substring(it.length - 11) else it }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                        // The dialog is prefilled with the device number, which may be empty. On
                        // commit, the entered number is sent with the consult record, and then the
                        // listing's own number is dialed.
                        OrderConsultDialogV3()
                                .also { it.num = phone }
                                .setCommit {
                                    model?.consultingOrder2(item.orderId, it)
                                    PhoneUtil.callPhone(c, item.delistShowPhoneNumber)
                                }
                                .show(c)
                    }
                }
            }
        }
    }

    /**
     * onCall asks the model for a virtual number tied to localPhone; the number arrives later
     * through the model's "onCallVirtualTelephone" value. onChangeNum opens an input dialog, and
     * each committed number builds a fresh dialog of this kind, so the number can be changed any
     * number of times.
     */
    fun getConsultDialog(localPhone: String, item: EGoods, c: AbstractLifecycleActivity<*>): OrderConsultDialogP2 {
        return OrderConsultDialogP2().apply {
            num = localPhone
            onCall = {
                model?.callVirtualTelephone(item.orderId, localPhone)
            }
            onChangeNum = {
                OrderConsultDialog().setCommit { phone ->
                    getConsultDialog(phone, item, c).show(c)
                }.show(c)
            }
        }
    }

}
