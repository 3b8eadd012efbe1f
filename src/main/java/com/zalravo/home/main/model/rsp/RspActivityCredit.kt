/*
 * Response data with three string fields, localFlag, flag and tipsNum, each empty by default.
 */
package com.zalravo.home.main.model.rsp

import com.zalravo.comm.http.entity.ResultData

class RspActivityCredit : ResultData() {

    var localFlag: String = ""

    var flag: String = ""

    var tipsNum : String = ""

}
