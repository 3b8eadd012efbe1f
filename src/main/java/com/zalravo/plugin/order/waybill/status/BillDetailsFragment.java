/*
 * Shows a bill's details in an embedded web page and gives that page the logged-in user's data.
 * initData finds a device id, taking the cached one or deriving and caching a new one, then loads
 * the H5 detail route with the order id and device id. onActivityCreated registers a script bridge
 * whose getUserInfo returns the login as JSON and fills a blank mac with that device id. It relies
 * on webView and deviceId having been set in initData. onDestroy releases both the web view and
 * the bridge.
 */
package com.zalravo.plugin.order.waybill.status;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.utils.UtilTool;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.X5BaseJavascriptInterface;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.x5.X5WebView;
import com.zalravo.plugin.order.R;

import java.lang.reflect.Field;

public class BillDetailsFragment extends AbstractLifecycleFragment {

    /**
     * The bill id is stored under the same argument key that initData reads back.
     */
    public static BillDetailsFragment start(String billId) {
        BillDetailsFragment wayBillFragment = new BillDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_order_id_string", billId);
        wayBillFragment.setArguments(bundle);
        return wayBillFragment;
    }

    private X5WebView webView;
    private X5BaseJavascriptInterface jsUserInfoInterface;
    private String deviceId;

    @Override
    public int getLayout() {
        return R.layout.order_waybill_billdetail_fragment;
    }

    @Override
    public void initData(View view) {

        webView = view.findViewById(R.id.web_view);


        deviceId = AppCacheManager.getCache("deviceId", String.class, "");
        // The id is derived from the device only on a cache miss, then saved so later opens reuse
        // the same value.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UtilTool.getMacDeviceId(getContext().getApplicationContext());
            AppCacheManager.putCache("deviceId", deviceId, true);
        }


        String id_URL = getArguments().getString("extra_order_id_string");
        // The _t timestamp changes on every load, so each URL is distinct. orderId and mac go in
        // the query of the hash route that the page reads.
        String url = HttpURLConfig.getUrl(String.format("form_h5/order/index.html?_t=%s#/billDetail?orderId=%s&mac=%s", System.currentTimeMillis(), id_URL,deviceId));
        webView.loadUrl(url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        jsUserInfoInterface = new X5BaseJavascriptInterface(getActivity()) {
            @JavascriptInterface
            @Override
            public String getUserInfo() {
                ELogin eLogin = CommServer.getUserServer().getLogin();
                // When the login has no mac, the device id is written into its public "mac" field
                // through reflection. Any exception is swallowed, so the JSON is then returned
                // with mac unchanged.
                if (TextUtils.isEmpty(eLogin.getMac())) {
                    try {
                        Field field = ELogin.class.getField("mac");
                        field.setAccessible(true);
                        field.set(eLogin, deviceId);
                    } catch (Exception e) {
                    }
                }
                return JsonUtil.toJson(eLogin);
            }
        };
        // Page script reaches this object as window.android, and only methods annotated with
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(jsUserInfoInterface, "android");
    }

    @Override
    public void onDestroy() {
        // Either field may still be null if the fragment is destroyed before initData or
        // onActivityCreated assigned it.
        if (null != webView) {
            webView.destroy();
        }
        if (null != jsUserInfoInterface) {
            jsUserInfoInterface.destroy();
        }
        super.onDestroy();
    }
}
