/*
 * Shows four agreement entries and opens each one's page in the in-app web screen under its own
 * title. bindView makes this activity the click listener for all four entries. onClick then picks
 * the page and title from the id of the tapped view.
 */
package com.zalravo.user.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.x5.X5WebActivity;
import com.obnovan.minials.R;

/***
 * 协议界面
 *
 */
public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
    public static void start(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.protocol_activty;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        // All four ids must exist in protocol_activty. Otherwise findViewById returns null and
        // setting the listener fails.
        TextView tvProtocol1 = (TextView) findViewById(R.id.tvProtocol1);
        TextView tvProtocol2 = (TextView) findViewById(R.id.tvProtocol2);
        TextView tvProtocol3 = (TextView) findViewById(R.id.tvProtocol3);
        TextView tvProtocol4 = (TextView) findViewById(R.id.tvProtocol4);
        tvProtocol1.setOnClickListener(this);
        tvProtocol2.setOnClickListener(this);
        tvProtocol3.setOnClickListener(this);
        tvProtocol4.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Each id is checked in a separate if, and a view has a single id, so at most one page
        // opens per tap. Each URL appends the relative page path to getWebUrl().
        if (v.getId() == R.id.tvProtocol1) {
            X5WebActivity.startContentUI(this, "示例货运平台交易规则", HttpURLConfig.getWebUrl() + "form_h5/documents/acceptChk1_cyr_h5.html");
        }
        if (v.getId() == R.id.tvProtocol2) {
            X5WebActivity.startContentUI(this, "示例货运服务协议", HttpURLConfig.getWebUrl() + "form_h5/documents/zczyService.html");
        }
        if (v.getId() == R.id.tvProtocol3) {
            X5WebActivity.startContentUI(this, "隐私协议", HttpURLConfig.getWebUrl() + "form_h5/documents/privacy_cyr.html");
        }
        if (v.getId() == R.id.tvProtocol4) {
            X5WebActivity.startContentUI(this, "授权协议", HttpURLConfig.getWebUrl() + "form_h5/documents/authorize.html");
        }

    }
}
