/*
 * Tells the user that the role change succeeded and asks them to log in again. The role name in
 * the message comes from the user-type code passed in the intent, and the re-login button hands
 * off to the main plugin server's login screen.
 */
package com.zalravo.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;

/**
 * 角色变更成功提示页
 */
public class RoleChangeSuccessActivity extends AbstractLifecycleActivity {

    public static void start(Context content, String changeUserType) {
        Intent intent = new Intent(content, RoleChangeSuccessActivity.class);
        // The key "changeUserType" must match the one onCreate reads back with getStringExtra.
        intent.putExtra("changeUserType", changeUserType);
        content.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.role_change_success_activity);
        UtilStatus.initStatus(this, -1);
        String changeUserType = getIntent().getStringExtra("changeUserType");
        TextView tvReLogin = findViewById(R.id.tv_reLogin);
        TextView changeDes = findViewById(R.id.change_des);
        String roleDes = "";
        // Only the three codes sent by the role change page are matched. Any other code leaves
        // roleDes empty, so the message is shown without a role name.
        switch (changeUserType) {
            case "7":
                roleDes = "承运人";
                break;
            case "12":
                roleDes = "车队老板";
                break;
            case "11":
                roleDes = "物流企业";
                break;
            default:
                break;

        }
        changeDes.setText("您的角色已成功变更为" + roleDes + "请重新登录！");
        tvReLogin.setOnClickListener(v -> {
            // getPluginServer can return null. In that case the tap does nothing and this page
            // stays open.
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.openLogin(RoleChangeSuccessActivity.this);
            }
        });

    }

}
