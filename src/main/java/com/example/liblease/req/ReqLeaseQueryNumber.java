/*
 * Request for the product codes of one manufacturer's product name and type, answered by a
 * PageList of RspLeaseQueryNumber.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeaseQueryNumber;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * The product codes of one manufacturer's product name.
 */
public class ReqLeaseQueryNumber extends BaseLeaseRequest<BaseRsp<PageList<RspLeaseQueryNumber>>> {

    /**
     * The manufacturer id, product name and product type are sent together and narrow the list.
     */
    private String manufacturerId;
    private String productName;
    /** 1: tractor, 2: trailer */
    private String productType;

    public ReqLeaseQueryNumber() {
        super("truck-app/app/truckProduct/queryProductCodeList");
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Uses the same codes as ReqLeaseQuerFactory, as a string.
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }
}
