/*
 * Builds its layout in code, with a toolbar over an X5WebView, and loads the URL and title passed
 * through the intent. The share listener, taken from the static field on first creation, is kept
 * across configuration changes through the retained non-configuration instance. The static text
 * and Shareurl fields are rewritten on create, on each received title and on resume, so they
 * follow the page in front. Back steps through web history before closing, and onDestroy tears
 * down the JavaScript bridge and the web view.
 */
package com.zalravo.comm.x5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;
import com.zalravo.comm.X5BaseJavascriptInterface;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.R;

/**
 * Shows a web page under a title bar: the title given, or else the page's own title. When a
 * caller set {@link #listener} before starting it, the bar has a share button that calls it, and
 * {@link #text} and {@link #Shareurl} hold the page's title and address for the share.
 */
public class X5WebActivity extends AppCompatActivity implements X5WebTitle {

    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";

    /** The share action of the next page started; each page takes it and clears it. */
    public static View.OnClickListener listener;
    /** The title of the page shown, for sharing. */
    public static String text;
    /** The address of the page shown, for sharing. */
    public static String Shareurl;

    private AppToolber toolber;
    private X5WebView webView;
    private X5BaseJavascriptInterface javascriptInterface;
    private boolean fixedTitle;
    private View.OnClickListener shareListener;
    private String pageTitle;
    private String pageUrl;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startContentUI(Context context, String url) {
        start(context, url, null);
    }

    /**
     * Takes the title before the URL, and swaps them for start.
     */
    public static void startContentUI(Context context, String title, String url) {
        start(context, url, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolber = new AppToolber(this);
        root.addView(toolber, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new X5WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A non-empty title given by the caller stays on the toolbar; otherwise onReceivedTitle
        // fills it in from the page.
        fixedTitle = !TextUtils.isEmpty(title);
        toolber.setTitle(title);
        toolber.setLeftOnClickListener(v -> onBackPressed());
        // On recreation the static field was already cleared, so the listener comes back from
        // onRetainCustomNonConfigurationInstance instead.
        final View.OnClickListener share = savedInstanceState != null
                ? (View.OnClickListener) getLastCustomNonConfigurationInstance() : listener;
        // Cleared only on first creation so the next page started does not inherit this share
        // action.
        if (savedInstanceState == null) {
            listener = null;
        }
        shareListener = share;
        pageTitle = title;
        pageUrl = url;
        text = title;
        Shareurl = url;
        if (share != null) {
            toolber.getTvRight().setText(R.string.base_share);
            toolber.setRightOnClickListener(share);
        }
        webView.setIx5WebTitle(this);
        javascriptInterface = new X5BaseJavascriptInterface(this);
        // The bridge is exposed to the page's JavaScript under the name "android".
        webView.addJavascriptInterface(javascriptInterface, "android");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Each received title also records the current URL, so the share fields track in-page
        // navigation.
        pageTitle = title;
        pageUrl = view.getUrl();
        text = pageTitle;
        Shareurl = pageUrl;
        if (!fixedTitle) {
            toolber.setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores this page's values, because another instance shown on top may have overwritten
        // the shared static fields.
        text = pageTitle;
        Shareurl = pageUrl;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return shareListener;
    }

    @Override
    public void onBackPressed() {
        // Back goes through the web view's history first and closes the activity only when none is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The bridge and the web view are destroyed before the activity itself.
        javascriptInterface.destroy();
        webView.destroy();
        super.onDestroy();
    }
}
