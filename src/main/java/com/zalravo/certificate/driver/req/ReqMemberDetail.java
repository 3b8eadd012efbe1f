/*
 * Request with no fields of its own that targets the getMemberDetail path and expects a BaseRsp
 * wrapping MemberDetails.
 */
package com.zalravo.certificate.driver.req;

import com.zalravo.certificate.driver.bean.MemberDetails;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqMemberDetail extends BaseNewRequest<BaseRsp<MemberDetails>> {
    public ReqMemberDetail() {
        super("mms-app/mms/upgrade/getMemberDetail");
    }
}
