package com.example.liblease.rsp;

import com.zalravo.comm.http.entity.ResultData;

/**
 * The performance bond an application owes.
 */
public class RspLeaseQueryBondMoney extends ResultData {

    /** the text the bond dialog shows */
    private String tip;
    private boolean accountBalanceEnough;
    private String performanceBond;

    public String getTip() {
        return tip;
    }

    public boolean isAccountBalanceEnough() {
        return accountBalanceEnough;
    }

    public String getPerformanceBond() {
        return performanceBond;
    }
}
