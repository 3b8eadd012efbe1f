/*
 * Backs the waybill list actions, each of which sends one request through the inherited execute
 * and reports back by toast, dialog or a setValue call under a named key. Cancelling a bid takes
 * two confirmations: the bond lookup picks the first dialog's wording, its OK opens a second
 * dialog showing the bond amount, and only that OK sends the cancel request. The nospecify check
 * leads on success to a breach-application query and on failure to a recharge or customer-service
 * dialog. Reconsideration info is queried first and then passed, with the waybill, to the confirm
 * call.
 */
package com.zalravo.plugin.order.waybill.model;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AWisdomServer;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.plugin.order.source.pick.entity.RxCancleOffer;
import com.zalravo.plugin.order.violate.req.ReqQueryAllBreachApply;
import com.zalravo.plugin.order.waybill.dialog.OrderNospecifyDialog;
import com.zalravo.plugin.order.waybill.entity.ECancelBondMoney;
import com.zalravo.plugin.order.waybill.entity.EReconsiderInfo;
import com.zalravo.plugin.order.waybill.entity.EWaybill;
import com.zalravo.plugin.order.waybill.model.request.ReqCancelBondMoney;
import com.zalravo.plugin.order.waybill.model.request.ReqCancelOrderBidding;
import com.zalravo.plugin.order.waybill.model.request.ReqCheckNospecify;
import com.zalravo.plugin.order.waybill.model.request.ReqExceptionTypeByOrderId;
import com.zalravo.plugin.order.waybill.model.request.ReqQueryReconsiderInfoByDetailId;
import com.zalravo.plugin.order.waybill.model.request.ReqReconsiderConfirmByDetailId;
import com.zalravo.plugin.order.waybill.model.request.ReqWaybillPage;

public class BaseWaybillModel extends BaseViewModel {

    /**
     * Does nothing here; WaybillBossModel overrides it with a real request, so other subclasses
     * that don't override it send nothing.
     */
    public void queryPageWaybill(ReqWaybillPage request) {
    }

    public void carrierCancelOrderBidding(final String orderId) {
        // Only the bond lookup is sent here; the cancel request waits for two OK taps.
        execute(true, new ReqCancelBondMoney(orderId), new IResultSuccess<BaseRsp<ECancelBondMoney>>() {

            @Override
            public void onSuccess(BaseRsp<ECancelBondMoney> eBondMoneyBaseRsp) throws Exception {
                if (eBondMoneyBaseRsp.success()) {
                    String sendFlag = eBondMoneyBaseRsp.getData().getSendFlag();
                    DialogBuilder build = new DialogBuilder();
                    build.setTitle("提示");
                    // A sendFlag of "0" selects the warning that no further quote can be made on
                    // this order; any other value, null included since TextUtils.equals accepts
                    // null, selects the plain question.
                    build.setMessage(TextUtils.equals(sendFlag, "0") ? "取消报价后将不能再对此单报价，请您确认是否取消报价" : "是否取消我的报价");
                    build.setOkListener((dialog, which) -> {
                        dialog.dismiss();
                        // The whole response is passed on so the second dialog can read the bond
                        // amount from it.
                        showCancelBoundMoney(eBondMoneyBaseRsp, orderId);
                    });
                    showDialog(build);
                } else {
                    showDialogToast(eBondMoneyBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * Second confirmation step: a bond of 500 from getCarrierBondMoney gives a message containing
     * "500元", and only OK here sends ReqCancelOrderBidding.
     */
    private void showCancelBoundMoney(BaseRsp<ECancelBondMoney> eBondMoneyBaseRsp,final String orderId) {
        DialogBuilder build = new DialogBuilder();
        build.setTitle("提示");
        build.setMessage("根据交易规则系统需要释放您风险保证金" + eBondMoneyBaseRsp.getData().getCarrierBondMoney() + "元，确定要取消报价么?");
        build.setOkListener((dialog, which) -> {
            execute(false, new ReqCancelOrderBidding(orderId), new IResultSuccess<BaseRsp<ResultData>>() {

                @Override
                public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                    if (resultDataBaseRsp.success()) {
                        // The RxCancleOffer event goes out before the toast; both branches show
                        // the server message.
                        postEvent(new RxCancleOffer());
                        showDialogToast(resultDataBaseRsp.getMsg());
                    } else {
                        showDialogToast(resultDataBaseRsp.getMsg());
                    }
                }
            });
        });
        showDialog(build);
    }

    /**
     * Two chained requests: the breach query runs only after the nospecify check succeeds.
     */
    public void checkNospecify(Context context, EWaybill bean) {
        execute(true, new ReqCheckNospecify(bean.getOrderId()), resultDataBaseRsp -> {
            if (resultDataBaseRsp.success()) {
                execute(new ReqQueryAllBreachApply(1,10,bean.getOrderId()), baseRsp -> {
                    if(baseRsp.success()){
                        // True only when data and its root array are both present and the array
                        // has at least one element; a null at either level gives false.
                        boolean isSize = baseRsp.getData()!=null&&baseRsp.getData().getRootArray()!=null&&!baseRsp.getData().getRootArray().isEmpty();
                        setValue("onViolateSuccess",isSize,bean.getOrderId());
                    }else{
                        showDialogToast(baseRsp.getMsg());
                    }
                });

            } else {
                // Code "3333" gets a dialog whose button leads to recharge through the plugin
                // server; every other failure code gets a dialog that dials customer service.
                if (TextUtils.equals("3333", resultDataBaseRsp.getCode())) {
                    new OrderNospecifyDialog(context, resultDataBaseRsp.getMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AWisdomServer.getPluginServer().goRecharge(context);
                        }
                    }).show();
                }else{
                    DialogBuilder builder = new DialogBuilder();
                    builder.setMessage(resultDataBaseRsp.getMsg());
                    builder.setTitle("提示");
                    builder.setOKText("呼叫客服").setOkListener((dialogInterface, i) ->{
                        dialogInterface.dismiss();
                        // Dials with the application context, not the context passed in.
                        PhoneUtil.callPhoneSoon(AppCacheManager.getApplication(), "0000-00000000");
                    });
                    showDialog(builder);
                }
            }

        });
    }

    public void queryReconsiderInfoByDetailId(EWaybill bean) {
        execute(true, new ReqQueryReconsiderInfoByDetailId(bean.getDetailId()), new IResultSuccess<BaseRsp<EReconsiderInfo>>() {

            @Override
            public void onSuccess(BaseRsp<EReconsiderInfo> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    // The waybill is sent along with the info so the view can hand both to
                    // reconsiderConfirmByDetailId.
                    setValue("onReconsiderInfo", bean, resultDataBaseRsp.getData());
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * 查询异常明细
     */
    public void queryReqExceptionTypeByOrderId(String orderId,String exceptionType) {
        execute(true, new ReqExceptionTypeByOrderId(orderId,exceptionType), resultDataBaseRsp ->{
                if (resultDataBaseRsp.success()) {
                    setValue("onReqExceptionTypeByOrderIdSuccess", resultDataBaseRsp.getData());
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
        });
    }

    public void reconsiderConfirmByDetailId(EWaybill bean, EReconsiderInfo info) {
        // The confirm request combines the waybill's detail id with the consignor user id taken
        // from the queried info.
        execute(false, new ReqReconsiderConfirmByDetailId(bean.getDetailId(),info.getConsignorUserId()), new IResultSuccess<BaseRsp<ResultData>>() {

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                // The message is toasted whatever the result; the refresh signal follows only on
                // success.
                showDialogToast(resultDataBaseRsp.getMsg());
                if (resultDataBaseRsp.success()) {
                    setValue("onEventRefreshSuccess",new RxCancleOffer());
                }
            }
        });
    }
}
