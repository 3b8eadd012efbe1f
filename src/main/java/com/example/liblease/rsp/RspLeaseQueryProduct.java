/*
 * One element of the page list ReqLeaseQueryProduct asks for, holding one name.
 */
package com.example.liblease.rsp;

/**
 * A product name.
 */
public class RspLeaseQueryProduct {

    private String productName;

    public String getProductName() {
        return productName;
    }
}
