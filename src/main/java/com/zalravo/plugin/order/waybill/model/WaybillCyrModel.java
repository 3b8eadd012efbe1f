/*
 * Handles the waybill actions on this screen: paging the waybill list, starting shipment,
 * acknowledging the pre-load notice, confirming unload and asking the cargo owner to help with
 * receipt photos. Each action sends its request through the inherited execute. Results go out
 * either as a named event through setValue, such as onWaybillPageList, gotoFahuoAction or
 * onUnloadAction, or as a dialog or toast that the model shows itself. Shipment and unload both
 * stop early unless GPS is on, and they run their server checks only after the location permission
 * callback reports the permission is held.
 */
package com.zalravo.plugin.order.waybill.model;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.utils.LocationUtil;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.waybill.cyr.SelectBillTypeDialog;
import com.zalravo.plugin.order.waybill.entity.EReadBeforeLoad;
import com.zalravo.plugin.order.waybill.entity.EWaybill;
import com.zalravo.plugin.order.waybill.model.request.ReqBeforeDeliverCheck;
import com.zalravo.plugin.order.waybill.model.request.ReqBeforeReceiveCheck;
import com.zalravo.plugin.order.waybill.model.request.ReqCarrierBackOrderApply;
import com.zalravo.plugin.order.waybill.model.request.ReqConfirmNotificationBeforeLoad;
import com.zalravo.plugin.order.waybill.model.request.ReqOrderRiskReceiveNotAccept;
import com.zalravo.plugin.order.waybill.model.request.ReqReadBeforeLoad;
import com.zalravo.plugin.order.waybill.model.request.ReqWaybillPage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class WaybillCyrModel extends BaseWaybillModel {

    @Override
    public void queryPageWaybill(ReqWaybillPage request) {
        // A null or empty allSettleShow selects the carrier order list path. Any non-empty value
        // selects the settlement list path, whatever its content.
        if (TextUtils.isEmpty(request.getAllSettleShow())) {
            request.setPath("oms-app/display/serniorCarrierOrderList");
        } else {
            request.setPath("/oms-app/display/allCarrierSettleShowList");
        }
        execute(request, new IResult<BaseRsp<PageList<EWaybill>>>() {
            @Override
            public void onFail(HandleException e) {
                // The event still fires after the toast, with no payload, so observers of
                // onWaybillPageList hear about every outcome and get data only on success.
                showToast(e.getMsg());
                setValue("onWaybillPageList");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<EWaybill>> pageListBaseRsp) {
                // A response that arrives but is not a success fires the same empty event and
                // shows no message, unlike the transport failure above.
                if (pageListBaseRsp.success()) {
                    setValue("onWaybillPageList", pageListBaseRsp.getData());
                } else {
                    setValue("onWaybillPageList");
                }
            }
        });
    }

    //发货：先做发货前检测，检测通过后再查询发货前须知的阅读状态
    public void shipment(Activity activity, EWaybill bean) {
        // With GPS off, only the settings dialog is shown and the method returns, so nothing else
        // runs until the user calls shipment again.
        if (!LocationUtil.isOpenGPS(activity)) {
            showOPenGPS(activity);
            return;
        }
        PermissionUtil.location(activity, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                // The role is checked in this order. A primary carrier is sent to user
                // authentication instead of shipping, and nothing happens if no main plugin server
                // is registered. A sale user gets a refusal message, and every other role runs the
                // delivery checks.
                ELogin eLogin = CommServer.getUserServer().getLogin();
                IRelation relation = eLogin.getRelation();
                if (relation.isPrimaryCarrier()) {
                    AMainServer mainServer = AMainServer.getPluginServer();
                    if (mainServer != null) {
                        mainServer.userAuthent(activity);
                    }
                } else if (relation.isSaleUser()) {
                    showDialogToast("业务员暂不支持此功能!");
                } else {
                    execute(false, Observable.create(new ObservableOnSubscribe<BaseRsp>() {
                        @Override
                        public void subscribe(ObservableEmitter<BaseRsp> emitter) throws Exception {
                            // Both requests run one after the other inside a single observable, so
                            // the read-state query is sent only when the pre-delivery check
                            // succeeds. Exactly one response is emitted: the read-state response
                            // if the check passed, otherwise the failing check response unchanged.
                            BaseRsp<ResultData> baseRsp = (BaseRsp) new ReqBeforeDeliverCheck(bean.getOrderId(), bean.getDetailId()).sendRequest();
                            if (baseRsp.success()) {
                                BaseRsp<EReadBeforeLoad> readBeforeLoad = (BaseRsp) new ReqReadBeforeLoad(bean.getOrderId()).sendRequest();
                                emitter.onNext(readBeforeLoad);
                            } else {
                                emitter.onNext(baseRsp);
                            }
                            emitter.onComplete();
                        }
                    }), new IResultSuccess<BaseRsp>() {
                        @Override
                        public void onSuccess(BaseRsp resultDataBaseRsp) throws Exception {
                            // A success here can only come from the read-state request, because a
                            // failed check is forwarded with success false, so the cast to
                            // EReadBeforeLoad holds. gotoFahuoAction carries the waybill and its
                            // read flag.
                            if (resultDataBaseRsp.success()) {
                                EReadBeforeLoad resultData = (EReadBeforeLoad) resultDataBaseRsp.getData();
                                setValue("gotoFahuoAction", bean, resultData.read());
                            } else {
                                // Only code "2021" gets a dialog whose cancel button is relabelled
                                // to call customer service. Any other failure, including a failed
                                // read-state query, just shows the server message.
                                if (TextUtils.equals("2021", resultDataBaseRsp.getCode())) {
                                    DialogBuilder dialogBuilder = new DialogBuilder();
                                    dialogBuilder.setMessage(resultDataBaseRsp.getMsg());
                                    dialogBuilder.setCancelTextColor("联系客服", R.color.text_blue);
                                    dialogBuilder.setCancelListener((dialog, which) -> {
                                        dialog.dismiss();
                                        PhoneUtil.callPhone(AppCacheManager.getApplication(), "010-12345678");
                                    });
                                    showDialog(dialogBuilder);
                                } else {
                                    showDialogToast(resultDataBaseRsp.getMsg());
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * On success, gotoFahuoAction fires with no arguments, while shipment fires it with the
     * waybill and read flag, so its observers have to accept both forms.
     */
    public void confirmNotificationBeforeLoad(String orderId) {
        execute(false, new ReqConfirmNotificationBeforeLoad(orderId), new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("gotoFahuoAction");
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * Checks GPS and location permission the same way shipment does, then decides whether
     * unloading may proceed. It either fires onUnloadAction with the waybill or handles a refusal
     * code.
     */
    public void confirmUnload(final FragmentActivity activity, final EWaybill bean) {
        if (!LocationUtil.isOpenGPS(activity)) {
            showOPenGPS(activity);
            return;
        }
        PermissionUtil.location(activity, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                // Waybills for which ownerBack is true skip the pre-receive check and go straight
                // to onUnloadAction.
                if (bean.ownerBack()) {
                    setValue("onUnloadAction", bean);
                } else {
                    execute(false, new ReqBeforeReceiveCheck(bean.getOrderId(), bean.getDetailId()), resultDataBaseRsp -> {
                        if (resultDataBaseRsp.success()) {
                            setValue("onUnloadAction", bean);
                        } else {
                            // Failure codes are handled one by one. "3999" fires
                            // onUnloadActionError. "3037" opens a choice dialog. "3028" shows a
                            // notice whose confirm button fires onOrderChangeUI. Any other code
                            // shows the message as a toast dialog.
                            if ("3999".equals(resultDataBaseRsp.getCode())) {
                                setValue("onUnloadActionError");
                            } else if ("3037".equals(resultDataBaseRsp.getCode())) {
                                new SelectBillTypeDialog().setOnClickListener(view -> {
                                    // The tv_noneed choice sends the not-accept request and dials
                                    // the service line only if that request succeeds. Any other
                                    // click in the dialog fires onUnloadRiskAction with the
                                    // waybill.
                                    if (view.getId() == R.id.tv_noneed) {
                                        execute(true, new ReqOrderRiskReceiveNotAccept(bean.getOrderId(), bean.getDetailId()), rsp -> {
                                            if (rsp.success()) {
                                                PhoneUtil.callPhone(AppCacheManager.getApplication(), "010-12345678");
                                            } else {
                                                showDialogToast(rsp.getMsg());
                                            }
                                        });

                                    } else {
                                        setValue("onUnloadRiskAction", bean);
                                    }
                                }).show(activity);
                            } else if (TextUtils.equals("3028", resultDataBaseRsp.getCode())) {
                                DialogBuilder builder = new DialogBuilder();
                                builder.setTitle("通知");
                                builder.setMessage(resultDataBaseRsp.getMsg());
                                builder.setCancelText("返回");
                                builder.setOKTextListener("去确认", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    setValue("onOrderChangeUI");
                                });
                                showDialog(builder);
                            } else {
                                showDialogToast(resultDataBaseRsp.getMsg());
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Shows a single-button dialog that opens the device location settings. Callers return right
     * after it, so the action they began is not resumed once GPS is turned on.
     */
    private void showOPenGPS(Activity activity) {
        DialogBuilder dialog = new DialogBuilder();
        dialog.setMessage("定位功能未打开,会影响到APP的功能使用.请到【设置】>【定位】中打开开关");
        dialog.setHideCancel(true);
        dialog.setOKText("去设置");
        dialog.setOkListener((dialogInterface, i) -> {
            dialogInterface.dismiss();
            LocationUtil.openGPS(activity);
        });
        showDialog(dialog);
    }


    //申请货主协助上传回单照片
    public void askHelpForHz(EWaybill bean) {
        // All three outcomes show the same single-button tip dialog and differ only in the
        // message: a fixed confirmation on success, the server message on rejection, or the
        // exception message on failure. No event is fired.
        execute(new ReqCarrierBackOrderApply(bean.getOrderId(), bean.getDetailId()), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) {
                if (rsp.success()) {
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.setMessage("已申请货主协助补充回单照片，请您继续完成重新上传回单操作");
                    dialogBuilder.setTitle("温馨提示");
                    dialogBuilder.setHideCancel(true);
                    dialogBuilder.setOKText("知道了");
                    showDialog(dialogBuilder);
                } else {
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.setMessage(rsp.getMsg());
                    dialogBuilder.setTitle("温馨提示");
                    dialogBuilder.setHideCancel(true);
                    dialogBuilder.setOKText("知道了");
                    showDialog(dialogBuilder);
                }
            }

            @Override
            public void onFail(HandleException e) {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setMessage(e.getMsg());
                dialogBuilder.setTitle("温馨提示");
                dialogBuilder.setHideCancel(true);
                dialogBuilder.setOKText("知道了");
                showDialog(dialogBuilder);
            }
        });
    }
}
