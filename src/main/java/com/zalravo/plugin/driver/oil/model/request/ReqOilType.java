/*
 * Fetches the fuel types for one station of one merchant. Both ids are fixed at construction, and
 * the URL is always built from "oil".
 */
package com.zalravo.plugin.driver.oil.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oil.entity.EOilsType;

public class ReqOilType extends BaseDriverRequest<BaseRsp<PageList<EOilsType>>>{

    private String stationId;
    private String merchantId;

    @Override
    public String getUrl(String host) {
        return super.getUrl("oil");
    }

    public ReqOilType(String stationId, String merchantId) {
        super("oilcard-app/oilcard/queryOilTypes");
        this.stationId = stationId;
        this.merchantId = merchantId;
    }

}
