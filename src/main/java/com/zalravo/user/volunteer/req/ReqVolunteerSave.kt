/*
 * Registration body that adds idCard and mobilePhone to the modify fields; toReqVolunteerSave
 * fills politicalFace from the detail's politicalFaceType, and areaCodeList may stay null.
 */
package com.zalravo.user.volunteer.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class ReqVolunteerSave(
    var idCard: String = "",
    var mobilePhone: String = "",
    var politicalFace: String = "",
    var veteran: String = "",
    var areaCodeList: List<String>? = null
) : BaseNewRequest<BaseRsp<ResultData>>("emergency-logistics-app/app/volunteer/save")
