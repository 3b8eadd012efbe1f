/*
 * Request for one page of integral records at ims-app/integral/list, holding a fixed rows value of
 * 10 and the page number asked for.
 */
package com.zalravo.user.integral;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

public class ReqIntegral extends BaseNewRequest<BaseRsp<PageList<EIntegral>>> {

    int rows = 10;

    int page;

    public ReqIntegral(int page) {
        super("ims-app/integral/list");
        this.page = page;
    }
}
