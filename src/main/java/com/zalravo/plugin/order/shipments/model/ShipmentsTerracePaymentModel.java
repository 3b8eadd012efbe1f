/*
 * Runs three independent queries for the delivery payment step and publishes each result under its
 * own key: the available coupon count, the order's coupon, and the fee entity shown in the payment
 * dialog. The methods share no state, so they can be called in any order.
 */
package com.zalravo.plugin.order.shipments.model;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccessNoFail;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.shipments.model.request.ReqQueryCarrierAdvanceCouponList;
import com.zalravo.plugin.order.shipments.model.request.ReqQueryDeliverOrderCoupon;
import com.zalravo.plugin.order.shipments.model.request.ReqQueryNewAdvanceServiceMoney;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;

import java.util.concurrent.TimeUnit;

public class ShipmentsTerracePaymentModel extends BaseViewModel {

    /**
     * 查询是否有用券数量
     * onCouponSizeSuccess
     */
    public void getUseCouponSize(String orderId, String money) {
        // The request is built from "0" and money, and throttleFirst passes the first emission and
        // drops any others within the next 500 ms. A successful response publishes the page's
        // total size and an unsuccessful response publishes 0, so observers get a count either
        // way.
        execute(new ReqQueryCarrierAdvanceCouponList("0", money).getTask().throttleFirst(500, TimeUnit.MILLISECONDS), new IResultSuccessNoFail<BaseRsp<PageList<EPickUserCoupon>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<EPickUserCoupon>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    setValue("onCouponSizeSuccess", pageListBaseRsp.getData().getTotalSize());
                } else {
                    setValue("onCouponSizeSuccess", 0);
                }
            }
        });
    }

    /**
     * 新的查询订单优惠券
     * onHasCouponInfoSuccess
     */
    public void queryDeliverOrderCoupon(String orderId) {
        // Only a successful response publishes "onHasCouponInfoSuccess"; an unsuccessful one
        // leaves observers without any value.
        execute(new ReqQueryDeliverOrderCoupon(orderId), new IResultSuccessNoFail<BaseRsp<EPickUserCoupon>>() {
            @Override
            public void onSuccess(BaseRsp<EPickUserCoupon> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onHasCouponInfoSuccess", baseRsp.getData());
                }
            }
        });
    }

    /**
     * opeTenrracePaymentDialog
     * showDialogToast
     * 查询新服务费，返回用于显示在弹窗的实体类
     *
     * @param orderId
     * @param detailId
     */
    public void queryNewAdvanceServiceMoney(String orderId, String detailId,String advanceWay) {
        // A successful response publishes the fee entity under "opeTenrracePaymentDialog" to open
        // the dialog; otherwise the server message is shown as a dialog toast.
        execute(true, new ReqQueryNewAdvanceServiceMoney(orderId, detailId,advanceWay), baseRsp -> {
            if (baseRsp.success()) {
                setValue("opeTenrracePaymentDialog", baseRsp.getData());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }
}
