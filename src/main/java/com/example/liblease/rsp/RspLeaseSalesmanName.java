/*
 * Answer to ReqSalemanName: the number and name of the salesman found.
 */
package com.example.liblease.rsp;

import com.zalravo.comm.http.entity.ResultData;

/**
 * A salesman.
 */
public class RspLeaseSalesmanName extends ResultData {

    private String salesmanNo;
    private String salesmanName;

    public String getSalesmanNo() {
        return salesmanNo;
    }

    public String getSalesmanName() {
        return salesmanName;
    }
}
