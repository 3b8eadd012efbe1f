/*
 * Shows the end of account retrieval. start puts the new login mobile into the intent under
 * "phone", and onCreate reads it back into the message. The button passes the same mobile on to
 * the login screen and then closes this one.
 */
package com.zalravo.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zalravo.user.login.UserLoginAccountActivity;
import com.obnovan.minials.R;

/**
 * Account retrieval done: names the new login mobile and leads to the login form with it filled
 * in.
 */
public class AccountSuccessActivity extends AppCompatActivity {

    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, AccountSuccessActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_success_activity);
        String phone = getIntent().getStringExtra("phone");
        TextView tvMessage = findViewById(R.id.tv_message);
        TextView tvOk = findViewById(R.id.tv_ok);
        tvMessage.setText("账号找回成功，新的登录手机号：" + phone);
        tvOk.setText("去登录");
        // Calling finish() after starting the login screen takes this page off the back stack, so
        // pressing Back from the login screen does not come back here.
        tvOk.setOnClickListener(v -> {
            UserLoginAccountActivity.start(this, phone);
            finish();
        });
    }
}
