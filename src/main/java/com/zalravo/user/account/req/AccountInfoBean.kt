/*
 * Holds one account record from the account lookup, with every field defaulting to an empty
 * string.
 */
package com.zalravo.user.account.req

class AccountInfoBean {
    var userNm: String = ""
    var serialNumber: String = ""
    var idCardNo: String = ""
    var userType: String = ""
    var customerNm: String = ""
    var userId: String = ""
}
