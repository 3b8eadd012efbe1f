/*
 * Looks up a salesman by mobile number: the constructor fixes the service path, setMobileNum sets
 * the number, and the reply wraps a RspLeaseSalesmanName.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeaseSalesmanName;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * The salesman with a mobile number.
 */
public class ReqSalemanName extends BaseLeaseRequest<BaseRsp<RspLeaseSalesmanName>> {

    private String mobileNum;

    public ReqSalemanName() {
        super("truck-app/app/tradeApply/querySalesmanByMobile");
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }
}
