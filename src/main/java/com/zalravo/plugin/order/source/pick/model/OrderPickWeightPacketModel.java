/*
 * Gathers the queries behind a bulk pick form, namely user coupons, deposit info for batch goods,
 * and validity and arrival time lists, and takes coupon choices from the event bus. eventOnOff
 * returns true, and onEventCar is tagged @RxBusEvent to receive the UserCouponModel.SelectCoupon
 * payload. Each query posts its data under its own key when the response reports success() and
 * otherwise shows the response message in a dialog toast.
 */
package com.zalravo.plugin.order.source.pick.model;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.entity.RBulkGoods;
import com.zalravo.plugin.order.source.pick.entity.ValidityTimeList;
import com.zalravo.plugin.order.source.pick.model.request.ReqDepositInfoBatchGoods;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryMyCoupon;
import com.zalravo.plugin.order.source.pick.model.request.ReqValidityTimeList;

public class OrderPickWeightPacketModel extends BaseViewModel {

    @Override
    public boolean eventOnOff() {
        return true;
    }

    @RxBusEvent(from = "UseCouponActivity 中选择优惠券")
    public void onEventCar(UserCouponModel.SelectCoupon data) {
        // Posts two values under one key, ids first and money second, so observers must read them
        // in that order.
        setValue("onSelectCouponSuccess", data.userCouponIds, data.money);
    }

    /**
     * oriOffer fills the bidding money field and carrierBidingHeavy the heavy field; type is fixed
     * to "0" for every call made from here.
     */
    public void queryMyCoupon(String orderId, String oriOffer, String carrierBidingHeavy) {
        ReqQueryMyCoupon reqData = new ReqQueryMyCoupon();
        reqData.setCarrierBidingMoney(oriOffer);
        reqData.setHeavy(carrierBidingHeavy);
        reqData.setOrderId(orderId);
        reqData.setType("0");
        execute(reqData, new IResultSuccess<BaseRsp<ReqQueryMyCoupon.ECoupon<EPickUserCoupon>>>() {
            @Override
            public void onSuccess(BaseRsp<ReqQueryMyCoupon.ECoupon<EPickUserCoupon>> eCouponBaseRsp) throws Exception {
                // Like the other queries here, this posts getData() only after checking success().
                if (eCouponBaseRsp.success()) {
                    setValue("onQueryMyCouponSuccess", eCouponBaseRsp.getData());
                } else {
                    showDialogToast(eCouponBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * The caller builds the whole request, so this method only forwards it and routes the result
     * to "onQueryDepositInfoBatchGoods".
     */
    public void queryDepositInfoBatchGoods(ReqDepositInfoBatchGoods deposit){
        execute(deposit, new IResultSuccess<BaseRsp<RBulkGoods>>() {
            @Override
            public void onSuccess(BaseRsp<RBulkGoods> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onQueryDepositInfoBatchGoods", baseRsp.getData());
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }
        });
    }

    public void queryValidityTimeList(ReqValidityTimeList reqData){
        // Both time-list queries pass true as the first execute argument, while the coupon and
        // deposit queries use the overload without it.
        execute(true, reqData, new IResultSuccess<BaseRsp<ValidityTimeList>>() {
            @Override
            public void onSuccess(BaseRsp<ValidityTimeList> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onQueryValidityTimeListSuccess", baseRsp.getData());
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }
        });
    }

    public void queryArriveTimeList(ReqValidityTimeList reqData){
        // Same request and response types as queryValidityTimeList; only the posted key differs,
        // so observers tell the two lists apart by key.
        execute(true, reqData, new IResultSuccess<BaseRsp<ValidityTimeList>>() {
            @Override
            public void onSuccess(BaseRsp<ValidityTimeList> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onQueryArriveTimeListSuccess", baseRsp.getData());
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }
        });
    }

}
