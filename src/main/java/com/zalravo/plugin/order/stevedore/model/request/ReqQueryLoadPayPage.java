/*
 * Asks for one page of the loading-fee list. The page number is the nowPage passed in through
 * StevedoreModel.onPageList.
 */
package com.zalravo.plugin.order.stevedore.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.stevedore.model.ESteveDore;

/**
 * 装卸费列表, pages of 10.
 */
public class ReqQueryLoadPayPage extends BaseOrderRequest<BaseRsp<PageList<ESteveDore>>> {

    int nowPage;
    /**
     * Not settable from outside, so every request asks for a page of 10.
     */
    int pageSize = 10;

    public ReqQueryLoadPayPage(int nowPage) {
        super("oms-app/carrier/loadPay/queryLoadPayPage");
        this.nowPage = nowPage;
    }
}
