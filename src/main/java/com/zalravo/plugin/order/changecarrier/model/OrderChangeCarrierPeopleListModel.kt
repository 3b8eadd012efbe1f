/*
 * Searches, one page at a time, the friends who can be chosen for an order, and publishes each
 * page under onGetNetInfoSuccess. An unsuccessful response and a failed call both publish null and
 * show the message, so the observer must treat null as a failed search.
 */
package com.zalravo.plugin.order.changecarrier.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.changecarrier.req.Req9QueryFriendsInfo
import com.zalravo.plugin.order.changecarrier.req.RspFriendData

class OrderChangeCarrierPeopleListModel : BaseViewModel() {

    /**
     * The key is passed through as given, and an empty key is sent unchanged, since this method
     * does no trimming or validation.
     */
    fun queryFriendsInfo(nowPage: Int, key: String, orderId: String) {
        // The single search key is sent as both contacter and contacterPhone.
        execute(true, Req9QueryFriendsInfo(orderId = orderId, nowPage = nowPage, contacter = key, contacterPhone = key),
                object : IResult<BaseRsp<PageList<RspFriendData>>> {
                    override fun onSuccess(it: BaseRsp<PageList<RspFriendData>>) {
                        if (it.success()) {
                            setValue("onGetNetInfoSuccess", it.data)
                        } else {
                            setValue("onGetNetInfoSuccess", null)
                            showDialogToast(it.msg)
                        }
                    }

                    override fun onFail(e: HandleException) {
                        setValue("onGetNetInfoSuccess", null)
                        showDialogToast(e.msg)
                    }
                })
    }

}
