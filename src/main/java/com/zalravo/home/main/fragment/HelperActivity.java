/*
 * Shows the URL passed in the launch intent inside an X5 web view, optionally under a titled
 * toolbar, and gives page scripts a JavaScript bridge named "android" that opens a share dialog.
 * The static starters put URL, TITLE and optionally SHOW extras on the intent, onCreate reads
 * them, and onDestroy releases the web view and the bridge.
 */
package com.zalravo.home.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebSettings;
import com.zalravo.comm.X5BaseJavascriptInterface;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebView;
import com.obnovan.minials.R;

public class HelperActivity extends FragmentActivity {

    /**
     * Sets no SHOW extra, so the toolbar keeps its layout visibility and TITLE is not applied.
     */
    public static void startUI(Context context, String url, String title) {
        Intent intent = new Intent(context, HelperActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    public static void startShowTitleUI(Context context, String url, String title) {
        Intent intent = new Intent(context, HelperActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        intent.putExtra("SHOW", true);
        context.startActivity(intent);
    }

    X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_helper_activity);
        String url = getIntent().getStringExtra("URL");
        AppToolber appToolber = (AppToolber) findViewById(com.zalravo.comm.widget.R.id.appToolber);
        // A missing SHOW extra reads as false, so only startShowTitleUI reveals and titles the
        // toolbar.
        if (getIntent().getBooleanExtra("SHOW", false)) {
            appToolber.setVisibility(View.VISIBLE);
            appToolber.setTitle(getIntent().getStringExtra("TITLE"));
        }
        webView = (X5WebView) findViewById(R.id.x5);
        WebSettings webViewSettings = webView.getSettings();
        String baseAgent = webViewSettings.getUserAgentString();
        // Keeps the default agent and appends ";app/ANDROID", so the page's requests carry that
        // marker.
        webViewSettings.setUserAgent(baseAgent + ";app/ANDROID");
        // Registered before loadUrl so the first loaded page can already reach the "android"
        // object.
        webView.addJavascriptInterface(jsUserInfoInterface, "android");
        webView.loadUrl(url);
    }

    private X5BaseJavascriptInterface jsUserInfoInterface = new X5BaseJavascriptInterface(this) {
        @JavascriptInterface
        public void shareOrder(String url, String title) {
            // Same action as shareOperateVideo with the same arguments.
            shareOperateVideo(url, title);
        }

        @JavascriptInterface
        public void shareOperateVideo(String url, String title) {
            // With no plugin server available the call silently does nothing.
            AMainServer aMainServer = AMainServer.getPluginServer();
            if (aMainServer != null) {
                // Title is passed before url here, the reverse of the bridge method's parameter
                // order.
                aMainServer.jumpShareDialogHideMsg(HelperActivity.this, title, url);
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        if (jsUserInfoInterface != null) {
            jsUserInfoInterface.destroy();
        }
        super.onDestroy();
    }
}
