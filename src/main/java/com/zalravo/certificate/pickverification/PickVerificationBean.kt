package com.zalravo.certificate.pickverification

import com.zalravo.comm.http.entity.ResultData

/**
 * 摘单核验状态：data 为状态码（"0" 已完成，"1"/"4" 需人脸识别，"2" 审核通过，"3" 自动识别审核超时）。
 */
class PickVerificationBean : ResultData() {
    var data: String? = null
}
