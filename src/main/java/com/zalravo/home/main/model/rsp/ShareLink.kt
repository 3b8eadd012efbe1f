/*
 * Response body holding a single address string, empty until set.
 */
package com.zalravo.home.main.model.rsp

import com.zalravo.comm.http.entity.ResultData

class ShareLink : ResultData() {
    /**
     * 分享地址
     */
    var address: String = ""
}
