/*
 * Request bean that asks the exception order detail endpoint for one record by its id, with the
 * reply typed as BaseRsp wrapping WaybillDetails.
 */
package com.zalravo.user.exception.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.user.exception.bean.WaybillDetails;

public class ReqWayDetails extends BaseNewRequest<BaseRsp<WaybillDetails>> {

    private String id;

    public ReqWayDetails() {
        super("oms-app/order/carrier/exception/exceptionOrderDetail");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
