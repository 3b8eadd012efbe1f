/*
 * Serves a coupon list screen by acting as its own result callback: queryPageList runs the request
 * with this model as the listener. Both outcomes post "onQueryUserCouponListSuccess", with the
 * data on success, or with no value after a toast on failure. SelectCoupon is the payload that
 * OrderPickWeightPacketModel.onEventCar receives.
 */
package com.zalravo.plugin.order.source.pick.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryMyCoupon;

public class UserCouponModel extends BaseViewModel implements IResult<BaseRsp<ReqQueryMyCoupon.ECoupon<EPickUserCoupon>>> {

    public void queryPageList(ReqQueryMyCoupon request) {
        execute(request, this);
    }

    @Override
    public void onSuccess(BaseRsp<ReqQueryMyCoupon.ECoupon<EPickUserCoupon>> eCouponBaseRsp) throws Exception {
        // getData() is posted without a success() check, unlike the coupon query in
        // OrderPickWeightPacketModel.
        setValue("onQueryUserCouponListSuccess", eCouponBaseRsp.getData());
    }

    @Override
    public void onFail(HandleException e) {
        showToast(e.getMsg());
        setValue("onQueryUserCouponListSuccess");
    }

    public static class SelectCoupon {

        /**
         * Public mutable fields, read directly by onEventCar.
         */
        public String userCouponIds;
        public String money;

        public SelectCoupon(String userCouponIds, String money) {
            this.userCouponIds = userCouponIds;
            this.money = money;
        }
    }

}
