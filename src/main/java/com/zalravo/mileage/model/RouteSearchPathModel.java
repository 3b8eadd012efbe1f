package com.zalravo.mileage.model;

import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.mileage.entity.OrderCoordinate;
import com.zalravo.mileage.req.ReqOrderCoordinate;
import com.zalravo.plugin.order.source.route.model.OrderRouteSearchPathModel;

/**
 * The city search of the route screens, and the coordinates of an order for its route map.
 */
public class RouteSearchPathModel extends OrderRouteSearchPathModel {

    public void queryOrderCoordinate(String orderId) {
        execute(true, new ReqOrderCoordinate(orderId), (IResultSuccess<BaseRsp<OrderCoordinate>>) rsp -> {
            if (rsp.success()) {
                setValue("queryOrderCoordinateSuccess", rsp.getData());
            } else {
                showDialogToast(rsp.getMsg());
            }
        });
    }
}
