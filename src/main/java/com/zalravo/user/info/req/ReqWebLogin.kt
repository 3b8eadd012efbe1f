package com.zalravo.user.info.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Confirms a web login: the QR code scanned from the web page is signed in as this member.
 */
class ReqWebLogin(var qrCode: String?) :
    BaseNewRequest<BaseRsp<ResultData>>("mms-app/platform/login/webQrCodeLogin")
