/*
 * Runs a carrier's order-pick flow as a chain of server checks, where each check either stops with
 * a dialog or toast or calls the next step. queryPolicyCargoMoneyCheck starts the chain.
 * sendRequest then checks recent delisting, step2 adds a vehicle check for heavy trucks, and the
 * bond-money result reaches the view under the key onQueryBondMoneyCouponSuccess. The view then
 * calls carrierOrderDelist, which picks one of four delist requests from the login's boss link and
 * the batch flag and publishes the reply under onPickOrderResult. Two separate calls check for and
 * charge another bank card, each publishing under its own key.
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
import com.zalravo.plugin.order.source.pick.entity.ELatelyDelist;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
import com.zalravo.plugin.order.source.pick.entity.ServiceCharge;
import com.zalravo.plugin.order.source.pick.model.action.CheckWarningMenonyAction;
import com.zalravo.plugin.order.source.pick.model.action.CyrVehicleCheckAction;
import com.zalravo.plugin.order.source.pick.model.request.ReqAddOrderOtherBankcardCharge;
import com.zalravo.plugin.order.source.pick.model.request.ReqCheckHasOtherBankcard;
import com.zalravo.plugin.order.source.pick.model.request.ReqPickBossCyrOrderDelist;
import com.zalravo.plugin.order.source.pick.model.request.ReqPickBossHugeOrderDelist;
import com.zalravo.plugin.order.source.pick.model.request.ReqPickCyrHugeOrderDelist;
import com.zalravo.plugin.order.source.pick.model.request.ReqPickCyrOrderDelist;
import com.zalravo.plugin.order.source.pick.model.request.ReqPolicyCargoMoneyCheck;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryCarrierLatelyDelist;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * View model whose results reach the view only through setValue keys, dialogs, toasts and one
 * posted event; it holds no fields, so each call works only from the UIPickData passed in and the
 * current login.
 */
public class CyrPickModel extends BaseViewModel {

    /**
     * Entry point of the pick checks; pickData must already carry orderId, bacthWeight,
     * freightType, batchType and vehicle, because later steps read them without null checks.
     */
    public void queryPolicyCargoMoneyCheck(final UIPickData pickData) {

        // The third request argument is always an empty string here; a transport failure only
        // shows the exception message and ends the chain.
        execute(true, new ReqPolicyCargoMoneyCheck(pickData.orderId, pickData.bacthWeight, ""), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {

                // On a successful reply the flow moves on; on an unsuccessful one it stops with a
                // single-button dialog showing the server's result message.
                if (resultDataBaseRsp.success()) {
                    // Both branches end at the same place: checkVehicleTransport goes to
                    // checkCarrierVehicleType, then checkUnderTwelveVehicleConsignor, then
                    // sendRequest, and limitTransactionAmount just calls checkVehicleTransport. So
                    // freight type "0" with a batch pick reaches sendRequest the same way as any
                    // other order.
                    if (TextUtils.equals(pickData.freightType, "0") && pickData.batchType) {
                        checkVehicleTransport(pickData);
                    } else {
                        limitTransactionAmount(pickData);
                    }
                } else {
                    // The dialog only dismisses itself, so the user has to start the pick again.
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
     * Forwards to checkVehicleTransport unchanged and adds no check of its own.
     */
    public void limitTransactionAmount(final UIPickData pickData) {
        checkVehicleTransport(pickData);
    }

    private void checkCarrierVehicleType(UIPickData pickData) {
        checkUnderTwelveVehicleConsignor(pickData);
    }

    /**
     * Forwards through checkCarrierVehicleType and checkUnderTwelveVehicleConsignor to
     * sendRequest; none of these three does any work besides passing pickData along.
     */
    public void checkVehicleTransport(UIPickData pickData) {
        checkCarrierVehicleType(pickData);
    }

    private void checkUnderTwelveVehicleConsignor(UIPickData pickData) {
        sendRequest(pickData);
    }

    /**
     * 检查司机是否有连续摘牌行为
     */
    public void sendRequest(UIPickData pickData) {
        // Uses a success-only callback, so unlike the other requests in this class it gives no
        // onFail handler here.
        execute(true, new ReqQueryCarrierLatelyDelist(), new IResultSuccess<BaseRsp<ELatelyDelist>>() {
            @Override
            public void onSuccess(BaseRsp<ELatelyDelist> eLatelyDelistBaseRsp) throws Exception {
                ELatelyDelist latelyDelist = eLatelyDelistBaseRsp.getData();
                if (eLatelyDelistBaseRsp.success()) {
                    // A recent-delist value of "1" moves straight to step2, "2" asks the user
                    // first, and any other value stops with the server's message.
                    if (TextUtils.equals("1", latelyDelist.getLatelyDelist())) {
                        step2(pickData);
                    } else if (TextUtils.equals("2", latelyDelist.getLatelyDelist())) {
                        DialogBuilder builder = new DialogBuilder();
                        builder.setTitle("提示");
                        builder.setCancelText("取消摘牌");
                        builder.setOKText("继续摘牌");
                        builder.setMessage(latelyDelist.getResultMsg());
                        // Only the OK button continues. The cancel button only gets its label set,
                        // so choosing it ends the flow without a further request.
                        builder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                                dialog.dismiss();
                                step2(pickData);
                            }
                        });
                        showDialog(builder);
                    } else {
                        showDialogToast(latelyDelist.getResultMsg());
                    }
                } else {
                    // A reply without success shows the envelope message from getMsg rather than
                    // the data's result message.
                    showDialogToast(eLatelyDelistBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * Merges two paths into onQueryCheckRecordsSuccess: heavy trucks only get there after
     * CyrVehicleCheckAction reports success, while other vehicles go there at once.
     */
    private void step2(UIPickData pickData) {
        if (pickData.vehicle.heavyTruck()) { //重车
            new CyrVehicleCheckAction().queryCheckRecords(this, pickData, new IResultSuccess() {
                @Override
                public void onSuccess(Object o) throws Exception {
                    onQueryCheckRecordsSuccess(pickData);
                }
            });
        } else {
            onQueryCheckRecordsSuccess(pickData);
        }
    }

    /**
     * Runs the bond-money warning check with argument 3 and hands its EBondMoney to
     * queryBondMoneyCoupon. Both branches of the carrier-boss test issue the same call, so today
     * the login's boss id does not change what happens.
     */
    private void onQueryCheckRecordsSuccess(UIPickData pickData) {
        ELogin login = CommServer.getUserServer().getLogin();
        if (TextUtils.isEmpty(login.getCarrierBossId())) {
            new CheckWarningMenonyAction(this, pickData).sendRequest(3, new IResultSuccess<EBondMoney>() {
                @Override
                public void onSuccess(EBondMoney data) throws Exception {
                    queryBondMoneyCoupon(pickData.orderId, data);
                }
            });
        } else {
            new CheckWarningMenonyAction(this, pickData).sendRequest(3, new IResultSuccess<EBondMoney>() {
                @Override
                public void onSuccess(EBondMoney data) throws Exception {
                    queryBondMoneyCoupon(pickData.orderId, data);
                }
            });
        }
    }

    /**
     * Publishes the bond-money data under onQueryBondMoneyCouponSuccess; orderId is accepted but
     * not used in the body.
     */
    private void queryBondMoneyCoupon(String orderId, EBondMoney data) {
        setValue("onQueryBondMoneyCouponSuccess",data);
    }

    /**
     * Sends the actual delist. The view is expected to call this after the check chain, with
     * bondMoneyCouponId, coupons and oil data already filled in on requestData.
     */
    public void carrierOrderDelist(final UIPickData requestData) {

        // Building the request inside subscribe defers getTack and the blocking
        // request.sendRequest() until execute subscribes, and the reply is emitted once before
        // completing. An exception from the request goes to the observable's error path instead of
        // being thrown to the caller.
        Observable<BaseRsp<ResultData>> observable = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                BaseOrderRequest<BaseRsp<ResultData>> request = getTack(requestData);
                emitter.onNext(request.sendRequest());
                emitter.onComplete();
            }
        });

        // The first argument is false here, while every other request in this class passes true.
        execute(false , observable, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                // Only a successful reply posts RxEventPickOffer(1) on the event bus, and it does
                // so before the view gets the result.
                if (rsp.success()) {
                    postEvent(new RxEventPickOffer(1));
                }
                // Set for both success and failure, so the observer of onPickOrderResult must
                // check rsp.success() itself.
                setValue("onPickOrderResult", rsp);
            }
        });
    }

    /**
     * Chooses among four request types: boss-linked logins use the Boss variants and others the
     * Cyr variants, and batchType picks the Huge form. Order id, vehicle id, bond coupon, user
     * coupons, carrier policy flag and the oil fields go into all four.
     */
    private BaseOrderRequest<BaseRsp<ResultData>> getTack(UIPickData requestData) {
        ELogin eLogin = CommServer.getUserServer().getLogin();
        BaseOrderRequest<BaseRsp<ResultData>> request;
        if (eLogin.relevanceBoss()) {
            // The Huge variants are the only ones that carry bacthWeight through setHeavy.
            if (requestData.batchType) {
                ReqPickBossHugeOrderDelist req = new ReqPickBossHugeOrderDelist();
                req.setOrderId(requestData.orderId);
                req.setHeavy(requestData.bacthWeight);
                // Only the boss-linked variants send the logged-in user's id as the driver id.
                req.setDriverUseId(eLogin.getUserId());
                req.setVehicleId(requestData.vehicle.getVehicleId());
                req.setBondMoneyCouponId(requestData.bondMoneyCouponId);

                // Oil-card data is sent only when oilInfo exists and haveSupportSdOilCard is true;
                // otherwise the flag is "0" and no oil fields are set. The same block appears in
                // all four branches.
                if (requestData.oilInfo != null && requestData.haveSupportSdOilCard) {
                    req.setHaveSupportSdOilCard("1");
                    //返利（固定额度）金额
                    req.setOilFixedCredit(requestData.oilInfo.getOilFixedCredit());
                    //返利方式
                    req.setOilCalculateType(requestData.oilInfo.getOilCalculateType());
                    // Gas cards send the gas ratio, mark oil-or-gas as "2" and pass null as the
                    // third setSdOilCard argument. Oil cards mark "1" and pass getSdOilCardRatio
                    // instead.
                    if (requestData.oilInfo.getBooleanGas()) {
                        req.setSdGasCardRatio(requestData.oilInfo.getSdGasCardRatio());
                        req.setOilCardOrGas("2");
                        req.setSdOilCard(requestData.oilInfo.getSdOilCardFlag(),
                                requestData.oilInfo.getSdOilCardOfferRatio(), null);
                    } else {
                        req.setOilCardOrGas("1");
                        req.setSdOilCard(requestData.oilInfo.getSdOilCardFlag(),
                                requestData.oilInfo.getSdOilCardOfferRatio(), requestData.oilInfo.getSdOilCardRatio());
                    }

                } else {
                    req.setHaveSupportSdOilCard("0");
                }

                req.setUserCouponIds(requestData.userCouponIds);
                req.setCarrierPolicyFlag(requestData.carrierPolicyFlag);
                request = req;
            } else {
                // Non-batch boss-linked pick: same as the branch above, but without setHeavy.
                ReqPickBossCyrOrderDelist req = new ReqPickBossCyrOrderDelist();
                req.setOrderId(requestData.orderId);
                req.setVehicleId(requestData.vehicle.getVehicleId());
                req.setDriverUseId(eLogin.getUserId());
                req.setBondMoneyCouponId(requestData.bondMoneyCouponId);

                if (requestData.oilInfo != null && requestData.haveSupportSdOilCard) {
                    req.setHaveSupportSdOilCard("1");
                    //返利（固定额度）金额
                    req.setOilFixedCredit(requestData.oilInfo.getOilFixedCredit());
                    //返利方式
                    req.setOilCalculateType(requestData.oilInfo.getOilCalculateType());
                    if (requestData.oilInfo.getBooleanGas()) {
                        req.setSdGasCardRatio(requestData.oilInfo.getSdGasCardRatio());
                        req.setOilCardOrGas("2");
                        req.setSdOilCard(requestData.oilInfo.getSdOilCardFlag(),
                                requestData.oilInfo.getSdOilCardOfferRatio(), null);
                    } else {
                        req.setOilCardOrGas("1");
                        req.setSdOilCard(requestData.oilInfo.getSdOilCardFlag(),
                                requestData.oilInfo.getSdOilCardOfferRatio(), requestData.oilInfo.getSdOilCardRatio());
                    }

                } else {
                    req.setHaveSupportSdOilCard("0");
                }

                req.setUserCouponIds(requestData.userCouponIds);
                req.setCarrierPolicyFlag(requestData.carrierPolicyFlag);
                request = req;
            }
        } else {
            // Carrier not linked to a boss, batch pick: carries the weight but no driver id.
            if (requestData.batchType) {
                ReqPickCyrHugeOrderDelist req = new ReqPickCyrHugeOrderDelist();
                req.setOrderId(requestData.orderId);
                req.setVehicleId(requestData.vehicle.getVehicleId());
                req.setHeavy(requestData.bacthWeight);
                req.setBondMoneyCouponId(requestData.bondMoneyCouponId);

                if (requestData.oilInfo != null && requestData.haveSupportSdOilCard) {
                    req.setHaveSupportSdOilCard("1");
                    //返利（固定额度）金额
                    req.setOilFixedCredit(requestData.oilInfo.getOilFixedCredit());
                    //返利方式
                    req.setOilCalculateType(requestData.oilInfo.getOilCalculateType());
                    if (requestData.oilInfo.getBooleanGas()) {
                        req.setSdGasCardRatio(requestData.oilInfo.getSdGasCardRatio());
                        req.setOilCardOrGas("2");
                        req.setSdOilCard(requestData.oilInfo.getSdOilCardFlag(),
                                requestData.oilInfo.getSdOilCardOfferRatio(), null);
                    } else {
                        req.setOilCardOrGas("1");
                        req.setSdOilCard(requestData.oilInfo.getSdOilCardFlag(),
                                requestData.oilInfo.getSdOilCardOfferRatio(), requestData.oilInfo.getSdOilCardRatio());
                    }

                } else {
                    req.setHaveSupportSdOilCard("0");
                }

                req.setUserCouponIds(requestData.userCouponIds);
                req.setCarrierPolicyFlag(requestData.carrierPolicyFlag);
                request = req;
            } else {
                // Plainest variant, with no weight and no driver id; every other field is filled
                // as in the other three branches.
                ReqPickCyrOrderDelist req = new ReqPickCyrOrderDelist();
                req.setOrderId(requestData.orderId);
                req.setVehicleId(requestData.vehicle.getVehicleId());
                req.setBondMoneyCouponId(requestData.bondMoneyCouponId);

                if (requestData.oilInfo != null && requestData.haveSupportSdOilCard) {
                    req.setHaveSupportSdOilCard("1");
                    //返利（固定额度）金额
                    req.setOilFixedCredit(requestData.oilInfo.getOilFixedCredit());
                    //返利方式
                    req.setOilCalculateType(requestData.oilInfo.getOilCalculateType());
                    if (requestData.oilInfo.getBooleanGas()) {
                        req.setSdGasCardRatio(requestData.oilInfo.getSdGasCardRatio());
                        req.setOilCardOrGas("2");
                        req.setSdOilCard(requestData.oilInfo.getSdOilCardFlag(),
                                requestData.oilInfo.getSdOilCardOfferRatio(), null);
                    } else {
                        req.setOilCardOrGas("1");
                        req.setSdOilCard(requestData.oilInfo.getSdOilCardFlag(),
                                requestData.oilInfo.getSdOilCardOfferRatio(), requestData.oilInfo.getSdOilCardRatio());
                    }

                } else {
                    req.setHaveSupportSdOilCard("0");
                }

                req.setUserCouponIds(requestData.userCouponIds);
                req.setCarrierPolicyFlag(requestData.carrierPolicyFlag);
                request = req;
            }
        }
        // Never null, because each of the four branches assigns request.
        return request;
    }

    /**
     * Asks whether the order involves another bank card; a transport failure shows a toast.
     */
    public void checkHasOtherBankcard(String orderId) {

        ReqCheckHasOtherBankcard req = new ReqCheckHasOtherBankcard();
        req.setOrderId(orderId);

        execute(true, req, new IResult<BaseRsp<ServiceCharge>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ServiceCharge> resultDataBaseRsp) throws Exception {
                // Only the result code "2222" is published under checkHasOtherBankcardSuccess; any
                // other code ends quietly, with no message and no value set.
                if (TextUtils.equals("2222", resultDataBaseRsp.getData().getResultCode())) {
                    setValue("checkHasOtherBankcardSuccess",resultDataBaseRsp);
                }
            }
        });
    }

    /**
     * Submits a bank-card charge request built by the caller.
     */
    public void bankcardCharge(ReqAddOrderOtherBankcardCharge req) {

        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                // Success publishes the key bankcardChargeSuccess with no data; failure shows the
                // result message from the reply's data.
                if (resultDataBaseRsp.success()) {
                    setValue("bankcardChargeSuccess");
                } else {
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

}
