/*
 * Shows the detail of one batch order in an X5 web view and answers calls from the page through a
 * JavaScript bridge registered under the name android. The order id arrives in the intent extra
 * set by start and goes into the page URL in initData. The bridge methods then close the screen,
 * share, open support, show the route, or list more goods of a consignor. A pick or offer first
 * asks the server through checkBossFrozen whether the user is frozen, and only when not frozen
 * does pickOrOffer start the PickSourceTools flow. A later RxEventPickOffer on the bus closes the
 * screen.
 */
package com.zalravo.plugin.order.source.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.X5BaseJavascriptInterface;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.x5.X5WebView;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.navigation.ActionNavigation;
import com.zalravo.plugin.order.source.bean.entity.CheckUserIsFreeze;
import com.zalravo.plugin.order.source.bean.entity.OrderBean;
import com.zalravo.plugin.order.source.consignormore.SourceConsignorMoreActivity;
import com.zalravo.plugin.order.source.list.dialog.OrderFrozenDialog;
import com.zalravo.plugin.order.source.pick.PickSourceTools;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
import com.zalravo.plugin.order.source.pick.model.request.ReqCheckUserIsFreeze;

import io.reactivex.disposables.Disposable;

public class OrderSourceBatchDetailActivity extends AbstractLifecycleActivity<BaseViewModel> {
    private static final String EXTRA_ORDER_ID_STRING = "extra_order_id_string";

    private X5WebView mAgentWeb;
    /**
     * Read once from the intent in initExtraData; when the extra is missing it is null, which then
     * appears as the text null in the URL.
     */
    String orderId;
    /**
     * Stays empty when nobody is logged in; it is only read for the UmsAgent events sent by the
     * bridge methods.
     */
    private String userId = "";
    /**
     * Holds the pick/offer flow currently running, so pickOrOffer can dispose it before starting
     * another.
     */
    Disposable offerOrPickPrice;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderSourceBatchDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID_STRING, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_waybill_detail_web_fragment);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        // The extra must be read before initData because the URL built there embeds orderId.
        // initWebView must also come first so the bridge is registered before the page loads.
        initExtraData();
        initWebView();
        initData();
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) userId = login.getUserId();
    }

    private void initExtraData() {
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID_STRING);
    }

    private void initWebView() {
        mAgentWeb = findViewById(R.id.webLayout);

        // 设置滚动条样式
        mAgentWeb.setVerticalScrollBarEnabled(false);
        mAgentWeb.setHorizontalScrollBarEnabled(false);
        mAgentWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webViewSettings = mAgentWeb.getSettings();
        String webUserAgent = webViewSettings.getUserAgentString();
        // Appends app/ANDROID to the existing user agent so the page can tell it runs inside the
        // Android app.
        webViewSettings.setUserAgent(webUserAgent + ";" + "app/ANDROID");
        // Registered before initData calls loadUrl, so the page can reach window.android from its
        // first script.
        mAgentWeb.addJavascriptInterface(jsUserInfoInterface, "android");
    }

    private void initData() {
        // The _t query value is the current time in milliseconds, so each open requests a distinct
        // URL and a cached page is not reused. The route and hugeOrderId follow the # for the page
        // to read; for example, id 42 gives index.html?_t=<millis>#/hugegooddetail?hugeOrderId=42.
        String url = HttpURLConfig.getWebUrl() + "form_h5/h5_inner/index.html?_t=" + System.currentTimeMillis() + "#/hugegooddetail?hugeOrderId=" + orderId;
        Log.e("OrderSourceDetail", "url= " + url);
        mAgentWeb.loadUrl(url);
    }

    private X5BaseJavascriptInterface jsUserInfoInterface = new X5BaseJavascriptInterface(this) {
        @JavascriptInterface
        public void backToGoodSquare() {
            UmsAgent.onEvent(OrderSourceBatchDetailActivity.this, "PickDetail_back", userId);
            OrderSourceBatchDetailActivity.this.finish();
        }

        @Override
        @JavascriptInterface
        public void callUp(String phone) {
            UmsAgent.onEvent(OrderSourceBatchDetailActivity.this, "PickDetail_CustomerService", userId);
            super.callUp(phone);
        }

        @JavascriptInterface
        public void backToGoodOwnerList() {
            OrderSourceBatchDetailActivity.this.finish();
        }

        @JavascriptInterface
        public void viewRoute(String detailObj) {
            Log.e("viewRoute", detailObj);
            OrderBean orderBean = JsonUtil.toJsonObject(detailObj, OrderBean.class);
            BaseViewModel viewModel = getViewModel(BaseViewModel.class);
            // Bridge methods are called off the main thread, so starting the navigation is posted
            // with runOnUiThread. The JSON is parsed before posting, and the id taken from it is
            // hugeOrderId.
            runOnUiThread(() -> {
                new ActionNavigation().setOrderId(orderBean.getHugeOrderId()).start(OrderSourceBatchDetailActivity.this, viewModel);
            });
        }

        @JavascriptInterface
        public void grabOrder(String jsonObj) {
            UmsAgent.onEvent(OrderSourceBatchDetailActivity.this, "pick_info_pick", userId);
            // Logging comes before the check here, while offerPrice logs after starting it. In
            // both cases pickOrOffer runs only once the asynchronous freeze check reports the user
            // as not frozen.
            checkBossFrozen(jsonObj, "pick");
        }

        @JavascriptInterface
        public void offerPrice(String jsonObj) {
            checkBossFrozen(jsonObj, "offer");
            UmsAgent.onEvent(OrderSourceBatchDetailActivity.this, "join_info_pick", userId);
        }

        @JavascriptInterface
        public void shareOrder(String url, String title) {
            AMainServer aMainServer = AMainServer.getPluginServer();
            if (aMainServer != null) {
                aMainServer.jumpShareDialogHideMsg(OrderSourceBatchDetailActivity.this, title, url);
            }
        }

        @JavascriptInterface
        public void shareOperateVideo(String url, String title) {
            // Video sharing uses the same share dialog as shareOrder, with the page-supplied url
            // and title.
            shareOrder(url, title);
        }

        @JavascriptInterface
        public void onlineService() {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.openLineServer(OrderSourceBatchDetailActivity.this);
            }
        }

        @JavascriptInterface
        public void moreGoods(String consignorUserId) {
            // Posted to the main thread, like viewRoute, before opening the consignor's goods
            // list.
            runOnUiThread(() -> {
                SourceConsignorMoreActivity.start(OrderSourceBatchDetailActivity.this, consignorUserId);
            });
        }

    };

    @Override
    protected void onDestroy() {
        // Both the web view and the bridge are released before super.onDestroy.
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        if (jsUserInfoInterface != null) {
            jsUserInfoInterface.destroy();
        }
        super.onDestroy();
    }

    public void pickOrOffer(String jsonObj, String action) {
        // Disposing the previous flow means a second tap replaces an earlier pick or offer instead
        // of running alongside it. The new flow is handed to putDisposable so the activity tracks
        // it.
        if (this.offerOrPickPrice != null) {
            this.offerOrPickPrice.dispose();
        }
        this.offerOrPickPrice = new PickSourceTools().inScene(PickSourceTools.SCENE_SOURCE).setData(jsonObj).setAction(action).start(this);
        putDisposable(this.offerOrPickPrice);
    }

    private void checkBossFrozen(String jsonObj, String action) {
        Disposable disposable = new ReqCheckUserIsFreeze().sendRequest(new IResult<BaseRsp<CheckUserIsFreeze>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<CheckUserIsFreeze> rsp) throws Exception {
                // Only freezeFlag "1" counts as frozen. "0", any other value, or null falls
                // through to pickOrOffer, because TextUtils.equals accepts null.
                if (rsp.success()) {
                    //0 未冻结 1 冻结
                    if (TextUtils.equals(rsp.getData().getFreezeFlag(), "1")) {
                        //已冻结
                        new OrderFrozenDialog().setOrderFrozenListener(() -> {
                            // Tapping the frozen dialog's action opens the support phone through
                            // AMainServer, but only when the plugin server exists.
                            AMainServer mainServer = AMainServer.getPluginServer();
                            if (mainServer != null) {
                                mainServer.showLineServerPhone(OrderSourceBatchDetailActivity.this);
                            }
                        }).show(OrderSourceBatchDetailActivity.this);
                    } else {
                        //未冻结
                        pickOrOffer(jsonObj, action);
                    }
                } else {
                    // On a non-success response, the message shown is taken from the response
                    // data.
                    showDialogToast(rsp.getData().getResultMsg());
                }
            }
        });
        // The request is registered with the activity's disposables, like the flow it may start.
        putDisposable(disposable);
    }


    /**
     * A pick/offer success event on the bus closes this detail screen.
     */
    @RxBusEvent(from = "摘单议价成功")
    public void onEven(RxEventPickOffer eventPickOffer) {
        finish();
    }


}
