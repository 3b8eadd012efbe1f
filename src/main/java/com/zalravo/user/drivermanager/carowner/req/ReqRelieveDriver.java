/*
 * Request to release a driver relation at "mms-app/driver/releaseCteRelation". The relation id is
 * its only field, whereas reject also sends a pre-pay type.
 */
package com.zalravo.user.drivermanager.carowner.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqRelieveDriver extends BaseNewRequest<BaseRsp<ResultData>> {
    private String relationId;

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public ReqRelieveDriver() {
        super("mms-app/driver/releaseCteRelation");
    }
}
