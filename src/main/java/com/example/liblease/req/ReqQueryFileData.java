/*
 * Request for the files handed in for one application: the constructor fixes the path, setApplyId
 * picks the application, and the reply wraps a RspLeaseFilePersonBoss.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeaseFilePersonBoss;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * The files handed in for an application, for editing them.
 */
public class ReqQueryFileData extends BaseLeaseRequest<BaseRsp<RspLeaseFilePersonBoss>> {

    private String applyId;

    public ReqQueryFileData() {
        super("truck-app/app/creditInvestigation/queryApplyFile");
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
