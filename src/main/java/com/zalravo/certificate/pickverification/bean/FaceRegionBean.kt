/*
 * Holds the name, ID-card number and best image URL returned by face recognition; each field
 * defaults to empty.
 */
package com.zalravo.certificate.pickverification.bean

import com.zalravo.comm.http.entity.ResultData

data class FaceRegionBean(
        var idCardName: String = "",
        var idCardNo: String = "",
        var bestImageUrl: String = "") : ResultData()
