/*
 * Location-saving request for an order detail, posted to the doCordinate path. Just before its
 * parameters are built, it copies the logged-in user's mobile number into its own field.
 */
package com.zalravo.plugin.order.shipments.model.request;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 保存定位信息接口
 */
public class ReqDoCordinate extends BaseOrderRequest<BaseRsp<ResultData>> {

    String detailId;
    // 当前登录用户手机号
    String mobile;
    // 订单类型
    String orderType;

    public ReqDoCordinate() {
        super("oms-app/order/location/doCordinate");
    }


    /**
     * Reads the current login every time parameters are built. With no login, mobile keeps its
     * previous value, which is null on a fresh request, and building still continues.
     */
    @Override
    public Object buildParam() {
        ELogin login  = CommServer.getUserServer().getLogin();
        if(login != null ){
            this.mobile = login.getMobile();
        }
        return super.buildParam();
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

}
