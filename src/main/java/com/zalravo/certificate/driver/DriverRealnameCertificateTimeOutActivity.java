/*
 * Shown when repeated real-name failures have been handed to manual processing. The driver can
 * continue by filling in driver details. The toolbar, phone and help buttons give the same support
 * options as the other failure screens.
 */
package com.zalravo.certificate.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

public class DriverRealnameCertificateTimeOutActivity extends AbstractLifecycleActivity {

    /**
     * Started without a request code, so the launcher gets no result back from this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DriverRealnameCertificateTimeOutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_realname_certificate_timeout_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }

    private void initView() {
        AppToolber mAppToolber = findViewById(R.id.appToolber);
        TextView mTvDriverSubmit = findViewById(R.id.tv_driver_submit);
        Html.fromHtml("由于您实名认证多次失败，已提交后台人工处理，点击<strong>[继续提交申请]</strong>完成认证。");
        // Opens driver-info entry and leaves this screen on the back stack.
        mTvDriverSubmit.setOnClickListener(v -> {
            //司机信息填写
            DriverCertificationSubmitInfoActivity.start(this);
        });

        mAppToolber.setRightOnClickListener(view -> {
            // A null plugin server means the right toolbar button has no effect.
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });

        // The number is dialed through PhoneUtil.
        findViewById(R.id.tv_phone).setOnClickListener(v -> PhoneUtil.callPhone(this,"0000-00000000"));

        findViewById(R.id.tv_wt).setOnClickListener(v -> {
            // _t is set to System.currentTimeMillis(), so repeated taps never build the same URL.
            // The fragment routes to the identification help page.
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助");
        });
    }
    

}
