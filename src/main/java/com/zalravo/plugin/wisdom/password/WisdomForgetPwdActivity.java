/*
 * Reuses WisdomSetPwdActivity's screen unchanged, started with the phone-verification token under
 * the "token" extra.
 */
package com.zalravo.plugin.wisdom.password;

import android.content.Context;
import android.content.Intent;

/**
 * 忘记资金密码：手机验证通过后，凭 token 设置新的资金密码
 */
public class WisdomForgetPwdActivity extends WisdomSetPwdActivity {

    public static void startContentUI(Context context, String token) {
        Intent intent = new Intent(context, WisdomForgetPwdActivity.class);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }
}
