/*
 * Shows a web page, whose URL comes from the start intent, in an X5 WebView and exposes a
 * JavaScript bridge named "android". Through the bridge the page can close the screen, open
 * registration, sharing, customer service, order routes or more goods from a consignor. Pick and
 * offer calls from the page pass through pickorOfffer, which may stop at a toast or an
 * authentication dialog. Otherwise checkBossFrozen asks the server whether the account is frozen
 * before pickOrOffer starts PickSourceTools. The web view and bridge are released in onDestroy,
 * and a pick/offer success event on RxBus closes the screen.
 */
package com.zalravo.plugin.order.source.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.X5BaseJavascriptInterface;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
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
import com.zalravo.plugin.order.source.list.dialog.OrderSourceDialog;
import com.zalravo.plugin.order.source.pick.PickSourceTools;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
import com.zalravo.plugin.order.source.pick.model.request.ReqCheckUserIsFreeze;

import io.reactivex.disposables.Disposable;

public class SpecialAreaDetailActivity extends AbstractLifecycleActivity<BaseViewModel> {
    private X5WebView mAgentWeb;
    /**
     * Read from the "url" extra by initExtraData and loaded by initData, so onCreate must run
     * initExtraData first or loadUrl receives null.
     */
    String url;

    /**
     * Holds the latest PickSourceTools subscription; pickOrOffer disposes the previous one before
     * starting another, so only one pick/offer flow from this screen stays subscribed.
     */
    Disposable offerPrice;
    Disposable grabOrder;


    /**
     * The URL is stored under the same "url" key that initExtraData reads back.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, SpecialAreaDetailActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWebView looks up webLayout.
        setContentView(R.layout.order_waybill_detail_web_fragment);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initExtraData();
        initWebView();
        initData();
    }

    private void initExtraData() {
        url = getIntent().getStringExtra("url");
    }

    private void initWebView() {
        mAgentWeb = findViewById(R.id.webLayout);
        WebSettings webSettings = mAgentWeb.getSettings();
        String agent = webSettings.getUserAgentString();
        // The page sees the WebView's default agent string with ";app/ANDROID" appended.
        webSettings.setUserAgent(agent + ";app/ANDROID");
        // Registered before initData calls loadUrl, so page scripts can reach these methods as
        // window.android.* from the first load.
        mAgentWeb.addJavascriptInterface(jsUserInfoInterface, "android");


    }

    /**
     * Bridge methods are called by the WebView off the main thread, which is why the ones that
     * navigate or show dialogs post their work with runOnUiThread.
     */
    private X5BaseJavascriptInterface jsUserInfoInterface = new X5BaseJavascriptInterface(this) {
        /**
         * 返回到货源大厅列表
         */
        @JavascriptInterface
        public void backToGoodSquare() {
            finish();
        }

        @JavascriptInterface
        public void gotoRegister() {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (pluginServer != null) {
                pluginServer.openRegister(SpecialAreaDetailActivity.this);
            }
        }

        /**
         * 返回我的货源列表
         */
        @JavascriptInterface
        public void backToGoodOwnerList() {
            finish();
        }

        /**
         * 查看运单详情跳转到运单详情页面
         */
        @JavascriptInterface
        public void viewRoute(String data) {
            Log.e("viewRoute", data);
            // The JSON string becomes an OrderBean; a null result does nothing. A non-empty
            // hugeOrderId wins over orderId, e.g. {"hugeOrderId":"","orderId":"A1"} navigates with
            // "A1".
            OrderBean orderBean = JsonUtil.toJsonObject(data, OrderBean.class);
            final BaseViewModel viewModel = getViewModel(BaseViewModel.class);
            if (orderBean != null) {
                if (!TextUtils.isEmpty(orderBean.getHugeOrderId())) {
                    runOnUiThread(() -> {
                        new ActionNavigation().setOrderId(orderBean.getHugeOrderId()).start(SpecialAreaDetailActivity.this, viewModel);
                    });
                } else {
                    runOnUiThread(() -> {
                        new ActionNavigation().setOrderId(orderBean.getOrderId()).start(SpecialAreaDetailActivity.this, viewModel);
                    });
                }
            }
        }

        /**
         * 专区报价
         */
        @JavascriptInterface
        public void prefectureOfferPrice(String data) {
            // prefectureOfferPrice and offerPrice pass "offer", while prefectureGrapGood and
            // grabOrder pass "pick"; the raw JSON is forwarded unchanged to the later steps.
            runOnUiThread(() -> pickorOfffer(data, "offer"));
        }

        @JavascriptInterface
        public void prefectureGrapGood(String data) {
            runOnUiThread(() -> pickorOfffer(data, "pick"));
        }

        @JavascriptInterface
        public void grabOrder(String data) {
            runOnUiThread(() -> pickorOfffer(data, "pick"));
        }

        @JavascriptInterface
        public void offerPrice(String data) {
            runOnUiThread(() -> pickorOfffer(data, "offer"));
        }

        /**
         * 货源分享方法
         *
         * @param shareUrl-分享路由
         * @param title-分享标题
         */
        @JavascriptInterface
        public void shareOrder(String shareUrl, String title) {
            // Delegates to shareOperateVideo with the same arguments, so both share entry points
            // open the same dialog.
            shareOperateVideo(shareUrl, title);
        }

        /**
         * 运营短视频分享方法
         */
        @JavascriptInterface
        public void shareOperateVideo(String shareUrl, String title) {
            AMainServer aMainServer = AMainServer.getPluginServer();
            if (aMainServer != null) {
                //弹出分享窗口
                aMainServer.jumpShareDialogHideMsg(SpecialAreaDetailActivity.this, title, shareUrl);
            }
        }

        /**
         * 联系客服
         */
        @JavascriptInterface
        public void onlineService() {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.openLineServer(SpecialAreaDetailActivity.this);
            }
        }

        /**
         * 更多货源
         */
        @JavascriptInterface
        public void moreGoods(String consignorUserId) {
            // Passes the consignor user id straight to SourceConsignorMoreActivity.
            runOnUiThread(() -> {
                SourceConsignorMoreActivity.start(SpecialAreaDetailActivity.this, consignorUserId);
            });

        }
    };

    private void initData() {
        mAgentWeb.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The web view and bridge are destroyed before super.onDestroy.
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        if (jsUserInfoInterface != null) {
            jsUserInfoInterface.destroy();
        }
        super.onDestroy();
    }


    /**
     * The step order is fixed. First, a logged-in user whose relation reports isCys() is stopped
     * with a toast when the order has a hugeOrderId. Next, anyone who is not a senior VIP gets the
     * authentication dialog. Only senior VIPs reach the freeze check.
     */
    private void pickorOfffer(String data, String action) {
        final OrderBean orderBean = JsonUtil.toJsonObject(data, OrderBean.class);
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null && !TextUtils.isEmpty(orderBean.getHugeOrderId())) {
            IRelation iRelation = login.getRelation();
            if (iRelation.isCys()) {
                showDialogToast("承运商暂不支持查看批量货");
                return;
            }
        }
        // Stays false when nobody is logged in, so logged-out users also get OrderSourceDialog.
        boolean isVipUser = false;
        if (login != null) {
            isVipUser = login.getRelation().isSeniorVip();
        }

        if (!isVipUser) {
            // Confirming the dialog hands off to the main plugin server's userAuthent, if that
            // server is registered.
            new OrderSourceDialog().setListener(() -> {
                AMainServer pluginServer = AMainServer.getPluginServer();
                if (pluginServer != null) {
                    pluginServer.userAuthent(this);
                }
                return null;
            }).show(this);
        } else {
            checkBossFrozen(data, action);
        }
    }

    /**
     * Final step of the pick/offer flow, reached only from checkBossFrozen after a successful
     * not-frozen response.
     */
    public void pickOrOffer(String data, String action) {
        if (offerPrice != null) {
            offerPrice.dispose();
        }
        offerPrice = new PickSourceTools()
                .inScene(PickSourceTools.SCENE_SOURCE)
                .setData(data)
                .setAction(action).start(this);
        // The subscription is kept both in the field and in the base activity's putDisposable.
        putDisposable(offerPrice);
    }

    private void checkBossFrozen(String data, String action) {
        // On a successful response, a freezeFlag of exactly "1" shows OrderFrozenDialog, whose
        // action shows the customer service phone. Any other value, including null, continues to
        // pickOrOffer. A failed request or unsuccessful response only shows a toast.
        Disposable disposable = new ReqCheckUserIsFreeze().sendRequest(new IResult<BaseRsp<CheckUserIsFreeze>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<CheckUserIsFreeze> checkUserIsFreezeBaseRsp) throws Exception {
                if (checkUserIsFreezeBaseRsp.success()) {
                    if (TextUtils.equals(checkUserIsFreezeBaseRsp.getData().getFreezeFlag(), "1")) {
                        new OrderFrozenDialog().setOrderFrozenListener(() -> {
                            AMainServer mainServer = AMainServer.getPluginServer();
                            if (mainServer != null) {
                                mainServer.showLineServerPhone(SpecialAreaDetailActivity.this);
                            }
                        }).show(SpecialAreaDetailActivity.this);
                    } else {
                        pickOrOffer(data, action);
                    }
                } else {
                    showDialogToast(checkUserIsFreezeBaseRsp.getData().getResultMsg());
                }
            }
        });
        putDisposable(disposable);
    }

    /**
     * Receives RxEventPickOffer events carrying this from label, and any such event closes the
     * page.
     */
    @RxBusEvent(from = "摘单议价成功")
    public void onEven(RxEventPickOffer rxEventPickOffer) {
        finish();
    }

}
