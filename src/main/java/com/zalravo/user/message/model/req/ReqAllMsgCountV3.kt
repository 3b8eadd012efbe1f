package com.zalravo.user.message.model.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * The unread count and latest message of every message group of the message centre.
 */
class ReqAllMsgCountV3 : BaseNewRequest<BaseRsp<RspAllMsgCountNew>>("mms-app/tips/allMsgCountNew")
