/*
 * Holds the search options for a paged station list. Sort type, device coordinates, fuel filter
 * and page number are filled in through setters before the request is used, while pageSize starts
 * at 10. sortType and nowPage are 0 until set, and the coordinates and fuel filter stay null until
 * set. The getters let callers read back the current sort and location.
 */
package com.zalravo.plugin.driver.oil.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oil.entity.EOilStationItem;
import com.zalravo.plugin.driver.oil.entity.PageListOil;

public class ReqOilStationList extends BaseDriverRequest<BaseRsp<PageListOil<EOilStationItem>>>{

    /** 排序 */
    int sortType;

    String mobileLat;

    public String getMobileLng() {
        return mobileLng;
    }

    public String getMobileLat() {
        return mobileLat;
    }

    String mobileLng;

    /** 油品 */
    String oilFuelValues;

    int nowPage;
    int pageSize = 10;

    public ReqOilStationList() {
        super("oilcard-app/oilcard/queryStationList");
    }
    public int getSortType() {
        return sortType;
    }
    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
    public void setMobileLng(String mobileLng) {
        this.mobileLng = mobileLng;
    }

    public void setMobileLat(String mobileLat) {
        this.mobileLat = mobileLat;
    }
    public void setOilFuelValues(String oilFuelValues) {
        this.oilFuelValues = oilFuelValues;
    }
}
