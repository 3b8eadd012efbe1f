/*
 * Paged request for the logistics company's vehicles, answered with a PageList of VehicleBean; it
 * has no status filter.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.req;

import com.zalravo.certificate.vehiclemanage.bean.VehicleBean;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * 物流企业车辆列表（分页）。
 */
public class ReqEnterpriseVehicleList extends BaseNewRequest<BaseRsp<PageList<VehicleBean>>> {

    private String currentPage;
    private String pageSize;

    public ReqEnterpriseVehicleList() {
        super("mms-app/vehicle/logistics/queryVehicleList");
    }

    /**
     * Both paging values are Strings that start null, so callers convert page numbers, e.g.
     * String.valueOf(2).
     */
    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
