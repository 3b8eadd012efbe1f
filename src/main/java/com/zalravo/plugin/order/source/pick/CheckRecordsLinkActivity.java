/*
 * Hosts an X5 web view that loads the order vehicle-check H5 page for the order, vehicle and plate
 * number passed in the intent. onCreate runs in a fixed order: read the extras, set up the web
 * view with its JavaScript bridge, then load the URL. The URL is built from the extras, and the
 * bridge is registered before the page loads. The page can close the activity through any of three
 * bridge methods.
 */
package com.zalravo.plugin.order.source.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.zalravo.comm.X5BaseJavascriptInterface;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.x5.X5WebView;
import com.zalravo.plugin.order.R;

public class CheckRecordsLinkActivity extends AbstractLifecycleActivity {
    /**
     * These three fields are filled from the intent by initExtraData and read only when the URL is
     * built.
     */
    String orderId;
    private String plateNumber;
    private String vehicleId;

    public static void startContentUI(Context context, String orderId, String vehicleId, String plateNumber) {
        Intent intent = new Intent(context, CheckRecordsLinkActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("vehicleId", vehicleId);
        intent.putExtra("plateNumber", plateNumber);
        context.startActivity(intent);
    }

    private X5WebView mAgentWeb;

    /**
     * Exposed to page script under the name "android". fromCarCheck, continueFun and
     * finishActivity all just finish this activity.
     */
    private X5BaseJavascriptInterface jsUserInfoInterface = new X5BaseJavascriptInterface(this) {
        @JavascriptInterface
        public void fromCarCheck() {
            CheckRecordsLinkActivity.this.finish();
        }

        @JavascriptInterface
        public void continueFun() {
            CheckRecordsLinkActivity.this.finish();
        }

        @JavascriptInterface
        @Override
        public void finishActivity() {
            CheckRecordsLinkActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkrecords_detail_web_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initExtraData();
        initWebView();
        initData();
    }

    private void initExtraData() {
        orderId = getIntent().getStringExtra("orderId");
        plateNumber = getIntent().getStringExtra("plateNumber");
        vehicleId = getIntent().getStringExtra("vehicleId");
    }

    private void initWebView() {
        mAgentWeb = findViewById(R.id.webLayout);
        WebSettings webViewSettings = mAgentWeb.getSettings();
        String baseAgent = webViewSettings.getUserAgentString();
        // Appends ";app/ANDROID" to the default user agent so that requests from this view carry
        // that marker.
        webViewSettings.setUserAgent(baseAgent + ";app/ANDROID");
        mAgentWeb.addJavascriptInterface(jsUserInfoInterface, "android");
    }

    private void initData() {
        // The _t parameter holds the current time in milliseconds, so each load has a distinct
        // URL. The CarCheck route and its three parameters sit after the # fragment. A missing
        // extra is formatted as the text "null".
        String url = String.format("%s/form_h5/order/index.html?_t=%s#" +
                        "/CarCheck?orderId=%s&vehicleId=%s&plateNumber=%s",
                HttpURLConfig.getWebUrl(), String.valueOf(System.currentTimeMillis()), orderId, vehicleId, plateNumber);
        Log.e("OrderSourceDetail", "url= " + url);
        mAgentWeb.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // mAgentWeb is null if onCreate never reached initWebView, hence the check before destroy.
        // Both objects are released before super.onDestroy.
        if (null != mAgentWeb) {
            mAgentWeb.destroy();
        }
        if (jsUserInfoInterface != null) {
            jsUserInfoInterface.destroy();
        }
        super.onDestroy();
    }
}
