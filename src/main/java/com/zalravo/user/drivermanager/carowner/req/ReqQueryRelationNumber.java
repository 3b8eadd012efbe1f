/*
 * Request with no fields, sent to "mms-app/driver/queryEveryRelationNum". Its reply is typed as
 * BaseRsp<AllRealtionNumber>, so nothing needs to be set before sending.
 */
package com.zalravo.user.drivermanager.carowner.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.user.drivermanager.carowner.bean.AllRealtionNumber;

/***
 * 所有绑定关系以及总数
 * */
public class ReqQueryRelationNumber extends BaseNewRequest<BaseRsp<AllRealtionNumber>> {

    public ReqQueryRelationNumber() {
        super("mms-app/driver/queryEveryRelationNum");
    }
}
