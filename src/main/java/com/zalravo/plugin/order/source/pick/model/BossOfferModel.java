/*
 * Drives the bidding flow for a picked order as a chain of server checks, where each request's
 * callback starts the next step. The path through the chain is chosen by pickData.action and
 * pickData.batchType. The chain begins at queryPolicyCargoMoneyCheck and passes through vehicle,
 * time-conflict and threshold checks before bond-money coupons are fetched. Results the screen
 * must act on are handed over through setValue keys, and several steps wait for the user in a
 * dialog before continuing. orderBidding then builds and submits the final offer from the same
 * UIPickData, which every step shares and this class only reads.
 */
package com.zalravo.plugin.order.source.pick.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.EBondMoney;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.entity.EWarningType;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
import com.zalravo.plugin.order.source.pick.entity.ValidityTimeList;
import com.zalravo.plugin.order.source.pick.model.action.CheckWarningMenonyAction;
import com.zalravo.plugin.order.source.pick.model.action.CyrVehicleCheckAction;
import com.zalravo.plugin.order.source.pick.model.request.BiddingCount;
import com.zalravo.plugin.order.source.pick.model.request.BossCarrierThreshildWarning;
import com.zalravo.plugin.order.source.pick.model.request.ReqBiddingCount;
import com.zalravo.plugin.order.source.pick.model.request.ReqBossCarrierThreshildWarning;
import com.zalravo.plugin.order.source.pick.model.request.ReqCheckCarrierVehicleType;
import com.zalravo.plugin.order.source.pick.model.request.ReqExpectTimeConflict;
import com.zalravo.plugin.order.source.pick.model.request.ReqOfferBossCyrHugeOrderBidding;
import com.zalravo.plugin.order.source.pick.model.request.ReqOfferBossSelfBidding;
import com.zalravo.plugin.order.source.pick.model.request.ReqPolicyCargoMoneyCheck;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBoundMoneyCoupon;
import com.zalravo.plugin.order.source.pick.model.request.ReqValidityTimeList;
import com.zalravo.plugin.order.source.pick.model.request.ReqVehicleTransportCheck;
import com.zalravo.plugin.order.source.pick.model.request.TimeConflict;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class BossOfferModel extends BaseViewModel {

    /**
     * Entry point of the chain. On a successful check, action "offer" goes through the vehicle
     * checks and "offer_cancle_again" skips straight to the threshold check. Any other action only
     * fetches the bidding count. A failed check shows the server's result message in a dialog with
     * no cancel button, whose OK only dismisses it, so the flow stops there.
     */
    public void queryPolicyCargoMoneyCheck(UIPickData pickData) {
        execute(true, new ReqPolicyCargoMoneyCheck(pickData.orderId, pickData.bacthWeight, pickData.carrierBidingMoney), new IResult<BaseRsp<ResultData>>() {

            @Override
            public void onFail(HandleException e) {
                // A request error ends the chain here with the exception message; no later step
                // runs.
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    if (TextUtils.equals("offer", pickData.action)) {
                        checkVehicleTransport(pickData);
                    } else if (TextUtils.equals("offer_cancle_again", pickData.action)) {
                        limitTransactionAmount(pickData);
                    } else {
                        queryBiddingCount(pickData);
                    }
                } else {
                    DialogBuilder builder = new DialogBuilder();
                    builder.setTitle("提示");
                    builder.setHideCancel(true);
                    builder.setOKText("我知道了");
                    builder.setMessage(resultDataBaseRsp.getData().getResultMsg());
                    builder.setOkListener((dialog, which) ->
                            dialog.dismiss());
                    showDialog(builder);
                }
            }
        });
    }

    /**
     * Reached only from checkVehicleTransport, so driverUser and vehicle must both be non-null
     * when it runs. Type "2" asks the user to confirm the vehicle before queryExpectTimeConflict,
     * and type "1" continues at once. Any other value ends the flow with no message.
     */
    private void checkCarrierVehicleType(UIPickData pickData) {
        execute(true, new ReqCheckCarrierVehicleType(pickData.driverUser.getDriverId(), pickData.vehicle.getVehicleId()), resultDataBaseRsp -> {
            if (resultDataBaseRsp.success()) {
                if (TextUtils.equals(resultDataBaseRsp.getData().getCheckVehicleType(), "2")) {
                    DialogBuilder builder = new DialogBuilder();
                    builder.setTitle("提示");
                    builder.setCancelText("重新选择");
                    builder.setOKText("确认车辆");
                    builder.setMessage(resultDataBaseRsp.getData().getResultMsg());
                    builder.setOkListener((dialog, which) -> {
                        dialog.dismiss();
                        queryExpectTimeConflict(pickData);
                    });
                    showDialog(builder);
                } else if (TextUtils.equals(resultDataBaseRsp.getData().getCheckVehicleType(), "1")) {
                    queryExpectTimeConflict(pickData);
                }
            } else {
                showDialogToast(resultDataBaseRsp.getData().getResultMsg());
            }
        });
    }

    /**
     * Requires pickData.vehicle to be non-null, since its plate number is read. A failed transport
     * check does not block the offer on its own: the dialog's OK leads to checkCarrierVehicleType
     * just as success does. Only the cancel choice keeps the flow from continuing.
     */
    public void checkVehicleTransport(UIPickData pickData) {
        execute(true, new ReqVehicleTransportCheck(pickData.vehicle.getPlateNumber()), resultDataBaseRsp -> {
            if (resultDataBaseRsp.success()) {
                checkCarrierVehicleType(pickData);
            } else {
                DialogBuilder builder = new DialogBuilder();
                builder.setTitle("提示");
                builder.setCancelText("重新选择");
                builder.setOKText("确认车辆");
                builder.setMessage(resultDataBaseRsp.getData().getResultMsg());
                builder.setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    checkCarrierVehicleType(pickData);
                });
                showDialog(builder);
            }
        });
    }

    /**
     * Ends this branch. The count goes to the view under onQueryBiddingCountSuccess, and no
     * further request is started from this class.
     */
    public void queryBiddingCount(UIPickData pickData) {
        execute(true, new ReqBiddingCount(pickData.orderId), new IResult<BaseRsp<BiddingCount>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<BiddingCount> biddingCountBaseRsp) throws Exception {
                if (biddingCountBaseRsp.success()) {
                    setValue("onQueryBiddingCountSuccess", biddingCountBaseRsp.getData());
                } else {
                    showDialogToast(biddingCountBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * Batch orders skip the time-conflict query and go straight to the threshold check. Single
     * orders post the conflict result under onQueryExpectTimeSuccess, and nothing in this class
     * continues the chain after that.
     */
    public void queryExpectTimeConflict(UIPickData pickData) {
        if (pickData.batchType) {
            limitTransactionAmount(pickData);
        } else {
            // Only a success callback is given here, so a request error gets no handler in this
            // method. A non-success response shows the response's own getMsg() rather than a
            // message from its data.
            execute(false, new ReqExpectTimeConflict(pickData.orderId), new IResultSuccess<BaseRsp<TimeConflict>>() {
                @Override
                public void onSuccess(BaseRsp<TimeConflict> timeConflictBaseRsp) throws Exception {
                    if (timeConflictBaseRsp.success()) {
                        setValue("onQueryExpectTimeSuccess", timeConflictBaseRsp.getData());
                    } else {
                        showDialogToast(timeConflictBaseRsp.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Threshold warning check before the offer is routed. Warning type "1" continues to
     * sendRequest at once, "2" continues only after the user acknowledges a dialog, and "3" shows
     * the message and stops. Any other type does nothing.
     */
    public void limitTransactionAmount(UIPickData pickData) {
        execute(true, new ReqBossCarrierThreshildWarning(pickData.orderId, pickData.bacthWeight, pickData.carrierBidingMoney), new IResult<BaseRsp<BossCarrierThreshildWarning>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<BossCarrierThreshildWarning> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    String bossWarningType = pageListBaseRsp.getData().getBossWarningType();
                    if (TextUtils.equals(bossWarningType, "1")) {
                        sendRequest(pickData);
                    } else if (TextUtils.equals(bossWarningType, "2")) {
                        DialogBuilder builder = new DialogBuilder();
                        builder.setTitle("提示");
                        // With cancel disabled, OK is the only way out, and OK continues to
                        // sendRequest.
                        builder.setCancelable(false);
                        builder.setOKText("我知道了");
                        builder.setMessage(pageListBaseRsp.getData().getResultMsg());
                        builder.setOkListener((dialog, which) -> {
                            dialog.dismiss();
                            sendRequest(pickData);
                        });
                        showDialog(builder);
                    } else if (TextUtils.equals(bossWarningType, "3")) {
                        DialogBuilder builder = new DialogBuilder();
                        builder.setTitle("提示");
                        builder.setCancelable(false);
                        builder.setOKText("我知道了");
                        builder.setMessage(pageListBaseRsp.getData().getResultMsg());
                        // For type "3", OK only dismisses, so the offer does not go ahead.
                        builder.setOkListener((dialog, which) -> dialog.dismiss());
                        showDialog(builder);
                    }
                } else {
                    showDialogToast(pageListBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * Routes by action. "offer" runs the warning-money check in mode 1, after an extra
     * CyrVehicleCheckAction record check when the vehicle is a heavy truck. "offer_again" makes no
     * request and posts a warning of type "1" built locally under
     * onCarrierThreshildWarningSuccess. Any other action runs the warning-money check in mode 2.
     * Both warning-money paths end in queryBondMoneyCoupon.
     */
    public void sendRequest(UIPickData pickData) {
        if (TextUtils.equals("offer", pickData.action)) {
            if (pickData.vehicle.heavyTruck()) {
                // The record check's callback ignores its argument and only moves on to the
                // threshold warning.
                new CyrVehicleCheckAction().queryCheckRecords(this, pickData, o -> queryCarrierThreshildWarning(pickData));
            } else {
                queryCarrierThreshildWarning(pickData);
            }
        } else if (TextUtils.equals("offer_again", pickData.action)) {
            EWarningType eWarningType = new EWarningType();
            eWarningType.setWarningType("1");
            setValue("onCarrierThreshildWarningSuccess", eWarningType);
        } else {
            new CheckWarningMenonyAction(this, pickData).sendRequest(2, data -> queryBondMoneyCoupon(pickData.orderId, data));
        }
    }

    private void queryCarrierThreshildWarning(final UIPickData pickData) {
        // Mode 1 is the one used for "offer"; the bond money the check returns feeds the coupon
        // query.
        new CheckWarningMenonyAction(this, pickData).sendRequest(1, data -> queryBondMoneyCoupon(pickData.orderId, data));
    }

    /**
     * Asks for the first page of coupons of type "1" that fit the bond money returned by the
     * warning check. The coupon page and the EBondMoney are posted together under
     * onQueryBondMoneyCouponSuccess, so the listener receives both in one call.
     */
    private void queryBondMoneyCoupon(String orderId, EBondMoney data) {
        ReqQueryBoundMoneyCoupon req = new ReqQueryBoundMoneyCoupon();
        req.setCarrierBondMoney(data.getBondMoney());
        req.setOrderId(orderId);
        req.setNowPage(1);
        req.setType("1");
        // Only a success callback is given, so a failed coupon query posts nothing and the chain
        // stops silently.
        execute(req, new IResultSuccess<BaseRsp<ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon>>>() {
            @Override
            public void onSuccess(BaseRsp<ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon>> eCouponBaseRsp) throws Exception {
                setValue("onQueryBondMoneyCouponSuccess", eCouponBaseRsp.getData(), data);
            }
        });
    }

    /**
     * Submits the offer built by getTask. request.sendRequest() is called inside
     * Observable.create, so it runs only when execute subscribes, and its single response is
     * emitted and then completed.
     */
    public void orderBidding(final UIPickData pickData) {
        execute(false, Observable.create((ObservableEmitter<BaseRsp<ResultData>> e) -> {
            BaseOrderRequest<BaseRsp<ResultData>> request = getTask(pickData);
            e.onNext(request.sendRequest());
            e.onComplete();
        }), rsp -> {
            // A successful offer also posts RxEventPickOffer(0) as an event. onOfferResult below
            // is set for both successful and unsuccessful responses, so the view decides what to
            // show.
            if (rsp.success()) {
                postEvent(new RxEventPickOffer(0));
            }
            setValue("onOfferResult", rsp);
        });
    }

    /**
     * Only a batch order with action "offer" uses the huge-order request, keyed by hugeOrderId
     * with the weight sent as heavy. Every other combination falls back to reOffer. For example,
     * batchType true with action "offer_again" gives a ReqOfferBossSelfBidding.
     */
    private BaseOrderRequest<BaseRsp<ResultData>> getTask(UIPickData pickData) {
        BaseOrderRequest<BaseRsp<ResultData>> request;
        if (pickData.batchType) {
            if (!TextUtils.equals(pickData.action, "offer")) {
                request = reOffer(pickData);
            } else {
                ReqOfferBossCyrHugeOrderBidding req = new ReqOfferBossCyrHugeOrderBidding();
                req.setHugeOrderId(pickData.orderId);
                req.setCarrierMoney(pickData.carrierBidingMoney);
                req.setHeavy(pickData.bacthWeight);
                req.setCheckedId(pickData.userCouponIds);
                req.setExpectValidityHours(pickData.expectValidityHours);
                req.setBondMoneyCouponId(pickData.bondMoneyCouponId);
                // Driver and vehicle are optional here: when either is null, its fields are left
                // unset rather than failing.
                if (pickData.driverUser != null) {
                    req.setDriverUserId(pickData.driverUser.getDriverId());
                }
                if (pickData.vehicle != null) {
                    req.setVehicleId(pickData.vehicle.getVehicleId());
                    req.setPlateNumber(pickData.vehicle.getPlateNumber());
                    req.setExamineType(pickData.vehicle.getExamineType());
                }
                // Oil-card fields are sent only when oilInfo is present and the support flag is
                // set. Otherwise the flag is "0" and no oil fields are filled.
                if (pickData.oilInfo != null && pickData.haveSupportSdOilCard) {
                    req.setHaveSupportSdOilCard("1");
                    req.setOilFixedCredit(pickData.oilInfo.getOilFixedCredit());
                    req.setOilCalculateType(pickData.oilInfo.getOilCalculateType());
                    // Gas variant: the gas ratio is set, the card-or-gas code is "2", and null is
                    // passed as the card ratio. The card variant below uses code "1" with the card
                    // ratio.
                    if (pickData.oilInfo.getBooleanGas()) {
                        req.setSdGasCardRatio(pickData.oilInfo.getSdGasCardRatio());
                        req.setOilCardOrGas("2");
                        req.setSdOilCard(pickData.oilInfo.getSdOilCardFlag(), pickData.oilInfo.getSdOilCardOfferRatio(), null);
                    } else {
                        req.setOilCardOrGas("1");
                        req.setSdOilCard(pickData.oilInfo.getSdOilCardFlag(), pickData.oilInfo.getSdOilCardOfferRatio(), pickData.oilInfo.getSdOilCardRatio());
                    }
                } else {
                    req.setHaveSupportSdOilCard("0");
                }
                req.setCarrierPolicyFlag(pickData.carrierPolicyFlag);
                req.setArriveTime(pickData.arriveTime);
                request = req;
            }
        } else {
            request = reOffer(pickData);
        }
        return request;
    }

    /**
     * Builds the single-order request with the same field rules as the huge-order branch of
     * getTask. The differences are that the order id goes to orderId and the weight to
     * expectWeight. A field added to one builder has to be added to the other to keep the two
     * request types in step.
     */
    private BaseOrderRequest<BaseRsp<ResultData>> reOffer(UIPickData pickData) {
        ReqOfferBossSelfBidding req = new ReqOfferBossSelfBidding();
        req.setOrderId(pickData.orderId);
        req.setCarrierMoney(pickData.carrierBidingMoney);
        req.setExpectWeight(pickData.bacthWeight);
        req.setCheckedId(pickData.userCouponIds);
        req.setExpectValidityHours(pickData.expectValidityHours);
        req.setBondMoneyCouponId(pickData.bondMoneyCouponId);
        if (pickData.driverUser != null) {
            req.setDriverUserId(pickData.driverUser.getDriverId());
        }
        if (pickData.vehicle != null) {
            req.setVehicleId(pickData.vehicle.getVehicleId());
            req.setPlateNumber(pickData.vehicle.getPlateNumber());
            req.setExamineType(pickData.vehicle.getExamineType());
        }
        // Same oil-card rule as in getTask: flag "1" with either the gas fields or the card
        // fields, or flag "0" with none.
        if (pickData.oilInfo != null && pickData.haveSupportSdOilCard) {
            req.setHaveSupportSdOilCard("1");
            req.setOilFixedCredit(pickData.oilInfo.getOilFixedCredit());
            req.setOilCalculateType(pickData.oilInfo.getOilCalculateType());
            if (pickData.oilInfo.getBooleanGas()) {
                req.setSdGasCardRatio(pickData.oilInfo.getSdGasCardRatio());
                req.setOilCardOrGas("2");
                req.setSdOilCard(pickData.oilInfo.getSdOilCardFlag(), pickData.oilInfo.getSdOilCardOfferRatio(), null);
            } else {
                req.setOilCardOrGas("1");
                req.setSdOilCard(pickData.oilInfo.getSdOilCardFlag(), pickData.oilInfo.getSdOilCardOfferRatio(), pickData.oilInfo.getSdOilCardRatio());
            }
        } else {
            req.setHaveSupportSdOilCard("0");
        }
        req.setCarrierPolicyFlag(pickData.carrierPolicyFlag);
        req.setArriveTime(pickData.arriveTime);
        return req;
    }

    /**
     * Posts the validity-time list under onQueryValidityTimeListSuccess. A non-success response
     * posts nothing, and errors have no handler here, so the listener is called only on success.
     */
    public void queryValidityTimeList(ReqValidityTimeList req) {
        execute(req, new IResultSuccess<BaseRsp<ValidityTimeList>>() {
            @Override
            public void onSuccess(BaseRsp<ValidityTimeList> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onQueryValidityTimeListSuccess", baseRsp.getData());
                }
            }
        });
    }
}
