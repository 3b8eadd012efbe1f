/*
 * Runs two checks on the chosen vehicle before an order is picked, each as a blocking request
 * chain inside the view model's execute. queryCheckRecords queries check records and, when they
 * pass, follows at once with an account-info query. It then branches on the reply type: check
 * records lead to an update prompt, a link event or a toast, and training info leads to a training
 * dialog or to the caller. queryVehicleCheck asks whether the vehicle needs its owner's approval:
 * it forwards the pick data, offers to send an application, or shows a message. Both read
 * pickData.orderId and pickData.vehicle, so a vehicle must be selected first.
 */
package com.zalravo.plugin.order.source.pick.model.action;

import android.text.TextUtils;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.ECarBossCheck;
import com.zalravo.plugin.order.source.pick.entity.ECheckRecords;
import com.zalravo.plugin.order.source.pick.entity.ETrainInfo;
import com.zalravo.plugin.order.source.pick.model.request.ReqBossCarrierDriverVehicleCheck;
import com.zalravo.plugin.order.source.pick.model.request.ReqGoToApplicationMessage;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryCheckRecords;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryCteAccountInfo;
import com.zalravo.plugin.order.source.pick.model.request.ReqUpdateCheckRecords;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CyrVehicleCheckAction {

    /**
     * The callback receives the whole response, not its data, and only when training info reports
     * an untrained value other than "1" or "2".
     */
    public void queryCheckRecords(BaseViewModel baseViewModel, UIPickData pickData, IResultSuccess iResultSuccess) {
        Observable<BaseRsp<ResultData>> observable = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                ReqQueryCheckRecords req = new ReqQueryCheckRecords();
                req.setOrderId(pickData.orderId);
                // Dereferences the selected vehicle with no null check, so a vehicle must already
                // be set.
                req.setVehicleId(pickData.vehicle.getVehicleId());
                BaseRsp rsp = req.sendRequest();
                // 核验通过后再查询账户信息
                if (rsp.success() && ((ECheckRecords) rsp.getData()).checkTypeOK()) {
                    ReqQueryCteAccountInfo queryCteAccountInfo = new ReqQueryCteAccountInfo();
                    queryCteAccountInfo.setOrderId(pickData.orderId);
                    queryCteAccountInfo.setPlateNumber(pickData.vehicle.getPlateNumber());
                    rsp = queryCteAccountInfo.sendRequest();
                }
                emitter.onNext(rsp);
                emitter.onComplete();
            }
        });
        baseViewModel.execute(false, observable, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                // A failed response from either request in the chain ends in the toast at the
                // bottom.
                if (rsp.success()) {
                    ResultData resultData = rsp.getData();
                    if (resultData instanceof ECheckRecords) {
                        ECheckRecords checkRecords = (ECheckRecords) resultData;
                        String checkType = checkRecords.getCheckType();
                        // Check type "2" asks the user, with yes and no buttons, to update the
                        // records. Only "yes" continues the flow.
                        if (TextUtils.equals("2", checkType)) {
                            DialogBuilder builder = new DialogBuilder();
                            builder.setTitle("提示");
                            builder.setMessage(resultData.getResultMsg());
                            builder.setCancelText("否");
                            builder.setOKText("是");
                            builder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // A second chain repeats the first one's pattern: update the
                                    // records, then, only on success, query account info again.
                                    baseViewModel.execute(false, Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                                            ReqUpdateCheckRecords req = new ReqUpdateCheckRecords();
                                            // The update request carries just the vehicle id, not
                                            // the order id.
                                            req.setVehicleId(pickData.vehicle.getVehicleId());
                                            BaseRsp rsp = req.sendRequest();

                                            if (rsp.success()) {
                                                // 车辆更新成功后刷新数据
                                                ReqQueryCteAccountInfo queryCteAccountInfo = new ReqQueryCteAccountInfo();
                                                queryCteAccountInfo.setOrderId(pickData.orderId);
                                                queryCteAccountInfo.setPlateNumber(pickData.vehicle.getPlateNumber());
                                                rsp = queryCteAccountInfo.sendRequest();
                                            }
                                            emitter.onNext(rsp);
                                            emitter.onComplete();
                                        }
                                    }), new IResultSuccess<BaseRsp<ResultData>>() {
                                        @Override
                                        public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                                            if (rsp.success()) {
                                                ResultData resultData = rsp.getData();
                                                // Only training-info data is acted on here; any
                                                // other successful data type is ignored without a
                                                // message.
                                                if (resultData instanceof ETrainInfo) {
                                                    ETrainInfo eTrainInfo = (ETrainInfo) resultData;
                                                    // Untrained values "1" and "2" stop the flow at a
                                                    // training dialog; any other value, null included,
                                                    // passes the response on.
                                                    if (TextUtils.equals(eTrainInfo.getUnTrained(), "1") || TextUtils.equals(eTrainInfo.getUnTrained(), "2")) {
                                                        showTrainTip(baseViewModel, resultData);
                                                    } else {
                                                        iResultSuccess.onSuccess(rsp);
                                                    }
                                                }
                                            } else {
                                                baseViewModel.showDialogToast(rsp.getMsg());
                                            }
                                        }
                                    });
                                }
                            });
                            baseViewModel.showDialog(builder);
                        } else if (TextUtils.equals("3", checkType)) {
                            // Check type "3" opens no dialog and instead sets the event name
                            // onQueryCheckRecordsLink on the view model.
                            baseViewModel.setValue("onQueryCheckRecordsLink");
                        } else {
                            // Any other check type, including null, only shows the server's result
                            // message.
                            baseViewModel.showDialogToast(resultData.getResultMsg());
                        }
                    } else if (resultData instanceof ETrainInfo) {
                        ETrainInfo eTrainInfo = (ETrainInfo) resultData;
                        if (TextUtils.equals(eTrainInfo.getUnTrained(), "1") || TextUtils.equals(eTrainInfo.getUnTrained(), "2")) {
                            showTrainTip(baseViewModel, resultData);
                        } else {
                            iResultSuccess.onSuccess(rsp);
                        }
                    }
                } else {
                    baseViewModel.showDialogToast(rsp.getMsg());
                }
            }
        });

    }

    /**
     * Dialog choice by untrained value: "1" gives close plus an enter-training button that sets
     * onJumptoTrain, "2" gives one close button with cancel hidden, and any other value shows
     * nothing.
     */
    private void showTrainTip(BaseViewModel baseViewModel, ResultData resultData) {
        ETrainInfo eTrainInfo = (ETrainInfo) resultData;
        if (TextUtils.equals(eTrainInfo.getUnTrained(), "1")) {
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("提示");
            builder.setMessage(resultData.getResultMsg());
            builder.setCancelText("关闭");
            builder.setOKText("进入培训");
            builder.setOkListener((dialog, which) -> {
                // The event is set before the dialog is dismissed.
                baseViewModel.setValue("onJumptoTrain");
                dialog.dismiss();
            });
            baseViewModel.showDialog(builder);
        } else if (TextUtils.equals(eTrainInfo.getUnTrained(), "2")) {
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("提示");
            builder.setMessage(resultData.getResultMsg());
            builder.setOKText("关闭");
            builder.setHideCancel(true);
            builder.setOkListener((dialog, which) -> {
                dialog.dismiss();
            });
            baseViewModel.showDialog(builder);
        }
    }

    /**
     * The callback receives pickData itself, not the server reply, and only when the reply code is
     * "1".
     */
    public void queryVehicleCheck(BaseViewModel baseViewModel, UIPickData pickData, IResultSuccess iResultSuccess) {
        Observable<BaseRsp<ECarBossCheck>> observable = Observable.create(new ObservableOnSubscribe<BaseRsp<ECarBossCheck>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ECarBossCheck>> emitter) throws Exception {
                ReqBossCarrierDriverVehicleCheck reqStep1 = new ReqBossCarrierDriverVehicleCheck();
                reqStep1.setOrderId(pickData.orderId);
                reqStep1.setPlateNumber(pickData.vehicle.getPlateNumber());
                // A single request, so the emitted response is always the vehicle-check reply.
                emitter.onNext(reqStep1.sendRequest());
                emitter.onComplete();
            }
        });

        baseViewModel.execute(false, observable, new IResultSuccess<BaseRsp<ECarBossCheck>>() {
            @Override
            public void onSuccess(BaseRsp<ECarBossCheck> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    // Declared final so the dialog listener below can read it after the user
                    // confirms.
                    final ECarBossCheck carBossCheck = resultDataBaseRsp.getData();
                    // Code "2" asks whether to continue; the message embeds the plate number the
                    // server returned.
                    if (TextUtils.equals("2", carBossCheck.getCode())) {
                        DialogBuilder builder = new DialogBuilder();
                        builder.setTitle("提示");
                        builder.setMessage("您选择车牌号为" + carBossCheck.getPlateNumber() + "的车辆，使用该车辆摘单时，需要关联车老板审核通过后才能正常摘单，是否继续操作！");
                        builder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ReqGoToApplicationMessage req = new ReqGoToApplicationMessage();
                                req.setOrderId(pickData.orderId);
                                req.setVehicleId(carBossCheck.getVehicleId());
                                req.setPlateNumber(carBossCheck.getPlateNumber());
                                // The serial number from the check reply is sent as the driver
                                // mobile.
                                req.setDriverMobile(carBossCheck.getSerialNumber());
                                req.setBossCarrierUserId(carBossCheck.getBossCarrierUserId());
                                // The request object goes straight to execute. Whatever message
                                // comes back is toasted whether or not the call succeeded, and the
                                // caller's callback is not invoked.
                                baseViewModel.execute(false, req, new IResultSuccess<BaseRsp<ResultData>>() {
                                    @Override
                                    public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                                        baseViewModel.showDialogToast(resultDataBaseRsp.getMsg());
                                    }
                                });
                            }
                        });
                        baseViewModel.showDialog(builder);
                    } else if (TextUtils.equals("1", carBossCheck.getCode())) {
                        iResultSuccess.onSuccess(pickData);
                    } else {
                        // Any code other than "1" or "2", including null, shows the result message
                        // and stops.
                        baseViewModel.showDialogToast(carBossCheck.getResultMsg());
                    }
                } else {
                    baseViewModel.showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }
}
