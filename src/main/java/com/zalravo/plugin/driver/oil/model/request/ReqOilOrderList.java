/*
 * Requests one page of fuel orders for card type "2", with pageSize starting at 10, and always
 * builds the URL from "oil".
 */
package com.zalravo.plugin.driver.oil.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oil.entity.EOilOrder;

public class ReqOilOrderList extends BaseDriverRequest<BaseRsp<PageList<EOilOrder>>>{

    /** 加油卡类型 */
    String oilcardType = "2";
    int nowPage = 1;
    int pageSize = 10;

    public ReqOilOrderList( int nowPage) {
        super("oilcard-app/oilcard/queryOrderList");
        this.nowPage=nowPage;
    }

    @Override
    public String getUrl(String host) {
        return super.getUrl("oil");
    }
}
