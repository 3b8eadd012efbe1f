/*
 * Fetches one page of carrier advance coupons for a page number, type, amount and coupon ids, and
 * publishes every outcome under the single key "onQueryUserCouponListSuccess".
 */
package com.zalravo.plugin.order.shipments.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.shipments.model.request.ReqQueryCarrierAdvanceCouponList;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;

/**
 * 发货订单那里的优惠券
 */

public class ShipmentsCouponModel extends BaseViewModel {

    /**
     * Observers can tell the outcomes apart only by their arguments. A successful response carries
     * the page list, while a request failure or an unsuccessful response carries no arguments, so
     * consumers must handle the empty form rather than wait for a separate failure key.
     */
    public void queryCarrierAdvanceCouponList(int nowPage,String type,String money,String couponIds){
        execute(new ReqQueryCarrierAdvanceCouponList(nowPage,type,money,couponIds), new IResult<BaseRsp<PageList<EPickUserCoupon>>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onQueryUserCouponListSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<EPickUserCoupon>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()){
                    setValue("onQueryUserCouponListSuccess", pageListBaseRsp.getData());
                }else{
                    setValue("onQueryUserCouponListSuccess");
                }
            }
        });
    }


}
