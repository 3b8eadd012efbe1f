/*
 * Runs a carrier's quote on an order through a chain of server checks and then submits the quote,
 * keeping no fields of its own. Each step passes one UIPickData along and reports to the view
 * through setValue under string keys, or through dialogs and toasts. The chain starts at
 * queryPolicyCargoMoneyCheck, which forks on pickData.action into the vehicle checks and
 * sendRequest, into limitTransactionAmount, or into queryBiddingCount. limitTransactionAmount
 * leads to step2, whose bond-money branches end in queryBondMoneyCoupon. orderBidding is a
 * separate entry that builds one of four request types in getTask and submits it. A rejected step
 * stops the chain unless a dialog lets the user confirm and go on.
 */
package com.zalravo.plugin.order.source.pick.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.EBondMoney;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.entity.EWarningType;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
import com.zalravo.plugin.order.source.pick.entity.SettleBean;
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
import com.zalravo.plugin.order.source.pick.model.request.ReqOfferCyrBossOrderBidding;
import com.zalravo.plugin.order.source.pick.model.request.ReqOfferCyrHugeOrderBidding;
import com.zalravo.plugin.order.source.pick.model.request.ReqOfferCyrOrderBidding;
import com.zalravo.plugin.order.source.pick.model.request.ReqOrderInfoBFDelist;
import com.zalravo.plugin.order.source.pick.model.request.ReqPolicyCargoMoneyCheck;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBoundMoneyCoupon;
import com.zalravo.plugin.order.source.pick.model.request.ReqValidityTimeList;
import com.zalravo.plugin.order.source.pick.model.request.ReqVehicleTransportCheck;
import com.zalravo.plugin.order.source.pick.model.request.TimeConflict;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 承运人报价
 */

public class CyrOfferModel extends BaseViewModel {

    /**
     * 查询保证金优惠券
     */
    public void queryBondMoneyCoupon(String orderId, EBondMoney data) {
        // The request is built from the bond amount in data and the order id, so callers must
        // already hold an EBondMoney from the bond-money check; in this class that comes through
        // onQueryBondMoneySuccess.
        ReqQueryBoundMoneyCoupon req = new ReqQueryBoundMoneyCoupon();
        req.setCarrierBondMoney(data.getBondMoney());
        req.setOrderId(orderId);
        // Only the first page is asked for, and the type is fixed to "1" for every call made here.
        req.setNowPage(1);
        req.setType("1");
        execute(req
                , new IResultSuccess<BaseRsp<ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon>>>() {
                    @Override
                    public void onSuccess(BaseRsp<ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon>> eCouponBaseRsp) throws Exception {
                        // Both the coupon data and the original EBondMoney go to the view under
                        // the same key, so the observer can show coupons beside the bond amount
                        // that produced them.
                        setValue("onQueryBondMoneyCouponSuccess",
                                eCouponBaseRsp.getData(), data);
                    }
                });
    }

    /**
     * 政策货款检查
     */
    public void queryPolicyCargoMoneyCheck(final UIPickData pickData) {
        // The check uses the same order id, weight and bid money that getTask later puts into the
        // quote, so a change to one of these fields on pickData between steps affects both.
        execute(true, new ReqPolicyCargoMoneyCheck(pickData.orderId
                        , pickData.bacthWeight
                        , pickData.carrierBidingMoney),
                new IResult<BaseRsp<ResultData>>() {
                    @Override
                    public void onFail(HandleException e) {
                        showDialogToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                        // On success the action string picks the next step: "offer" runs the
                        // vehicle transport check, "offer_cancle_again" goes straight to the
                        // amount limit, and any other value, including null, asks for the bidding
                        // count.
                        if (resultDataBaseRsp.success()) {
                            if (TextUtils.equals("offer", pickData.action)) {//车辆检查
                                checkVehicleTransport(pickData);
                            } else if (TextUtils.equals("offer_cancle_again", pickData.action)) {//校验金额是否受限
                                limitTransactionAmount(pickData);
                            } else {//其他报价
                                queryBiddingCount(pickData);
                            }
                        } else {
                            // A rejected check shows a one-button dialog whose OK only dismisses
                            // it, so the quote flow ends here.
                            DialogBuilder builder = new DialogBuilder();
                            builder.setTitle("提示");
                            builder.setHideCancel(true);
                            builder.setOKText("我知道了");
                            builder.setMessage(resultDataBaseRsp.getData().getResultMsg());
                            builder.setOkListener((dialog, which) -> dialog.dismiss());
                            showDialog(builder);
                        }
                    }
                });
    }


    /**
     * 检查承运人司机车辆类型
     */
    private void checkCarrierVehicleType(UIPickData pickData) {
        // Called only from checkVehicleTransport, on success or after the user confirms its
        // dialog; the first request argument is always an empty string here.
        execute(true,
                new ReqCheckCarrierVehicleType("", pickData.vehicle.getVehicleId()),
                resultDataBaseRsp -> {
                    if (resultDataBaseRsp.success()) {
                        // Only "2" and "1" lead on to sendRequest, "2" after the user confirms the
                        // vehicle. Any other checkVehicleType value ends the chain with no dialog
                        // or callback.
                        if (TextUtils.equals(resultDataBaseRsp.getData().getCheckVehicleType(), "2")) {//提示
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
                        } else if (TextUtils.equals(resultDataBaseRsp.getData().getCheckVehicleType(), "1")) {//不提示
                            sendRequest(pickData);
                        }
                    } else {
                        // A rejected response reads its message from getData(), as the other
                        // checks here do, rather than from getMsg() as sendRequest does.
                        showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                    }
                });
    }

    /**
     * 车辆运输检查
     */
    public void checkVehicleTransport(UIPickData pickData) {
        // Reads pickData.vehicle directly, so this entry point expects a chosen vehicle, unlike
        // getTask, which tests vehicle for null.
        execute(true, new ReqVehicleTransportCheck(pickData.vehicle.getPlateNumber()),
                resultDataBaseRsp -> {
                    if (resultDataBaseRsp.success()) {
                        checkCarrierVehicleType(pickData);
                    } else {
                        // A failed transport check does not stop the quote: the dialog lets the
                        // user keep the vehicle, and only its OK goes on to the vehicle type
                        // check. Cancel leaves the chain stopped.
                        DialogBuilder builder = new DialogBuilder();
                        builder.setTitle("提示");
                        builder.setCancelText("重新选择");
                        builder.setOKText("确认车辆");
                        builder.setMessage(resultDataBaseRsp.getData().getResultMsg());
                        // Dismissing first, then starting the next request, keeps this dialog from
                        // staying on screen behind the next step's dialogs.
                        builder.setOkListener((dialog, which) -> {
                            dialog.dismiss();
                            checkCarrierVehicleType(pickData);
                        });
                        showDialog(builder);
                    }

                });
    }


    /**
     * 获取当前已报价次数
     */
    public void queryBiddingCount(UIPickData pickData) {
        // Reached from queryPolicyCargoMoneyCheck for actions other than "offer" and
        // "offer_cancle_again"; the chain continues only in whatever observes the count.
        execute(true, new ReqBiddingCount(pickData.orderId), new IResult<BaseRsp<BiddingCount>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());

            }

            @Override
            public void onSuccess(BaseRsp<BiddingCount> biddingCountBaseRsp) throws Exception {
                if (biddingCountBaseRsp.success()) {
                    // The count is handed to the view; nothing in this class goes on from here by
                    // itself.
                    setValue("onQueryBiddingCountSuccess", biddingCountBaseRsp.getData());
                } else {
                    showDialogToast(biddingCountBaseRsp.getData().getResultMsg());

                }
            }
        });
    }

    /**
     * 检查期望时效是否冲突
     */
    public void sendRequest(UIPickData pickData) {
        // Batch quotes skip the time-conflict query and go straight to the amount limit check,
        // while single orders hand the conflict result to the view.
        if (pickData.batchType) {
            //批次直接校验金额
            limitTransactionAmount(pickData);
        } else {
            // Uses IResultSuccess, so a failed call gets no handler here, and a rejected response
            // shows getMsg() rather than a message from the data.
            execute(false, new ReqExpectTimeConflict(pickData.orderId), new IResultSuccess<BaseRsp<TimeConflict>>() {
                @Override
                public void onSuccess(BaseRsp<TimeConflict> timeConflictBaseRsp) throws Exception {
                    if (timeConflictBaseRsp.success()) {
                        // The flow pauses here; the observer of "onQueryExpectTimeSuccess" decides
                        // whether to call limitTransactionAmount or another step.
                        setValue("onQueryExpectTimeSuccess", timeConflictBaseRsp.getData());
                    } else {
                        showDialogToast(timeConflictBaseRsp.getMsg());
                    }
                }
            });
        }
    }


    /**
     * 校验金额是否受限
     */
    public void limitTransactionAmount(UIPickData pickData) {
        // The boss-linked check applies only when a login with a non-empty carrier boss id exists;
        // otherwise step2 runs with no server call.
        ELogin login = CommServer.getUserServer().getLogin();
        if (login == null || TextUtils.isEmpty(login.getCarrierBossId())) {
            step2(pickData);
        } else {
            // For a boss-linked carrier the server rates the weight and bid money against a limit
            // and replies with a warning type.
            execute(true, new ReqBossCarrierThreshildWarning(pickData.orderId
                    , pickData.bacthWeight
                    , pickData.carrierBidingMoney), new IResult<BaseRsp<BossCarrierThreshildWarning>>() {
                @Override
                public void onFail(HandleException e) {
                    showDialogToast(e.getMessage());
                }

                @Override
                public void onSuccess(BaseRsp<BossCarrierThreshildWarning> pageListBaseRsp) throws Exception {
                    if (pageListBaseRsp.success()) {
                        String bossWarningType = pageListBaseRsp.getData().getBossWarningType();
                        // Type "1" continues at once, "2" continues after the user acknowledges
                        // the message, and "3" only shows the message. Any other value does
                        // nothing, so the flow stops without feedback.
                        if (TextUtils.equals(bossWarningType, "1")) {//不限额
                            step2(pickData);
                        } else if (TextUtils.equals(bossWarningType, "2")) {//警告并继续
                            DialogBuilder builder = new DialogBuilder();
                            builder.setTitle("提示");
                            // The dialog cannot be cancelled, so the only way out is OK, which
                            // dismisses it and calls step2.
                            builder.setCancelable(false);
                            builder.setOKText("我知道了");
                            builder.setMessage(pageListBaseRsp.getData().getResultMsg());
                            builder.setOkListener((dialog, which) -> {
                                dialog.dismiss();
                                step2(pickData);
                            });
                            showDialog(builder);
                        } else if (TextUtils.equals(bossWarningType, "3")) {//提示并终止
                            // Same non-cancelable dialog as type "2", but OK only dismisses, so
                            // the quote cannot proceed past this point.
                            DialogBuilder builder = new DialogBuilder();
                            builder.setTitle("提示");
                            builder.setCancelable(false);
                            builder.setOKText("我知道了");
                            builder.setMessage(pageListBaseRsp.getData().getResultMsg());
                            builder.setOkListener((dialog, which) -> dialog.dismiss());
                            showDialog(builder);
                        }
                    } else {
                        showDialogToast(pageListBaseRsp.getData().getResultMsg());
                    }
                }
            });
        }
    }


    /**
     * Second stage after the amount limit, split on pickData.action: "offer" runs vehicle checks
     * and the bond check with mode 1, "offer_again" skips server checks, and every other action
     * runs the bond check with mode 2.
     */
    public void step2(UIPickData pickData) {
        if (TextUtils.equals("offer", pickData.action)) {

            // Heavy trucks must first pass the check-records query; the follow-up runs only
            // through its success callback, so a failure there ends the flow inside
            // CyrVehicleCheckAction.
            if (pickData.vehicle.heavyTruck()) {
                new CyrVehicleCheckAction().queryCheckRecords(this, pickData
                        , new IResultSuccess() {
                            @Override
                            public void onSuccess(Object o) throws Exception {
                                onQueryCheckRecordsSuccess(pickData);
                            }
                        });
            } else {
                onQueryCheckRecordsSuccess(pickData);
            }
        } else if (TextUtils.equals("offer_again", pickData.action)) {
            // No request is sent: a warning object with type "1" is built locally and handed to
            // the view as if the threshold check had answered.
            EWarningType eWarningType = new EWarningType();
            eWarningType.setWarningType("1");
            setValue("onCarrierThreshildWarningSuccess", eWarningType);
        } else {
            // Both bond-money routes meet in onQueryBondMoneySuccess and then
            // queryBondMoneyCoupon, differing only in the first sendRequest argument, 2 here and 1
            // in onQueryCheckRecordsSuccess.
            new CheckWarningMenonyAction(this, pickData).sendRequest(2, new IResultSuccess<EBondMoney>() {
                @Override
                public void onSuccess(EBondMoney data) throws Exception {
                    onQueryBondMoneySuccess(data, pickData.orderId);
                }
            });
        }
    }

    /**
     * Reached only from the "offer" branch of step2, after the heavy-truck records check or
     * directly for other vehicles.
     */
    private void onQueryCheckRecordsSuccess(UIPickData pickData) {
        ELogin login = CommServer.getUserServer().getLogin();
        // Carriers with no boss id must pass queryVehicleCheck before the bond check; boss-linked
        // carriers go straight to the bond check.
        if (TextUtils.isEmpty(login.getCarrierBossId())) {
            new CyrVehicleCheckAction().queryVehicleCheck(this, pickData, new IResultSuccess() {
                @Override
                public void onSuccess(Object o) throws Exception {
                    new CheckWarningMenonyAction(CyrOfferModel.this, pickData).sendRequest(1, new IResultSuccess<EBondMoney>() {
                        @Override
                        public void onSuccess(EBondMoney data) throws Exception {
                            onQueryBondMoneySuccess(data, pickData.orderId);
                        }
                    });
                }
            });
        } else {
            // Boss-linked carriers skip the vehicle check, so their bond-money check starts at
            // once with mode 1.
            new CheckWarningMenonyAction(this, pickData).sendRequest(1, new IResultSuccess<EBondMoney>() {
                @Override
                public void onSuccess(EBondMoney data) throws Exception {
                    onQueryBondMoneySuccess(data, pickData.orderId);
                }
            });
        }
    }

    /**
     * Reorders the arguments to start the coupon query, the last server step of the pre-quote
     * chain.
     */
    private void onQueryBondMoneySuccess(EBondMoney data, String orderId) {
        queryBondMoneyCoupon(orderId, data);
    }

    /**
     * 报价
     */
    public void orderBidding(UIPickData pickData) {
        // The request is built and sent inside Observable.create's subscribe, so both run wherever
        // execute subscribes, and anything they throw goes to the emitter as an error.
        execute(false, Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                // getTask reads the current login each time, so the request type follows whoever
                // is logged in when the quote is sent, not when the checks ran.
                BaseOrderRequest<BaseRsp<ResultData>> request = CyrOfferModel.this.getTask(pickData);
                emitter.onNext(request.sendRequest());
                emitter.onComplete();
            }
        }), new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                // RxEventPickOffer(0) is posted only for an accepted quote, while "onOfferResult"
                // below gets the response either way, so the view also sees rejections.
                if (rsp.success()) {
                    postEvent(new RxEventPickOffer(0));
                }
                setValue("onOfferResult", rsp);
            }
        });
    }


    /**
     * Picks one of four request types from two tests: whether the login is linked to a boss, and
     * whether this is a batch quote. For boss-linked carriers batch also needs sceneSource == 1;
     * for others it needs action "offer". For example, a boss-linked carrier with batchType true
     * and sceneSource 2 sends the boss single-order request.
     */
    private BaseOrderRequest<BaseRsp<ResultData>> getTask(UIPickData pickData) {
        BaseOrderRequest<BaseRsp<ResultData>> request;
        ELogin login = CommServer.getUserServer().getLogin();
        // login is used without a null check here, so orderBidding relies on a login being
        // present.
        if (login.relevanceBoss()) {
            //关联老板的司机
            if (pickData.batchType && pickData.sceneSource == 1) {//批次
                // The batch request takes orderId as the batch id and bacthWeight as tonnage.
                // Among the four it is the only one to carry the driver user id, and it sends the
                // vehicle id and examine type.
                ReqOfferBossCyrHugeOrderBidding req = new ReqOfferBossCyrHugeOrderBidding();
                req.setHugeOrderId(pickData.orderId);//批次id
                req.setCarrierMoney(pickData.carrierBidingMoney);
                req.setHeavy(pickData.bacthWeight);//批次吨数
                req.setCheckedId(pickData.userCouponIds);
                req.setDriverUserId(login.getUserId());
                req.setExpectValidityHours(pickData.expectValidityHours);
                req.setBondMoneyCouponId(pickData.bondMoneyCouponId);
                // Vehicle fields are optional: with no vehicle selected the request goes out
                // without plate number, vehicle id or examine type.
                if (pickData.vehicle != null) {
                    req.setVehicleId(pickData.vehicle.getVehicleId());
                    req.setPlateNumber(pickData.vehicle.getPlateNumber());
                    req.setExamineType(pickData.vehicle.getExamineType());
                }
                // Oil-card fields are filled only when oilInfo exists and the order supports the
                // card; otherwise only the flag "0" is sent, so a stale oilInfo is ignored once
                // support is off.
                if (pickData.oilInfo != null && pickData.haveSupportSdOilCard) {
                    req.setHaveSupportSdOilCard("1");
                    req.setOilFixedCredit(pickData.oilInfo.getOilFixedCredit());
                    req.setOilCalculateType(pickData.oilInfo.getOilCalculateType());
                    // In the gas case the gas ratio is sent with type "2" and a null third
                    // argument to setSdOilCard. In the oil case type "1" is sent with
                    // getSdOilCardRatio in that place.
                    if (pickData.oilInfo.getBooleanGas()) {
                        req.setSdGasCardRatio(pickData.oilInfo.getSdGasCardRatio());
                        req.setOilCardOrGas("2");

                        // The flag and offer ratio are passed in both cases; only the third ratio
                        // depends on the gas choice.
                        req.setSdOilCard(pickData.oilInfo.getSdOilCardFlag(),
                                pickData.oilInfo.getSdOilCardOfferRatio(), null);
                    } else {
                        req.setOilCardOrGas("1");
                        req.setSdOilCard(pickData.oilInfo.getSdOilCardFlag(),
                                pickData.oilInfo.getSdOilCardOfferRatio(), pickData.oilInfo.getSdOilCardRatio());
                    }

                } else {
                    // Sent whenever oilInfo is null or support is false, even if the other value
                    // is set.
                    req.setHaveSupportSdOilCard("0");
                }
                req.setCarrierPolicyFlag(pickData.carrierPolicyFlag);
                req.setArriveTime(pickData.arriveTime);
                request = req;
            } else {
                //单票
                ReqOfferCyrBossOrderBidding req = new ReqOfferCyrBossOrderBidding();
                // Unlike the batch request it sets no coupon ids and no vehicle id, and the weight
                // goes in as expected weight.
                req.setOrderId(pickData.orderId);
                req.setCarrierMoney(pickData.carrierBidingMoney);
                req.setExpectWeight(pickData.bacthWeight);
                req.setExpectValidityHours(pickData.expectValidityHours);
                req.setBondMoneyCouponId(pickData.bondMoneyCouponId);
                if (pickData.vehicle != null) {
                    req.setPlateNumber(pickData.vehicle.getPlateNumber());
                    req.setExamineType(pickData.vehicle.getExamineType());
                }
                if (pickData.oilInfo != null && pickData.haveSupportSdOilCard) {
                    req.setHaveSupportSdOilCard("1");
                    req.setOilFixedCredit(pickData.oilInfo.getOilFixedCredit());
                    req.setOilCalculateType(pickData.oilInfo.getOilCalculateType());
                    if (pickData.oilInfo.getBooleanGas()) {
                        req.setSdGasCardRatio(pickData.oilInfo.getSdGasCardRatio());
                        req.setOilCardOrGas("2");

                        req.setSdOilCard(pickData.oilInfo.getSdOilCardFlag(),
                                pickData.oilInfo.getSdOilCardOfferRatio(), null);
                    } else {
                        req.setOilCardOrGas("1");
                        req.setSdOilCard(pickData.oilInfo.getSdOilCardFlag(),
                                pickData.oilInfo.getSdOilCardOfferRatio(), pickData.oilInfo.getSdOilCardRatio());
                    }
                } else {
                    req.setHaveSupportSdOilCard("0");
                }
                req.setCarrierPolicyFlag(pickData.carrierPolicyFlag);
                req.setArriveTime(pickData.arriveTime);
                request = req;
            }
        } else {
            // 非老板司机
            if (pickData.batchType && TextUtils.equals("offer", pickData.action)) {
                // The batch request for carriers not linked to a boss sends coupon ids and vehicle
                // id but no examine type and no driver user id.
                ReqOfferCyrHugeOrderBidding req = new ReqOfferCyrHugeOrderBidding();
                req.setHugeOrderId(pickData.orderId);
                req.setCarrierMoney(pickData.carrierBidingMoney);
                req.setCheckedId(pickData.userCouponIds);
                req.setHeavy(pickData.bacthWeight);
                req.setExpectValidityHours(pickData.expectValidityHours);
                req.setBondMoneyCouponId(pickData.bondMoneyCouponId);
                if (pickData.vehicle != null) {
                    req.setVehicleId(pickData.vehicle.getVehicleId());
                    req.setPlateNumber(pickData.vehicle.getPlateNumber());
                }
                if (pickData.oilInfo != null && pickData.haveSupportSdOilCard) {
                    req.setHaveSupportSdOilCard("1");
                    req.setOilFixedCredit(pickData.oilInfo.getOilFixedCredit());
                    req.setOilCalculateType(pickData.oilInfo.getOilCalculateType());
                    if (pickData.oilInfo.getBooleanGas()) {
                        req.setSdGasCardRatio(pickData.oilInfo.getSdGasCardRatio());
                        req.setOilCardOrGas("2");

                        req.setSdOilCard(pickData.oilInfo.getSdOilCardFlag(),
                                pickData.oilInfo.getSdOilCardOfferRatio(), null);
                    } else {
                        req.setOilCardOrGas("1");
                        req.setSdOilCard(pickData.oilInfo.getSdOilCardFlag(),
                                pickData.oilInfo.getSdOilCardOfferRatio(), pickData.oilInfo.getSdOilCardRatio());
                    }
                } else {
                    req.setHaveSupportSdOilCard("0");
                }
                req.setCarrierPolicyFlag(pickData.carrierPolicyFlag);
                req.setArriveTime(pickData.arriveTime);
                request = req;
            } else {
                // The fallback for carriers not linked to a boss: any action other than "offer"
                // lands here even when batchType is true, with orderId used as a plain order id.
                ReqOfferCyrOrderBidding req = new ReqOfferCyrOrderBidding();
                req.setOrderId(pickData.orderId);
                req.setCarrierMoney(pickData.carrierBidingMoney);
                req.setExpectWeight(pickData.bacthWeight);
                req.setCheckedId(pickData.userCouponIds);
                req.setExpectValidityHours(pickData.expectValidityHours);
                req.setBondMoneyCouponId(pickData.bondMoneyCouponId);
                // Only the plate number is taken from the vehicle in this request type.
                if (pickData.vehicle != null) {
                    req.setPlateNumber(pickData.vehicle.getPlateNumber());
                }
                if (pickData.oilInfo != null && pickData.haveSupportSdOilCard) {
                    req.setHaveSupportSdOilCard("1");
                    req.setOilFixedCredit(pickData.oilInfo.getOilFixedCredit());
                    req.setOilCalculateType(pickData.oilInfo.getOilCalculateType());
                    if (pickData.oilInfo.getBooleanGas()) {
                        req.setSdGasCardRatio(pickData.oilInfo.getSdGasCardRatio());
                        req.setOilCardOrGas("2");

                        req.setSdOilCard(pickData.oilInfo.getSdOilCardFlag(),
                                pickData.oilInfo.getSdOilCardOfferRatio(), null);
                    } else {
                        req.setOilCardOrGas("1");
                        req.setSdOilCard(pickData.oilInfo.getSdOilCardFlag(),
                                pickData.oilInfo.getSdOilCardOfferRatio(), pickData.oilInfo.getSdOilCardRatio());
                    }
                } else {
                    req.setHaveSupportSdOilCard("0");
                }
                req.setCarrierPolicyFlag(pickData.carrierPolicyFlag);
                req.setArriveTime(pickData.arriveTime);
                request = req;
            }
        }
        // Every branch above assigns request, so the returned value is never left unset.
        return request;
    }


    /**
     * 摘单前查询结算信息
     */
    public void queryOrderInfoBFDelist(ReqOrderInfoBFDelist req) {
        // A network failure shows a toast, but a rejected response is ignored, so the view gets
        // "onQueryOrderInfoBFDelistSuccess" only on success.
        execute(req, new IResult<BaseRsp<SettleBean>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<SettleBean> rsp) throws Exception {
                // The response data reaches the view only when success() is true; nothing else is
                // done with it here.
                if (rsp.success()) {
                    setValue("onQueryOrderInfoBFDelistSuccess", rsp.getData());
                }
            }
        });
    }

    /**
     * 查询期望时效时间段
     */
    public void queryValidityTimeList(ReqValidityTimeList req) {
        // IResultSuccess has no failure handler, and a rejected response is dropped, so the view
        // hears nothing unless the list arrives.
        execute(req, new IResultSuccess<BaseRsp<ValidityTimeList>>() {
            @Override
            public void onSuccess(BaseRsp<ValidityTimeList> baseRsp) throws Exception {
                // The list reaches the view only when success() is true; other responses leave it
                // without an update.
                if (baseRsp.success()) {
                    setValue("onQueryValidityTimeListSuccess", baseRsp.getData());
                }
            }
        });
    }


}
