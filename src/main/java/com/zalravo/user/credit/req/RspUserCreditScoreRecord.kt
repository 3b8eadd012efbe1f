/*
 * One credit score record, with grade, score, IDs and update time as strings; unlike the
 * responses, it doesn't extend ResultData.
 */
package com.zalravo.user.credit.req

data class RspUserCreditScoreRecord(
   var creditGrade :String = "",
   var creditScore:String = "",
   var customerId:String = "",
   var id:String = "",
   var lastUptTimeSimple:String = "",
   var logId:String = "",
   var userId:String = ""
)
