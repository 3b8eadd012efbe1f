/*
 * Loads the friend list and deletes single friends for a list screen. goodFriends converts the
 * returned page's rootArray into wrapper objects and publishes them under onGoodFriendsSuccess, or
 * shows the error and publishes null. deleteFriend sends the wrapped user's id and, on success,
 * publishes the same wrapper under onDeleteFriendSuccess, so the observer can tell which row went
 * away.
 */
package com.zalravo.user.friend.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.data.entity.EUserSimpleInfo
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.friend.entity.EUserSimpleInfoWrapper
import com.zalravo.user.friend.entity.req.ReqDeleteFriend
import com.zalravo.user.friend.entity.req.ReqGoodFriends
import com.zalravo.user.friend.entity.toWrapperList

class UserFriendListModel : BaseViewModel() {
    fun goodFriends(){
        execute(true, ReqGoodFriends(), object : IResult<BaseRsp<PageList<EUserSimpleInfo>>>{
            override fun onSuccess(rsp: BaseRsp<PageList<EUserSimpleInfo>>) {
                if (rsp.success()){
                    // Null data or a null rootArray reaches observers as null, just as a failure
                    // does.
                    setValue("onGoodFriendsSuccess", rsp.data?.rootArray?.toWrapperList())
                }else{
                    showDialogToast(rsp.msg)
                    setValue("onGoodFriendsSuccess", null)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
                setValue("onGoodFriendsSuccess", null)
            }
        })
    }

    fun deleteFriend(aFriend: EUserSimpleInfoWrapper){
        execute(true, ReqDeleteFriend(aFriend.data.userId), object : IResultSuccess<BaseRsp<ResultData>>{
            override fun onSuccess(rsp: BaseRsp<ResultData>) {
                if (rsp.success()){
                    setValue("onDeleteFriendSuccess", aFriend)
                }
                // Shown on both outcomes, so a failed delete surfaces only as this message.
                showDialogToast(rsp.msg)
            }
        })
    }
}
