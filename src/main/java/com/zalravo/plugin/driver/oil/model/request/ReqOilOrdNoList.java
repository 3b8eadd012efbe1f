/*
 * Requests one page of detail records by page number only, with no card-type filter. pageSize
 * starts at 10, and the constructor always replaces the default nowPage.
 */
package com.zalravo.plugin.driver.oil.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oil.entity.EOilNoOrdRecord;

public class ReqOilOrdNoList extends BaseDriverRequest<BaseRsp<PageList<EOilNoOrdRecord>>> {

    int nowPage = 1;
    int pageSize = 10;

    public ReqOilOrdNoList( int nowPage) {
        super("oilcard-app/oilcard/entity/queryDetailList");
        this.nowPage=nowPage;
    }
}
