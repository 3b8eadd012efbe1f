/*
 * Shows the screen for a failed enterprise or individual certification and wires its actions.
 * Resubmit opens EnterpriseCertificationRejectActivity. The toolbar's right action and the
 * online-service row both ask the plugin server to show the service phone. The account-problem
 * text opens a help page in X5WebActivity. Callers launch the screen through start, passing the
 * current Activity as context.
 */
package com.zalravo.certificate.enterprises;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

/**
 * @desc 企业-个体认证失败
 */
public class EnterpriseCetificationFailedActivity extends AbstractLifecycleActivity {
    /**
     * Builds an explicit intent with no extras, so the screen needs no input from the caller.
     */
    public static void start(Activity activity){
        Intent intent=new Intent(activity,EnterpriseCetificationFailedActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_certification_failed_activity);
        // Runs once the layout is set, with white as the colour passed to the status helper.
        UtilStatus.initStatus(this, Color.WHITE);
        TextView tv_resubmit=findViewById(R.id.tv_resubmit);
        AppToolber toolber=findViewById(R.id.appToolber);
        // Here the call is wrapped in try/catch, so an exception from getPluginServer's result or
        // showLineServerPhone is printed rather than thrown out of the click.
        toolber.setRightOnClickListener(v -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            try {
                pluginServer.showLineServerPhone(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        tv_resubmit.setOnClickListener(view -> EnterpriseCertificationRejectActivity.start(this));
        LinearLayout ll_online_service=findViewById(R.id.ll_online_service);
        TextView tv_account_problem=findViewById(R.id.tv_account_problem);
        ll_online_service.setOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            // The phone prompt is shown only when getPluginServer returned a server.
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        tv_account_problem.setOnClickListener(v -> {
            // The current-millisecond _t parameter makes every opened URL distinct. The fragment
            // route idAuthentication with type=3 selects the page, and HttpURLConfig.getWebUrl
            // builds the full address from this path.
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=3"), "认证帮助");
        });


    }
}
