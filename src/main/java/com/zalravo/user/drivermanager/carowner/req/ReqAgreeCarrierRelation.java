/*
 * Request to accept a pending carrier relation, sent to "mms-app/driver/agreeCarrierRelation" with
 * a reply typed as BaseRsp<ResultData>. It carries only the relation id and the pre-pay type, both
 * plain strings set by the caller.
 */
package com.zalravo.user.drivermanager.carowner.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqAgreeCarrierRelation extends BaseNewRequest<BaseRsp<ResultData>> {


    private String prePayType;
    private String relationId;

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

    public ReqAgreeCarrierRelation() {
        super("mms-app/driver/agreeCarrierRelation");
    }
}
