/*
 * Declares the bank card list request: it sets only the queryCardList path and is typed to expect
 * a paged list of RspBankList entries back.
 */
package com.zalravo.plugin.wisdom.req.bank;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList;

/**
 * 银行卡 bankList
 */

public class ReqBankList extends BaseWisdomRequest<BaseRsp<PageList<RspBankList>>> {

    public ReqBankList() {
        super("als-pps-cal-platform/pps-app/account/bankCard/queryCardList");
    }
}
