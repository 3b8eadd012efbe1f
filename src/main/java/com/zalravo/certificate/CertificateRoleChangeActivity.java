/*
 * Shows three role choices, and each asks the user to confirm in a dialog. Confirming writes that
 * role's user-type code into one shared request and asks the view model to change the role. When
 * the change succeeds, the success page opens with the confirmed code. Two more links on the page
 * place a phone call and open a help web page.
 */
package com.zalravo.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.model.RoleChangeModel;
import com.zalravo.certificate.request.ReqRoleChange;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.x5.X5WebActivity;

/**
 * 角色切换页
 */
public class CertificateRoleChangeActivity extends AbstractLifecycleActivity<RoleChangeModel> {

    /**
     * One request instance is shared by all three buttons. Each confirm overwrites its user type
     * just before sending, so the call carries the type of the dialog that was confirmed.
     */
    ReqRoleChange req = new ReqRoleChange();
    public static void start(Context content) {
        Intent intent = new Intent(content, CertificateRoleChangeActivity.class);
        content.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_role_change_activity);
        UtilStatus.initStatus(this, -1);
        findViewById(R.id.ivCar).setOnClickListener(v -> {
            DialogBuilder dialog = new DialogBuilder();
            dialog.setMessage("确认选择个体司机，选择后不可更改！");
            dialog.setOkListener((dialog1, which) -> {
                dialog1.dismiss();
                // The codes "7", "12" and "11" are the same values that RoleChangeSuccessActivity
                // switches on to pick the role name it shows.
                req.setChangeUserType("7");
                // Nothing happens on this page until the view model reports back. Success arrives
                // through onMemberRoleChangeSuccess.
                getViewModel().memberRoleChange(req);
            });
            showDialog(dialog);
        });

        findViewById(R.id.ivBoss).setOnClickListener(v -> {
            DialogBuilder dialog = new DialogBuilder();
            dialog.setMessage("确认选择车队老板，选择后不可更改！");
            dialog.setOkListener((dialog1, which) -> {
                dialog1.dismiss();
                req.setChangeUserType("12");
                getViewModel().memberRoleChange(req);
            });
            showDialog(dialog);
        });
        findViewById(R.id.ivCompany).setOnClickListener(v -> {
            DialogBuilder dialog = new DialogBuilder();
            dialog.setMessage("确认选择物流企业，选择后不可更改！");
            dialog.setOkListener((dialog1, which) -> {
                dialog1.dismiss();
                req.setChangeUserType("11");
                getViewModel().memberRoleChange(req);
            });
            showDialog(dialog);
        });
        findViewById(R.id.tv_phone).setOnClickListener(v -> PhoneUtil.callPhone(CertificateRoleChangeActivity.this, "0000-00000000"));
        // The current time in milliseconds is added as the _t query value. Each tap therefore
        // opens a different URL before the #/registerHelp fragment.
        findViewById(R.id.tv_wt).setOnClickListener(v -> X5WebActivity.start(this,
                HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/registerHelp"),
                "使用帮助"
        ));

    }

    /**
     * This receives the user-type code the view model reports after a successful change. It passes
     * the code unchanged to the success page, whose message text depends on it.
     */
    @LiveDataMatch
    public void onMemberRoleChangeSuccess(String changeUserType){
        RoleChangeSuccessActivity.start(CertificateRoleChangeActivity.this,changeUserType);
    }
}
