/*
 * Drives the sequence of checks a shipper goes through before taking an order with a chosen
 * vehicle and driver, then submits the take-order request and related payment calls. Each step
 * sends one request through execute and, depending on the reply, either calls the next step
 * directly, shows a dialog whose OK button calls the next step, or stops with a message. The usual
 * chain is policy-amount check, credit-balance warning, transport-mode check, vehicle-type check,
 * heavy-truck check, credit warning action and bond-money result. The same UIPickData instance is
 * passed down the whole chain. Results reach observers only through setValue keys and a posted
 * RxEventPickOffer.
 */
package com.zalravo.plugin.order.source.pick.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.DelistPrePayStatus;
import com.zalravo.plugin.order.source.pick.entity.EBondMoney;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
import com.zalravo.plugin.order.source.pick.entity.ServiceCharge;
import com.zalravo.plugin.order.source.pick.model.action.CheckWarningMenonyAction;
import com.zalravo.plugin.order.source.pick.model.action.CyrVehicleCheckAction;
import com.zalravo.plugin.order.source.pick.model.request.BossCarrierThreshildWarning;
import com.zalravo.plugin.order.source.pick.model.request.CheckVehicleType;
import com.zalravo.plugin.order.source.pick.model.request.ReqAddOrderOtherBankcardCharge;
import com.zalravo.plugin.order.source.pick.model.request.ReqBossCarrierThreshildWarning;
import com.zalravo.plugin.order.source.pick.model.request.ReqBossDelistPrePayStatus;
import com.zalravo.plugin.order.source.pick.model.request.ReqCheckCarrierVehicleType;
import com.zalravo.plugin.order.source.pick.model.request.ReqCheckHasOtherBankcard;
import com.zalravo.plugin.order.source.pick.model.request.ReqPickBossCyrOrderDelist;
import com.zalravo.plugin.order.source.pick.model.request.ReqPickBossHugeOrderDelist;
import com.zalravo.plugin.order.source.pick.model.request.ReqPolicyCargoMoneyCheck;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBoundMoneyCoupon;
import com.zalravo.plugin.order.source.pick.model.request.ReqVehicleTransportCheck;

import io.reactivex.Observable;

/**
 * View model whose public methods are entry points called by the page; the private steps run only
 * from other steps, so calling a later public step directly skips every check before it.
 */
public class BossPickModel extends BaseViewModel {

    /**
     * 货主政策金额检测
     *
     * @param pickData
     */
    public void queryPolicyCargoMoneyCheck(final UIPickData pickData) {
        // The third request argument is always an empty string here; the order id and batch weight
        // come from pickData.
        execute(true, new ReqPolicyCargoMoneyCheck(pickData.orderId, pickData.bacthWeight, ""), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                // A reply that is not successful still has its data read for the message, so the
                // body is expected to carry data on failure too.
                if (!resultDataBaseRsp.success()) {
                    DialogBuilder builder = new DialogBuilder();
                    builder.setTitle("提示");
                    builder.setHideCancel(true);
                    builder.setOKText("我知道了");
                    builder.setMessage(resultDataBaseRsp.getData().getResultMsg());
                    // This dialog has its cancel button hidden and OK only dismisses it, so a
                    // failed policy check ends the flow here.
                    builder.setOkListener((dialog, which) -> dialog.dismiss());
                    showDialog(builder);
                } else {
                    // 批次 待确认 需要检测运输方式
                    if (TextUtils.equals(pickData.freightType, "0") && pickData.batchType) {
                        // Only batch orders with freightType "0" skip the credit-balance warning
                        // and go straight to the transport check; for example freightType "1", or
                        // any order that is not a batch, goes to limitTransactionAmount first.
                        checkVehicleTransport(pickData);
                    } else {
                        // 其余情况先查询授信余额提醒
                        limitTransactionAmount(pickData);
                    }
                }
            }
        });
    }

    /**
     * @描述 检测车型和揽收人车型是否一致，不一致时由用户确认是否继续
     **/
    private void checkCarrierVehicleType(UIPickData pickData) {
        // Needs both pickData.driverUser and pickData.vehicle to be set, since their ids are read
        // before the request is built.
        execute(true, new ReqCheckCarrierVehicleType(pickData.driverUser.getDriverId(), pickData.vehicle.getVehicleId()), resultDataBaseRsp -> {
            if (resultDataBaseRsp.success()) {
                // Type "2" asks the user to confirm the vehicle, and only OK moves on because no
                // cancel listener is set; type "1" moves on at once; any other value ends the flow
                // with no message.
                if (TextUtils.equals(resultDataBaseRsp.getData().getCheckVehicleType(), "2")) {
                    DialogBuilder builder = new DialogBuilder();
                    builder.setTitle("提示");
                    builder.setCancelText("重新选择");
                    builder.setOKText("确认车辆");
                    builder.setMessage(resultDataBaseRsp.getData().getResultMsg());
                    builder.setOkListener((dialog, which) -> {
                        dialog.dismiss();
                        checkUnderTwelveVehicleConsignor(pickData);
                    });
                    showDialog(builder);
                } else if (TextUtils.equals(resultDataBaseRsp.getData().getCheckVehicleType(), "1")) {
                    checkUnderTwelveVehicleConsignor(pickData);
                }
            } else {
                // A failed reply shows its message as a toast and does not continue.
                showDialogToast(resultDataBaseRsp.getData().getResultMsg());
            }
        });
    }

    /**
     * @param pickData
     * @描述 查询授信余额用余额支付的提醒信息
     **/
    public void limitTransactionAmount(UIPickData pickData) {
        // The warning depends on the order id, batch weight and the carrier's bid money, so a
        // changed bid needs a new call.
        execute(true, new ReqBossCarrierThreshildWarning(pickData.orderId, pickData.bacthWeight, pickData.carrierBidingMoney), new IResult<BaseRsp<BossCarrierThreshildWarning>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<BossCarrierThreshildWarning> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    String bossWarningType = pageListBaseRsp.getData().getBossWarningType();
                    // Type "1" continues silently, "2" warns then continues, "3" warns and stops;
                    // any other type, or a null type, does nothing at all.
                    if (TextUtils.equals(bossWarningType, "1")) {
                        //无需提示，直接继续
                        checkVehicleTransport(pickData);
                    } else if (TextUtils.equals(bossWarningType, "2")) {
                        //提示后继续
                        DialogBuilder builder = new DialogBuilder();
                        builder.setTitle("提示");
                        // Marked non-cancelable so the OK listener, which calls
                        // checkVehicleTransport, is the path forward set here.
                        builder.setCancelable(false);
                        builder.setOKText("我知道了");
                        builder.setMessage(pageListBaseRsp.getData().getResultMsg());
                        builder.setOkListener((dialog, which) -> {
                            dialog.dismiss();
                            checkVehicleTransport(pickData);
                        });
                        showDialog(builder);
                    } else if (TextUtils.equals(bossWarningType, "3")) {
                        //提示后阻断
                        DialogBuilder builder = new DialogBuilder();
                        builder.setTitle("提示");
                        builder.setCancelable(false);
                        builder.setOKText("我知道了");
                        builder.setMessage(pageListBaseRsp.getData().getResultMsg());
                        // For the blocking type the OK listener only dismisses, so no later check
                        // runs.
                        builder.setOkListener((dialog, which) -> {
                            dialog.dismiss();
                        });
                        showDialog(builder);
                    }
                } else {
                    // A failed reply shows its message and stops the flow.
                    showDialogToast(pageListBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * @param pickData
     * @描述 检测车辆运输方式是否适合当前货物运输类型
     **/
    public void checkVehicleTransport(UIPickData pickData) {
        // Only the plate number is sent, so pickData.vehicle must be set.
        execute(true, new ReqVehicleTransportCheck(pickData.vehicle.getPlateNumber()), resultDataBaseRsp -> {
            if (resultDataBaseRsp.success()) {
                // 可取派单
                checkCarrierVehicleType(pickData);
            } else {
                // 运输方式不符，由用户确认是否继续
                DialogBuilder builder = new DialogBuilder();
                builder.setTitle("提示");
                builder.setCancelText("重新选择");
                builder.setOKText("确认车辆");
                builder.setMessage(resultDataBaseRsp.getData().getResultMsg());
                builder.setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    // Confirming the vehicle despite the mismatch runs the same next step as the
                    // success branch; "重新选择" just closes the dialog.
                    checkCarrierVehicleType(pickData);
                });
                showDialog(builder);
            }
        });
    }

    /**
     * @param pickData
     **/
    public void checkUnderTwelveVehicleConsignor(final UIPickData pickData) {
        // Kept as a separate entry point that forwards unchanged to sendRequest.
        sendRequest(pickData);
    }

    /**
     * 重卡检测、授信余额查询等取派单流程
     *
     * @param pickData
     */
    public void sendRequest(final UIPickData pickData) {
        // 1.根据车辆类型判断是否需要重卡检测
        if (pickData.vehicle.heavyTruck()) {
            // Heavy trucks must pass the check-record query first; the next step runs only from
            // its callback, so if that action never calls back the flow stops there.
            CyrVehicleCheckAction cyrVehicleCheckAction = new CyrVehicleCheckAction();
            cyrVehicleCheckAction.queryCheckRecords(this, pickData, o -> {
                queryCarrierThreshildWarning(pickData);
            });
        } else {
            // Non-heavy vehicles skip the check-record query.
            queryCarrierThreshildWarning(pickData);
        }
    }

    /**
     * @描述 授信余额
     * @param pickData
     **/
    private void queryCarrierThreshildWarning(UIPickData pickData) {
        // The action receives this model and pickData; its callback delivers an EBondMoney that is
        // handed on with the order id.
        new CheckWarningMenonyAction(this, pickData).sendRequest(1, data -> {
            queryBondMoneyCoupon(pickData.orderId, data);
        });
    }

    /**
     * @param orderId
     * @param data
     * @描述 保证金优惠券，回传保证金数据
     **/
    private void queryBondMoneyCoupon(String orderId, EBondMoney data) {
        // The coupon request is filled with the bond money from the credit step, the order id,
        // page 1 and type "1".
        ReqQueryBoundMoneyCoupon req = new ReqQueryBoundMoneyCoupon();
        req.setCarrierBondMoney(data.getBondMoney());
        req.setOrderId(orderId);
        req.setNowPage(1);
        req.setType("1");
        // Observers of this key receive the same EBondMoney object that came from the credit step.
        setValue("onQueryBondMoneyCouponSuccess", data);
    }

    /**
     * 货主取派单
     *
     * @param requestData
     */
    public void carrierOrderDelist(UIPickData requestData) {
        // getTack and the blocking sendRequest run inside the emitter, so the order request is
        // built and sent only when execute subscribes.
        Observable<BaseRsp<ResultData>> observable = Observable.create(emitter -> {
            BaseOrderRequest<BaseRsp<ResultData>> request = getTack(requestData);
            emitter.onNext(request.sendRequest());
            emitter.onComplete();
        });
        execute(false, observable, rsp -> {
            if (rsp.success()){
                // The pick-offer event is posted only on success, but the result below is
                // published either way so the page can show the outcome.
                postEvent(new RxEventPickOffer(1));
            }
            setValue("onPickOrderResult",rsp);
        });
    }

    /**
     * @param requestData
     * @return com.zalravo.plugin.order.BaseOrderRequest<com.zalravo.comm.http.entity.BaseRsp<com.zalravo.comm.http.entity.ResultData>>
     **/
    private BaseOrderRequest<BaseRsp<ResultData>> getTack(UIPickData requestData) {
        BaseOrderRequest<BaseRsp<ResultData>> request;
        // batchType picks the whole-vehicle request type; otherwise the vehicle-and-cargo request
        // is used, which carries no weight.
        if (requestData.batchType) {
            //整车货主
            ReqPickBossHugeOrderDelist req = new ReqPickBossHugeOrderDelist();
            req.setOrderId(requestData.orderId);
            req.setVehicleId(requestData.vehicle.getVehicleId());
            req.setDriverUseId(requestData.driverUser.getDriverId());
            // Only the whole-vehicle request sends the batch weight.
            req.setHeavy(requestData.bacthWeight);
            req.setIsAdvance(requestData.isAdvance);
            req.setBondMoneyCouponId(requestData.bondMoneyCouponId);
            // Oil-card fields are sent only when oilInfo exists and the order supports the card;
            // either missing sends the flag "0" and no oil fields.
            if (requestData.oilInfo != null && requestData.haveSupportSdOilCard) {
                req.setHaveSupportSdOilCard("1");
                req.setOilFixedCredit(requestData.oilInfo.getOilFixedCredit());
                req.setOilCalculateType(requestData.oilInfo.getOilCalculateType());
                // Gas mode sends the gas ratio, marks "2" and leaves the oil-card ratio null; oil
                // mode marks "1" and sends the oil-card ratio instead.
                if (requestData.oilInfo.getBooleanGas()) {
                    req.setSdGasCardRatio(requestData.oilInfo.getSdGasCardRatio());
                    req.setOilCardOrGas("2");
                    req.setSdOilCard(requestData.oilInfo.getSdOilCardFlag(), requestData.oilInfo.getSdOilCardOfferRatio(), null);
                } else {
                    req.setOilCardOrGas("1");
                    req.setSdOilCard(requestData.oilInfo.getSdOilCardFlag(), requestData.oilInfo.getSdOilCardOfferRatio(), requestData.oilInfo.getSdOilCardRatio());
                }
            } else {
                // With oil cards not used, none of the ratio or credit fields are set on the
                // request.
                req.setHaveSupportSdOilCard("0");
            }
            // 用券
            req.setUserCouponIds(requestData.userCouponIds);
            req.setCarrierPolicyFlag(requestData.carrierPolicyFlag);
            request = req;
        } else {
            //车货货主
            ReqPickBossCyrOrderDelist req = new ReqPickBossCyrOrderDelist();
            req.setOrderId(requestData.orderId);
            req.setVehicleId(requestData.vehicle.getVehicleId());
            req.setDriverUseId(requestData.driverUser.getDriverId());
            req.setIsAdvance(requestData.isAdvance);
            req.setBondMoneyCouponId(requestData.bondMoneyCouponId);
            // Same oil-card rules as the whole-vehicle branch above; a change to one branch must
            // be copied to the other.
            if (requestData.oilInfo != null && requestData.haveSupportSdOilCard) {
                req.setHaveSupportSdOilCard("1");
                req.setOilFixedCredit(requestData.oilInfo.getOilFixedCredit());
                req.setOilCalculateType(requestData.oilInfo.getOilCalculateType());
                if (requestData.oilInfo.getBooleanGas()) {
                    req.setSdGasCardRatio(requestData.oilInfo.getSdGasCardRatio());
                    req.setOilCardOrGas("2");
                    req.setSdOilCard(requestData.oilInfo.getSdOilCardFlag(), requestData.oilInfo.getSdOilCardOfferRatio(), null);
                } else {
                    req.setOilCardOrGas("1");
                    req.setSdOilCard(requestData.oilInfo.getSdOilCardFlag(), requestData.oilInfo.getSdOilCardOfferRatio(), requestData.oilInfo.getSdOilCardRatio());
                }
            } else {
                req.setHaveSupportSdOilCard("0");
            }
            // 用券
            req.setUserCouponIds(requestData.userCouponIds);
            req.setCarrierPolicyFlag(requestData.carrierPolicyFlag);
            request = req;
        }
        // The caller sends the returned object itself; this method only fills its fields.
        return request;
    }

    /**
     * @param req
     * @描述 查询取派单预付状态
     **/
    public void queryBossDelistPrePayStatus(ReqBossDelistPrePayStatus req) {
        // Unlike the other calls this one uses the overload without the leading boolean.
        execute(req, new IResult<BaseRsp<DelistPrePayStatus>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<DelistPrePayStatus> delistPrePayStatusBaseRsp) throws Exception {
                if (delistPrePayStatusBaseRsp.success()) {
                    // The status is published before the check below, so observers get it even
                    // when a toast is also shown.
                    setValue("onBossDelistPrePayStatus", delistPrePayStatusBaseRsp.getData());
                    // A creditAmount of "1" adds a toast with the reply message on top of the
                    // published status.
                    if (TextUtils.equals(delistPrePayStatusBaseRsp.getData().getCreditAmount(), "1")) {
                        showDialogToast(delistPrePayStatusBaseRsp.getData().getResultMsg());
                    }
                } else {
                    showDialogToast(delistPrePayStatusBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * 查询用户是否绑定其他银行卡
     */
    public void checkHasOtherBankcard(String orderId) {
        // Only the order id is sent.
        ReqCheckHasOtherBankcard req = new ReqCheckHasOtherBankcard();
        req.setOrderId(orderId);
        execute(true, req, new IResult<BaseRsp<ServiceCharge>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ServiceCharge> resultDataBaseRsp) throws Exception {
                // Observers are notified only when the result code equals this literal; any other
                // code, success or not, gives no output and no toast.
                if (TextUtils.equals("2222", resultDataBaseRsp.getData().getResultCode())) {
                    // The whole response is published, not just its data, so observers read the
                    // ServiceCharge from it.
                    setValue("checkHasOtherBankcardSuccess", resultDataBaseRsp);
                }
            }
        });
    }

    /**
     * 银行卡充值
     */
    public void bankcardCharge(ReqAddOrderOtherBankcardCharge req) {
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    // Success is signalled with the key alone and no payload; failure shows the
                    // reply message instead.
                    setValue("bankcardChargeSuccess");
                } else {
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                }
            }
        });
    }
}
