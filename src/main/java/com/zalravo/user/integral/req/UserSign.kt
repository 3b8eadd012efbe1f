/*
 * Sign-in result whose optional fields are nullable strings; activityId alone is non-null,
 * defaulting to empty.
 */
package com.zalravo.user.integral.req

import com.zalravo.comm.http.entity.ResultData

data class UserSign(var  signIntegral:String?  = "",
                    var  surprise :String?  = "",
                    var  consequentSignDays:String?  = "",
                    var  activityId:String  = "") : ResultData()
