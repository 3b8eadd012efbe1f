/*
 * Paged vehicle list request filtered by examineType, answered with a PageList of VehicleBean. All
 * three parameters are Strings that start null and are set through setters.
 */
package com.zalravo.certificate.vehiclemanage.carrier.req;

import com.zalravo.certificate.vehiclemanage.bean.VehicleBean;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * 车辆管理列表：按审核状态分页查询当前会员的车辆。
 */
public class ReqVehicleList extends BaseNewRequest<BaseRsp<PageList<VehicleBean>>> {

    /** 审核状态 */
    private String examineType;
    /**
     * Page number and size are Strings, e.g. setCurrentPage(String.valueOf(1)) and
     * setPageSize("10"), so callers convert ints before setting them.
     */
    private String currentPage;
    private String pageSize;

    public ReqVehicleList() {
        super("mms-app/vehicle/queryVehicleList");
    }

    public String getExamineType() {
        return examineType;
    }

    /**
     * examineType is passed through as given; this class does not check it against any list.
     */
    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
