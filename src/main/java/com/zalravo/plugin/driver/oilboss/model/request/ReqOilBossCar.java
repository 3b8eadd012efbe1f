/*
 * Request for one page of top-level entity oil cards. Its fields carry a page size fixed at 10 and
 * the page number given by the caller.
 */
package com.zalravo.plugin.driver.oilboss.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oilboss.entity.OilBossCar;

public class ReqOilBossCar extends BaseDriverRequest<BaseRsp<PageList<OilBossCar>>> {

    int pageSize = 10;
    int nowPage;

    public ReqOilBossCar(int page) {
        super("oilcard-app/oilcard/threeEntity/queryEntityOilCardList");
        nowPage = page;
    }
}
