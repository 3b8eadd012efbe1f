/*
 * Shows one carrier-side waybill list per queryType argument and turns taps on list items into
 * view-model requests, dialogs and screen launches. Each item callback chooses an action from the
 * clicked view id when sence is 0, or otherwise from the button label passed as eventId. Many
 * actions go through WaybillCyrModel, and its results come back to the @LiveDataMatch methods,
 * which open the matching screen or dialog. RxBus events from other screens reload the list only
 * in the instances whose queryType the event concerns. The queryType field and initData, onLoadUI
 * and getViewModel are inherited from BaseWaybillListFragment.
 */
package com.zalravo.plugin.order.waybill.cyr;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilLog;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EBoss;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.BillNormalEditActivity;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierChangeActivity;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierMainActivity;
import com.zalravo.plugin.order.changecarrier.bean.RxEventChangeCar;
import com.zalravo.plugin.order.navigation.ActionNavigation;
import com.zalravo.plugin.order.onemore.OrderOneMoreMainActivity;
import com.zalravo.plugin.order.shipments.ReapplyTerracePayActivity;
import com.zalravo.plugin.order.shipments.entity.RxEventShipmentsBillSuccess;
import com.zalravo.plugin.order.source.pick.entity.RxCancleOffer;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
import com.zalravo.plugin.order.violate.OrderViolateAddActivity;
import com.zalravo.plugin.order.violate.OrderViolateListActivity;
import com.zalravo.plugin.order.waybill.BaseWaybillListFragment;
import com.zalravo.plugin.order.waybill.ExceptionListViewAdapterListener;
import com.zalravo.plugin.order.waybill.dialog.OrderExceptionAllMsgDialogV2;
import com.zalravo.plugin.order.waybill.dialog.WaybillReceiveCheckErrorDialog;
import com.zalravo.plugin.order.waybill.entity.EExceptionInfo;
import com.zalravo.plugin.order.waybill.entity.EReconsiderInfo;
import com.zalravo.plugin.order.waybill.entity.EWaybill;
import com.zalravo.plugin.order.waybill.model.WaybillCyrModel;
import com.zalravo.plugin.order.waybill.model.request.RspExceptionTypeByOrderId;

public class WaybillListCyrFragment extends BaseWaybillListFragment<WaybillCyrModel> {

    /**
     * Builds the fragment with only the "queryType" argument, so "allSettleShow" is absent from
     * its bundle.
     */
    public static WaybillListCyrFragment newInstance(String queryType) {
        Bundle bundle = new Bundle();
        bundle.putString("queryType", queryType);
        WaybillListCyrFragment fragment = new WaybillListCyrFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Puts the same "queryType" entry in the bundle as the one-argument factory, plus
     * "allSettleShow".
     */
    public static WaybillListCyrFragment newInstance(String queryType, String allSettleShow) {
        Bundle bundle = new Bundle();
        bundle.putString("queryType", queryType);
        bundle.putString("allSettleShow", allSettleShow);
        WaybillListCyrFragment fragment = new WaybillListCyrFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseQuickAdapter getWaybillAdapter() {
        // Wires the exception rows of each item. The handle button maps the exception's needHandle
        // code to a model request, and the look-more link opens a dialog showing the exception
        // title text.
        return new WaybillCyrAdapter(this).setExceptionListViewAdapterListener(new ExceptionListViewAdapterListener() {
            @Override
            public void onClickToHandleBtn(EWaybill eWaybill, EExceptionInfo exceptionInfo) {
                // The tap is ignored unless both the exception and the waybill are present.
                if (exceptionInfo == null) return;
                if (eWaybill == null) return;

                String needHandle = exceptionInfo.getNeedHandle();
                // For needHandle "2", the model is asked for this waybill's reconsideration info
                // instead of an exception type.
                if (TextUtils.equals(needHandle, "2")) {

                    getViewModel().queryReconsiderInfoByDetailId(eWaybill);

                }
                else {
                    // Maps needHandle to the exception type sent with the order id: "1" stays "1",
                    // "3" becomes "2", and any other code, including null, sends an empty string.
                    String exceptionType = "";
                    if (TextUtils.equals(needHandle, "1")) {
                        exceptionType = "1";

                    }
                    else if (TextUtils.equals(needHandle, "3")) {
                        exceptionType = "2";

                    }
                    // The response type RspExceptionTypeByOrderId matches the parameter of
                    // onReqExceptionTypeByOrderIdSuccess below.
                    getViewModel().queryReqExceptionTypeByOrderId(eWaybill.getOrderId(), exceptionType);

                }
            }

            @Override
            public void onClickLookMore(String exceptionTitle) {
                new OrderExceptionAllMsgDialogV2(getContext(), exceptionTitle).show();

            }
        });
    }

    /**
     * Opens the proof submission screen for the returned monitor id. When no main plugin server is
     * available, the result is dropped silently.
     */
    @LiveDataMatch
    public void onReqExceptionTypeByOrderIdSuccess(RspExceptionTypeByOrderId data){

        AMainServer pluginServer = AMainServer.getPluginServer();
        if (pluginServer != null) {
            pluginServer.openWaybillProveInfoSubmitActivity(getActivity(), data.getMonitorId());

        }
    }

    @Override
    @LiveDataMatch(tag = "运单列表")
    public void onWaybillPageList(PageList<EWaybill> pageList) {
        // Logs each page delivered to the queryType "5" list before the base class renders it.
        if (TextUtils.equals(queryType, "5")) {
            UtilLog.d("WaybillCyrModel", "查询运单列表4 当前：queryType：" + queryType);
        }
        super.onWaybillPageList(pageList);
    }

    /**
     * When sence is 0, the tap came from a view inside the item, and only the navigation icon
     * reacts. Any other sence is a button whose label arrives as eventId.
     */
    @Override
    public void onItemDelayShipment(EWaybill eWaybill, View v, int sence, String eventId) {
        // Analytics events carry the logged-in user id, or an empty string when nobody is logged
        // in.
        String userId = "";
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (null != eLogin)
            userId = eLogin.getUserId();

        if (sence == 0) {
            if (v.getId() == R.id.iv_dh) {
                // Navigation uses flag "1" here and flag "2" in onItemUnload, for the same order
                // id.
                new ActionNavigation()
                        .setOrderId(eWaybill.getOrderId())
                        .setFlag("1")
                        .start(getContext(), getViewModel());
                UmsAgent.onEvent(getContext(), "progressing_in&navigation", userId);
            }
        }
        else {
            // The label is first translated into an action code. An unknown label leaves -1, which
            // the second switch ignores.
            int action = -1;
            switch (eventId) {
                case "确认发货":
                    action = 0;
                    break;
                case "变更承运":
                    action = 1;
                    break;
                case "运单状态":
                    action = 2;
                    break;
                case "违约申请":
                    action = 3;
                    break;
                default:
            }
            switch (action) {
                case 0:
                    //确认发货
                    getViewModel().shipment(getActivity(), eWaybill);
                    UmsAgent.onEvent(getContext(), "progressing_in_deliver", userId);
                    break;
                case 1:
                    UmsAgent.onEvent(getContext(), "progressing_in_ChangeTransfer", userId);

                    // When advanceStateOwnerBack is true, only a message dialog is shown. The
                    // analytics event above has already been sent by then.
                    if (eWaybill.advanceStateOwnerBack()) {
                        showDialogToast("当前运单被打回，无法申请变更！");
                        return;
                    }
                    // This info-only dialog has its cancel button hidden. The change screen opens
                    // only after OK, started from this fragment with the order and consignor ids.
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.setTitle("关于变更审核");
                    dialogBuilder.setMessage("当承运方发起变更时，首先平台需要审核核实，核实后如果涉及到变更承运人，还需变更方同意变更后才能完成变更操作。");
                    dialogBuilder.setOKText("我知道了");
                    dialogBuilder.setHideCancel(true);
                    dialogBuilder.setOkListener((dialog, which) -> {
                        dialog.dismiss();
                        OrderChangeCarrierChangeActivity.start(WaybillListCyrFragment.this, eWaybill.getOrderId(), eWaybill.getConsignorUserId());

                    });
                    showDialog(dialogBuilder);

                    break;
                case 2:
                    //运单状态
                    gotoWaybillStatusUI(eWaybill);
                    break;
                case 3:
                    //违约申请
                    nospecifyDialog(eWaybill);
                    UmsAgent.onEvent(getContext(), "progressing_in_break", userId);

                    break;
                default:
            }

        }
    }

    /**
     * Warns before a default application. Only OK calls checkNospecify on the model; cancel just
     * closes the dialog.
     */
    private void nospecifyDialog(EWaybill eWaybill) {
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitle("警告")
                .setMessageGravity("多次违约终止,摘单时系统将\n强制冻结保证金!", Gravity.CENTER)
                .setCancelListener((dialog, which) -> dialog.dismiss())
                .setCancelTextColor("取消违约", R.color.gray_cc)
                .setOKTextColor("违约申请", R.color.text_blue);
        dialogBuilder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            getViewModel().checkNospecify(getActivity(), eWaybill);
        });
        showDialog(dialogBuilder);
    }

    /**
     * Follows the same sence rule as onItemDelayShipment, but matches labels directly in a single
     * switch.
     */
    @Override
    public void onItemUnload(EWaybill eWaybill, View v, int sence, String eventId) {
        String userId = "";
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (null != eLogin)
            userId = eLogin.getUserId();

        if (sence == 0) {
            if (v.getId() == R.id.iv_dh) {
                new ActionNavigation()
                        .setOrderId(eWaybill.getOrderId())
                        .setFlag("2")
                        .start(getContext(), getViewModel());
                UmsAgent.onEvent(getContext(), "progressing_out&navigation", userId);
            }
        }
        else {
            switch (eventId) {
                case "确认卸货":
                    // Only this label records an analytics event. The scan, re-upload and
                    // re-unload labels below call the same confirmUnload without one.
                    UmsAgent.onEvent(getContext(), "progressing_out&unload", userId);
                    getViewModel().confirmUnload(getActivity(), eWaybill);
                    break;
                case "扫码收货":
                case "重新上传":
                case "重新卸货":
                    getViewModel().confirmUnload(getActivity(), eWaybill);
                    break;
                case "预付申请"://预付申请
                    // Uses start2, while the "重新预付" label below uses start on the same prepayment
                    // activity.
                    ReapplyTerracePayActivity.start2(getActivity(), eWaybill);
                    break;
                case "货主协助上传":
                    getViewModel().askHelpForHz(eWaybill);
                    break;
                case "运单状态"://运单状态
                    gotoWaybillStatusUI(eWaybill);
                    break;
                case "重新预付":
                    ReapplyTerracePayActivity.start(getActivity(), eWaybill);
                    break;
                case "违约申请":
                    nospecifyDialog(eWaybill);
                    UmsAgent.onEvent(getContext(), "progressing_out_break", userId);
                    break;
                default:
            }
        }
    }

    /**
     * A tap on the handle view fetches reconsideration info. The only button label acted on is the
     * default application.
     */
    @Override
    public void onItemBargain(EWaybill eWaybill, View v, int sence, String eventId) {
        if (sence == 0) {
            if (v.getId() == R.id.tv_handle) {
                getViewModel().queryReconsiderInfoByDetailId(eWaybill);
            }
        }
        else {
            int action = -1;
            switch (eventId) {
                case "违约申请":
                    action = 0;
                    break;
                default:
            }
            switch (action) {
                case 0:
                    //违约申请
                    nospecifyDialog(eWaybill);
                    break;
                default:
            }
        }
    }

    @Override
    public void onItemComplete(EWaybill eWaybill, View v, int sence, String eventId) {
        String userId = "";
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (null != eLogin)
            userId = eLogin.getUserId();

        // A view tap (sence 0) does nothing here, so only labeled buttons have an effect.
        if (sence == 0) {
        }
        else {
            int action = -1;
            switch (eventId) {
                case "再来一单":
                    action = 0;
                    break;
                case "回单修改":
                    action = 1;
                    break;
                case "运单状态":
                    action = 2;
                    break;
                case "违约申请":
                    action = 3;
                    break;
                case "查看评价":
                    action = 4;
                    break;
                case "评价":
                    action = 5;
                    break;
                default:
            }
            switch (action) {
                case 0:
                    //再来一单
                    OrderOneMoreMainActivity.start(getActivity(), eWaybill);
                    UmsAgent.onEvent(getContext(), "total_onemore", userId);
                    break;
                case 1:
                    //回单修改
                    BillNormalEditActivity.startContentUI(getActivity(), eWaybill.getOrderId(), eWaybill.getDetailId());
                    break;
                case 2:
                    //运单状态
                    gotoWaybillStatusUI(eWaybill);
                    break;
                case 3:
                    nospecifyDialog(eWaybill);
                    UmsAgent.onEvent(getContext(), "settlement_break", userId);

                    break;
                // Both evaluation actions go through the main plugin server and are skipped when
                // it is null. The braces keep each case's local variable separate.
                case 4: {
                    AMainServer mainServer = AMainServer.getPluginServer();
                    if (null != mainServer)
                        mainServer.jumpEvaluateDetails(getActivity(), eWaybill.getOrderId());
                }
                break;
                case 5: {
                    AMainServer mainServer = AMainServer.getPluginServer();
                    if (null != mainServer)
                        mainServer.jumpEvaluate(getActivity(), eWaybill.getOrderId());
                }
                break;
                default:
            }
        }
    }

    @LiveDataMatch(tag = "确认发货")
    public void gotoFahuoAction(EWaybill eWaybill, boolean type) {
        // When type is true, the safe-shipment screen opens; when false, the regular shipment flow
        // in WayBillUIAction runs.
        if (type) {
            ShipmentsSafeActivity.start(getContext(), eWaybill);
        }
        else {
            WayBillUIAction.gotoFahuoAction(getContext(), eWaybill);
        }
    }

    @LiveDataMatch(tag = "确认卸货->风险卸货")
    public void onUnloadRiskAction(EWaybill eWaybill) {
        // Risk unload passes "1" to the shared unload action, and the normal path below passes an
        // empty string.
        WayBillUIAction.onUnloadAction(this, eWaybill, "1");
    }

    @LiveDataMatch(tag = "确认卸货")
    public void onUnloadAction(EWaybill eWaybill) {
        WayBillUIAction.onUnloadAction(this, eWaybill, "");
    }

    @LiveDataMatch(tag = "货主账号余额不足,提示余额不足，不能卸货")
    public void onUnloadActionError() {
        // Shows the error dialog with this fragment as its host.
        new WaybillReceiveCheckErrorDialog().show(this);
    }

    @LiveDataMatch(tag = "回单议价信息")
    public void onReconsiderInfo(EWaybill eWaybill, EReconsiderInfo reconsiderInfo) {
        // Agreeing confirms the reconsideration through the model. Disagreeing opens the disagree
        // screen with request code 10001, which onActivityResult checks on return.
        new BargainMoneyDialog(getContext(), eWaybill, reconsiderInfo, new BargainMoneyDialog.ICallback() {
            @Override
            public void onClick(DialogInterface dialog, boolean agree) {
                dialog.dismiss();
                if (agree) {
                    getViewModel().reconsiderConfirmByDetailId(eWaybill, reconsiderInfo);
                }
                else {
                    DisagreeReconsiderActivity.start(WaybillListCyrFragment.this, reconsiderInfo.getDetailId(), 10001);
                }
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 10001 reloads the whole list. Every other result goes no
        // further than the base class.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            //不同意还价提交成功
            initData();
        }
    }

    @LiveDataMatch(tag = "违约申请")
    public void onViolateSuccess(boolean isExitSize, String orderId) {
        // If isExitSize is true, the violation list for the order opens. Otherwise the add screen
        // starts from this fragment with request code 1001.
        if (isExitSize) {
            //已有违约申请单
            OrderViolateListActivity.startContentUI(getActivity(), orderId);
        }
        else {
            OrderViolateAddActivity.startContentUI(this, orderId, 1001);
        }
    }

    /**
     * 取消报价，刷新我的报价列表
     */
    @RxBusEvent(from = "议价同意，取消报价,刷新我的报价列表")
    public void onEventRefreshSuccess(RxCancleOffer cancleOffer) {
        // Only the "3" and "11" lists reload; other instances ignore the event.
        if (TextUtils.equals(queryType, "3") || TextUtils.equals(queryType, "11")) {
            initData();
        }
    }

    /**
     * 摘单议价成功，刷新待摘牌/我的报价/待装货 列表
     */
    @RxBusEvent(from = "摘单议价成功，刷新待摘牌/我的报价/待装货 列表")
    public void onEventPickOfferSuccess(RxEventPickOffer pickOfferSuccess) {
        // Type 0 reloads only the "3" list, and any other type reloads the "2" and "4" lists.
        if (pickOfferSuccess.type == 0) {
            if (TextUtils.equals(queryType, "3")) {
                initData();
            }
        }
        else {
            if (TextUtils.equals(queryType, "2") || TextUtils.equals(queryType, "4")) {
                initData();
            }
        }
    }

    /**
     * 发货/发货成功，刷新 待装货/待卸货 列表
     */
    @RxBusEvent(from = "发货/发货成功，刷新 待装货/待卸货 列表 ")
    public void onEventShipmentsBillSSuccess(RxEventShipmentsBillSuccess billSuccess) {
        // Reloads page 1 of the "4" and "5" lists through onLoadUI rather than a full initData.
        if (TextUtils.equals(queryType, "4") || TextUtils.equals(queryType, "5")) {
            onLoadUI(1);
        }
    }

    @RxBusEvent(from = "待卸货-变更车辆 ->待卸货 列表")
    public void onChangeCarSuccess(RxEventChangeCar car) {
        // A vehicle change reloads page 1 of the "5" list.
        if (TextUtils.equals(queryType, "5")) {
            onLoadUI(1);
        }
    }

    /**
     * 切换关联车老板，运单列表刷新
     */
    @RxBusEvent(from = "切换关联车老板刷新,我的报价与全部 运单列表")
    public void changeBoss(EBoss eBoss) {
        // Switching the linked owner reloads the "3" and "1" lists.
        if (TextUtils.equals(queryType, "3")
                || TextUtils.equals(queryType, "1")
        ) {
            initData();
        }
    }

    /**
     * 变更车辆，运单列表刷新
     */
    @RxBusEvent(from = "待卸货-变更车辆")
    public void changeBoss(RxEventChangeCar car) {
        // Overloads changeBoss by parameter type, so RxEventChangeCar reloads the "5" and "1"
        // lists through initData.
        if (TextUtils.equals(queryType, "5")
                || TextUtils.equals(queryType, "1")
        ) {
            initData();
        }
    }

    @LiveDataMatch(tag = "打开运单变更管理列表")
    public void onOrderChangeUI() {
        // Starts the carrier-change management list, passing 1.
        OrderChangeCarrierMainActivity.start(getActivity(), 1);
    }
}
