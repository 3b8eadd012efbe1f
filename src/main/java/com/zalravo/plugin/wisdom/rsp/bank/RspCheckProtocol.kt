/*
 * Response data whose only field records agreement signing as text, empty default.
 */
package com.zalravo.plugin.wisdom.rsp.bank

import com.zalravo.comm.http.entity.ResultData

class RspCheckProtocol : ResultData() {
    /** 是否签署协议  */
    var isSignAgreement = ""
}
