package com.zalravo.user.model.entity

import com.zalravo.comm.http.entity.ResultData

/**
 * A place as the area service resolves it: province, city and district with their codes, the
 * located name, and the coordinates of the fix it was found from.
 */
class ELocationCity : ResultData() {
    var name: String? = null// 定位显示名称
    var proCode: String? = null
    var proNm: String? = null
    var cityCode: String? = null
    var cityNm: String? = null
    var areaCode: String? = null
    var areaNm: String? = null
    var latitude: String? = null
    var longitude: String? = null
}
