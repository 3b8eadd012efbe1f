/*
 * Shows the screen a user reaches after submitting enterprise certification, and wires its
 * buttons; it holds no state of its own. start opens it from any Context, and onCreate inflates
 * the audit layout and attaches four click handlers. The next button calls the plugin server's
 * jumpToHome and then logs an analytics event. The toolbar's right button and the online service
 * row both call showLineServerPhone. The account problem text opens a help web page.
 */
package com.zalravo.certificate.enterprises;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.certificate.R;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

/**
 * 企业认证进度
 */
public class EnterpriseCertificationActivity extends AbstractLifecycleActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, EnterpriseCertificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they would return
        // null and the listener setup would fail.
        setContentView(R.layout.enterprise_certification_audit_activity);
        UtilStatus.initStatus(this, -1);
        TextView tv_next = findViewById(R.id.tv_next);
        AppToolber appToolber = findViewById(R.id.appToolber);
        tv_next.setOnClickListener(v -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            // Any exception from jumpToHome is caught here, so the analytics event after it is
            // skipped but the click does not crash the screen.
            try {
                pluginServer.jumpToHome(this);
                // Defaults to an empty string so the event is still sent when no user is logged
                // in.
                String userId = "";
                ELogin login = CommServer.getUserServer().getLogin();
                if (login != null) {
                    userId = login.getUserId();
                }
                UmsAgent.onEvent(this, "enterpriseCertificationSuccessCarrier", userId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        appToolber.setRightOnClickListener(v -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            try {
                pluginServer.showLineServerPhone(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        LinearLayout ll_online_service = findViewById(R.id.ll_online_service);
        TextView tv_account_problem = findViewById(R.id.tv_account_problem);
        ll_online_service.setOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            // Unlike the next button and toolbar handlers, this one checks for a null plugin
            // server instead of catching exceptions.
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        // The _t parameter takes the current time in milliseconds, so each click builds a
        // different URL; type is appended after the # fragment marker with the fixed value 3.
        tv_account_problem.setOnClickListener(v -> X5WebActivity.start(this,
                HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=" + 3), "认证帮助"));
    }
}
