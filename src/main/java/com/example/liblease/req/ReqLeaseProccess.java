/*
 * Request for one application's progress; it carries both the application code and id, and the
 * reply is an RspLeaseProccess.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeaseProccess;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * The progress of one application.
 */
public class ReqLeaseProccess extends BaseLeaseRequest<BaseRsp<RspLeaseProccess>> {

    /**
     * Two separate keys; each stays null unless its own setter is called.
     */
    private String applyCode;
    private String applyId;

    public ReqLeaseProccess() {
        super("truck-app/app/tradeApply/queryApplyProgress");
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
