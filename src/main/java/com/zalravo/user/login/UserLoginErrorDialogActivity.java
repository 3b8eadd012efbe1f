package com.zalravo.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zalravo.user.register.UserRegisterSelectActivity;
import com.obnovan.minials.R;

/**
 * Shown when a login names an account that does not exist: the server's message, with the choice
 * to register that account or to go back to the login form.
 */
public class UserLoginErrorDialogActivity extends AppCompatActivity {

    public static void startContentUI(Context context, String msg) {
        Intent intent = new Intent(context, UserLoginErrorDialogActivity.class);
        intent.putExtra("msg", msg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_error_dialog_activity);
        TextView tvMessage = findViewById(R.id.tv_message);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvOk = findViewById(R.id.tv_ok);
        tvMessage.setText(getIntent().getStringExtra("msg"));
        tvCancel.setText("取消");
        tvOk.setText("去注册");
        tvCancel.setOnClickListener(v -> finish());
        tvOk.setOnClickListener(v -> {
            UserRegisterSelectActivity.start(this, "");
            finish();
        });
    }
}
