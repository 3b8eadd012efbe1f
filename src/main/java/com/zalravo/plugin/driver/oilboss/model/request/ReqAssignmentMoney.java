/*
 * One-shot request: all four values are set in the constructor and never changed afterwards. money
 * is the caller's string, sent as it is without parsing here. As a BaseDriverRequest, it goes
 * through NewHttpClientService.
 */
package com.zalravo.plugin.driver.oilboss.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.driver.BaseDriverRequest;

/**
 * 从实体卡向子卡分配金额
 */
public class ReqAssignmentMoney extends BaseDriverRequest<BaseRsp<ResultData>> {

    String entityCardId;
    String entityCardNo;
    String threeEntityCardId;
    String money;

    public ReqAssignmentMoney(String entityCardId, String entityCardNo, String threeEntityCardId, String money) {
        super("oilcard-app/oilcard/threeEntity/assignmentMoney");
        this.entityCardId = entityCardId;
        this.entityCardNo = entityCardNo;
        this.threeEntityCardId = threeEntityCardId;
        this.money = money;
    }
}
