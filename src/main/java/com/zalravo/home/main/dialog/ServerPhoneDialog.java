/*
 * Shows a customer-service menu whose image buttons each close the dialog and then start one
 * action: dialing a fixed number through PhoneUtil, opening the online call screen, opening
 * feedback or login, or opening a help page in HelperActivity. A tap on cl_View only closes the
 * dialog. The constructor is protected, so showDialogUI is the entry point.
 */
package com.zalravo.home.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.home.main.fragment.HelperActivity;
import com.zalravo.onlinecall.OnLineCallActivity;
import com.zalravo.ui.R;
import com.zalravo.user.login.UserLoginAccountActivity;
import com.zalravo.user.tickling.UserTicklingActivity;

/**
 * 描述：客服电话
 */
public class ServerPhoneDialog extends AlertDialog {
    public static void showDialogUI(FragmentActivity transportActivity) {
        ServerPhoneDialog serverPhoneDialog = new ServerPhoneDialog(transportActivity);
        serverPhoneDialog.show();
    }

    protected ServerPhoneDialog(Context context) {
        super(context, R.style.dialogToast);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obnovan.minials.R.layout.home_server_phone_dialog);
        findViewById(com.obnovan.minials.R.id.iv_photo).setOnClickListener(v -> {
            dismiss();
            PhoneUtil.callPhone(getContext(), "0000-00000000");
        });

        findViewById(com.obnovan.minials.R.id.iv_line).setOnClickListener(v -> {
            dismiss();
            OnLineCallActivity.start(getContext());
        });

        findViewById(com.obnovan.minials.R.id.iv_bug).setOnClickListener(v -> {
            dismiss();
            // Feedback is opened only for a logged-in user; anyone else is sent to the login
            // screen instead.
            if (CommServer.getUserServer().isLogin()) {
                UserTicklingActivity.start(getContext());
            } else {
                UserLoginAccountActivity.start(getContext());
            }
        });

        findViewById(com.obnovan.minials.R.id.iv_sp).setOnClickListener(v -> {
            dismiss();
            // The current time in milliseconds goes into the _t query parameter, so each opening
            // requests a different URL.
            HelperActivity.startUI(getContext(), HttpURLConfig.getUrl("form_h5/h5_inner/index.html?_t=" + System.currentTimeMillis() + "#/operateVideo?isNative=1"), "帮助视频");
        });
        findViewById(com.obnovan.minials.R.id.cl_View).setOnClickListener(v -> {
            dismiss();
        });
    }
}
