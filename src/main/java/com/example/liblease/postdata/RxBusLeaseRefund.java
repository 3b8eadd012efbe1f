package com.example.liblease.postdata;

/**
 * Bus event 还款页面: a lease bill was repaid (flag true on success).
 */
public class RxBusLeaseRefund {

    public boolean flag;

    public RxBusLeaseRefund(boolean flag) {
        this.flag = flag;
    }
}
