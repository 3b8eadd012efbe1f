/*
 * Read-only answer with the first payment and the account balance as strings, plus a flag from the
 * reply saying whether the balance is enough, so callers need not parse and compare the amounts.
 */
package com.example.liblease.rsp;

import com.zalravo.comm.http.entity.ResultData;

/**
 * An application's first payment and the rental account balance.
 */
public class RspLeasePaymentData extends ResultData {

    private String firstPayment;
    private String balanceMoney;
    private boolean hasEnoughMoney;

    public String getFirstPayment() {
        return firstPayment;
    }

    public String getBalanceMoney() {
        return balanceMoney;
    }

    public boolean isHasEnoughMoney() {
        return hasEnoughMoney;
    }
}
