/*
 * Request for one page of the child cards under an entity card. It carries the fixed page size of
 * 10, the caller's page number and the parent entityCardId.
 */
package com.zalravo.plugin.driver.oilboss.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oilboss.entity.OilBossChildCar;

public class ReqOilBossChildCar extends BaseDriverRequest<BaseRsp<PageList<OilBossChildCar>>> {

    int pageSize = 10;
    int nowPage;
    /**
     * This is the parent entity card's id, the same value OilBossModel.queryChildPage receives.
     */
    String entityCardId;

    public ReqOilBossChildCar(int page, String entityCardId) {
        super("oilcard-app/oilcard/threeEntity/queryEntityThreeOilCardList");
        nowPage = page;
        this.entityCardId = entityCardId;
    }
}
