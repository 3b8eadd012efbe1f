/*
 * Request that changes a bank card's state: the caller sets the card id and the new state through
 * the two setters, and the reply is the generic ResultData wrapper.
 */
package com.zalravo.plugin.wisdom.req.bank;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;

/**
 * 修改银行卡状态
 */

public class ReqChangeBankState extends BaseWisdomRequest<BaseRsp<ResultData>> {

    public ReqChangeBankState() {
        super("als-pps-cal-platform/pps-app/account/bankCard/changeBankCardState");
    }

    private String cardId;
    /**
     * Held as a plain string; this class checks no allowed values, so an unset state stays null.
     */
    private String state;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setState(String state) {
        this.state = state;
    }
}
