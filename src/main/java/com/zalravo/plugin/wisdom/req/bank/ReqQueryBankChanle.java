/*
 * Looks up bank details for one card number at the queryCardBank path; the card number, set
 * through its setter, is the only field, and the reply is typed as RspAddPersonBankChanle.
 */
package com.zalravo.plugin.wisdom.req.bank;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.bank.RspAddPersonBankChanle;

/**
 * 银行卡通道请求
 */

public class ReqQueryBankChanle extends BaseWisdomRequest<BaseRsp<RspAddPersonBankChanle>> {

    public ReqQueryBankChanle() {
        super("als-pps-cal-platform/pps-app/account/bankCard/queryCardBank");
    }

    private String bankCardNumber;

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }
}
