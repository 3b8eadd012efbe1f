/*
 * Sends the two network requests for followed consignors and reports the results to the fragment
 * by key. Query results go out under "onQueryData", with null for a rejected response or an
 * exception, so the list is always told to finish refreshing. A successful cancel posts "onDelete"
 * with no data, and any failure only shows a dialog toast with the message.
 */
package com.zalravo.plugin.order.source.follow

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.source.follow.req.ReqCancelFollowConsignor
import com.zalravo.plugin.order.source.follow.req.ReqQueryFollowConsignorList
import com.zalravo.plugin.order.source.follow.req.RsqFollowConsignorItem

class OrderMainListFollowModel : BaseViewModel() {

    /**
     * Called with the page number that the swipe layout asks for.
     */
    fun queryList(page : Int){
        execute(ReqQueryFollowConsignorList(page), object : IResult<BaseRsp<PageList<RsqFollowConsignorItem>>>{
            override fun onSuccess(rsp: BaseRsp<PageList<RsqFollowConsignorItem>>) {
                if (rsp.success()){
                    setValue("onQueryData",rsp.data)
                }else{
                    setValue("onQueryData",null)
                }
            }

            override fun onFail(exception: HandleException) {
                setValue("onQueryData",null)
            }

        })
    }

    /**
     * followId comes from the long-pressed item; on success the fragment reloads instead of
     * editing the list locally.
     */
    fun delete(followId: String){
        execute(ReqCancelFollowConsignor(followId),object :IResult<BaseRsp<ResultData>>{

            override fun onSuccess(rsp: BaseRsp<ResultData>) {
                if (rsp.success()){
                    setValue("onDelete")
                }else{
                    showDialogToast(rsp.msg)
                }
            }

            override fun onFail(exception: HandleException) {
                showDialogToast(exception.msg)
            }

        })
    }
}
