/*
 * Asks the queryBigCarrierVehicle path for a page of EVehicle entries, holding the page number and
 * plate number given at construction.
 */
package com.zalravo.plugin.order.source.pick.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;

public class ReqQueryBigCarrierVehicle extends BaseOrderRequest<BaseRsp<PageList<EVehicle>>> {


    /**
     * Fixed at 30 with no setter, and nowPage has no setter either, so each further page takes a
     * new instance.
     */
    int pageSize = 30;
    int nowPage;

    String plateNumber;


    public ReqQueryBigCarrierVehicle(int nowPage, String plateNumber) {
        super("oms-app/carrier/common/queryBigCarrierVehicle");
        this.nowPage = nowPage;
        this.plateNumber = plateNumber;
    }
}
