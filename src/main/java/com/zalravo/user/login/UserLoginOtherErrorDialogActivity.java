package com.zalravo.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.obnovan.minials.R;

/**
 * Shown when a login is refused for another reason (wrong password, for one): the server's
 * message, with the way to reset the password or to try again.
 */
public class UserLoginOtherErrorDialogActivity extends AppCompatActivity {

    public static void startContentUI(Context context, String msg) {
        Intent intent = new Intent(context, UserLoginOtherErrorDialogActivity.class);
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
        tvCancel.setText("忘记密码");
        tvOk.setText("重新输入");
        tvCancel.setOnClickListener(v -> {
            UserForgetActivity.start(this);
            finish();
        });
        tvOk.setOnClickListener(v -> finish());
    }
}
