/*
 * Request for the detail of one unsettled transaction. The constructor fixes the endpoint path,
 * setDetailId supplies the id, and the reply is parsed as a RspUnSettleDetail.
 */
package com.zalravo.plugin.wisdom.req.unsettle;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.unsettle.RspUnSettleDetail;

/**
 * 未结算交易详情
 */
public class ReqUnSettleDetail extends BaseWisdomRequest<BaseRsp<RspUnSettleDetail>> {

    private String detailId;

    public ReqUnSettleDetail() {
        super("als-ams-cal-platform/ams-app/settlement/carrier/queryUnSettledDetail");
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
