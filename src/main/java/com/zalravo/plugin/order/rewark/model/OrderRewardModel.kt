/*
 * Runs one page of an order query for a marketing activity, picking between two backend requests
 * by a type code. Both requests are built from the search criteria, the activity id and the page
 * number. Both paths publish their result under the single key "onQuerySuccess": the page list on
 * success, or null after a toast message on either server rejection or request failure. Observers
 * therefore handle every outcome through one key.
 */
package com.zalravo.plugin.order.rewark.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.rewark.req.ReqQueryHugeOrderSource
import com.zalravo.plugin.order.rewark.req.ReqQueryMarketingActivitiesOrderList
import com.zalravo.plugin.order.search.bean.OrderSearchDataV2
import com.zalravo.plugin.order.search.bean.toReqQueryHugeOrderSource
import com.zalravo.plugin.order.search.bean.toReqQueryMarketingActivitiesOrderList
import com.zalravo.plugin.order.source.list.comm.OrderListCommViewModel

class OrderRewardModel : OrderListCommViewModel() {

    /**
     * Type 1 queries the marketing activities order list and type 2 the huge order source. Any
     * other value sends no request and posts nothing.
     */
    fun query(data: OrderSearchDataV2, activityId: String, nowPage: Int, type: Int) {
        when (type) {
            1 -> queryMarketingActivitiesOrderList(data.toReqQueryMarketingActivitiesOrderList(activityId, nowPage))
            2 -> queryHugeOrderSource(data.toReqQueryHugeOrderSource(activityId, nowPage))
        }
    }

    private fun queryMarketingActivitiesOrderList(req: ReqQueryMarketingActivitiesOrderList) {
        execute(req, object : IResult<BaseRsp<PageList<EGoods>>> {
            override fun onSuccess(baseRsp: BaseRsp<PageList<EGoods>>) {
                // A response that arrives but reports failure is treated like a failed request:
                // null is posted and the server's message is shown.
                if (baseRsp.success()) setValue("onQuerySuccess", baseRsp.data)
                else {
                    setValue("onQuerySuccess", null)
                    showDialogToast(baseRsp.msg)
                }
            }

            // Exceptions from the request post null too, so a listener waiting for a page still
            // gets a result.
            override fun onFail(e: HandleException) {
                setValue("onQuerySuccess", null)
                showDialogToast(e.msg)
            }
        })
    }


    /**
     * This mirrors queryMarketingActivitiesOrderList and differs only in the request type sent.
     */
    private fun queryHugeOrderSource(req: ReqQueryHugeOrderSource) {
        execute(req, object : IResult<BaseRsp<PageList<EGoods>>> {
            override fun onSuccess(baseRsp: BaseRsp<PageList<EGoods>>) {
                if (baseRsp.success()) setValue("onQuerySuccess", baseRsp.data)
                else {
                    setValue("onQuerySuccess", null)
                    showDialogToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onQuerySuccess", null)
                showDialogToast(e.msg)
            }

        })
    }


}
