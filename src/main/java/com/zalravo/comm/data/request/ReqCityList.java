/*
 * A request with no parameters to the area list path; the reply is a BaseRsp holding a PageList of
 * ECity roots, each nesting its lower levels in childList.
 */
package com.zalravo.comm.data.request;

import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * The whole province, city and district tree.
 */
public class ReqCityList extends BaseNewRequest<BaseRsp<PageList<ECity>>> {

    public ReqCityList() {
        super("mms-app/area/queryAreaList");
    }
}
