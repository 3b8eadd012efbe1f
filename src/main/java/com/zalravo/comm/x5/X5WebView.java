/*
 * Sets up a web view with scripts, DOM storage, wide viewport and overview mode, and routes its
 * chrome events through one client built in init. That client passes titles to the X5WebTitle, and
 * passes titles, progress and file choosers to the X5WebChromeClient2. It reads both fields at
 * each event, so the setters work whether they are called before or after a page loads. Both are
 * optional; with no chrome client set, file choosers are answered or declined here.
 */
package com.zalravo.comm.x5;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view: scripts and page storage on, web links kept inside
 * ({@link X5WebViewClient}), page titles told to an {@link X5WebTitle} and file choosers to an
 * {@link X5WebChromeClient2}.
 */
public class X5WebView extends WebView {

    private X5WebTitle x5WebTitle;
    private X5WebChromeClient2 chromeClient2;

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from both constructors, so views made in code and views inflated from XML get the
     * same settings and clients.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays a page out at its declared width and zooms out
        // so the whole page fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new X5WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (x5WebTitle != null) {
                    x5WebTitle.onReceivedTitle(view, title);
                }
                if (chromeClient2 != null) {
                    chromeClient2.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (chromeClient2 != null) {
                    chromeClient2.onProgressChanged(view, progress);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (chromeClient2 != null) {
                    chromeClient2.openFileChooser(uploadMsg, acceptType, capture);
                } else {
                    // With no chrome client set, the old-style chooser gets null at once, so the
                    // page's request does not stay pending.
                    uploadMsg.onReceiveValue(null);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Returns false when no chrome client is set, which tells the view this chooser
                // was not handled.
                return chromeClient2 != null && chromeClient2.onShowFileChooser(view, callback, params);
            }
        });
    }

    public void setIx5WebTitle(X5WebTitle x5WebTitle) {
        this.x5WebTitle = x5WebTitle;
    }

    public void setChromeClient2(X5WebChromeClient2 chromeClient2) {
        this.chromeClient2 = chromeClient2;
    }
}
