/*
 * Confirms that the car owner was linked; its one button asks the plugin server to jump to the
 * home screen.
 */
package com.zalravo.user.carownerregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.obnovan.minials.R;

public class RegisterAddCarSuccessActivity extends AbstractLifecycleActivity {

    public static void start(Activity activity){
        Intent intent = new Intent(activity,RegisterAddCarSuccessActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regitster_add_car_success_activity);
        UtilStatus.initStatus(this, -1);
        TextView btnKnow = findViewById(R.id.btn_know);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the jump is only printed, and this screen stays open.
                AMainServer pluginServer = AMainServer.getPluginServer();
                try {
                    pluginServer.jumpToHome(RegisterAddCarSuccessActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
