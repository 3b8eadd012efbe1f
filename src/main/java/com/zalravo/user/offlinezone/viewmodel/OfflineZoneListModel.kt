/*
 * Builds a paged list request chosen by the caller's role and runs it through the base view
 * model's execute. Results are published with setValue under string keys. The list call publishes
 * the page data on success. On business or transport failure it shows a dialog toast and publishes
 * null, so observers of "getOfflineZoneList" must handle null. The cancel call publishes under
 * "cancelBid" only on success; its failures show a dialog toast and publish nothing.
 */
package com.zalravo.user.offlinezone.viewmodel

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.offlinezone.bean.BossType
import com.zalravo.user.offlinezone.bean.CancelQuoteReq
import com.zalravo.user.offlinezone.bean.CarrierType
import com.zalravo.user.offlinezone.bean.CysType
import com.zalravo.user.offlinezone.bean.OfflineZoneListBossReq
import com.zalravo.user.offlinezone.bean.OfflineZoneListCarrierReq
import com.zalravo.user.offlinezone.bean.OfflineZoneListCysReq
import com.zalravo.user.offlinezone.bean.OfflineZoneListRes
import com.zalravo.user.offlinezone.bean.RoleType

/**
 * 线下专区
 */
class OfflineZoneListModel : BaseViewModel() {
    // 线下专区列表
    fun getOfflineZoneList(nowPage: Int, roleType: RoleType, dealFlag: Int) {
        // The when is an expression with no else, so it compiles only while these three cases
        // cover RoleType. A new RoleType subtype needs its own branch here. Every branch passes
        // the same page number and dealFlag.
        val request: BaseNewRequest<BaseRsp<PageList<OfflineZoneListRes>>> = when (roleType) {
            is CarrierType -> {
                OfflineZoneListCarrierReq(nowPage, dealFlag = dealFlag)
            }
            is CysType -> {
                OfflineZoneListCysReq(nowPage, dealFlag = dealFlag)
            }
            is BossType -> {
                OfflineZoneListBossReq(nowPage, dealFlag = dealFlag)
            }
        }
        execute(request, object : IResult<BaseRsp<PageList<OfflineZoneListRes>>> {
            override fun onSuccess(o: BaseRsp<PageList<OfflineZoneListRes>>) {
                if (o.success()) {
                    setValue("getOfflineZoneList", o.data)
                } else {
                    showDialogToast(o.msg)
                    // Publishing null rather than skipping still notifies observers when the
                    // server reports failure.
                    setValue("getOfflineZoneList", null)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
                // Transport failure is published the same way as a business failure, with null
                // after the dialog toast.
                setValue("getOfflineZoneList", null)
            }
        })
    }

    fun cancelBid(expectId: String) {
        execute(CancelQuoteReq(expectId), object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(o: BaseRsp<ResultData>) {
                if (o.success()) {
                    // A successful cancel shows a plain toast with the server message, while
                    // failures use dialog toasts.
                    showToast(o.msg)
                    setValue("cancelBid", o.data)
                } else {
                    showDialogToast(o.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }
}
