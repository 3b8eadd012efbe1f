/*
 * Opens an order's contract detail page in an X5WebView, using the order id passed through
 * start(). The page URL is the configured web base plus a fixed contract path with orderId as a
 * query parameter. When a login exists, the request carries an ssoTokenId header.
 */
package com.zalravo.plugin.order.waybill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.x5.X5WebView;
import com.zalravo.plugin.order.R;

import java.util.HashMap;
import java.util.Map;

public class WaybillContractDetailActivity extends FragmentActivity {

    private X5WebView webView;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, WaybillContractDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_bill_contract_detail_activity);
        // The order id travels under the literal "orderId" key written by start().
        initView(getIntent().getStringExtra("orderId"));
    }

    private void initView(String orderId) {
        webView = findViewById(R.id.web_view);

        Map<String, String> headers = new HashMap<>(1);

        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            // An empty or null token is sent as an empty string; with no login at all, the header
            // is left out.
            headers.put("ssoTokenId", TextUtils.isEmpty(eLogin.getSsoTokenId()) ? "" : eLogin.getSsoTokenId());
        }

        // orderId is concatenated without encoding, so a null id becomes the text "null" in the
        // URL.
        webView.loadUrl(HttpURLConfig.getWebUrl()+"oms-app/order/contract/getContractDetail?orderId="+orderId,headers);
    }

}
