/*
 * Describes one query for product names: the constructor fixes the service path, and the two
 * setters fill the manufacturer id and product type that narrow the list. The reply is a page list
 * of RspLeaseQueryProduct.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeaseQueryProduct;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * The product names of one manufacturer and product type.
 */
public class ReqLeaseQueryProduct extends BaseLeaseRequest<BaseRsp<PageList<RspLeaseQueryProduct>>> {

    private String manufacturerId;
    /** 1: tractor, 2: trailer */
    private String productType;

    public ReqLeaseQueryProduct() {
        super("truck-app/app/truckProduct/queryProductNameList");
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
