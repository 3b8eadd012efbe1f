/*
 * Shown when face recognition has failed too many times today and the case has been passed to
 * manual handling; its main button continues to the submit-info screen. initView renders a fixed
 * message and wires the same service links as the other certification result screens: the toolbar
 * call-service action, a phone dial and the help web page. It keeps no state of its own.
 */
package com.zalravo.certificate.driver;

import android.app.Activity;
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
 * 人脸识别超时
 */
public class DriverCertificationFaceTimeOutActivity extends AbstractLifecycleActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DriverCertificationFaceTimeOutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_face_recognition_timeout_activity);
        UtilStatus.initStatus(this, -1);
        initView();

    }

    private void initView() {
        AppToolber mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        TextView mTvDriverResubmit = (TextView) findViewById(R.id.tv_driver_resubmit);
        TextView mTvDescription = (TextView) findViewById(R.id.tv_description);
        // Html.fromHtml renders the strong tag as bold, so the button name inside the message
        // stands out.
        Spanned strC = Html.fromHtml("人脸识别错误今日次数已超出限制，已提交后台人工处理，点击<strong>[继续提交申请]</strong>完成认证。");
        mTvDescription.setText(strC);
        // Opens DriverCertificationSubmitInfoActivity without finishing this screen, so Back
        // returns here.
        mTvDriverResubmit.setOnClickListener(view -> {
            //重新认证页面
            DriverCertificationSubmitInfoActivity.start(this);
        });
        mAppToolber.setRightOnClickListener(view -> {
            //呼叫客服
            AMainServer mainServer = AMainServer.getPluginServer();
            // When no plugin server is available, the call-service tap does nothing.
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        findViewById(R.id.tv_phone).setOnClickListener(v -> PhoneUtil.callPhone(DriverCertificationFaceTimeOutActivity.this,"0000-00000000"));
        // The millisecond timestamp in _t makes each tap request a distinct URL for the help page.
        findViewById(R.id.tv_wt).setOnClickListener(v -> {
            //常见问题
            X5WebActivity.start(DriverCertificationFaceTimeOutActivity.this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助");
        });
    }
}
