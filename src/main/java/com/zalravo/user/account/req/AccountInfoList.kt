package com.zalravo.user.account.req

import com.zalravo.comm.http.entity.ResultData

/**
 * The accounts found for one real name and ID card, as the account retrieval reply carries them.
 */
class AccountInfoList<T> : ResultData() {
    var userInfoList: List<T>? = null
}
