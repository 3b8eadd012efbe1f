/*
 * Hosts a web page whose URL and optional title arrive as intent extras. onCreate reads them,
 * shows or hides the toolbar, extends the user agent and loads the page, and onDestroy tears the
 * web view down. LicenseDialog uses the titled start to show its documents.
 */
package com.obnovan.minials.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.zalravo.comm.X5BaseJavascriptInterface;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebView;
import com.obnovan.minials.R;

public class LicenseX5WebActivity extends AbstractLifecycleActivity {
    protected AppToolber toolbar;
    protected X5WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, LicenseX5WebActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    /**
     * With no title extra, onCreate hides the whole toolbar, including its back text.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, LicenseX5WebActivity.class);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }


    /**
     * An empty anonymous subclass bound to this activity; onCreate exposes it to page scripts
     * under the name "android".
     */
    private X5BaseJavascriptInterface jsUserInfoInterface = new X5BaseJavascriptInterface(this) {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_comm_web_activity);
        toolbar = findViewById(R.id.appToolber);
        webView = findViewById(R.id.webLayout);
        toolbar.getTvLeft().setText("返回");
        String url = getIntent().getStringExtra("extra_url");
        String title = getIntent().getStringExtra("extra_title");
        if(TextUtils.isEmpty(title)){
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setTitle(title);
        }
        WebSettings webViewSettings = webView.getSettings();
        String baseAgent = webViewSettings.getUserAgentString();
        // Appends ";app/ANDROID" to the default user agent, which lets the loaded page detect that
        // it runs inside the app.
        webViewSettings.setUserAgent(baseAgent+";app/ANDROID");
        webView.addJavascriptInterface(jsUserInfoInterface, "android");
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        final ViewGroup view = (ViewGroup) getWindow().getDecorView();
        // Removes every view from the decor first, so the web view is detached from the window
        // before destroy() is called; super.onDestroy runs last.
        view.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
