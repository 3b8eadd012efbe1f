/*
 * Boss-side waybill list screen that turns taps on list items into navigation, dialogs, analytics
 * events and view-model requests. The adapter gets a listener for exception rows, and the four
 * item callbacks handle the list stages. Each callback routes a tap either by the tapped view's id
 * or by the button's title text. Methods marked with LiveDataMatch take view-model results and
 * open the next screen or dialog. Activity results and RxBus events reload the list with initData,
 * filtered by the inherited queryType so that only the affected tabs refresh.
 */
package com.zalravo.plugin.order.waybill.boss;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierChangeActivity;
import com.zalravo.plugin.order.designation.SpecifiedVehicleDriverActivity;
import com.zalravo.plugin.order.navigation.ActionNavigation;
import com.zalravo.plugin.order.onemore.OrderOneMoreMainActivity;
import com.zalravo.plugin.order.source.pick.entity.RxCancleOffer;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
import com.zalravo.plugin.order.source.pick.entity.RxEventSpecified;
import com.zalravo.plugin.order.violate.OrderViolateAddActivity;
import com.zalravo.plugin.order.violate.OrderViolateListActivity;
import com.zalravo.plugin.order.waybill.BaseWaybillListFragment;
import com.zalravo.plugin.order.waybill.ExceptionListViewAdapterListener;
import com.zalravo.plugin.order.waybill.cyr.BargainMoneyDialog;
import com.zalravo.plugin.order.waybill.cyr.DisagreeReconsiderActivity;
import com.zalravo.plugin.order.waybill.dialog.OrderExceptionAllMsgDialogV2;
import com.zalravo.plugin.order.waybill.entity.EExceptionInfo;
import com.zalravo.plugin.order.waybill.entity.EReconsiderInfo;
import com.zalravo.plugin.order.waybill.entity.EWaybill;
import com.zalravo.plugin.order.waybill.model.WaybillBossModel;
import com.zalravo.plugin.order.waybill.model.request.RspExceptionTypeByOrderId;

public class WaybillListBossFragment extends BaseWaybillListFragment<WaybillBossModel> {

    /**
     * Puts only the status under the "queryType" key, so "allSettleShow" is absent from this
     * fragment's arguments.
     */
    public static WaybillListBossFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("queryType", status);
        WaybillListBossFragment fragment = new WaybillListBossFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores both strings exactly as passed, nulls included, under their own keys.
     */
    public static WaybillListBossFragment newInstance(String status, String allSettleShow) {
        Bundle args = new Bundle();
        args.putString("queryType", status);
        args.putString("allSettleShow", allSettleShow);
        WaybillListBossFragment fragment = new WaybillListBossFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter getWaybillAdapter() {
        // The adapter is built around this fragment, and the chained listener handles the two
        // actions offered on exception rows.
        return new WaybillBossAdapter(this).setExceptionListViewAdapterListener(new ExceptionListViewAdapterListener() {
            /**
             * 点击异常运单，查看运单异常详情，可操作的按钮
             *
             * @param waybill
             * @param exceptionInfo
             */
            @Override
            public void onClickToHandleBtn(EWaybill waybill, EExceptionInfo exceptionInfo) {
                // A missing exception or waybill makes the tap do nothing, so no request is sent.
                if (exceptionInfo == null) {
                    return;
                }
                if (waybill == null) {
                    return;
                }
                String exceptionType = exceptionInfo.getNeedHandle();// 需要处理类型 1 到达超时   2 协商中        3 整改中
                // Code "2" (negotiating) skips the exception-type lookup and fetches reconsider
                // info for the whole waybill instead.
                if (TextUtils.equals(exceptionType, "2")) {//协商中
                    getViewModel().queryReconsiderInfoByDetailId(waybill);
                } else {
                    // Maps needHandle codes to request codes: "1" stays "1", "3" becomes "2", and
                    // any other value, null included, becomes an empty string. For example,
                    // needHandle "3" sends requestType "2" with the order id.
                    String requestType;// 请求类型  1 到达超时  2 整改中
                    if (TextUtils.equals(exceptionType, "1")) {
                        requestType = "1";
                    } else if (TextUtils.equals(exceptionType, "3")) {
                        requestType = "2";
                    } else {
                        requestType = "";
                    }
                    getViewModel().queryReqExceptionTypeByOrderId(waybill.getOrderId(), requestType);
                }
            }

            /**
             * 点击查看异常详情的全文
             *
             * @param exceptionDesc 异常描述
             */
            @Override
            public void onClickLookMore(String exceptionDesc) {
                // Opens a dialog with the full exception text, which the row itself may not show
                // in full.
                new OrderExceptionAllMsgDialogV2(getContext(), exceptionDesc).show();
            }
        });
    }

    /**
     * 获取异常上报类型结果
     */
    @LiveDataMatch
    public void onReqExceptionTypeByOrderIdSuccess(RspExceptionTypeByOrderId rspExceptionTypeByOrderId) {
        // Without a plugin server the result is dropped silently; otherwise the proof-submit
        // screen opens with the response's monitor id.
        AMainServer mainServer = AMainServer.getPluginServer();
        if (mainServer != null) {
            mainServer.openWaybillProveInfoSubmitActivity(getActivity(), rspExceptionTypeByOrderId.getMonitorId());
        }
    }

    @Override
    @LiveDataMatch(tag = "运单列表")
    public void onWaybillPageList(PageList<EWaybill> pageList) {
        // Overridden only to attach the LiveDataMatch tag; the list handling itself stays in the
        // base class.
        super.onWaybillPageList(pageList);
    }

    @Override
    public void onItemDelayShipment(EWaybill orderInfo, View view, int source, String title) {
        // The user id falls back to an empty string when nobody is logged in, so analytics events
        // are still sent.
        String userId = "";
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
        // Source 0 is routed by the tapped view's id and ignores the title; any other source is
        // routed by the button title.
        if (source == 0) {
            if (view.getId() == R.id.iv_dh) {
                // Flag "1" is passed here, while the unload stage passes "2" for the same
                // navigation action.
                new ActionNavigation().setOrderId(orderInfo.getOrderId()).setFlag("1").start(getContext(), getViewModel());
                UmsAgent.onEvent(getContext(), "progressing_in&navigation", userId);
            }
        } else {
            switch (title) {
                case "在途跟踪": {
                    AMainServer mainServer = AMainServer.getPluginServer();
                    if (mainServer != null) {
                        mainServer.jumpOnTracking(getActivity(), orderInfo.getOrderId());
                    }
                    // The tracking event depends on the tab: queryType "4" and "5" each log their
                    // own event, and other tabs log nothing.
                    if (TextUtils.equals("4", queryType))
                        UmsAgent.onEvent(getContext(), "progressing_in_track", userId);
                    else if (TextUtils.equals("5", queryType))
                        UmsAgent.onEvent(getContext(), "progressing_out_track", userId);
                    break;
                }
                case "运单状态":
                    gotoWaybillStatusUI(orderInfo);
                    break;
                case "违约申请":
                    nospecifyDialog(orderInfo);
                    UmsAgent.onEvent(getContext(), "progressing_in_break", userId);
                    break;
                case "指派车辆":
                    SpecifiedVehicleDriverActivity.startContentUI(getActivity(), orderInfo.getOrderId(), orderInfo.getYardId());
                    break;
                case "变更承运":
                    // 变更承运
                    UmsAgent.onEvent(getContext(), "progressing_in_ChangeTransfer", userId);
                    // The analytics event above fires before this check, so blocked attempts on
                    // sent-back waybills are still counted.
                    if (orderInfo.advanceStateOwnerBack()) {
                        showDialogToast("当前运单被打回，无法申请变更！");
                        return;
                    }
                    // The notice has only an OK button, and the change-carrier screen opens only
                    // from that button, after the dialog is dismissed.
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.setTitle("关于变更审核");
                    dialogBuilder.setMessage("当承运方发起变更时，如果涉及到变更承运人，还需变更方同意变更后才能完成变更操作。");
                    dialogBuilder.setOKText("我知道了");
                    dialogBuilder.setHideCancel(true);
                    dialogBuilder.setOkListener((dialog, which) -> {
                        dialog.dismiss();
                        // Started from the fragment rather than the activity, with the order id
                        // and the consignor's user id.
                        OrderChangeCarrierChangeActivity.start(this, orderInfo.getOrderId(), orderInfo.getConsignorUserId());
                    });
                    showDialog(dialogBuilder);
                    break;

            }
        }
    }

    /**
     * Mirrors the delay-shipment routing with fewer titles; here tracking logs no analytics event.
     */
    @Override
    public void onItemUnload(EWaybill orderInfo, View view, int source, String title) {
        String userId = "";
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
        if (source == 0) {
            if (view.getId() == R.id.iv_dh) {
                // Flag "2" marks this navigation as coming from the unload stage.
                new ActionNavigation().setOrderId(orderInfo.getOrderId()).setFlag("2").start(getContext(), getViewModel());
                UmsAgent.onEvent(getContext(), "progressing_out&navigation", userId);
            }
        } else {
            switch (title) {
                case "在途跟踪": {
                    AMainServer mainServer = AMainServer.getPluginServer();
                    if (mainServer != null) {
                        mainServer.jumpOnTracking(getActivity(), orderInfo.getOrderId());
                    }
                    break;
                }
                case "运单状态":
                    gotoWaybillStatusUI(orderInfo);
                    break;
                case "违约申请":
                    nospecifyDialog(orderInfo);
                    UmsAgent.onEvent(getContext(), "progressing_out_break", userId);
                    break;
            }
        }
    }

    /**
     * Unlike the other item callbacks, this one reads no login and logs no analytics.
     */
    @Override
    public void onItemBargain(EWaybill orderInfo, View view, int source, String title) {
        if (source == 0) {
            // The handle button runs the same reconsider lookup as a negotiating exception row
            // does.
            if (view.getId() == R.id.tv_handle) {
                getViewModel().queryReconsiderInfoByDetailId(orderInfo);
            }
        } else {
            switch (title) {
                case "违约申请":
                    nospecifyDialog(orderInfo);
                    break;
                case "联系司机":
                    DialogBuilder dialog3 = new DialogBuilder();
                    dialog3.setMessage("确定联系司机吗？");
                    dialog3.setTitle("提示");
                    // Calling is deferred until the user confirms; the carrier's mobile number is
                    // passed to PhoneUtil as stored.
                    dialog3.setOKText("呼叫").setOkListener((dialog, which) -> {
                        dialog.dismiss();
                        String carrierMobile = orderInfo.getCarrierMobile();
                        PhoneUtil.callPhone(getContext(), carrierMobile);
                    });
                    showDialog(dialog3);
                    break;
            }
        }
    }

    /**
     * Shows the bargain dialog for this waybill. Agreeing confirms the reconsideration through the
     * view model, while disagreeing opens the disagree screen with request code 10001, whose
     * result onActivityResult handles.
     */
    @LiveDataMatch(tag = "回单议价信息")
    public void onReconsiderInfo(EWaybill orderInfo, EReconsiderInfo reconsiderInfo) {
        new BargainMoneyDialog(getContext(), orderInfo, reconsiderInfo, new BargainMoneyDialog.ICallback() {
            @Override
            public void onClick(DialogInterface dialog, boolean agree) {
                dialog.dismiss();
                if (agree) {
                    // Both the waybill and the reconsider record captured by the callback are
                    // passed along, so the confirmation refers to the dialog's own data.
                    getViewModel().reconsiderConfirmByDetailId(orderInfo, reconsiderInfo);
                } else {
                    DisagreeReconsiderActivity.start(WaybillListBossFragment.this, reconsiderInfo.getDetailId(), 10001);
                }
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the disagree screen (10001) reloads the list; request code
        // 1001, used for the violation add screen, is not matched here.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    /**
     * Taps with source 0 are ignored entirely in this stage, since only titled buttons are
     * handled.
     */
    @Override
    public void onItemComplete(EWaybill orderInfo, View view, int source, String title) {
        String userId = "";
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
        if (source != 0) {
            switch (title) {
                case "评价": {
                    AMainServer mainServer = AMainServer.getPluginServer();
                    if (mainServer != null) {
                        mainServer.jumpEvaluate(getActivity(), orderInfo.getOrderId());
                    }
                }
                break;
                // The whole waybill is handed to the repeat-order screen, not just its id.
                case "再来一单":
                    OrderOneMoreMainActivity.start(getActivity(), orderInfo);
                    UmsAgent.onEvent(getContext(), "total_onemore", userId);
                    break;
                case "查看评价": {
                    AMainServer mainServer = AMainServer.getPluginServer();
                    if (mainServer != null) {
                        mainServer.jumpEvaluateDetails(getActivity(), orderInfo.getOrderId());
                    }
                }
                break;
                case "运单状态":
                    gotoWaybillStatusUI(orderInfo);
                    break;
                case "违约申请":
                    nospecifyDialog(orderInfo);
                    UmsAgent.onEvent(getContext(), "settlement_break", userId);
                    break;
            }
        }
    }

    /**
     * 判断是否是需要进入查看我的违约申请列表
     *
     * @param isExitSize
     * @param orderId
     */
    @LiveDataMatch(tag = "违约申请")
    public void onViolateSuccess(boolean isExitSize, String orderId) {
        // True opens the list of existing violation applications; false opens the add screen with
        // request code 1001.
        if (isExitSize) {
            OrderViolateListActivity.startContentUI(getActivity(), orderId);
        } else {
            OrderViolateAddActivity.startContentUI(this, orderId, 1001);
        }
    }

    /**
     * Every stage's violation button goes through this view-model check, which receives the host
     * activity along with the waybill.
     */
    private void nospecifyDialog(EWaybill orderInfo) {
        getViewModel().checkCarrierBossAdvance(getActivity(), orderInfo);
    }


    @RxBusEvent(from = "议价同意，取消报价,刷新我的报价列表")
    public void onEventRefreshSuccess(RxCancleOffer cancleOffer) {
        // Refreshes only the tabs whose queryType is "3" or "11"; other tabs ignore this event.
        if (TextUtils.equals(queryType, "3")||TextUtils.equals(queryType,"11"))
            initData();
    }

    @RxBusEvent(from = "选择司机车辆成功")
    public void onEventSpecifiedSuccess(RxEventSpecified eventSpecified) {
        // Reloads only when the event reports success, so a failed selection leaves the list as it
        // is.
        if (eventSpecified.getSuccess()) {
            initData();
        }
    }

    @RxBusEvent(from = "摘单议价成功，刷新待摘牌/我的报价/待装货 列表")
    public void onEventPickOfferSuccess(RxEventPickOffer eventPickOffer) {
        // Type 0 refreshes only the "3" tab, and any other type refreshes the "2" and "4" tabs.
        // For example, a type 1 event reaching a fragment whose queryType is "4" calls initData.
        if (eventPickOffer.type == 0 ) {
            if (TextUtils.equals(queryType, "3")) {
                initData();
            }
        } else {
            if (TextUtils.equals(queryType, "2") || TextUtils.equals(queryType, "4")) {
                initData();
            }
        }
    }
}
