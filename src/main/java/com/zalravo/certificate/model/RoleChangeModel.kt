/*
 * Sends a role-change request through the inherited execute call and reports the result to the
 * observing screen, either as a published value or as a dialog toast.
 */
package com.zalravo.certificate.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.certificate.request.ReqRoleChange
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 角色切换
 */
class RoleChangeModel:BaseViewModel() {

    /**
     * 角色切换
     */
    fun memberRoleChange(req: ReqRoleChange) {
        execute(
            true,
            req,
            object : IResult<BaseRsp<ResultData>> {
                override fun onSuccess(resultDataBaseRsp: BaseRsp<ResultData>) {
                    // Publishes the user type from the request rather than from the response,
                    // which this callback never reads.
                    setValue("onMemberRoleChangeSuccess", req.changeUserType)
                }

                override fun onFail(e: HandleException) {
                    showDialogToast(e.msg)
                }
            })
    }
}
