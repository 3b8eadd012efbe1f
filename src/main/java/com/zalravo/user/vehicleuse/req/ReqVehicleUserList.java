/*
 * Requests one page of vehicle-use requests. The constructor fixes the service path, and the
 * setters choose the page, which stays at 1 with 10 per page until changed.
 */
package com.zalravo.user.vehicleuse.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.user.vehicleuse.bean.VehicleUseBean;

/**
 * One page of the requests to use the fleet boss's vehicles.
 */
public class ReqVehicleUserList extends BaseNewRequest<BaseRsp<PageList<VehicleUseBean>>> {

    private int nowPage = 1;
    private int pageSize = 10;

    /**
     * The path goes to the BaseNewRequest constructor, so every instance targets the same
     * endpoint.
     */
    public ReqVehicleUserList() {
        super("oms-app/order/bossCarrier/queryVehicleUseList");
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
