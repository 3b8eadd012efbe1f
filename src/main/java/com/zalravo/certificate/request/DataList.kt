package com.zalravo.certificate.request

import com.zalravo.comm.http.entity.ResultData

/**
 * Reply body that carries its rows in a plain `data` list (no paging).
 */
class DataList<T> : ResultData() {
    var data: List<T>? = null
}
