/*
 * Shows an emergency-logistics H5 log-detail page for one id in an X5 web view. start puts the id
 * in the intent, and initData reads it back into the page query after onCreate has set up the
 * view. The setup matches the order-list screen: a user-agent marker, file-chooser hooks that keep
 * the page's callback and open the image selector, and an "android" bridge that starts route
 * navigation on the UI thread. onActivityResult sends the first chosen image back to the waiting
 * callback and clears it.
 */
package com.zalravo.plugin.order.emergency;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.utils.UtilLog;
import com.calvidor.lib.utils.UtilTool;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.X5BaseJavascriptInterface;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.x5.X5WebChromeClient2;
import com.zalravo.comm.x5.X5WebView;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.navigation.ActionNavigation;
import com.zalravo.plugin.order.waybill.entity.WaybillBean;

import java.io.File;
import java.util.List;

public class EmergencyLogisticsMessageActivity extends AbstractLifecycleActivity {

    /**
     * Intent key that links start and initData.
     */
    private static final String EXTRA_TBC_ID = "extra_tbc_id";
    /**
     * Request code for the image selector, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x32;

    private X5WebView mAgentWeb;
    /**
     * Single-Uri upload callback from openFileChooser, held until it is answered or replaced.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array upload callback from onShowFileChooser, used on API 21 and above.
     */
    private ValueCallback<Uri[]> uploadMessage;

    /**
     * tbcId is put in the intent as given, so a null here ends up in the page URL as the text
     * "null".
     */
    public static void start(Context context, String tbcId) {
        Intent intent = new Intent(context, EmergencyLogisticsMessageActivity.class);
        intent.putExtra(EXTRA_TBC_ID, tbcId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_emergency_logistics_web_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        initHardwareAccelerate();
        initWebView();
        // Runs after initWebView, because loadUrl needs the view that initWebView looks up.
        initData();
    }

    /**
     * With RESULT_OK and this request code, a null or empty path list answers uploadMessage with
     * null, and otherwise the SDK level picks which callback gets the first path. Any non-OK
     * result, whatever its request code, answers uploadMessage with null. Each answered callback
     * is cleared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                List<String> file = ImageSelector.obtainPathResult(data);
                if (file == null || file.isEmpty()) {
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (uploadMessage == null) {
                        return;
                    }
                    // Only the first path is used, so a two-path result still gives a one-element
                    // array.
                    Uri[] result = new Uri[]{Uri.fromFile(new File(file.get(0)))};
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                } else {
                    if (mUploadMessage == null) {
                        return;
                    }
                    Uri result = Uri.fromFile(new File(file.get(0)));
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        } else {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    /**
     * Sets the hardware-acceleration flag when the SDK string parses to 11 or more. A parse
     * exception is caught and printed, and the window flags stay unchanged.
     */
    private void initHardwareAccelerate() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        mAgentWeb = findViewById(R.id.webLayout);
        WebSettings webViewSettings = mAgentWeb.getSettings();
        String baseAgent = webViewSettings.getUserAgentString();
        // Keeps the engine's user agent and adds ";app/ANDROID" after it.
        webViewSettings.setUserAgent(baseAgent + ";app/ANDROID");
        mAgentWeb.setChromeClient2(new X5WebChromeClient2() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // A pending callback is answered with null before a new one takes its place, so
                // the page does not wait forever.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                mUploadMessage = uploadMsg;
                openSeletcImage();
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                openSeletcImage();
                // Returning true means this code handles the chooser and will call
                // filePathCallback later.
                return true;
            }
        });
        // Page scripts reach the bridge under the name "android".
        mAgentWeb.addJavascriptInterface(jsUserInfoInterface, "android");
    }

    /**
     * Bridge methods are called off the UI thread, so navigation is posted through runOnUiThread.
     */
    private X5BaseJavascriptInterface jsUserInfoInterface = new X5BaseJavascriptInterface(this) {

        @JavascriptInterface
        public void viewRoute(String orderDetail) {
            // Parses the JSON on the calling thread and passes only the order id to navigation.
            WaybillBean waybillBean = JsonUtil.toJsonObject(orderDetail, WaybillBean.class);
            BaseViewModel viewModel = getViewModel(BaseViewModel.class);
            runOnUiThread(() -> new ActionNavigation().setOrderId(waybillBean.getOrderId()).start(EmergencyLogisticsMessageActivity.this, viewModel));
        }

        @JavascriptInterface
        public void newViewRoute(String orderDetail) {
            runOnUiThread(() -> new ActionNavigation().setData(EmergencyLogisticsMessageActivity.this,orderDetail));
        }
    };

    private void initData() {
        // Reads back the value stored by start. tbcId goes last in the query, after userId and
        // appVersion.
        String tbcId = getIntent().getStringExtra(EXTRA_TBC_ID);
        String userId = CommServer.getUserServer().getLogin().getUserId();
        String appVersion = UtilTool.getVersion(this);
        // Unlike the list screen, this URL always uses the configured base, with no fallback host.
        String url = HttpURLConfig.getUrl() + "emergency-logistics-h5/index.html#/logDetail?userId=" + userId + "&appVersion=" + appVersion + "&tbcId=" + tbcId;
        UtilLog.e("EmergencyLogisticsMessageActivity", "url = " + url);
        mAgentWeb.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The bridge is destroyed before the web view, and super.onDestroy comes last.
        if (jsUserInfoInterface != null) {
            jsUserInfoInterface.destroy();
        }
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page's history first, and the activity only finishes when no
        // earlier entry is left.
        if (mAgentWeb.canGoBack()) {
            mAgentWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void openSeletcImage() {
        ImageSelector.open(this, 1, true, REQUEST_CODE);
    }

}
