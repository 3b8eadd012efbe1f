/*
 * Shows a paged, pull-to-refresh list of waybills and turns list taps into detail screens, copy
 * actions and grab or quote flows for one query type taken from the fragment arguments.
 * initData(View) wires the list layout, empty view and, for query type "1", the search, date and
 * status filters; each filter change calls initData(), which reloads, and onLoadUI builds a
 * ReqWaybillPage from the shared filter fields and sends it through the view model. Item child
 * clicks and button-layout clicks both route by the waybill's orderQueryType to overridable
 * onItem* hooks, with a scene flag of 0 or 1 saying where the tap came from. Grabbing or quoting
 * always passes a freeze check before PickSourceTools runs.
 */
package com.zalravo.plugin.order.waybill;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilTool;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.widget.dialog.MenuDialogV1;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.bean.entity.CheckUserIsFreeze;
import com.zalravo.plugin.order.source.detail.OrderSourceBatchDetailActivity;
import com.zalravo.plugin.order.source.list.dialog.OrderFrozenDialog;
import com.zalravo.plugin.order.source.pick.PickSourceTools;
import com.zalravo.plugin.order.source.pick.model.request.BiddingCount;
import com.zalravo.plugin.order.source.pick.model.request.ReqBiddingCount;
import com.zalravo.plugin.order.source.pick.model.request.ReqCheckUserIsFreeze;
import com.zalravo.plugin.order.waybill.WaybillButtonLayout.OnButtonClickListener;
import com.zalravo.plugin.order.waybill.dialog.SelectWaybillStatusDialog;
import com.zalravo.plugin.order.waybill.entity.EExceptionInfo;
import com.zalravo.plugin.order.waybill.entity.EWaybill;
import com.zalravo.plugin.order.waybill.entity.RxWayBillRefer;
import com.zalravo.plugin.order.waybill.model.BaseWaybillModel;
import com.zalravo.plugin.order.waybill.model.request.ReqWaybillPage;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the adapter through getWaybillAdapter() and may override the onItem* hooks;
 * the base class acts as its own load, item and button listener.
 */
public abstract class BaseWaybillListFragment<VM extends BaseWaybillModel> extends AbstractLifecycleFragment<VM>
        implements OnLoadingListener2
        , OnItemChildClickListener
        , OnItemClickListener
        , OnButtonClickListener {
    /**
     * Argument key whose value is copied into queryType and drives layout and routing choices.
     */
    public static final String QUERY_TYPE = "queryType";
    /**
     * Argument key copied into allSettleShow, which is passed unchanged into every page request.
     */
    public static final String ALLSETTLESHOW = "allSettleShow";
    public SwipeRefreshMoreLayout mSwipeRefreshMoreLayout;
    /**
     * Title filter for requests; stays empty unless the fragment is opened in search mode with
     * SEARCH_CONTENT.
     */
    protected String mSearch = "";
    /**
     * Period filter for requests: empty unless the date picker is set up, then "1" for the first
     * menu entry or the chosen year string.
     */
    protected String periodFlag = "";
    public String queryType;
    /**
     * Status filter from the status dialog; null until the user picks one.
     */
    protected String queryOrderState;
    private String allSettleShow;
    /**
     * Set only when the status filter is shown, so later code checks it for null.
     */
    private TextView tv_status;
    private ELogin login;


    @Override
    public int getLayout() {
        return R.layout.order_waybill_refresh_list_fragment;
    }

    @Override
    public void initData(View view) {
        // Login may be absent, in which case userId keeps its empty default for analytics events.
        login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
        mSwipeRefreshMoreLayout = view.findViewById(R.id.swipeRefreshMoreLayout);
        // The layout reports page loads to this fragment via onLoadUI, since it is registered as
        // the load listener on the next line.
        mSwipeRefreshMoreLayout.setAdapter(getWaybillAdapter(), true);
        mSwipeRefreshMoreLayout.setOnLoadListener2(this);
        mSwipeRefreshMoreLayout.addItemDecorationSize(21);
        mSwipeRefreshMoreLayout.addOnItemListener(this);
        mSwipeRefreshMoreLayout.addOnItemChildClickListener(this);
        View emptyView = View.inflate(getContext(), R.layout.order_waybill_empty_view, null);
        // The lambda below cannot capture the mutable field directly as a value, so the id at
        // setup time is copied into a local.
        String finalUserId = userId;
        emptyView.findViewById(R.id.tv_look).setOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.jumpToOrder(getContext());
            }
            UmsAgent.onEvent(getContext(), "progressing_in_source", finalUserId);
        });
        // The refresh link in the empty view reloads with the current filters unchanged.
        emptyView.findViewById(R.id.tv_referen).setOnClickListener(v -> initData());
        mSwipeRefreshMoreLayout.setEmptyView(emptyView);
        Bundle data = getArguments();
        if (data != null) {
            queryType = data.getString(QUERY_TYPE);
            allSettleShow = data.getString(ALLSETTLESHOW);
            // Only query type "1" has the filter bar; in search mode the bar is hidden and the
            // passed search text becomes the title filter instead.
            if (TextUtils.equals("1", queryType)) {
                boolean search = data.getBoolean("SEARCH_UI", false);
                if (search) {
                    view.findViewById(R.id.cl_search).setVisibility(View.GONE);
                    mSearch = data.getString("SEARCH_CONTENT", "");
                } else {
                    view.findViewById(R.id.cl_search).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WaybillSearchActivity.start(getActivity());
                            UmsAgent.onEvent(getContext(), "total_search", userId);
                        }
                    });
                    // Setting up the date picker also sets periodFlag to "1" before the first load
                    // below.
                    selectTime(view.findViewById(R.id.tv_date));
                    tv_status = view.findViewById(R.id.tv_status);
                    selectStatus(tv_status);
                }
            }
        }
        // First load runs after arguments are read so the request carries queryType and the
        // filters.
        initData();
    }

    private void selectStatus(TextView tv_status) {
        // The dialog gets the current label to preselect; on a choice the state value goes into
        // the request and the label is replaced, then the list reloads.
        tv_status.setOnClickListener(v -> SelectWaybillStatusDialog.show(getContext(), tv_status.getText().toString(), (name, value) -> {
            queryOrderState = value;
            tv_status.setText(name);
            initData();

        }, tv_status));
    }

    /**
     * Builds a fixed menu of a recent-period entry followed by years; index 0 maps to flag "1",
     * any other index to its year text, so picking index 3 gives periodFlag "2018" and the label
     * "2018年".
     */
    private void selectTime(TextView tv_time) {
        periodFlag = "1";
        List<String> items = new ArrayList<>(7);
        items.add("近三个月");
        items.add("2020");
        items.add("2019");
        items.add("2018");
        items.add("2017");
        items.add("2016");
        items.add("2015");
        tv_time.setOnClickListener(v -> {
            MenuDialogV1.instance(items)
                    .setTitle("请选择")
                    .setClick((data, index) -> {
                        periodFlag = index == 0 ? "1" : items.get(index);
                        tv_time.setText(index == 0 ? items.get(index) : items.get(index) + "年");
                        initData();
                        // The click callback returns null after handling the choice and reloading.
                        return null;
                    })
                    .show(getActivity());
        });
    }

    /**
     * Shared reload path for filters, the empty view and subclasses; it reactivates lifecycle
     * events before triggering the layout's automatic refresh.
     */
    protected void initData() {
        activateLifecycleEvent();
        mSwipeRefreshMoreLayout.onAutoRefresh();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops a spinner that is still showing when the fragment leaves the foreground.
        if (mSwipeRefreshMoreLayout != null && mSwipeRefreshMoreLayout.isRefreshing()) {
            mSwipeRefreshMoreLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadUI(int nowPage) {
        activateLifecycleEvent();
        ReqWaybillPage req = new ReqWaybillPage();
        req.setQueryType(queryType);
        req.setCurrentPage(nowPage);
        req.setTitle(mSearch);
        req.setPeriodFlag(periodFlag);
        req.setQueryOrderState(queryOrderState);
        req.setAllSettleShow(allSettleShow);
        getViewModel().queryPageWaybill(req);

        // On a first-page load for query types "2", "4" or "5" a RxWayBillRefer event is also
        // posted; later pages do not post it.
        if (nowPage == 1 && (TextUtils.equals("4", queryType) || TextUtils.equals("5", queryType)
                || TextUtils.equals("2", queryType))) {
            postEvent(RxWayBillRefer.getRefer());
        }
    }


    /**
     * Receives a page result, hands it to the layout, and for query type "1" refreshes the count
     * shown in the status label.
     */
    public void onWaybillPageList(PageList<EWaybill> data) {
        mSwipeRefreshMoreLayout.onRefreshCompale(data);
        if (TextUtils.equals("1", queryType) && tv_status != null) {
            String content = tv_status.getText().toString();
            // Strips a previous count suffix by keeping the text before the first space, e.g. "X
            // (5)" becomes "X" before a new total of 8 makes it "X (8)"; a null page or zero total
            // leaves just "X".
            if (content.contains(" ")) {
                content = content.split(" ")[0];
            }
            if (data != null && data.getTotalSize() > 0) {
                content += " (" + data.getTotalSize() + ")";
            }
            tv_status.setTextColor(Color.BLUE);
            tv_status.setText(content);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EWaybill data = (EWaybill) adapter.getItem(position);
        // 批量
        if (TextUtils.equals("2", queryType) && TextUtils.equals("2", data.getOrderSourceType())) {
            OrderSourceBatchDetailActivity.start(getActivity(), data.getOrderId());
        } else {
            WaybillCommDetailActivity.start(getContext(), data.getOrderId(), data.getOrderQueryType());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        EWaybill data = (EWaybill) adapter.getItem(position);
        // Both the copy icon and the order number text copy the order id to the clipboard.
        if (view.getId() == R.id.tv_copy || view.getId() == R.id.tv_order) {
            UtilTool.setCopyText(getContext(), "运单号", data.getOrderId());
            showToast("复制成功");
        } else if (view.getId() == R.id.iv_toast) {
            //提示点击事件
            showsChangeRenge(data);
        } else {
            List<EExceptionInfo> exceptionInfoNew = data.getExceptionInfoNew();
            //异常处理
            if (!data.isShowBargainingFlag() && exceptionInfoNew != null && view.getId() == R.id.tv_handle) {
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    mainServer.openWaybillExceptionActivity(getActivity());
                }
            } else {
                //延迟装货
                if (TextUtils.equals("4", data.getOrderQueryType())) {
                    // Row taps pass scene 0 and an empty action, which the grab and quote hooks
                    // ignore.
                    onItemDelayShipment(data, view, 0, "");
                } else if (TextUtils.equals("5", data.getOrderQueryType())) {
                    //延迟卸货
                    onItemUnload(data, view, 0, "");
                } else if (TextUtils.equals("10", data.getOrderQueryType())) {
                    //已议价
                    onItemBargain(data, view, 0, "");
                } else if (TextUtils.equals("2", data.getOrderQueryType())) {
                    //未摘单
                    onItemDelayDelist(data, view, 0, "");
                } else if (TextUtils.equals("3", data.getOrderQueryType())) {
                    //报价中
                    onItemMakeOffers(data, view, 0, "");
                } else {
                    onItemComplete(data, view, 0, "");
                }
            }
        }
    }

    @Override
    public void onButtonClick(View view, String action, EWaybill waybill, int index) {
        if (TextUtils.equals("4", waybill.getOrderQueryType())) {
            //延迟装货
            onItemDelayShipment(waybill, view, 1, action);
        } else if (TextUtils.equals("5", waybill.getOrderQueryType())) {
            //延迟卸货
            onItemUnload(waybill, view, 1, action);
        } else if (TextUtils.equals("10", waybill.getOrderQueryType())) {
            //已议价
            onItemBargain(waybill, view, 1, action);
        } else if (TextUtils.equals("2", waybill.getOrderQueryType())) {
            //未摘单
            onItemDelayDelist(waybill, view, 1, action);
        } else if (TextUtils.equals("3", waybill.getOrderQueryType())) {
            //报价中
            onItemMakeOffers(waybill, view, 1, action);
        } else {
            onItemComplete(waybill, view, 1, action);
        }
    }

    /**
     * Opens the status screen for the order; offered to subclasses as a helper.
     */
    protected void gotoWaybillStatusUI(EWaybill data) {
        WaybillStatusActivity.start(getActivity(), data.getOrderId());
    }

    /**
     * 延迟装货
     */
    protected void onItemDelayShipment(EWaybill data, View view, int sence, String action) {

    }

    /**
     * 延迟卸货
     */
    protected void onItemUnload(EWaybill data, View view, int sence, String action) {

    }

    /**
     * 已议价
     */
    protected void onItemBargain(EWaybill data, View view, int sence, String action) {

    }

    /**
     * 未摘单（我要抢单、我要报价）
     */
    protected void onItemDelayDelist(EWaybill data, View view, int sence, String action) {
        // Row taps (scene 0) do nothing here; only button taps carry an action label to act on.
        if (sence == 0) {
            return;
        }
        // The action is matched against the exact button labels; any other label does nothing.
        switch (action) {
            case "我要抢单":
                //摘单
                checkBossFrozen(JsonUtil.toJson(data), "pick");
                UmsAgent.onEvent(getContext(), "progressing_unpick_pick", userId);
                break;
            case "我要报价":
                //报价
                checkBossFrozen(JsonUtil.toJson(data), "offer");
                UmsAgent.onEvent(getContext(), "progressing_unpick_negotiation", userId);
                break;
        }
    }

    /**
     * 报价中（取消、修改、重新报价）
     */
    protected void onItemMakeOffers(EWaybill data, View view, int sence, String action) {
        // As with the grab hook, only button taps with a label are handled.
        if (sence == 0) {
            return;
        }
        switch (action) {
            case "取消报价":
                // Cancelling goes straight to the view model without a freeze check or dialog.
                getViewModel().carrierCancelOrderBidding(data.getOrderId());
                UmsAgent.onEvent(getContext(), "progressing_negotiation_cancel", userId);
                break;
            case "修改报价":
                // Modifying first asks the server whether a new quote is allowed; re-quoting skips
                // that query and goes straight to the freeze check.
                queryBiddingCount(data.getOrderId(), JsonUtil.toJson(data), "offer_again");
                UmsAgent.onEvent(getContext(), "progressing_negotiation_modify", userId);
                break;
            case "重新报价":
                checkBossFrozen(JsonUtil.toJson(data), "offer_cancle_again");
                break;
        }
    }

    /**
     * Queries re-bid permission for the order; flag "0" shows an informational dialog only, any
     * other flag shows a confirmation whose OK button continues into the freeze check with the
     * given action.
     */
    private void queryBiddingCount(String orderId, String data, String action) {
        Disposable disposable = new ReqBiddingCount(orderId).sendRequest(new IResult<BaseRsp<BiddingCount>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<BiddingCount> response) throws Exception {
                if (response.success()) {
                    if (TextUtils.equals(response.getData().getCanRebidFlag(), "0")) {
                        DialogBuilder builder = new DialogBuilder();
                        builder.setTitle("提示");
                        builder.setCancelable(false);
                        builder.setOKText("我知道了");
                        builder.setMessage(response.getData().getResultMsg());
                        builder.setOkListener((dialog, which) -> dialog.dismiss());
                        showDialog(builder);
                    } else {
                        DialogBuilder dialogBuilder = new DialogBuilder()
                                .setTitle("提示")
                                .setMessageGravity(response.getData().getResultMsg(), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                .setCancelListener((dialog, which) -> dialog.dismiss())
                                .setCancelText("返回")
                                .setOKText("修改报价")
                                .setOkListener((dialog, which) -> {
                                    checkBossFrozen(data, action);
                                    dialog.dismiss();
                                });
                        showDialog(dialogBuilder);
                    }
                } else {
                    showDialogToast(response.getData().getResultMsg());
                }
            }
        });
        // Registering the subscription ties its lifetime to the fragment.
        putDisposable(disposable);
    }

    protected void onItemComplete(EWaybill data, View view, int sence, String action) {
    }

    /**
     * 点击变更的提示
     */
    protected void showsChangeRenge(EWaybill data) {
        // Static explanation dialog with a single confirm button; the waybill argument is not
        // read.
        DialogBuilder dialog = new DialogBuilder();
        dialog.setTitle("关于变更审核");
        dialog.setMessage("当承运方发起变更时，首先平台需要审核核实，核实后如果涉及到变更承运人，还需变更方同意变更后才能完成变更操作。");
        dialog.setHideCancel(true);
        dialog.setOKText("我知道了");
        showDialog(dialog);
    }

    /**
     * Holds the current pick or offer flow so a new one can dispose the previous one.
     */
    private Disposable offerOrPickPrice;
    /**
     * Package-visible and empty until a login supplies a user id.
     */
    String userId = "";

    /**
     * Asks the server whether the user is frozen; flag "1" shows the frozen dialog, whose listener
     * opens the customer-service phone, and any other flag proceeds to pickOrOffer with the same
     * serialized waybill and action.
     */
    private void checkBossFrozen(String data, String action) {
        Disposable disposable = new ReqCheckUserIsFreeze().sendRequest(new IResult<BaseRsp<CheckUserIsFreeze>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<CheckUserIsFreeze> response) throws Exception {
                if (response.success()) {
                    if (TextUtils.equals(response.getData().getFreezeFlag(), "1")) {
                        new OrderFrozenDialog().setOrderFrozenListener(() -> {
                            AMainServer mainServer = AMainServer.getPluginServer();
                            if (mainServer != null) {
                                mainServer.showLineServerPhone(getActivity());
                            }
                        }).show(getActivity());
                    } else {
                        pickOrOffer(data, action);
                    }
                } else {
                    showDialogToast(response.getData().getResultMsg());
                }
            }
        });
        putDisposable(disposable);
    }

    public void pickOrOffer(String data, String action) {
        // Disposing the previous flow first means only the most recent grab or quote flow stays
        // active.
        if (offerOrPickPrice != null) {
            offerOrPickPrice.dispose();
        }
        // Starts the flow in the waybill scene with the waybill JSON and action, e.g. "pick",
        // "offer", "offer_again" or "offer_cancle_again".
        offerOrPickPrice = new PickSourceTools()
                .inScene(PickSourceTools.SCENE_WAYBILL)
                .setData(data)
                .setAction(action).start(getContext());
        putDisposable(offerOrPickPrice);
    }

    /**
     * Supplies the adapter that initData(View) installs on the list layout; called once during
     * setup.
     */
    public abstract BaseQuickAdapter getWaybillAdapter();
}
