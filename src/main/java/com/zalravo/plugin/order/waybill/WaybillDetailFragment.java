/*
 * Hosts an H5 waybill detail page in an X5WebView and sends the page's button actions back into
 * native screens and server requests. initData reads the order id and query type from the
 * arguments set by start and loads the page URL. onActivityCreated then exposes a JavaScript
 * bridge under the name "android". Bridge methods mostly parse the JSON order the page passes in,
 * switch to the UI thread, and then open an activity, call a view model, or run the freeze and
 * bidding-count checks before handing off to PickSourceTools. Results come back through
 * @LiveDataMatch handlers and RxBus events, and some of these reload the page.
 */
package com.zalravo.plugin.order.waybill;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.tencent.smtt.sdk.WebSettings;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.X5BaseJavascriptInterface;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.x5.X5WebView;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierChangeActivity;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierMainActivity;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierShipmentsCarActivity;
import com.zalravo.plugin.order.changecarrier.bean.RxEventChangeCar;
import com.zalravo.plugin.order.navigation.ActionNavigation;
import com.zalravo.plugin.order.source.bean.entity.CheckUserIsFreeze;
import com.zalravo.plugin.order.source.consignormore.SourceConsignorMoreActivity;
import com.zalravo.plugin.order.source.list.dialog.OrderFrozenDialog;
import com.zalravo.plugin.order.source.pick.PickSourceTools;
import com.zalravo.plugin.order.source.pick.entity.RxCancleOffer;
import com.zalravo.plugin.order.source.pick.model.request.BiddingCount;
import com.zalravo.plugin.order.source.pick.model.request.ReqBiddingCount;
import com.zalravo.plugin.order.source.pick.model.request.ReqCheckUserIsFreeze;
import com.zalravo.plugin.order.violate.OrderViolateAddActivity;
import com.zalravo.plugin.order.violate.OrderViolateListActivity;
import com.zalravo.plugin.order.waybill.cyr.ShipmentsSafeActivity;
import com.zalravo.plugin.order.waybill.cyr.WayBillUIAction;
import com.zalravo.plugin.order.waybill.dialog.WaybillReceiveCheckErrorDialog;
import com.zalravo.plugin.order.waybill.entity.EWaybill;
import com.zalravo.plugin.order.waybill.entity.WaybillBean;
import com.zalravo.plugin.order.waybill.model.BaseWaybillModel;
import com.zalravo.plugin.order.waybill.model.WaybillBossModel;
import com.zalravo.plugin.order.waybill.model.WaybillCyrModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单列表的详情页面（WebView）
 */
public class WaybillDetailFragment extends AbstractLifecycleFragment<BaseViewModel> {

    /**
     * Web view inflated from the layout in initData; onDestroy destroys it before the fragment
     * goes away.
     */
    X5WebView mAgentWeb;
    /**
     * Bridge object exposed to page scripts; kept in a field so onDestroy can release it along
     * with the web view.
     */
    X5BaseJavascriptInterface jsUserInfoInterface;

    /**
     * Order id read from the arguments; showContractFn uses this value rather than anything in the
     * JSON the page sends.
     */
    String orderId;
    /**
     * Query type passed to start; guideRoute compares it with "5" to choose the navigation flag.
     */
    private String queryType;

    ImageView imgOnlineClient;

    /**
     * The Bundle keys must match the ones initData reads; for example start("A1", "5") later makes
     * guideRoute pass flag "2".
     */
    public static WaybillDetailFragment start(String orderId, String queryType) {
        WaybillDetailFragment fragment = new WaybillDetailFragment();
        Bundle data = new Bundle();
        data.putString("extra_order_id_string", orderId);
        data.putString("queryType", queryType);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.order_waybill_detail_web_fragment;
    }

    @Override
    public void initData(View view) {
        mAgentWeb = view.findViewById(R.id.webLayout);
        imgOnlineClient = view.findViewById(R.id.imgOnlineClient);
        WebSettings webViewSettings = mAgentWeb.getSettings();
        String baseAgent = webViewSettings.getUserAgentString();
        // Appends a marker to the existing user agent string rather than replacing it, so the
        // default agent text is kept.
        webViewSettings.setUserAgent(baseAgent + ";app/ANDROID");
        Bundle data = this.getArguments();
        // If the fragment was created without arguments, no page is loaded and orderId and
        // queryType stay null.
        if (null != data) {
            orderId = data.getString("extra_order_id_string");
            queryType = data.getString("queryType");
            mAgentWeb.loadUrl(getDeliveryDetail(orderId));
        }

        // The floating client button opens the same online service as the bridge's onlineService,
        // and does nothing if no main plugin server is registered.
        imgOnlineClient.setOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.openLineServer(getContext());
            }
        });
    }

    private String getDeliveryDetail(String orderId) {
        // Example: for orderId "A1" and version name V, the result is the web base +
        // "form_h5/h5_inner/index.html?_t=<millis>#/deliveryDetail?orderId=A1&version=V". The
        // timestamp comes before the '#', so each load requests a different URL. The order id and
        // version ride in the hash route.
        return HttpURLConfig.getWebUrl() + "form_h5/h5_inner/index.html?_t=" + System.currentTimeMillis() + "#/deliveryDetail?orderId=" + orderId + "&version=" + getAppVersionName(getContext());
    }

    /**
     * Returns the installed package's versionName, or the initial empty string when the package
     * lookup throws NameNotFoundException.
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Flags of 0 request only the basic PackageInfo, which is enough to read versionName.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bridge is built with getActivity(), so it is created here, once the fragment is
        // attached to its activity.
        jsUserInfoInterface = getX5BaseJavascriptInterface();
        // "android" is the global name that page scripts call the bridge by, for example
        // android.previewImgs(...).
        mAgentWeb.addJavascriptInterface(jsUserInfoInterface, "android");

    }

    @Override
    public void onDestroy() {
        // Null checks cover a fragment destroyed before initData or onActivityCreated assigned
        // these fields; the web view is destroyed before super.onDestroy runs.
        if (null != mAgentWeb) mAgentWeb.destroy();
        if (null != jsUserInfoInterface) jsUserInfoInterface.destroy();
        super.onDestroy();
    }

    private X5BaseJavascriptInterface getX5BaseJavascriptInterface() {
        // Each @JavascriptInterface method can be called from page JavaScript. Android calls
        // bridge methods on a web view background thread, not the main thread, so the methods that
        // show UI or touch view models post that work through runOnUiThread.
        return new X5BaseJavascriptInterface(getActivity()) {

            // 预览图片
            @JavascriptInterface
            public void previewImgs(String[] imgs) {
                // Each URL becomes an EImage with only its net URL set. A null array does nothing,
                // and an empty array opens the preview with an empty list.
                if (imgs != null) {
                    List<EImage> list = new ArrayList<>();
                    for (String img : imgs) {
                        EImage eImage = new EImage();
                        eImage.setNetUrl(img);
                        list.add(eImage);
                    }
                    ImagePreviewActivity.start(getActivity(), list);
                }
            }

            // 查看物流节点
            @JavascriptInterface
            public void viewOrderNodes(String orderId) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posts a bare RxEventSelectStatus marker; whatever listens for it decides
                        // what to show, and no order data travels with the event.
                        postEvent(new RxEventSelectStatus());
                    }
                });
            }

            // 保障查看
            @JavascriptInterface
            public void viewInsurance(String orderDetail) {
                showToast("保障查看 viewInsurance");
            }

            // 查看路线
            @JavascriptInterface
            public void viewRoute(String orderDetail) {
                // The JSON is parsed and the view model is fetched on the bridge thread; only the
                // navigation start is posted to the UI thread.
                WaybillBean waybillBean = JsonUtil.toJsonObject(orderDetail, WaybillBean.class);
                BaseViewModel viewModel = getViewModel(BaseViewModel.class);
                getActivity().runOnUiThread(() -> new ActionNavigation()
                        .setOrderId(waybillBean.getOrderId())
                        .start(getActivity(), viewModel));
            }

            // 导航
            @JavascriptInterface
            public void guideRoute(String orderDetail) {
                WaybillBean waybillBean = JsonUtil.toJsonObject(orderDetail, WaybillBean.class);
                BaseViewModel viewModel = getViewModel(BaseViewModel.class);
                // Query type "5" selects flag "2", and every other value, including null, selects
                // flag "1".
                if (TextUtils.equals("5", queryType)) {
                    getActivity().runOnUiThread(() -> new ActionNavigation()
                            .setOrderId(waybillBean.getOrderId())
                            .setFlag("2")
                            .start(getActivity(), viewModel));
                } else {
                    getActivity().runOnUiThread(() -> new ActionNavigation()
                            .setOrderId(waybillBean.getOrderId())
                            .setFlag("1")
                            .start(getActivity(), viewModel));
                }
            }

            // 提交抢单
            @JavascriptInterface
            public void detailGrabOrder(String orderDetail) {
                // Grabbing an order first goes through the account-freeze check with action
                // "pick", then on to PickSourceTools.
                checkBossFrozen(orderDetail, "pick");
            }

            // 取消抢单
            @JavascriptInterface
            public void cancelPriceFn(String orderId) {
                BaseWaybillModel violateModel = getViewModel(BaseWaybillModel.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs the cancel request with the id from the page. onEventRefreshSuccess
                        // reloads the page when an RxCancleOffer event arrives.
                        violateModel.carrierCancelOrderBidding(orderId);
                    }
                });
            }

            // 提交报价
            @JavascriptInterface
            public void detailQuotePrice(String data) {
                // The try only covers posting the Runnable; an exception thrown inside run() on
                // the UI thread is not caught here.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkBossFrozen(data, "offer");
                        }
                    });
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }

            // 重新报价
            @JavascriptInterface
            public void reHangPriceFn(String data) {
                try {
                    EWaybill waybill = new Gson().fromJson(data, EWaybill.class);
                    String action;
                    // Example: buttons.isCancelPrice() true gives "offer_again", which first
                    // checks the bidding count. False gives "offer_cancle_again", which goes
                    // straight to the freeze check.
                    if (waybill.getButtons().isCancelPrice()) {
                        action = "offer_again";
                    } else {
                        action = "offer_cancle_again";
                    }
                    // action is assigned in two branches, so it is not effectively final; this
                    // copy lets the anonymous Runnable capture it.
                    String actionName = action;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.equals(actionName, "offer_again")) {
                                // The raw JSON is parsed again here only to get the order id. The
                                // unparsed data string is what moves on to the bidding and pick
                                // flows.
                                EWaybill goods = new Gson().fromJson(data, EWaybill.class);
                                queryBiddingCount(goods.getOrderId(), data, actionName);
                            } else {
                                checkBossFrozen(data, actionName);
                            }
                        }
                    });
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }

            // 违约申请
            @JavascriptInterface
            public void breachApplyFn(String orderDetail) {
                try {
                    EWaybill waybill = new Gson().fromJson(orderDetail, EWaybill.class);
                    BaseWaybillModel violateModel = getViewModel(BaseWaybillModel.class);
                    getActivity().runOnUiThread(() -> {
                        // nospecifyDialog decides between the boss path and the warning dialog, so
                        // the breach request itself only starts after that choice.
                        nospecifyDialog(violateModel, waybill);
                    });
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }

            // 合同
            @JavascriptInterface
            public void showContractFn(String orderDetail) {
                WaybillContractDetailActivity.start(getActivity(), orderId);
            }

            // 修改挂单
            @JavascriptInterface
            public void editPriceFn(String orderDetail) {
                // Editing a price reuses reHangPriceFn, so it follows the same offer_again /
                // offer_cancle_again routing.
                reHangPriceFn(orderDetail);
            }

            // 分配装车
            @JavascriptInterface
            public void assignCar(String orderDetail) {

            }

            // 跟踪物流
            @JavascriptInterface
            public void trackOrder(String orderDetail) {
                EWaybill waybill = new Gson().fromJson(orderDetail, EWaybill.class);
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    // Tracking is only opened when a main plugin server is registered; otherwise
                    // the call does nothing.
                    mainServer.jumpOnTracking(getActivity(), waybill.getOrderId());
                }
            }

            // 变更车辆
            @JavascriptInterface
            public void changeCar(String orderDetail) {
                try {
                    EWaybill waybill = new Gson().fromJson(orderDetail, EWaybill.class);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Passes both the order id and the consignor user id from the parsed
                            // JSON to the change-vehicle screen.
                            OrderChangeCarrierShipmentsCarActivity.Companion.startUI(getActivity(), waybill.getOrderId(), waybill.getConsignorUserId());
                        }
                    });
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }

            // 变更承运商
            @JavascriptInterface
            public void changeTrsFn(String orderDetail) {
                try {
                    EWaybill waybill = new Gson().fromJson(orderDetail, EWaybill.class);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A waybill reported as sent back by advanceStateOwnerBack() is
                            // refused with a toast. Otherwise an explanatory dialog is shown, and
                            // its OK button opens the change screen with this fragment as the
                            // host.
                            if (waybill.advanceStateOwnerBack()) {
                                showDialogToast("当前运单被打回，无法申请变更！");
                            } else {
                                DialogBuilder dialogBuilder = new DialogBuilder();
                                dialogBuilder.setTitle("关于变更审核");
                                dialogBuilder.setMessage("当承运方发起变更时，首先平台需要审核核实，核实后如果涉及到变更承运人，还需变更方同意变更后才能完成变更操作。");
                                dialogBuilder.setOKText("我知道了");
                                dialogBuilder.setHideCancel(true);
                                dialogBuilder.setOkListener((dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    OrderChangeCarrierChangeActivity.start(WaybillDetailFragment.this, waybill.getOrderId(), waybill.getConsignorUserId());
                                });
                                showDialog(dialogBuilder);
                            }
                        }
                    });
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }

            // 确认收货
            @JavascriptInterface
            public void confirmReceipt(String orderDetail) {
                try {
                    EWaybill waybill = new Gson().fromJson(orderDetail, EWaybill.class);
                    WaybillCyrModel model = getViewModel(WaybillCyrModel.class);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shipment confirmation goes to WaybillCyrModel with the parsed
                            // waybill; the follow-up screens are chosen by the handlers tagged for
                            // shipment below.
                            model.shipment(getActivity(), waybill);
                        }
                    });
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }

            // 再次上传
            @JavascriptInterface
            public void uploadAginFn(String orderDetail) {
                // Uploading again takes exactly the same path as confirming the unload.
                confirmUnload(orderDetail);
            }

            // 确认卸货
            @JavascriptInterface
            public void confirmUnload(String orderDetail) {
                try {
                    EWaybill waybill = new Gson().fromJson(orderDetail, EWaybill.class);
                    WaybillCyrModel model = getViewModel(WaybillCyrModel.class);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view model decides how confirmation continues; the unload
                            // handlers below react to the tags it matches.
                            model.confirmUnload(getActivity(), waybill);
                        }
                    });
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }

            // 协助上传
            @JavascriptInterface
            public void assistUploadFn(String orderDetail) {
                try {
                    EWaybill waybill = new Gson().fromJson(orderDetail, EWaybill.class);
                    WaybillCyrModel model = getViewModel(WaybillCyrModel.class);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Asks the view model to request help with the upload for this
                            // waybill; nothing else happens in the fragment.
                            model.askHelpForHz(waybill);
                        }
                    });
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }

            // 在线服务
            @JavascriptInterface
            public void onlineService() {
                // Same action as the floating client button, but it opens with the activity as the
                // context instead of getContext().
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    mainServer.openLineServer(getActivity());
                }
            }

            // 货主名称点击进入查看改货主发布的货源
            @JavascriptInterface
            public void moreGoods(String consignorUserId) {
                // The page can call after the fragment has detached, so a null activity skips the
                // launch instead of throwing.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> SourceConsignorMoreActivity.start(activity, consignorUserId));
                }
            }
        };
    }

    /**
     * 取消报价，刷新页面
     */
    @RxBusEvent(from = "取消报价")
    public void onEventRefreshSuccess(RxCancleOffer s) {
        // Reloads the H5 page so it shows the cancelled offer; it uses whatever URL is current,
        // including its _t value.
        mAgentWeb.reload();
    }

    /**
     * 申请违约
     *
     * @param isExitSize 是否存在申请单
     * @param orderId    运单id
     */
    @LiveDataMatch(tag = "违约申请")
    public void onViolateSuccess(boolean isExitSize, String orderId) {
        // When a violation application already exists, its list opens. Otherwise the add screen
        // opens, hosted by this fragment with request code 1001.
        if (isExitSize) {
            OrderViolateListActivity.startContentUI(getActivity(), orderId);
        } else {
            OrderViolateAddActivity.startContentUI(this, orderId, 1001);
        }
    }

    //确认发货，监听
    @LiveDataMatch(tag = "可以确认发货")
    public void gotoFahuoAction(EWaybill data, boolean read) {
        // read true opens ShipmentsSafeActivity directly; false passes the waybill to
        // WayBillUIAction.gotoFahuoAction instead.
        if (read) {
            ShipmentsSafeActivity.start(getContext(), data);
        } else {
            WayBillUIAction.gotoFahuoAction(getContext(), data);
        }
    }

    //卸货风险
    @LiveDataMatch(tag = "确认卸货->风险卸货")
    public void onUnloadRiskAction(EWaybill data) {
        // The risk variant passes "1" as the third argument, while the normal unload handler below
        // passes an empty string.
        WayBillUIAction.onUnloadAction(this, data, "1");
    }

    //确认卸货，监听
    @LiveDataMatch(tag = "可以确认卸货")
    public void onUnloadAction(EWaybill data) {
        WayBillUIAction.onUnloadAction(this, data, "");
    }

    //待卸货变更车辆
    @RxBusEvent(from = "待卸货-变更车辆")
    public void onChangeCarSuccess(RxEventChangeCar s) {
        // A vehicle change made from the awaiting-unload state reloads the page so it shows the
        // new vehicle.
        mAgentWeb.reload();
    }

    /**
     * 卸货失败,余额不足
     */
    @LiveDataMatch(tag = "货主账号余额不足,提示余额不足，不能卸货")
    public void onUnloadActionError() {
        // Shows the balance error dialog with this fragment as its host.
        new WaybillReceiveCheckErrorDialog().show(this);
    }

    /**
     * Asks the server whether the current user is frozen before a pick or offer. A network failure
     * shows the exception message, a non-success response shows the response's resultMsg, and only
     * an unfrozen result goes on to pickOrOffer. The request's Disposable is handed to
     * putDisposable.
     */
    private void checkBossFrozen(String data, String action) {
        Disposable disposable = new ReqCheckUserIsFreeze()
                .sendRequest(new IResult<BaseRsp<CheckUserIsFreeze>>() {
                    @Override
                    public void onFail(HandleException e) {
                        showDialogToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseRsp<CheckUserIsFreeze> checkUserIsFreezeBaseRsp) throws Exception {
                        if (checkUserIsFreezeBaseRsp.success()) {
                            //0未冻结，1已冻结
                            if (TextUtils.equals(checkUserIsFreezeBaseRsp.getData().getFreezeFlag(), "1")) {
                                new OrderFrozenDialog()
                                        .setOrderFrozenListener(() -> {
                                            // The frozen dialog's listener shows the service phone
                                            // through the main plugin server, if one is
                                            // registered.
                                            AMainServer mainServer = AMainServer.getPluginServer();
                                            if (mainServer != null) {
                                                mainServer.showLineServerPhone(getActivity());
                                            }
                                        })
                                        .show(getActivity());
                            } else {
                                pickOrOffer(data, action);
                            }
                        } else {
                            // Even on a non-success response, the message is read from the
                            // response's data object.
                            showDialogToast(checkUserIsFreezeBaseRsp.getData().getResultMsg());
                        }

                    }
                });
        putDisposable(disposable);
    }

    /**
     * Holds the latest pick or offer flow so that starting a new one can dispose of the one still
     * running.
     */
    Disposable offerOrPickPrice;

    /**
     * 抢单报价
     */
    public void pickOrOffer(String data, String action) {
        // Example: two quick taps on grab each pass the freeze check; the second call disposes the
        // first flow before starting its own, so only one stays active.
        if (offerOrPickPrice != null) {
            offerOrPickPrice.dispose();
        }
        // PickSourceTools runs in the waybill scene with the raw JSON and the action string,
        // "pick", "offer", "offer_again" or "offer_cancle_again", chosen by the bridge method that
        // started the flow.
        offerOrPickPrice = new PickSourceTools()
                .inScene(PickSourceTools.SCENE_WAYBILL)
                .setData(data)
                .setAction(action)
                .start(getContext());
        // The new flow is also registered with putDisposable, besides being kept in the field.
        putDisposable(offerOrPickPrice);
    }

    @LiveDataMatch(tag = "打开运单变更管理列表")
    public void onOrderChangeUI() {
        OrderChangeCarrierMainActivity.start(getActivity(), 1);
    }

    /**
     * Used only for "offer_again". canRebidFlag "0" shows the server message in a dialog the user
     * cannot cancel, and the flow stops there. Any other flag asks for confirmation, and "修改报价"
     * reruns the freeze check with the same data and action.
     */
    private void queryBiddingCount(String orderId, String data, String action) {
        Disposable disposable = new ReqBiddingCount(orderId)
                .sendRequest(new IResult<BaseRsp<BiddingCount>>() {
                    @Override
                    public void onFail(HandleException e) {
                        showDialogToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseRsp<BiddingCount> biddingCountBaseRsp) throws Exception {
                        if (biddingCountBaseRsp.success()) {
                            if (TextUtils.equals(biddingCountBaseRsp.getData().getCanRebidFlag(), "0")) {
                                DialogBuilder builder = new DialogBuilder();
                                builder.setTitle("提示");
                                builder.setCancelable(false);
                                builder.setOKText("我知道了");
                                builder.setMessage(biddingCountBaseRsp.getData().getResultMsg());
                                builder.setOkListener((dialog, which) -> dialog.dismiss());
                                showDialog(builder);
                            } else {
                                DialogBuilder dialogBuilder = new DialogBuilder().setTitle("提示")
                                        .setMessageGravity(biddingCountBaseRsp.getData().getResultMsg(), Gravity.CENTER)
                                        .setCancelListener((dialog, which) -> {
                                            dialog.dismiss();
                                        })
                                        .setCancelText("返回")
                                        .setOKText("修改报价")
                                        .setOkListener((dialog, which) -> {
                                            // The freeze check runs before the dialog is
                                            // dismissed; its result arrives asynchronously through
                                            // checkBossFrozen's callbacks.
                                            checkBossFrozen(data, action);
                                            dialog.dismiss();
                                        });
                                showDialog(dialogBuilder);
                            }
                        } else {
                            // As in checkBossFrozen, a non-success response shows the resultMsg
                            // taken from its data.
                            showDialogToast(biddingCountBaseRsp.getData().getResultMsg());
                        }
                    }
                });
        putDisposable(disposable);
    }

    /**
     * 多次违约弹窗
     */
    private void nospecifyDialog(BaseWaybillModel violateMode, EWaybill data) {
        // A logged-in user whose relation is boss goes straight to checkCarrierBossAdvance.
        // Everyone else, including the case where there is no login, sees the warning dialog
        // first, and only its OK button calls checkNospecify.
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null && eLogin.getRelation().isBoss()) {
            WaybillBossModel bossMode = getViewModel(WaybillBossModel.class);
            bossMode.checkCarrierBossAdvance(getActivity(), data);
        } else {
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("警告")
                    .setMessageGravity("多次违约终止,摘单时系统将\n强制冻结保证金!", Gravity.CENTER)
                    .setCancelListener((dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setCancelTextColor("取消违约", R.color.gray_cc)
                    .setOKTextColor("违约申请", R.color.text_blue);
            dialogBuilder.setOkListener((dialog, which) -> {
                dialog.dismiss();
                violateMode.checkNospecify(getActivity(), data);
            });
            showDialog(dialogBuilder);
        }
    }

    /**
     * Marker event with no fields, posted by viewOrderNodes.
     */
    public static class RxEventSelectStatus {

    }
}
