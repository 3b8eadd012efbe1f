/*
 * Asks the queryVehicle path for a page of EVehicle entries and adds no fields of its own, so it
 * carries only the path.
 */
package com.zalravo.plugin.order.source.pick.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;

public class ReqQueryVehicle extends BaseOrderRequest<BaseRsp<PageList<EVehicle>>> {

    public ReqQueryVehicle() {
        super("oms-app/carrier/common/queryVehicle");
    }
}
