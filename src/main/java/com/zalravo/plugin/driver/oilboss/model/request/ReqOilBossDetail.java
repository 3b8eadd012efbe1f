/*
 * Request for one page of a card's recharge records, filtered by yearMonth. The constructor's type
 * chooses between the already-paid and wait-pay list endpoints.
 */
package com.zalravo.plugin.driver.oilboss.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oilboss.entity.OilBossDetail;

public class ReqOilBossDetail extends BaseDriverRequest<BaseRsp<PageList<OilBossDetail>>> {

    int pageSize = 10;
    String threeEntityCardId;
    int nowPage;
    String yearMonth;

    /**
     * @param type 1：充值成功 2：待充值
     * @param id   实体卡
     */
    public ReqOilBossDetail(String id, int nowPage, int type, String time) {
        // Only 1 selects the already-paid endpoint; 2 or any other value selects the wait-pay one.
        // The type itself is not stored, so it never travels with the request.
        super(type == 1 ? "oilcard-app/oilcard/threeEntity/queryEntityThreeOilCardAlreadyPayList"
                : "oilcard-app/oilcard/threeEntity/queryEntityThreeOilCardWaitPayList");
        threeEntityCardId = id;
        this.nowPage = nowPage;
        yearMonth = time;
    }
}
