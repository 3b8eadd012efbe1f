/*
 * Loads pages of tender goods for the list fragment and publishes each result under the key
 * "onQueryOffLineList". The fragment receives that value in its method of the same name.
 * queryTenderOrderList picks one of three private requests from the logged-in user's relation
 * flags, and each sends its request through execute with the page number and coordinates. Each
 * callback path sets a value: the page data when the response reports success, otherwise null plus
 * a dialog toast of the message. This lets the fragment finish its refresh either way.
 */
package com.zalravo.plugin.order.source.prefecture

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.source.prefecture.req.ReqQueryBigCarrierTenderOrderList
import com.zalravo.plugin.order.source.prefecture.req.ReqQueryBossCarrierTenderOrderList
import com.zalravo.plugin.order.source.prefecture.req.ReqQuerySeniorCarrierTenderOrderList
import com.zalravo.plugin.order.source.prefecture.req.ReqQuerySourceOfTenderGoods

class OrderPrefectureOfflineModel : BaseViewModel() {


    /**
     * Sends the general tender goods request for one page, with the same success and
     * null-plus-toast handling as the role-specific requests below.
     */
    fun queryOffLineList(nowPage: Int, currentLat: String, currentLng: String) {
        // Coordinates are passed as named arguments, so their order in this call does not matter.
        execute(ReqQuerySourceOfTenderGoods(nowPage, currentLng = currentLng, currentLat = currentLat), object : IResult<BaseRsp<PageList<EGoods>>> {
            override fun onSuccess(t: BaseRsp<PageList<EGoods>>) {
                // A response can arrive without an error and still have success() false; that case
                // is handled like a failure.
                if (t.success()) {
                    setValue("onQueryOffLineList", t.data)
                } else {
                    setValue("onQueryOffLineList", null)
                    showDialogToast(t.msg)
                }
            }

            // Transport or parsing errors still post null, so the list is not left waiting for a
            // value.
            override fun onFail(t: HandleException) {
                setValue("onQueryOffLineList", null)
                showDialogToast(t.msg)
            }

        })
    }

    fun queryTenderOrderList(nowPage: Int, currentLat: String, currentLng: String) {
        // A missing login or relation makes every flag below false.
        val login = CommServer.getUserServer().login
        val isSeniorCarrier: Boolean = login?.relation?.isSeniorCarrier == true
        val isSeniorCYS: Boolean = login?.relation?.isSeniorCYS == true
        val isSeniorBoss: Boolean = login?.relation?.isSeniorBoss == true
        // Flags are checked in a fixed order, so a user marked as both senior carrier and senior
        // boss gets the senior carrier list. If no flag is set, no request is made and nothing is
        // posted to onQueryOffLineList.
        if (isSeniorCarrier) {
            reqQuerySeniorCarrierTenderOrderList(nowPage, currentLat, currentLng)
        } else if (isSeniorCYS) {
            reqQueryBigCarrierTenderOrderList(nowPage, currentLat, currentLng)
        } else if (isSeniorBoss) {
            reqQueryBossCarrierTenderOrderList(nowPage, currentLat, currentLng)
        }
    }


    /**
     * 老板版列表
     */
    private fun reqQueryBossCarrierTenderOrderList(nowPage: Int, currentLat: String, currentLng: String) {
        // Used when the senior boss flag is the first one set; it handles results exactly like
        // queryOffLineList.
        execute(ReqQueryBossCarrierTenderOrderList(nowPage, currentLng = currentLng, currentLat = currentLat), object : IResult<BaseRsp<PageList<EGoods>>> {
            override fun onSuccess(t: BaseRsp<PageList<EGoods>>) {
                if (t.success()) {
                    setValue("onQueryOffLineList", t.data)
                } else {
                    setValue("onQueryOffLineList", null)
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(t: HandleException) {
                setValue("onQueryOffLineList", null)
                showDialogToast(t.msg)
            }

        })
    }

    /**
     * 货主大车版
     */
    private fun reqQueryBigCarrierTenderOrderList(nowPage: Int, currentLat: String, currentLng: String) {
        // Chosen when the senior carrier flag is false and the senior CYS flag is true.
        execute(ReqQueryBigCarrierTenderOrderList(nowPage, currentLng = currentLng, currentLat = currentLat), object : IResult<BaseRsp<PageList<EGoods>>> {
            override fun onSuccess(t: BaseRsp<PageList<EGoods>>) {
                if (t.success()) {
                    setValue("onQueryOffLineList", t.data)
                } else {
                    setValue("onQueryOffLineList", null)
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(t: HandleException) {
                setValue("onQueryOffLineList", null)
                showDialogToast(t.msg)
            }

        })
    }

    /**
     * 高级运输商
     */
    private fun reqQuerySeniorCarrierTenderOrderList(nowPage: Int, currentLat: String, currentLng: String) {
        // Chosen first whenever the senior carrier flag is true, whatever the other flags say.
        execute(
            ReqQuerySeniorCarrierTenderOrderList(
                nowPage,
                currentLng = currentLng,
                currentLat = currentLat
            ), object : IResult<BaseRsp<PageList<EGoods>>> {
                override fun onSuccess(t: BaseRsp<PageList<EGoods>>) {
                    if (t.success()) {
                        setValue("onQueryOffLineList", t.data)
                    } else {
                        setValue("onQueryOffLineList", null)
                        showDialogToast(t.msg)
                    }
                }

                // As in the other requests, a failure posts null and shows the exception's
                // message.
                override fun onFail(t: HandleException) {
                    setValue("onQueryOffLineList", null)
                    showDialogToast(t.msg)
                }

            })
    }
}
