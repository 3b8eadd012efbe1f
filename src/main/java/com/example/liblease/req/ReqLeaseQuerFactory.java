/*
 * Request for the manufacturer list of one product type, with a PageList of RspLeaseQueryFactory
 * as the reply.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeaseQueryFactory;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * The manufacturers of one product type.
 */
public class ReqLeaseQuerFactory extends BaseLeaseRequest<BaseRsp<PageList<RspLeaseQueryFactory>>> {

    /** 1: tractor, 2: trailer */
    private String productType;

    public ReqLeaseQuerFactory() {
        super("truck-app/app/truckProduct/queryManufacturerList");
    }

    /**
     * Takes the type codes described above, as a string.
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }
}
