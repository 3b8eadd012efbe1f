/*
 * Drives the order pick flow as a chain of server requests, each started from the success handler
 * of the one before. The usual path runs queryPolicyCargoMoneyCheck, checkVehicleTransport,
 * sendRequest, the owner and bond money query, and then the coupon lookup whose result goes to
 * setValue. checkUnderTwelveVehicleConsignor enters that chain at sendRequest instead.
 * carrierOrderDelist submits the pick as a separate call, and every step shares the UIPickData
 * passed in.
 */
package com.zalravo.plugin.order.source.pick.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.EBondMoney;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
import com.zalravo.plugin.order.source.pick.model.action.CyrVehicleCheckAction;
import com.zalravo.plugin.order.source.pick.model.request.ReqBigCarrierHugeOrderDelist;
import com.zalravo.plugin.order.source.pick.model.request.ReqCarrierBondMoney;
import com.zalravo.plugin.order.source.pick.model.request.ReqCheckUnderTwelveVehicleConsignor;
import com.zalravo.plugin.order.source.pick.model.request.ReqPickCysOrderDelist;
import com.zalravo.plugin.order.source.pick.model.request.ReqPolicyCargoMoneyCheck;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBoundMoneyCoupon;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryCarrierVehicleOwner;
import com.zalravo.plugin.order.source.pick.model.request.ReqVehicleTransportCheck;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CysPickModel extends BaseViewModel {

    /**
     * Checks the vehicle against pickData.consignorUserId. Success goes straight to sendRequest,
     * bypassing the vehicle transport check. A failed call or a refusal shows a toast and ends the
     * chain.
     */
    public void checkUnderTwelveVehicleConsignor(UIPickData pickData) {
        ReqCheckUnderTwelveVehicleConsignor req = new ReqCheckUnderTwelveVehicleConsignor();
        req.setVehicleId(pickData.vehicle.getVehicleId());
        req.setConsignorUserId(pickData.consignorUserId);
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    sendRequest(pickData);
                } else {
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * The third argument is sent as an empty string. A failed call shows a toast.
     */
    public void queryPolicyCargoMoneyCheck(UIPickData pickData) {
        execute(true,
                new ReqPolicyCargoMoneyCheck(pickData.orderId, pickData.bacthWeight, ""),
                new IResult<BaseRsp<ResultData>>() {
                    @Override
                    public void onFail(HandleException e) {
                        showDialogToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                        if (resultDataBaseRsp.success()) {
                            checkVehicleTransport(pickData);
                        } else {
                            // A refusal hides the cancel button and gives OK a listener that only
                            // dismisses, so the flow stops here. getData() must be non-null for
                            // its result message.
                            DialogBuilder builder = new DialogBuilder();
                            builder.setTitle("提示");
                            builder.setHideCancel(true);
                            builder.setOKText("我知道了");
                            builder.setMessage(resultDataBaseRsp.getData().getResultMsg());
                            builder.setOkListener((dialog, which) -> {
                                dialog.dismiss();
                            });
                            showDialog(builder);
                        }
                    }
                });
    }

    /**
     * Behaves like CysOfferModel.checkVehicleTransport: a refused plate still lets the user
     * continue through the OK button, which calls sendRequest just as success does.
     */
    public void checkVehicleTransport(UIPickData pickData) {
        execute(true, new ReqVehicleTransportCheck(pickData.vehicle.getPlateNumber()), resultDataBaseRsp -> {
            if (resultDataBaseRsp.success()) {
                sendRequest(pickData);
            } else {
                DialogBuilder builder = new DialogBuilder();
                builder.setTitle("提示");
                builder.setCancelText("重新选择");
                builder.setOKText("确认车辆");
                builder.setMessage(resultDataBaseRsp.getData().getResultMsg());
                builder.setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    sendRequest(pickData);
                });
                showDialog(builder);
            }
        });
    }

    /**
     * pickData.vehicle must be non-null. Type 1 is always used, so the owner query precedes bond
     * money. When heavyTruck() is true, the check-record action must call onSuccess before either
     * request is sent.
     */
    public void sendRequest(UIPickData pickData) {
        if (pickData.vehicle.heavyTruck()) {
            new CyrVehicleCheckAction().queryCheckRecords(this, pickData, new IResultSuccess() {
                @Override
                public void onSuccess(Object o) throws Exception {
                    queryCarrierVehicleOwner(pickData, 1);
                }

            });
        } else {
            queryCarrierVehicleOwner(pickData, 1);
        }
    }


    /**
     * 查询保证金
     * type 1： 先查询承运人车主，成功后再查询保证金
     * type 2： 只查询保证金
     */
    private void queryCarrierVehicleOwner(UIPickData pickData, int type) {
        // Both requests run synchronously in one Observable body, so bond money is requested only
        // after the owner query succeeds. A failed owner response is emitted in its place and
        // surfaces as the toast below.
        Observable<BaseRsp<ResultData>> observable = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                ReqCarrierBondMoney reqCarrierBondMoney = new ReqCarrierBondMoney();
                reqCarrierBondMoney.setOrderId(pickData.orderId);
                reqCarrierBondMoney.setHeavy(pickData.bacthWeight);
                reqCarrierBondMoney.setCarrierBidingMoney(pickData.carrierBidingMoney);

                BaseRsp rsp;
                if (type == 1) {
                    BaseRsp resultData = new ReqQueryCarrierVehicleOwner(pickData.orderId, pickData.vehicle.getPlateNumber()).sendRequest();
                    if (resultData.success()) {
                        rsp = reqCarrierBondMoney.sendRequest();
                    } else {
                        rsp = resultData;
                    }
                } else {
                    rsp = reqCarrierBondMoney.sendRequest();
                }
                emitter.onNext(rsp);
                emitter.onComplete();
            }
        });
        execute(false, observable, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (!resultDataBaseRsp.success()) {
                    showDialogToast(resultDataBaseRsp.getMsg());
                } else {
                    ResultData resultData = resultDataBaseRsp.getData();
                    // Null or non-EBondMoney data on a successful response ends the chain
                    // silently.
                    if (resultData instanceof EBondMoney) {
                        queryBondMoneyCoupon(pickData.orderId, (EBondMoney) resultData);
                    }
                }
            }
        });
    }

    /**
     * Requests page 1 of coupons for the returned bond money. The response goes to setValue
     * unchecked, together with the same EBondMoney.
     */
    private void queryBondMoneyCoupon(String orderId, EBondMoney data) {
        ReqQueryBoundMoneyCoupon req = new ReqQueryBoundMoneyCoupon();
        req.setCarrierBondMoney(data.getBondMoney());
        req.setOrderId(orderId);
        req.setNowPage(1);
        req.setType("1");
        execute(req, new IResultSuccess<BaseRsp<ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon>>>() {
            @Override
            public void onSuccess(BaseRsp<ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon>> eCouponBaseRsp) throws Exception {
                setValue("onQueryBondMoneyCouponSuccess", eCouponBaseRsp.getData(), data);
            }
        });
    }

    /**
     * Unlike CysOfferModel.orderBidding, vehicle and driverUser are read without null checks, so
     * both must be set or the Observable body throws. batchType alone picks the request: true
     * sends ReqBigCarrierHugeOrderDelist, which also carries bacthWeight, and false sends
     * ReqPickCysOrderDelist without it.
     */
    public void carrierOrderDelist(UIPickData requestData) {
        Observable<BaseRsp<ResultData>> observable = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                if (requestData.batchType) {
                    ReqBigCarrierHugeOrderDelist req = new ReqBigCarrierHugeOrderDelist();
                    req.setOrderId(requestData.orderId);
                    req.setVehicleId(requestData.vehicle.getVehicleId());
                    req.setDriverMobile(requestData.driverUser.getDriverMobile());
                    req.setUserCouponIds(requestData.userCouponIds);
                    req.setBondMoneyCouponId(requestData.bondMoneyCouponId);
                    req.setHeavy(requestData.bacthWeight);
                    req.setCarrierPolicyFlag(requestData.carrierPolicyFlag);
                    emitter.onNext(req.sendRequest());
                } else {
                    ReqPickCysOrderDelist req = new ReqPickCysOrderDelist();
                    req.setOrderId(requestData.orderId);
                    req.setVehicleId(requestData.vehicle.getVehicleId());
                    req.setDriverMobile(requestData.driverUser.getDriverMobile());
                    req.setUserCouponIds(requestData.userCouponIds);
                    req.setBondMoneyCouponId(requestData.bondMoneyCouponId);
                    req.setCarrierPolicyFlag(requestData.carrierPolicyFlag);
                    emitter.onNext(req.sendRequest());
                }
                emitter.onComplete();
            }
        });
        execute(false, observable, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                // Success posts RxEventPickOffer(1), while quoting posts 0. The response goes to
                // setValue in every case, so the receiver checks success() itself.
                if (rsp.success()) {
                    postEvent(new RxEventPickOffer(1));
                }
                setValue("onPickOrderResult", rsp);
            }
        });
    }

}
