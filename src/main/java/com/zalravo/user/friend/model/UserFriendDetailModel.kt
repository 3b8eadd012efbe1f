/*
 * Backs a friend detail screen: it loads a friend's details, adds a friend for the logged-in user
 * and deletes a friend, each through execute with its own request object. Results are published
 * under separate keys: onFriendDetailSuccess carries the data or null, while the add and delete
 * keys carry no value, so observers react to the event alone. Server messages are shown as dialog
 * toasts.
 */
package com.zalravo.user.friend.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.friend.entity.req.ReqAddOrEditorFriend
import com.zalravo.user.friend.entity.req.ReqDeleteFriend
import com.zalravo.user.friend.entity.req.ReqFriendDetail
import com.zalravo.user.friend.entity.rsp.RspFriendDetail

class UserFriendDetailModel : BaseViewModel() {

    fun friendDetail(friendId: String){
        execute(true, ReqFriendDetail(friendId), object : IResult<BaseRsp<RspFriendDetail>>{
            override fun onSuccess(rsp: BaseRsp<RspFriendDetail>) {
                if (rsp.success()){
                    setValue("onFriendDetailSuccess", rsp.data)
                }else{
                    setValue("onFriendDetailSuccess", null)
                    showDialogToast(rsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onFriendDetailSuccess", null)
                showDialogToast(e.msg)
            }
        })
    }

    fun addOrEditorFriend(friendId: String){
        // The caller's own id is read from the current login and falls back to an empty string
        // when there is none; a rejected response only shows its message.
        execute(true, ReqAddOrEditorFriend(userId = CommServer.getUserServer().login?.userId ?: "", friendUserId = friendId), object : IResultSuccess<BaseRsp<ResultData>>{
            override fun onSuccess(rsp: BaseRsp<ResultData>) {
                if (rsp.success()){
                    setValue("onAddOrEditorFriendSuccess")
                }else{
                    showDialogToast(rsp.msg)
                }
            }
        })
    }

    fun deleteFriend(userId: String){
        execute(true, ReqDeleteFriend(userId), object : IResultSuccess<BaseRsp<ResultData>>{
            override fun onSuccess(rsp: BaseRsp<ResultData>) {
                if (rsp.success()){
                    setValue("onDeleteFriendSuccess")
                }
                // The server message is toasted whether or not the delete succeeded.
                showDialogToast(rsp.msg)
            }
        })
    }
}
