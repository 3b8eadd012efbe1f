package com.zalravo.certificate.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

//上传到期证件
class ReqUploadExpireDateLicense(
    var picUrlList: MutableList<PicUrlBean>? = null
   ) : BaseNewRequest<BaseRsp<ResultData>>(
    "mms-app/member/uploadExpireDateLicense"
)
