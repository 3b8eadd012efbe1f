/*
 * Queries one page of bond-money coupons with the given request and passes the result to the view
 * under the key onQueryUserCouponListSuccess, even on failure. SelectCoupon pairs the chosen
 * coupon ids with a money string.
 */
package com.zalravo.plugin.order.source.pick.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBoundMoneyCoupon;

public class BondMoneyCouponModel extends BaseViewModel implements IResult<BaseRsp<ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon>>> {


    public void queryPageList(ReqQueryBoundMoneyCoupon reqQueryBoundMoneyCoupon) {
        execute(reqQueryBoundMoneyCoupon, this);
    }

    @Override
    public void onFail(HandleException e) {
        showToast(e.getMsg());
        // On failure the same key is set with no payload, so the listener is still called and must
        // cope with missing data.
        setValue("onQueryUserCouponListSuccess");
    }

    @Override
    public void onSuccess(BaseRsp<ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon>> eCouponBaseRsp) throws Exception {
        setValue("onQueryUserCouponListSuccess", eCouponBaseRsp.getData());
    }

    public static class SelectCoupon {

        public String userCouponIds;
        public String money;

        public SelectCoupon(String userCouponIds, String money) {
            this.userCouponIds = userCouponIds;
            this.money = money;
        }
    }
}
