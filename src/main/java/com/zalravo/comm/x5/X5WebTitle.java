package com.zalravo.comm.x5;

import com.tencent.smtt.sdk.WebView;

/**
 * Told the title of each page an {@link X5WebView} loads.
 */
public interface X5WebTitle {

    void onReceivedTitle(WebView webView, String title);
}
