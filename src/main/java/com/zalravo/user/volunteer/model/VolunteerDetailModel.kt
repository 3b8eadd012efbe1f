/*
 * Runs the volunteer profile requests: each method sends one request through the inherited
 * execute. On success it publishes a named event through setValue; otherwise it shows the server
 * message, or a fixed fallback text, in a dialog toast. Detail and cancel identify the user by the
 * logged-in userId. Save and modify build their bodies from a RspVolunteerDetail passed in by the
 * caller.
 */
package com.zalravo.user.volunteer.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.volunteer.req.ReqVolunteerCancel
import com.zalravo.user.volunteer.req.ReqVolunteerDetail
import com.zalravo.user.volunteer.req.RspVolunteerDetail
import com.zalravo.user.volunteer.req.toReqVolunteerModify
import com.zalravo.user.volunteer.req.toReqVolunteerSave

class VolunteerDetailModel : BaseViewModel() {
    fun volunteerDetail() {
        // With no login, the userId falls back to an empty string, so the request is still sent
        // rather than skipped.
        execute(true, ReqVolunteerDetail(CommServer.getUserServer().getLogin()?.userId.orEmpty()), IResultSuccess{
            if (it.success()) {
                // Only this event carries a payload, the fetched detail; the other events signal
                // completion alone.
                setValue("onVolunteerDetail", it.data)
            } else {
                showDialogToast(it.msg ?: "服务器请求错误")
            }
        })
    }

    fun volunteerSave(rspVolunteerDetail: RspVolunteerDetail?) {
        // A null detail returns silently, with no request and no event.
        rspVolunteerDetail ?: return
        execute(true, rspVolunteerDetail.toReqVolunteerSave(), IResultSuccess{
            if (it.success()) {
                setValue("onVolunteerSave")
            } else {
                showDialogToast(it.msg ?: "服务器请求错误")
            }
        })
    }

    fun volunteerModify(rspVolunteerDetail: RspVolunteerDetail?) {
        rspVolunteerDetail ?: return
        execute(true, rspVolunteerDetail.toReqVolunteerModify(), IResultSuccess{
            if (it.success()) {
                setValue("onVolunteerModify")
            } else {
                showDialogToast(it.msg ?: "服务器请求错误")
            }
        })
    }

    fun volunteerCancel() {
        execute(true, ReqVolunteerCancel(CommServer.getUserServer().getLogin()?.userId.orEmpty()), IResultSuccess{
            if (it.success()) {
                setValue("onVolunteerCancel")
            } else {
                showDialogToast(it.msg ?: "服务器请求错误")
            }
        })
    }

}
