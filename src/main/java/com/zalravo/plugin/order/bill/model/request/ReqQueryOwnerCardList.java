/*
 * Request with no parameters of its own that fetches bank cards as a page of EBank from the
 * bank-card list endpoint under the pps-app account path.
 */
package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.bill.entity.EBank;

public class ReqQueryOwnerCardList extends BaseOrderRequest<BaseRsp<PageList<EBank>>> {

    public ReqQueryOwnerCardList() {
        super("als-pps-cal-platform/pps-app/account/bankCard/queryCardListOutRelative");
    }
}
