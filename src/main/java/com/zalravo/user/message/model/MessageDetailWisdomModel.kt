/*
 * Asks whether a relative exists and publishes the full response under onHaveRelativeSuccess after
 * hiding loading, without checking for success here.
 */
package com.zalravo.user.message.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.bank.req.ReqHaveRelative

class MessageDetailWisdomModel: BaseViewModel(){

	fun haveRelative() {
		execute(true, ReqHaveRelative(), IResultSuccess<BaseRsp<ResultData>> {
			hideLoading()
			setValue("onHaveRelativeSuccess", it)
		})
	}



}
