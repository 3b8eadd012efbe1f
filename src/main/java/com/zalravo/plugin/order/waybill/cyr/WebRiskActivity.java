/*
 * Shows a risk confirmation clause page in an X5 web view. The page can close the activity by
 * calling finishActivity through the JavaScript bridge named "android".
 */
package com.zalravo.plugin.order.waybill.cyr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;

import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.x5.X5WebView;
import com.zalravo.plugin.order.R;

public class WebRiskActivity extends FragmentActivity {

    X5WebView view;

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WebRiskActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_web_risk_activity);
        view = findViewById(R.id.web_view);
        // HttpURLConfig builds the full URL from the relative page path.
        view.loadUrl(HttpURLConfig.getUrl("form_h5/documents/riskConfirmationClause.html"));
        view.addJavascriptInterface(this, "android");
    }

    /**
     * The annotation exposes this method to page scripts; without it, the bridge could not call
     * it.
     */
    @JavascriptInterface
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is null if onCreate never assigned it; otherwise it is destroyed to free
        // its resources.
        if (null != view) {
            view.destroy();
        }
    }
}
