/*
 * Request to refuse a relation, posted to "mms-app/driver/rejectRelation" with a
 * BaseRsp<ResultData> reply. It carries the same two fields as ReqAgreeCarrierRelation, so accept
 * and reject differ only in their path.
 */
package com.zalravo.user.drivermanager.carowner.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqRejectRelation extends BaseNewRequest<BaseRsp<ResultData>> {
    private String relationId;
    private String prePayType;

    public String getPrePayType() {
        return prePayType;
    }

    public void setPrePayType(String prePayType) {
        this.prePayType = prePayType;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public ReqRejectRelation() {
        super("mms-app/driver/rejectRelation");
    }
}
