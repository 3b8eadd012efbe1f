/*
 * Response payload for a user's credit score: date, score, grade and two flags, all kept as
 * strings that default to empty.
 */
package com.zalravo.user.credit.req

import com.zalravo.comm.http.entity.ResultData

data class RspQueryUserCreditScore(
        var date: String = "",//	升级日期
        var score: String = "",//	信用积分
        var scoreGrade:String = "",//	信用等级
        var flag:String = "",//校验标识是否开启
        var freeFlag:String = ""//是否免费试用
):ResultData()
