package com.zalravo.comm.x5;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * A page's file choosers for the screen to answer: {@link #openFileChooser(ValueCallback)} for old
 * pages, onShowFileChooser for new ones. Each callback must get a value or null.
 */
public class X5WebChromeClient2 extends WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        uploadMsg.onReceiveValue(null);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg);
    }
}
