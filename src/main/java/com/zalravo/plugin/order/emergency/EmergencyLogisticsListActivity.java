/*
 * Shows an emergency-logistics H5 order page inside an X5 web view and connects it to native code.
 * onCreate colours the status bar, asks for hardware acceleration, sets up the web view and then
 * loads a URL built from the logged-in user's id and the app version. When the page asks for a
 * file, its callback is kept in one of two fields and the image selector opens. onActivityResult
 * then answers that callback with the first chosen path and clears the field. Page scripts call
 * the bridge object, which starts route navigation on the UI thread.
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

public class EmergencyLogisticsListActivity extends AbstractLifecycleActivity {

    /**
     * Used both when opening the image selector and when matching its result in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x32;

    private X5WebView mAgentWeb;
    /**
     * Single-Uri upload callback from openFileChooser, kept until onActivityResult answers it or a
     * newer request replaces it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array upload callback from onShowFileChooser, answered in onActivityResult on API 21 and
     * above.
     */
    private ValueCallback<Uri[]> uploadMessage;

    /**
     * Puts no extras on the intent, because initData takes everything it needs from the login and
     * the config.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EmergencyLogisticsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_emergency_logistics_web_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        initHardwareAccelerate();
        // Must run before initData, because loadUrl uses mAgentWeb and the view is only looked up
        // here.
        initWebView();
        initData();
    }

    /**
     * With RESULT_OK and this request code, a null or empty path list answers uploadMessage with
     * null. Otherwise the SDK level decides which field is answered. A non-OK result for this
     * request code answers uploadMessage with null. Each answered callback is set to null so it is
     * never called twice.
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
                    // Only the first path is used, so two selected images still give a one-element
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
        } else if (requestCode == REQUEST_CODE) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    /**
     * Sets the window hardware-acceleration flag when the SDK string parses to 11 or more. A parse
     * failure is caught and printed, and the window flags stay as they were.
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
        // Adds ";app/ANDROID" to the end of the engine's own user agent and keeps the original
        // text in front.
        webViewSettings.setUserAgent(baseAgent + ";app/ANDROID");
        mAgentWeb.setChromeClient2(new X5WebChromeClient2() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // An older pending callback is answered with null before it is replaced, so the
                // page is not left waiting for a reply that will never come.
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
                // Returning true means the app takes over the chooser and will call
                // filePathCallback itself.
                return true;
            }
        });
        // Makes the bridge visible to page scripts under the name "android".
        mAgentWeb.addJavascriptInterface(jsUserInfoInterface, "android");
    }

    /**
     * Page scripts call these methods off the UI thread, so each one posts its navigation through
     * runOnUiThread.
     */
    private X5BaseJavascriptInterface jsUserInfoInterface = new X5BaseJavascriptInterface(this) {

        @JavascriptInterface
        public void viewRoute(String orderDetail) {
            // JSON parsing and the view-model lookup run on the calling thread, and only the order
            // id is passed on.
            WaybillBean waybillBean = JsonUtil.toJsonObject(orderDetail, WaybillBean.class);
            BaseViewModel viewModel = getViewModel(BaseViewModel.class);
            runOnUiThread(() -> new ActionNavigation().setOrderId(waybillBean.getOrderId()).start(EmergencyLogisticsListActivity.this, viewModel));
        }

        @JavascriptInterface
        public void newViewRoute(String orderDetail) {
            // Passes the raw JSON string to ActionNavigation unchanged.
            runOnUiThread(() -> new ActionNavigation().setData(EmergencyLogisticsListActivity.this, orderDetail));
        }
    };

    private void initData() {
        String userId = CommServer.getUserServer().getLogin().getUserId();
        String appVersion = UtilTool.getVersion(this);
        String url = HttpURLConfig.getUrl() + "emergency-logistics-h5/index.html#/orderDetail?userId=" + userId + "&appVersion=" + appVersion;
        // If the configured base URL starts with neither of the two fixed http or https prefixes,
        // the whole URL is rebuilt on a fixed gateway host with the same path and query.
        if (!HttpURLConfig.getUrl().startsWith("http://api.company.example/") && !HttpURLConfig.getUrl().startsWith("https://api.company.example/")) {
            url = "https://apigateway-core.company.example/emergency-logistics-h5/index.html#/orderDetail?userId=" + userId + "&appVersion=" + appVersion;
        }
        UtilLog.e("EmergencyLogisticsListActivity", "url = " + url);
        mAgentWeb.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The bridge is destroyed before the web view, and super.onDestroy runs last.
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
        // Back walks through the page's own history first, and the activity only closes when there
        // is nothing left to go back to.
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
