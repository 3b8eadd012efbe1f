/*
 * Request with no fields of its own beyond the queryList path, typed to return a paged list of
 * RspAddPublicBankChanleList entries.
 */
package com.zalravo.plugin.wisdom.req.bank;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.bank.RspAddPublicBankChanleList;

/**
 * 企业银行卡可用通道请求
 */

public class ReqQueryPublicBankChanleList extends BaseWisdomRequest<BaseRsp<PageList<RspAddPublicBankChanleList>>> {

    /**
     * The path is relative, with no host part, like the other bank card requests.
     */
    public ReqQueryPublicBankChanleList() {
        super("als-pps-cal-platform/pps-app/account/bankCard/queryList");
    }
}
