/*
 * Shows the detail of a single order in an X5 web view and serves the page's calls through a
 * JavaScript bridge named android. The order id and an optional tender flag travel in the intent
 * and go into the page URL in initData. The same method reports the view to addScores and starts a
 * one-minute timer that reports again when it completes. Bridge calls close the screen, share,
 * open support, show the route, or list a consignor's other goods. Pick and offer go through
 * checkBossFrozen, which starts pickOrOffer only for a user who is not frozen, and an
 * RxEventPickOffer on the bus closes the screen.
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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**********************************************************
 // 功能: 货源详情
 **********************************************************/
public class OrderSourceDetailActivity extends AbstractLifecycleActivity<BaseViewModel> {
    private static final String EXTRA_ORDER_ID_STRING = "extra_order_id_string";
    /**
     * Filled only by the three-argument start; the one-argument start leaves this extra out.
     */
    private static final String EXTRA_TENDER_FLAG_STRING = "extra_tender_flag_string";

    private X5WebView mAgentWeb;
    /**
     * Holds the pick/offer flow currently running, so pickOrOffer can dispose it before starting
     * another.
     */
    Disposable offerOrPickPrice;
    String orderId;
    /**
     * Stays empty when nobody is logged in; it is only read for the UmsAgent events sent by the
     * bridge.
     */
    private String userId = "";
    /**
     * Initialised empty but always overwritten in initExtraData. After the one-argument start the
     * extra is absent, so it becomes null and the URL carries tenderFlag=null.
     */
    private String tenderFlag = "";

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderSourceDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID_STRING, orderId);
        context.startActivity(intent);
    }

    /**
     * Overload for callers that have a tender flag; the page receives it as the tenderFlag query
     * value.
     */
    public static void start(Context context, String orderId, String tenderFlag) {
        Intent intent = new Intent(context, OrderSourceDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID_STRING, orderId);
        intent.putExtra(EXTRA_TENDER_FLAG_STRING, tenderFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_waybill_detail_web_fragment);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        // Extras are read before initData because the URL embeds orderId and tenderFlag.
        // initWebView comes before initData so the bridge is registered before the page loads.
        initExtraData();
        initWebView();
        initData();
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) userId = login.getUserId();
    }

    private void initExtraData() {
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID_STRING);
        tenderFlag = getIntent().getStringExtra(EXTRA_TENDER_FLAG_STRING);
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
        // The millisecond timestamp in _t makes every open a distinct URL, so a cached page is not
        // reused. For example, order 42 with flag X gives
        // index.html?_t=<millis>#/gooddetail?orderId=42&tenderFlag=X.
        String url = HttpURLConfig.getWebUrl() + "form_h5/h5_inner/index.html?_t=" + System.currentTimeMillis() + "#/gooddetail?orderId=" + orderId + "&tenderFlag=" + tenderFlag;
        Log.e("OrderSourceDetail", "url= " + url);
        mAgentWeb.loadUrl(url);
        // This report is sent as soon as the load is requested and carries the order id. The
        // reports after the timer and after a share pass an empty id instead.
        addScores("281774", orderId);
        lookSourceTime();
    }

    private void lookSourceTime() {
        // interval(0, 1 s) emits 0, 1, 2 and so on, starting immediately; map turns each n into 60
        // - n, and take(61) stops after the 61st item. The stream therefore logs 60 down to 0 on
        // the main thread and completes about 60 seconds after subscribing.
        Observable.interval(0, 1, TimeUnit.SECONDS)//设置0延迟，每隔一秒发送一条数据
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long integer) throws Exception {
                        return 60 - integer;//从60倒数到0
                    }
                })
                .take(61)//60已经替换成了 60 -integer ，也就是60秒
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to putDisposable, which tracks it with the
                        // activity's other disposables instead of in a field.
                        putDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Log.e("lookSourceTime", "onNext: 时间" + aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    // Reached only after all 61 items have been emitted, about a minute after the
                    // page load was requested; an error ends the countdown without any report.
                    @Override
                    public void onComplete() {
                        //查看货源一分钟
                        addScores("581161", "");
                    }
                });
    }

    private void addScores(String nodeCode, String orderId) {
    }

    private X5BaseJavascriptInterface jsUserInfoInterface = new X5BaseJavascriptInterface(this) {
        @Override
        @JavascriptInterface
        public void callUp(String phone) {
            UmsAgent.onEvent(OrderSourceDetailActivity.this, "PickDetail_CustomerService", userId);
            super.callUp(phone);
        }

        @JavascriptInterface
        public void backToGoodSquare() {
            UmsAgent.onEvent(OrderSourceDetailActivity.this, "PickDetail_back", userId);
            OrderSourceDetailActivity.this.finish();
        }

        @JavascriptInterface
        public void backToGoodOwnerList() {
            OrderSourceDetailActivity.this.finish();
        }

        @JavascriptInterface
        public void viewRoute(String data) {
            Log.e("viewRoute", data);
            // Unlike the batch detail, the route here is looked up by the orderId field of the
            // page's object.
            OrderBean orderBean = JsonUtil.toJsonObject(data, OrderBean.class);
            BaseViewModel viewModel = getViewModel(BaseViewModel.class);
            // Bridge methods are called off the main thread, so starting the navigation is posted
            // with runOnUiThread.
            runOnUiThread(() -> {
                new ActionNavigation().setOrderId(orderBean.getOrderId()).start(OrderSourceDetailActivity.this, viewModel);
            });
        }

        @JavascriptInterface
        public void grabOrder(String jsonObj) {
            UmsAgent.onEvent(OrderSourceDetailActivity.this, "pick_info_pick", userId);
            checkBossFrozen(jsonObj, "pick");
        }

        @JavascriptInterface
        public void offerPrice(String jsonObj) {
            // The freeze check starts before the event is logged, while grabOrder logs first;
            // either way pickOrOffer waits for the asynchronous check.
            checkBossFrozen(jsonObj, "offer");
            UmsAgent.onEvent(OrderSourceDetailActivity.this, "join_info_pick", userId);
        }

        @JavascriptInterface
        public void shareOrder(String url, String title) {
            // shareOrder reports to addScores and then shares through shareOperateVideo, so a page
            // calling shareOperateVideo directly skips the report.
            addScores("487442", "");
            shareOperateVideo(url, title);
        }

        @JavascriptInterface
        public void shareOperateVideo(String url, String title) {
            AMainServer aMainServer = AMainServer.getPluginServer();
            if (aMainServer != null) {
                aMainServer.jumpShareDialogHideMsg(OrderSourceDetailActivity.this, title, url);
            }
        }

        @JavascriptInterface
        public void onlineService() {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.openLineServer(OrderSourceDetailActivity.this);
            }
        }

        @JavascriptInterface
        public void moreGoods(String consignorUserId) {
            // Posted to the main thread, like viewRoute, before opening the consignor's goods
            // list.
            runOnUiThread(() -> {
                SourceConsignorMoreActivity.start(OrderSourceDetailActivity.this, consignorUserId);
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
        // of running alongside it. The new flow is also handed to putDisposable.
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
                if (rsp.success()) {
                    //0 未冻结 1 冻结
                    if (TextUtils.equals(rsp.getData().getFreezeFlag(), "1")) {
                        //已冻结
                        new OrderFrozenDialog().setOrderFrozenListener(() -> {
                            // Tapping the frozen dialog's action opens the support phone through
                            // AMainServer, but only when the plugin server exists.
                            AMainServer mainServer = AMainServer.getPluginServer();
                            if (mainServer != null) {
                                mainServer.showLineServerPhone(OrderSourceDetailActivity.this);
                            }
                        }).show(OrderSourceDetailActivity.this);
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
