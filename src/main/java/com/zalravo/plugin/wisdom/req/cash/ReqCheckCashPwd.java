/*
 * Although named for a password check, this request targets the applyDeposit path and carries the
 * card id, withdrawal password and withdrawal amount together.
 */
package com.zalravo.plugin.wisdom.req.cash;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.cash.RspCheckCashPwd;

/**
 * 提现校验密码
 */

public class ReqCheckCashPwd extends BaseWisdomRequest<BaseRsp<RspCheckCashPwd>> {

    public ReqCheckCashPwd() {
        super("als-pps-cal-platform/pps-app/account/deposit/applyDeposit");
    }

    private String cardId;
    private String depositPwd;
    private String depositMoney;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setDepositPwd(String depositPwd) {
        this.depositPwd = depositPwd;
    }

    /**
     * The amount is a String, so this class does no numeric parsing or rounding; the caller
     * decides its format.
     */
    public void setDepositMoney(String depositMoney) {
        this.depositMoney = depositMoney;
    }
}
