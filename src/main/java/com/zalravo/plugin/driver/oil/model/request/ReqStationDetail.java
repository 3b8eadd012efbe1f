/*
 * Requests one station's detail. The station id and device coordinates are set through setters
 * after the no-argument constructor, and any left unset stays null.
 */
package com.zalravo.plugin.driver.oil.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oil.entity.EOilStationDetail;

/**
 * 油站详情
 */
public class ReqStationDetail extends BaseDriverRequest<BaseRsp<EOilStationDetail>>{

    String stationId;
    /**
     * The coordinates are kept as strings, the same way ReqOilStationList holds them.
     */
    String mobileLng;
    String mobileLat;

    public ReqStationDetail() {
        super("oilcard-app/oilcard/queryStationDetail");
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setMobileLng(String mobileLng) {
        this.mobileLng = mobileLng;
    }

    public void setMobileLat(String mobileLat) {
        this.mobileLat = mobileLat;
    }
}
