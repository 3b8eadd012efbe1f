/*
 * Fetches the invitation data for the invite screens and hands each result to observers through
 * setValue under a fixed string key. Each public method builds its request and passes it to the
 * inherited execute with a callback. The callback then either publishes data or shows a dialog
 * toast. Observers must listen on exactly the key strings used here.
 */
package com.zalravo.user.invitation

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.cargo_owner.user.invitation.bean.InvitationRegister
import com.zalravo.cargo_owner.user.invitation.bean.InvitedLocalBean
import com.zalravo.cargo_owner.user.invitation.bean.MyInvitationBean
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.invitation.req.ReqInviteCodeAndQRcode
import com.zalravo.user.invitation.req.ReqInvitedLocal
import com.zalravo.user.invitation.req.ReqInvitedUsers

class InvitationModel : BaseViewModel() {

    fun queryInviteCodeAndQRcode() {
        execute(true, ReqInviteCodeAndQRcode(), object : IResult<BaseRsp<InvitationRegister>> {
            override fun onFail(e: HandleException?) {
                showDialogToast(e?.message)
            }

            override fun onSuccess(t: BaseRsp<InvitationRegister>) {
                // A response can arrive and still report failure; in that case the message read
                // from its data is shown and nothing is published.
                if (t.success()) {
                    setValue("queryInviteCodeAndQRcodeSuccess", t.data)
                } else {
                    showDialogToast(t.data?.resultMsg)
                }
            }
        })
    }

    fun queryInvitedUsers(req: ReqInvitedUsers) {
        execute(req, object : IResult<BaseRsp<PageList<MyInvitationBean>>> {
            override fun onSuccess(t: BaseRsp<PageList<MyInvitationBean>>?) {
                setValue("queryInvitedUsersSuccess", t?.data)
            }

            override fun onFail(e: HandleException?) {
                // Failure calls setValue with the same key and no data, so the list observer hears
                // about both outcomes on one key.
                setValue("queryInvitedUsersSuccess")
            }
        })
    }

    fun queryInvitedLocal() {
        execute(true, ReqInvitedLocal(), object : IResult<BaseRsp<InvitedLocalBean>> {
            override fun onFail(e: HandleException?) {
                showDialogToast(e?.message)
            }

            override fun onSuccess(t: BaseRsp<InvitedLocalBean>) {
                if (t.success()) {
                    setValue("queryInvitedLocalSuccess", t.data)
                } else {
                    showDialogToast(t.data?.resultMsg)
                }
            }
        })
    }
}
