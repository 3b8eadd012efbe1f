/*
 * Describes the account lookup request by ID card number and real name. It is bound to a fixed
 * path, and its response is typed as BaseRsp wrapping an AccountInfoList of AccountInfoBean.
 */
package com.zalravo.user.account.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqAccountInfo(var idCard: String = "", var realName: String = "") : BaseNewRequest<BaseRsp<AccountInfoList<AccountInfoBean>>>("mms-app/getBackAccount/getBackAccountShowOldInfo")
