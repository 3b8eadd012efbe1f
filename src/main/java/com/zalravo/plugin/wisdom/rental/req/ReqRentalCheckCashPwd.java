/*
 * Carries a card id, an amount and a password, all as strings, to the applyCashTruck path, with
 * the reply typed as BaseRsp of RspRentalCheckCashPwd.
 */
package com.zalravo.plugin.wisdom.rental.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;

public class ReqRentalCheckCashPwd extends BaseWisdomRequest<BaseRsp<RspRentalCheckCashPwd>> {
    private String cardId;
    /**
     * Held as a string, so no parsing or range check happens here.
     */
    private String depositMoney;
    private String depositPwd;

    public ReqRentalCheckCashPwd() {
        super("als-pps-cal-platform/pps-app/truck/applyCashTruck");
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setDepositPwd(String depositPwd) {
        this.depositPwd = depositPwd;
    }

    public void setDepositMoney(String depositMoney) {
        this.depositMoney = depositMoney;
    }
}
