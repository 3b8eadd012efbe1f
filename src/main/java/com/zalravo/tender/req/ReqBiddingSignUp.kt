package com.zalravo.tender.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * @des 报名
 */
data class ReqBiddingSignUp(var noticeCode: String = "",
                            var signUpId: String = "",
                            var contactPersonMobile: String = "", //联系人手机号
                            var contactPersonName: String = "",   //联系人
                            var contactPersonMailbox: String = "", //联系人邮箱
                            var fileUrl:String="",
                            var bondMoneyFileUrl:String=""
) : BaseNewRequest<BaseRsp<ResultData>>("bid-app/signUp/biddingSignUp")
