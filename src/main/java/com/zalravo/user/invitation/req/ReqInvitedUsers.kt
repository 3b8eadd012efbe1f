package com.zalravo.user.invitation.req

import com.zalravo.cargo_owner.user.invitation.bean.MyInvitationBean
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * One page of the members who registered with the member's invitation.
 */
class ReqInvitedUsers :
    BaseNewRequest<BaseRsp<PageList<MyInvitationBean>>>("mms-app/invite/queryInvitedUsers") {
    var nowPage: Int = 1
    var pageSize: Int = 10
}
