/*
 * Shows a safety-notice web page for one waybill and, once the page reports that it has been read,
 * confirms the notice for the order and moves on to the shipment screen. start serialises the
 * waybill to JSON as an extra, and initView parses it back before loading the page. The page calls
 * haveReadSafty through the bridge registered as "android". That method hops to the UI thread and
 * asks WaybillCyrModel to confirm the notice. gotoFahuoAction, marked @LiveDataMatch, then opens
 * the shipment screen and finishes. onDestroy releases the bridge and the WebView before calling
 * super.
 */
package com.zalravo.plugin.order.waybill.cyr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.X5BaseJavascriptInterface;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.x5.X5WebView;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.waybill.entity.EWaybill;
import com.zalravo.plugin.order.waybill.model.WaybillCyrModel;

public class ShipmentsSafeActivity extends AbstractLifecycleActivity<WaybillCyrModel> {
    public static void start(Context context, EWaybill eWaybill) {
        Intent intent = new Intent(context, ShipmentsSafeActivity.class);
        intent.putExtra("data", JsonUtil.toJson(eWaybill));
        context.startActivity(intent);
    }

    private EWaybill eWaybill;
    private X5WebView webView;
    /**
     * Built with this activity, so the bridge can call runOnUiThread and reach the view model.
     */
    private X5BaseJavascriptInterface jsUserInfoInterface = new X5BaseJavascriptInterface(this) {
        @JavascriptInterface
        public void haveReadSafty() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getViewModel().confirmNotificationBeforeLoad(eWaybill.getOrderId());
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_waybill_cyr_safe_activity);
        initView();
    }

    private void initView() {
        eWaybill = JsonUtil.toJsonObject(getIntent().getStringExtra("data"), EWaybill.class);
        webView = findViewById(R.id.web_view);
        // The current-time query value makes each URL different so a cached copy is not reused;
        // the part after # is the route inside the page.
        webView.loadUrl(HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/saftyNotice"));
        webView.addJavascriptInterface(jsUserInfoInterface, "android");
    }

    @Override
    protected void onDestroy() {
        jsUserInfoInterface.destroy();
        if (webView != null) {
            webView.removeJavascriptInterface("android");
            webView.destroy();
        }
        super.onDestroy();
    }

    @LiveDataMatch
    public void gotoFahuoAction() {
        WayBillUIAction.gotoFahuoAction(this, eWaybill);
        finish();
    }
}
