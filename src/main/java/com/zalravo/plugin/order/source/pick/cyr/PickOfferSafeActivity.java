/*
 * Shows a web page and closes itself once the page's script reports that it has been read. start
 * opens the screen from any Context. onCreate loads the page and registers a script bridge named
 * android, and onDestroy tears both down before calling the superclass.
 */
package com.zalravo.plugin.order.source.pick.cyr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.X5BaseJavascriptInterface;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.x5.X5WebView;
import com.zalravo.plugin.order.R;

public class PickOfferSafeActivity extends AbstractLifecycleActivity {

    private X5WebView webView;
    /**
     * Built with this activity. The page calls haveReadSafty through the bridge to finish the
     * screen.
     */
    private X5BaseJavascriptInterface jsUserInfoInterface = new X5BaseJavascriptInterface(this) {
        @JavascriptInterface
        public void haveReadSafty() {
            finish();
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, PickOfferSafeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_waybill_cyr_safe_activity);
        initView();
    }

    private void initView() {
        webView = findViewById(R.id.web_view);
        // Using the current time as the _t parameter makes each load's URL distinct, so an earlier
        // cached copy of the page is not reused.
        webView.loadUrl(HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/saftyNotice"));
        webView.addJavascriptInterface(jsUserInfoInterface,"android");
    }

    @Override
    protected void onDestroy() {
        // The bridge is released and unregistered before the web view is destroyed, and all of
        // this happens before super.onDestroy.
        jsUserInfoInterface.destroy();
        if (webView != null){
            webView.removeJavascriptInterface("android");
            webView.destroy();
        }
        super.onDestroy();
    }
}
