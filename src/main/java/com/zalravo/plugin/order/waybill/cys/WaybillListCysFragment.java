/*
 * Lists waybills through the inherited list fragment and reacts to the per-item buttons of each
 * waybill state: delayed shipment, unload, bargain and complete. Each callback routes by view id,
 * or by the button's label text, to navigation, tracking, status, evaluation, carrier-change or
 * violation screens. View-model queries return asynchronously through the @LiveDataMatch methods,
 * which then open dialogs or screens. RxBus events and a confirmed result from the disagree screen
 * reload the list with initData(). Whether an RxBus event reloads depends on the inherited
 * queryType.
 */
package com.zalravo.plugin.order.waybill.cys;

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
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierChangeActivity;
import com.zalravo.plugin.order.navigation.ActionNavigation;
import com.zalravo.plugin.order.onemore.OrderOneMoreMainActivity;
import com.zalravo.plugin.order.source.pick.entity.RxCancleOffer;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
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
import com.zalravo.plugin.order.waybill.model.WaybillCysModel;
import com.zalravo.plugin.order.waybill.model.request.RspExceptionTypeByOrderId;

/**
 * 我的运单列表
 */
public class WaybillListCysFragment extends BaseWaybillListFragment<WaybillCysModel> {

    /**
     * @param queryType 查询类型
     * @param allSettleShow 全部结算说明
     * @return
     */
    public static WaybillListCysFragment newInstance(String queryType, String allSettleShow) {
        // Values go into the arguments Bundle rather than a constructor so that they survive the
        // framework recreating the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("queryType", queryType);
        bundle.putString("allSettleShow", allSettleShow);
        WaybillListCysFragment fragment = new WaybillListCysFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param queryType 查询类型
     * @return
     */
    public static WaybillListCysFragment newInstance(String queryType) {
        // Unlike the two-argument factory, this one never sets the "allSettleShow" key.
        Bundle bundle = new Bundle();
        bundle.putString("queryType", queryType);
        WaybillListCysFragment fragment = new WaybillListCysFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseQuickAdapter getWaybillAdapter() {
        // The listener attached here turns clicks in an item's exception list into view-model
        // queries whose results come back through the @LiveDataMatch methods.
        return new WaybillCysAdapter(this).setExceptionListViewAdapterListener(new ExceptionListViewAdapterListener() {
            @Override
            public void onClickToHandleBtn(EWaybill waybill, EExceptionInfo item) {
                if (item == null) return;
                if (waybill == null) return;

                String needHandle = item.getNeedHandle();
                // A needHandle of "2" takes the reconsider path; its result reaches
                // onReconsiderInfo, the same place the bargain button leads.
                if (TextUtils.equals(needHandle, "2")) {
                    getViewModel().queryReconsiderInfoByDetailId(waybill);
                } else {
                    // needHandle maps to the request type as "1" to "1" and "3" to "2". Any other
                    // value, including null, sends an empty string; for example, needHandle "3"
                    // queries with reqUnreceivedType "2".
                    String reqUnreceivedType = "";
                    if (TextUtils.equals(needHandle, "1")) {
                        reqUnreceivedType = "1";
                    } else if (TextUtils.equals(needHandle, "3")) {
                        reqUnreceivedType = "2";
                    }
                    getViewModel().queryReqExceptionTypeByOrderId(waybill.getOrderId(), reqUnreceivedType);
                }
            }

            @Override
            public void onClickLookMore(String tips) {
                new OrderExceptionAllMsgDialogV2(getContext(), tips).show();
            }
        });
    }

    @LiveDataMatch
    public void onReqExceptionTypeByOrderIdSuccess(RspExceptionTypeByOrderId rspExceptionTypeByOrderId) {
        // Receives the result of queryReqExceptionTypeByOrderId and opens the proof submission
        // screen for its monitorId. It does nothing when no main plugin server is available.
        AMainServer mainServer = AMainServer.getPluginServer();
        if (null != mainServer) {
            mainServer.openWaybillProveInfoSubmitActivity(getActivity(), rspExceptionTypeByOrderId.getMonitorId());
        }
    }

    //=================================接口回调==============================

    /**
     * 运单列表回调
     * @param onDataCallback
     */
    @Override
    @LiveDataMatch(tag = "运单列表")
    public void onWaybillPageList(PageList<EWaybill> onDataCallback) {
        // Only delegates; the override exists so that the tagged annotation binds the page data to
        // this fragment.
        super.onWaybillPageList(onDataCallback);
     }

    @Override
    public void onItemDelayShipment(EWaybill data, View view, int type, String descs) {
        // Type 0 is a click on a fixed view, and only iv_dh reacts to it. Any other type
        // dispatches on the button label descs, so a label that matches no case does nothing.
        if (type == 0) {
            if (view.getId() == R.id.iv_dh) {
                // Flag "1" is used here, while the unload state uses "2" for the same navigation.
                new ActionNavigation().setOrderId(data.getOrderId()).setFlag("1").start(getContext(), getViewModel());
                // The analytics event is still sent, with an empty user id, when nobody is logged
                // in.
                String userId = "";
                ELogin eLogin = CommServer.getUserServer().getLogin();
                if (eLogin != null) userId = eLogin.getUserId();
                UmsAgent.onEvent(getContext(), "progressing_in&navigation", userId);
            }
        } else {
            switch (descs) {
                case "在途跟踪":
                    gotoTrack(data);
                    break;
                case "运单状态":
                    gotoWaybillStatusUI(data);
                    break;
                case "违约申请":
                    nospecifyDialog(data);
                    break;
                case "变更承运":
                    // A waybill that has been sent back returns early with a toast, so the change
                    // dialog never appears.
                    if (data.advanceStateOwnerBack()) {
                        showDialogToast("当前运单被打回，无法申请变更！");
                        return;
                    }

                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.setTitle("关于变更审核");
                    dialogBuilder.setMessage("当承运方发起变更时，如果涉及到变更承运人，还需变更方同意变更后才能完成变更操作。");
                    dialogBuilder.setOKText("我知道了");
                    dialogBuilder.setHideCancel(true);
                    // The carrier change screen starts only from the OK button, after the user has
                    // read the notice.
                    dialogBuilder.setOkListener((dialog, which) -> {
                        dialog.dismiss();
                        OrderChangeCarrierChangeActivity.start(this, data.getOrderId(),data.getConsignorUserId());
                    });
                    showDialog(dialogBuilder);
                    break;
                case "指定车辆司机":
                    gotoUpdateVehicle(data);
                    break;
            }
        }
    }

    /**
     * 更改司机车辆
     * @param data
     */
    private void gotoUpdateVehicle(EWaybill data) {
    }

    /**
     * 在途跟踪
     * @param data
     */
    private void gotoTrack(EWaybill data) {
        // When no plugin server is available, tracking silently does nothing.
        AMainServer mainServer = AMainServer.getPluginServer();
        if (null != mainServer) {
            mainServer.jumpOnTracking(getActivity(),data.getOrderId());
        }
    }

    @Override
    public void onItemUnload(EWaybill data, View view, int type, String descs) {
        if (type == 0) {
            if (view.getId() == R.id.iv_dh) {
                // The unload state navigates with flag "2" and reports a different analytics event
                // than delayed shipment.
                new ActionNavigation().setOrderId(data.getOrderId()).setFlag("2").start(getContext(), getViewModel());
                String userId = "";
                ELogin eLogin = CommServer.getUserServer().getLogin();
                if (eLogin != null) userId = eLogin.getUserId();
                UmsAgent.onEvent(getContext(), "progressing_out&navigation", userId);
            }
        } else {
            switch (descs) {
                case "在途跟踪":
                    gotoTrack(data);
                    break;
                case "运单状态":
                    gotoWaybillStatusUI(data);
                    break;
                case "违约申请":
                    nospecifyDialog(data);
                    break;
                case "指定车辆司机":
                    gotoUpdateVehicle(data);
                    break;
            }
        }
    }

    @Override
    public void onItemBargain(EWaybill data, View view, int type, String descs) {
        if (type == 0) {
            // In the bargain state, only the tv_handle view reacts to a type 0 click.
            if (view.getId() == R.id.tv_handle) {
                getViewModel().queryReconsiderInfoByDetailId(data);
            }
        } else {
            switch (descs) {
                case "运单状态":
                    gotoWaybillStatusUI(data);
                    break;
                case "违约申请":
                    nospecifyDialog(data);
                    break;
                case "查看评价":
                    gotoEvaluation(true, data);
                    break;
                case "评价":
                    gotoEvaluation(false, data);
                    break;
            }
        }
    }

    @LiveDataMatch(tag = "回单议价信息")
    public void onReconsiderInfo(EWaybill waybill, EReconsiderInfo eReconsiderInfo) {
        new BargainMoneyDialog(getContext(), waybill, eReconsiderInfo, new BargainMoneyDialog.ICallback() {
            @Override
            public void onClick(DialogInterface dialog, boolean isAgree) {
                dialog.dismiss();
                if (isAgree) {
                    getViewModel().reconsiderConfirmByDetailId(waybill, eReconsiderInfo);
                } else {
                    DisagreeReconsiderActivity.start(WaybillListCysFragment.this, eReconsiderInfo.getDetailId(), 10001);
                }
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the disagree screen (10001) returns RESULT_OK; a cancelled or
        // other result leaves the list unchanged.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onItemComplete(EWaybill data, View view, int type, String descs) {
        // Completed waybills ignore type 0 clicks and react only to label buttons.
        if (type != 0) {
            switch (descs) {
                case "评价":
                    gotoEvaluation(false, data);
                    break;
                case "查看评价":
                    gotoEvaluation(true, data);
                    break;
                case "违约申请":
                    nospecifyDialog(data);
                    break;
                case "再来一单":
                    OrderOneMoreMainActivity.start(getActivity(), data);
                    break;
                case "运单状态":
                    gotoWaybillStatusUI(data);
                    break;
            }
        }
    }

    @LiveDataMatch(tag = "违约申请")
    public void onViolateSuccess(boolean isExistReason, String orderId) {
        if (isExistReason) {
            OrderViolateListActivity.startContentUI(getActivity(), orderId);
        } else {
            OrderViolateAddActivity.startContentUI(this, orderId,1001);
        }
    }

    /**
     * When is is true, the existing evaluation opens; when false, the evaluate screen opens.
     * Neither opens without a plugin server.
     */
    private void gotoEvaluation(boolean is, EWaybill data) {
        //评价服务
        AMainServer mainServer = AMainServer.getPluginServer();
        if (null != mainServer) {
            if (is) {
                //评价详情
                mainServer.jumpEvaluateDetails(getActivity(), data.getOrderId());
            } else {
                //去评价
                mainServer.jumpEvaluate(getActivity(), data.getOrderId());
            }
        }
    }

    @RxBusEvent(from = "议价同意，取消报价,刷新我的报价列表")
    public void onEventRefreshSuccess(RxCancleOffer cancleOffer) {
        // Only lists whose queryType is "3" or "11" reload for this event; any other list ignores
        // it.
        if (TextUtils.equals(queryType, "3") ||
                TextUtils.equals(queryType, "11")) {
            initData();
        }
    }

    /**
     * 摘单议价成功 刷新列表
     * @param event
     */
    @RxBusEvent(from = "摘单议价成功，刷新待摘牌/我的报价/待装货 列表")
    public void onEventPickOfferSuccess(RxEventPickOffer event) {
        // An event of type 0 reloads only queryType "3". Every other type reloads queryType "2" or
        // "4".
        if (event.type == 0) {
            if (TextUtils.equals(queryType, "3")) {
                initData();
            }
        } else {
            if (TextUtils.equals(queryType, "2") ||
                    TextUtils.equals(queryType, "4")) {
                initData();
            }
        }
    }

    private void nospecifyDialog(EWaybill data) {
        // Cancel only dismisses the dialog. The violation check runs only after the user confirms
        // with the OK button.
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitle("警告")
                .setMessageGravity("多次违约终止,摘单时系统将\n强制冻结保证金!", Gravity.CENTER)
                .setCancelListener(((dialog, which) -> dialog.dismiss()))
                .setCancelTextColor("取消违约", R.color.gray_cc)
                .setOKTextColor("违约申请", R.color.text_blue);
        dialogBuilder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            // The check's outcome arrives in onViolateSuccess, which picks the next screen.
            getViewModel().checkNospecify(getActivity(), data);
        });

        showDialog(dialogBuilder);
    }
}
