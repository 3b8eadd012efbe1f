package com.example.liblease.postdata;

/**
 * Bus event 支付首付款: the first payment of a lease was made.
 */
public class RxPaymentResult {

    public boolean success;

    public RxPaymentResult(boolean success) {
        this.success = success;
    }
}
