/*
 * Runs the receipt-confirmation flow for a waybill and the actions around it: loading bill detail,
 * submitting a receipt, quick-pay settlement and coupon queries. Each method sends a request
 * object through the inherited execute, then passes results to the view as named values via
 * setValue, or shows a toast or dialog. A receipt can be submitted in one of three ways: from
 * dockBean data, from scanned QR bill data in eqrBill, or through a chained balance check, tonnage
 * check and submit. Every successful submit first calls onReceiveSuccsss and then posts
 * "onDoConfirmReceiveSuccsss" with the returned EBillSuccess.
 */
package com.zalravo.plugin.order.bill.model;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.IResultSuccessNoFail;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.plugin.order.BillShipmentsServer;
import com.zalravo.plugin.order.NetWorkTypeUtils;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.ShippingNoteInfoServer;
import com.zalravo.plugin.order.bill.entity.BillUI;
import com.zalravo.plugin.order.bill.entity.EBillDetail;
import com.zalravo.plugin.order.bill.entity.EBillSuccess;
import com.zalravo.plugin.order.bill.model.request.ReqBeforeReceiveQuery;
import com.zalravo.plugin.order.bill.model.request.ReqCheckMoneyIsEnough;
import com.zalravo.plugin.order.bill.model.request.ReqCheckReceiveAndDeliveryTonnage;
import com.zalravo.plugin.order.bill.model.request.ReqDoConfirmReceive;
import com.zalravo.plugin.order.bill.model.request.ReqDoConfirmReceiveJY;
import com.zalravo.plugin.order.bill.model.request.ReqDoConfirmReceiveQrcode;
import com.zalravo.plugin.order.bill.model.request.ReqQueryCouponListDataService;
import com.zalravo.plugin.order.bill.model.request.ReqSettleApplyQuickPay;
import com.zalravo.plugin.order.shipments.entity.RxEventShipmentsBillSuccess;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.waybill.cyr.SelectBillTypeDialog;
import com.zalravo.plugin.order.waybill.model.request.ReqOrderRiskReceiveNotAccept;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class BillModel extends BaseViewModel {

    /**
     * Loads the bill detail. On a success response it posts the EBillDetail under
     * "onBillDetailSuccess"; otherwise it toasts the server message. Only a success callback is
     * supplied here, so transport failures are left to execute's default handling.
     */
    public void beforeReceiveQuery(String orderId, String detailId) {
        execute(true, new ReqBeforeReceiveQuery(orderId, detailId), new IResultSuccess<BaseRsp<EBillDetail>>() {
            @Override
            public void onSuccess(BaseRsp<EBillDetail> eBillDetailBaseRsp) throws Exception {
                if (eBillDetailBaseRsp.success()) {
                    setValue("onBillDetailSuccess", eBillDetailBaseRsp.getData());
                } else {
                    showDialogToast(eBillDetailBaseRsp.getMsg());
                }
            }
        });

    }

    /**
     * Submits a receipt from data.dockBean, which must be non-null. The request is built inside
     * map, so building it and calling sendRequest run inside the Observable handed to execute, not
     * when this method is called. billUI and data are the same object because the stream starts
     * from Observable.just(data).
     */
    public void doConfirmReceiveJY(BillUI data) {
         execute(false, Observable.just(data).map(billUI -> {
            ReqDoConfirmReceiveJY reqDoConfirmReceive = new ReqDoConfirmReceiveJY();
            reqDoConfirmReceive.setOrderId(billUI.orderId);
            reqDoConfirmReceive.setDetailId(billUI.detailId);
            reqDoConfirmReceive.setCustomerNumber(data.dockBean.getCustomerNumber());
            reqDoConfirmReceive.setQrPlateNumber(data.dockBean.getPlateNumber());
            reqDoConfirmReceive.setReceiptTonnage(data.dockBean.getReceiptTonnage());
            reqDoConfirmReceive.setLossTonnage(data.dockBean.getLossTonnage());
            // The network type is read when the map step runs, which is the moment the request is
            // sent.
            reqDoConfirmReceive.setSignalType(NetWorkTypeUtils.GetNetworkType());

            reqDoConfirmReceive.setPicUrlsStr(billUI.picUrls);


            reqDoConfirmReceive.setPayType(billUI.payType);
            // A bank card id is added only when payType equals PAY_TYPE_BANK, and in that case
            // eBank must be non-null. Any other pay type sends no card id.
            if (TextUtils.equals(ReqDoConfirmReceive.PAY_TYPE_BANK, billUI.payType)) {
                reqDoConfirmReceive.setBankCardId(billUI.eBank.getCid());
            }

            return reqDoConfirmReceive.sendRequest();
        }), new IResultSuccess<BaseRsp<EBillSuccess>>() {
            @Override
            public void onSuccess(BaseRsp<EBillSuccess> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    // The follow-up work in onReceiveSuccsss runs before the view receives the
                    // success value.
                    onReceiveSuccsss(data);
                    setValue("onDoConfirmReceiveSuccsss", resultDataBaseRsp.getData());
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }


    /**
     * 二维码回单
     */
    public void doConfirmReceiveScan(BillUI data) {


        // Submits a receipt from scanned QR data in data.eqrBill, which must be non-null, as must
        // its plate number. The plate number is trimmed before its length is checked, so
        // surrounding spaces do not change which branch runs.
        execute(false, Observable.just(data).map((Function<BillUI, BaseRsp<EBillSuccess>>) billUI -> {

                    ReqDoConfirmReceiveQrcode reqDoConfirmReceiveQrcode = new ReqDoConfirmReceiveQrcode();
                    reqDoConfirmReceiveQrcode.setOrderId(billUI.orderId);
                    reqDoConfirmReceiveQrcode.setDetailId(billUI.detailId);
                    reqDoConfirmReceiveQrcode.setCustomerNumber(data.eqrBill.getCustomerNumber());
                    String trim = data.eqrBill.getPlateNumber().trim();
                    // For example, a trimmed plate of 8 characters is sent as its last 7
                    // characters. A plate of 7 characters or fewer is sent unchanged.
                    if(trim.length() > 7){
                        //车牌号长度大于7位说明是新能源，去掉首字符后提交
                        String substring = trim.substring(1);
                        reqDoConfirmReceiveQrcode.setQrPlateNumber(substring);
                    }else{
                        reqDoConfirmReceiveQrcode.setQrPlateNumber(trim);
                    }
                    reqDoConfirmReceiveQrcode.setReceiptTonnage(data.eqrBill.getReceiptTonnage());
                    reqDoConfirmReceiveQrcode.setLossTonnage(data.eqrBill.getLossTonnage());
                    reqDoConfirmReceiveQrcode.setLossMoney(data.eqrBill.getLossMoney());
                    reqDoConfirmReceiveQrcode.setSettlementMoney(data.eqrBill.getSettlementMoney());
                    reqDoConfirmReceiveQrcode.setQrcodeImage(data.eqrBill.getQrCodeImageId());
                    // The payable money field is filled from eqrBill's getDealWithMoney, not from
                    // settlement money.
                    reqDoConfirmReceiveQrcode.setPayableMoney(data.eqrBill.getDealWithMoney());
                    reqDoConfirmReceiveQrcode.setSignalType(NetWorkTypeUtils.GetNetworkType());
                    reqDoConfirmReceiveQrcode.setPicUrlsStr(billUI.picUrls);


                    reqDoConfirmReceiveQrcode.setPayType(billUI.payType);
                    // This is the same bank-card rule as the dockBean path: the card id is sent
                    // only for PAY_TYPE_BANK.
                    if (TextUtils.equals(ReqDoConfirmReceive.PAY_TYPE_BANK, billUI.payType)) {
                        reqDoConfirmReceiveQrcode.setBankCardId(billUI.eBank.getCid());
                    }
                    return reqDoConfirmReceiveQrcode.sendRequest();


                }), new IResultSuccess<BaseRsp<EBillSuccess>>() {
                    @Override
                    public void onSuccess(BaseRsp<EBillSuccess> resultDataBaseRsp) throws Exception {

                        if (resultDataBaseRsp.success()) {
                            onReceiveSuccsss(data);
                            setValue("onDoConfirmReceiveSuccsss", resultDataBaseRsp.getData());
                        } else {
                            showDialogToast(resultDataBaseRsp.getMsg());

                        }
                    }
                });


    }


    /**
     * Entry point for a normal receipt. The balance check runs first, then the tonnage check in
     * checkReceiveTonnage, then the submit in submitConfirmReceive.
     */
    public void doConfirmReceive(FragmentActivity activity, BillUI data) {
        // The balance check sends orderId and receiveWeight. A success continues to the tonnage
        // check, response code "3037" asks the user to choose in a SelectBillTypeDialog, and any
        // other code ends the flow with a toast.
        execute(new ReqCheckMoneyIsEnough(data.orderId, data.receiveWeight), new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    // Clearing the flag removes a "1" left on this BillUI by an earlier pass
                    // through the "3037" dialog. Without this, a later plain submit could still
                    // carry the risk flag.
                    data.riskReceiveFlag = "";
                    checkReceiveTonnage(data);
                } else if (TextUtils.equals("3037", resultDataBaseRsp.getCode())){
                    new SelectBillTypeDialog()
                            .setOnClickListener(view -> {
                                // A click on tv_noneed reports non-acceptance to the server and
                                // dials a fixed number only if that call succeeds. The submit
                                // chain stops on this branch.
                                if (view.getId() == R.id.tv_noneed){
                                    execute(true, new ReqOrderRiskReceiveNotAccept(data.orderId, data.detailId), rsp -> {
                                        if (rsp.success())
                                            PhoneUtil.callPhone(AppCacheManager.getApplication(),"0000-00000000");
                                        else
                                            showDialogToast(rsp.getMsg());
                                    });
                                }else {
                                    // Any other click in the dialog marks the receipt with risk
                                    // flag "1" and continues to the same tonnage check as the
                                    // plain path.
                                    data.riskReceiveFlag = "1";
                                    checkReceiveTonnage(data);
                                }
                            }).show(activity);
                }else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * 回单确认前的验证
     */
    private void checkReceiveTonnage(BillUI data) {
        // Compares the entered receiveWeight with the delivery tonnage for detailId. A success
        // goes straight to submitConfirmReceive.
        execute(false, new ReqCheckReceiveAndDeliveryTonnage(data.detailId, data.receiveWeight), new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    submitConfirmReceive(data);
                } else if (TextUtils.equals("300", resultDataBaseRsp.getCode())) {
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.setMessage(resultDataBaseRsp.getMsg());
                    dialogBuilder.setCancelTextListener("重新输入", new DialogBuilder.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setValue("onReceiveWeightNull");
                        }
                    });
                    dialogBuilder.setOKTextListener("确认无误", new DialogBuilder.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            submitConfirmReceive(data);
                        }
                    });
                    showDialog(dialogBuilder);
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * 普通回单
     */
    private void submitConfirmReceive(BillUI data) {
        // Sends the normal receipt. It carries riskReceiveFlag as set earlier in doConfirmReceive:
        // "" after a passed balance check, or "1" after the risk choice. Photos go through
        // setPicUrls here, where the other two paths use setPicUrlsStr.
        execute(false, Observable.just(data).map(new Function<BillUI, BaseRsp<EBillSuccess>>() {
            @Override
            public BaseRsp<EBillSuccess> apply(BillUI billUI) throws Exception {

                ReqDoConfirmReceive reqDoConfirmReceive = new ReqDoConfirmReceive();
                reqDoConfirmReceive.setOrderId(billUI.orderId);
                reqDoConfirmReceive.setDetailId(billUI.detailId);
                reqDoConfirmReceive.setReceiveWeight(billUI.receiveWeight);
                reqDoConfirmReceive.setPicUrls(billUI.picUrls);
                reqDoConfirmReceive.setPayType(billUI.payType);
                reqDoConfirmReceive.setRiskReceiveFlag(billUI.riskReceiveFlag);
                reqDoConfirmReceive.setSignalType(NetWorkTypeUtils.GetNetworkType());
                // The bank card id is sent only for PAY_TYPE_BANK, so eBank must be set in that
                // case.
                if (TextUtils.equals(ReqDoConfirmReceive.PAY_TYPE_BANK, billUI.payType)) {
                    reqDoConfirmReceive.setBankCardId(billUI.eBank.getCid());
                }
                return reqDoConfirmReceive.sendRequest();
            }
        }), new IResultSuccess<BaseRsp<EBillSuccess>>() {
            @Override
            public void onSuccess(BaseRsp<EBillSuccess> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    onReceiveSuccsss(data);
                    setValue("onDoConfirmReceiveSuccsss", resultDataBaseRsp.getData());
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }


    /**
     * Applies for quick-pay settlement with an optional coupon id. All three outcomes (failure,
     * success and non-success response) end the same way: a dialog with one button that cannot be
     * cancelled, shows the exception or server message, and on OK posts "doFinish" with orderId,
     * detailId and isLoadPay.
     */
    public void doSettleApplyQuickPay(String detailId, String orderId, String userCouponId, boolean isLoadPay) {
        execute(false, new ReqSettleApplyQuickPay(detailId, orderId, userCouponId), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                DialogBuilder dialog = new DialogBuilder();
                dialog.setMessage(e.getMsg());
                dialog.setHideCancel(true);
                dialog.setCancelable(false);
                dialog.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                        // The arguments to "doFinish" are captured from the method parameters, so
                        // the view gets back the same ids and flag it passed in.
                        setValue("doFinish", orderId, detailId, isLoadPay);
                    }

                });
                showDialog(dialog);
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    DialogBuilder dialog = new DialogBuilder();
                    dialog.setMessage(resultDataBaseRsp.getMsg());
                    dialog.setHideCancel(true);
                    dialog.setCancelable(false);
                    dialog.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                            setValue("doFinish", orderId, detailId, isLoadPay);
                        }
                    });
                    showDialog(dialog);
                } else {
                    DialogBuilder dialog = new DialogBuilder();
                    dialog.setMessage(resultDataBaseRsp.getMsg());
                    dialog.setHideCancel(true);
                    dialog.setCancelable(false);
                    dialog.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                            setValue("doFinish", orderId, detailId, isLoadPay);
                        }
                    });
                    showDialog(dialog);
                }
            }
        });
    }


    /**
     * Runs after every successful receipt submit. It starts BillShipmentsServer with TYPE_BILL for
     * the detail, posts the bill-success Rx event, and starts ShippingNoteInfoServer with type 2
     * and the order's district codes.
     */
    private void onReceiveSuccsss(BillUI billUI) {
        new BillShipmentsServer(AppCacheManager.getApplication(), BillShipmentsServer.TYPE_BILL, billUI.detailId).start();

        postEvent(RxEventShipmentsBillSuccess.billSuccess());

        new ShippingNoteInfoServer(2, billUI.orderId, billUI.detailId, billUI.despatchDisCode, billUI.deliverDisCode).start();

    }


    /**
     * Hands the caller's callback directly to execute, so the caller handles the response and no
     * view value is posted.
     */
    public void queryCouponListDataService(String money, String couponIds, IResultSuccessNoFail<BaseRsp<PageList<EPickUserCoupon>>> iResultSuccess) {
        execute(false, new ReqQueryCouponListDataService(money, couponIds), iResultSuccess);
    }


    /**
     * Loads one page of coupons. The view always receives "onQueryUserCouponListSuccess": with the
     * PageList on success, and with no data after a failure or a non-success response.
     */
    public void queryCouponListDataServiceList(int nowPage, String type, String money, String couponIds) {
        execute(new ReqQueryCouponListDataService(nowPage, type, money, couponIds)
                , new IResult<BaseRsp<PageList<EPickUserCoupon>>>() {
                    @Override
                    public void onFail(HandleException e) {
                        setValue("onQueryUserCouponListSuccess");
                    }

                    @Override
                    public void onSuccess(BaseRsp<PageList<EPickUserCoupon>> pageListBaseRsp) throws Exception {

                        if (pageListBaseRsp.success()) {
                            setValue("onQueryUserCouponListSuccess", pageListBaseRsp.getData());
                        } else {
                            setValue("onQueryUserCouponListSuccess");
                        }
                    }
                });
    }
}
