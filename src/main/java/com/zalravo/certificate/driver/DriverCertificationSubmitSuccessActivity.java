/*
 * Confirms that a certification was submitted and tells the user how to chase a review that takes
 * longer than five minutes. The tip is HTML, so its menu path appears in bold. The return button
 * asks the plugin server to jump home, while the toolbar, phone and help links reach customer
 * service as on the other certification screens. The two fields hold the toolbar and the return
 * button found in initView.
 */
package com.zalravo.certificate.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

/**
 * 认证提交成功
 */
public class DriverCertificationSubmitSuccessActivity extends AbstractLifecycleActivity {

    private AppToolber mAppToolber;
    private TextView mTvCarownerReface;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, DriverCertificationSubmitSuccessActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_certification_submit_success_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }

    private void initView() {
        mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        mTvCarownerReface = (TextView) findViewById(R.id.tv_carowner_reface);
        TextView tvTip = (TextView) findViewById(R.id.tvTip);
        Spanned strC = Html.fromHtml("如过5分钟后审核仍未完成,请在菜单栏<strong>【我的】-点击【催审核】</strong>");
        tvTip.setText(strC);
        // Any exception from the jump, including one raised when getPluginServer returns null, is
        // caught and printed, so the tap then has no visible effect.
        mTvCarownerReface.setOnClickListener(view -> {
            // 返回车主
            AMainServer pluginServer = AMainServer.getPluginServer();
            try {
                pluginServer.jumpToHome(DriverCertificationSubmitSuccessActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mAppToolber.setRightOnClickListener(view -> {
            //呼叫客服
            AMainServer mainServer = AMainServer.getPluginServer();
            // The call-service action is skipped when no plugin server is available.
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        // Dials a fixed service number through PhoneUtil.
        findViewById(R.id.tv_phone).setOnClickListener(v -> PhoneUtil.callPhone(DriverCertificationSubmitSuccessActivity.this,"0000-00000000"));
        // The current-time _t value gives each tap a different URL; the fragment selects the
        // identification help page.
        findViewById(R.id.tv_wt).setOnClickListener(v -> {
            //常见问题
            X5WebActivity.start(DriverCertificationSubmitSuccessActivity.this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助");
        });

    }
}
