package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * Repays an amount of a lease bill from the rental account.
 */
public class ReqRefund extends BaseLeaseRequest<BaseRsp<ResultData>> {

    private String billId;
    private String money;

    public ReqRefund() {
        super("truck-app/app/truckBill/repayment");
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
