/*
 * Loads the prefecture goods list one page at a time. On the first page, for a logged-in user, it
 * also requests the online-area data and the user's last special area. Each request publishes its
 * result with setValue under its own key and posts null when it fails, so observers can tell a
 * failure by the null value. The three requests are started one after another and each reports
 * separately, so nothing ties their results together.
 */
package com.zalravo.plugin.order.source.prefecture

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.source.list.req.ReqQueryLastSpecialArea
import com.zalravo.plugin.order.source.list.req.ReqQueryPrefectureList
import com.zalravo.plugin.order.source.list.req.ReqQuerySourceOfTenderGoodsCount
import com.zalravo.plugin.order.source.list.req.RspQueryLastSpecialArea
import com.zalravo.plugin.order.source.list.req.RspQueryOnLineSpecialArea
import com.zalravo.plugin.order.source.list.req.RspQueryPrefectureItem

class OrderMainListPrefectureModel : BaseViewModel() {

    fun queryList(prefectureName: String, nowPage: Int) {
        // Header data is fetched only on a first-page load by a logged-in user: nowPage 1 (or 0)
        // sends three requests, while nowPage 2 sends only the list request.
        if (CommServer.getUserServer().isLogin && nowPage <= 1) {
            reqQuerySourceOfTenderGoodsCount()
            reqQueryLastSpecialArea()
            queryPrefectureList(prefectureName, nowPage)
        } else {
            queryPrefectureList(prefectureName, nowPage)
        }
    }


    /** 获取在线专区列表 */
    private fun reqQuerySourceOfTenderGoodsCount() {
        execute(ReqQuerySourceOfTenderGoodsCount(), object : IResult<BaseRsp<RspQueryOnLineSpecialArea>> {
            override fun onSuccess(t: BaseRsp<RspQueryOnLineSpecialArea>) {
                setValue("onReqQuerySourceOfTenderGoodsCount", t.data)
            }

            // Failure posts null and shows no toast, unlike the list request.
            override fun onFail(e: HandleException) {
                setValue("onReqQuerySourceOfTenderGoodsCount", null)
            }
        })
    }

    /** 查询用户最近特殊专区列表 */
    private fun reqQueryLastSpecialArea() {
        execute(ReqQueryLastSpecialArea(), object : IResult<BaseRsp<RspQueryLastSpecialArea>> {
            override fun onSuccess(t: BaseRsp<RspQueryLastSpecialArea>) {
                setValue("onReqQueryLastSpecialArea", t.data)
            }

            override fun onFail(e: HandleException) {
                setValue("onReqQueryLastSpecialArea", null)
            }
        })
    }


    /** 查询专区货源列表 */
    private fun queryPrefectureList(prefectureName: String, nowPage: Int) {
        execute(ReqQueryPrefectureList(prefectureName, nowPage), object : IResult<BaseRsp<PageList<RspQueryPrefectureItem>>> {
            override fun onSuccess(t: BaseRsp<PageList<RspQueryPrefectureItem>>) {
                // A response that arrives but is not successful is handled as a failure: null is
                // posted and the server message is shown.
                if (t.success())
                    setValue("onQueryPrefectureList", t.data)
                else {
                    setValue("onQueryPrefectureList", null)
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onQueryPrefectureList", null)
                showDialogToast(e.msg)
            }
        })
    }
}
