/*
 * Asks the queryBossCarrierDriver path for a page of EDriverUser entries, holding only the page
 * number.
 */
package com.zalravo.plugin.order.source.pick.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.entity.EDriverUser;

public class ReqQueryBossCarrierDriver extends BaseOrderRequest<BaseRsp<PageList<EDriverUser>>> {
    /**
     * Fixed at 30 with no setter; nowPage comes from the constructor unchecked, so 0 or a negative
     * value is kept as given.
     */
    int pageSize = 30;
    int nowPage;

    public ReqQueryBossCarrierDriver(int nowPage) {
        super("oms-app/carrier/common/queryBossCarrierDriver");
        this.nowPage = nowPage;
    }
}
