/*
 * Runs a friend search for the entered text and publishes the outcome under the key
 * onQueryFriendSearchSuccess for an observing screen. A successful response yields its rootArray,
 * while a rejected response or a request failure yields null and shows the message in a dialog
 * toast.
 */
package com.zalravo.user.friend.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.friend.entity.req.ReqQueryFriendSearch
import com.zalravo.user.friend.entity.rsp.RspQueryFriendSearch

class UserFriendAddModel : BaseViewModel() {

    fun queryFriendSearch(searchText: String){
        execute(true, ReqQueryFriendSearch(searchText = searchText), object : IResult<BaseRsp<RspQueryFriendSearch>>{
            override fun onSuccess(rsp: BaseRsp<RspQueryFriendSearch>) {
                if (rsp.success()){
                    // rsp.data may be null, so observers can receive null even when the response
                    // succeeded.
                    setValue("onQueryFriendSearchSuccess", rsp.data?.rootArray)
                }else{
                    setValue("onQueryFriendSearchSuccess", null)
                    showDialogToast(rsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
                setValue("onQueryFriendSearchSuccess", null)
            }
        })
    }
}
