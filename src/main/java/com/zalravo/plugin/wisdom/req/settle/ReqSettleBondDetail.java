/*
 * Requests the details of one freeze record, identified by freezeId. freezeId is null until
 * setFreezeId is called.
 */
package com.zalravo.plugin.wisdom.req.settle;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleBondDetail;

/**
 * 冻结/解冻记录详情
 */
public class ReqSettleBondDetail extends BaseWisdomRequest<BaseRsp<RspSettleBondDetail>> {

    private String freezeId;

    public ReqSettleBondDetail() {
        super("als-pps-cal-platform/pps-app/account/freezeDetail");
    }

    public void setFreezeId(String freezeId) {
        this.freezeId = freezeId;
    }
}
