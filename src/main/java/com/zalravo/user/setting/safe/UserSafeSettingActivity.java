/*
 * Security settings screen. It opens the login-password and phone-verified password editors, binds
 * or unbinds WeChat, and deregisters the account. A user-info query on creation fills the WeChat
 * state, the mobile number and the visibility of the deregister entry. Binding goes through an
 * RxBus authorization result, then an OAuth session request, then the bind-account screen. A later
 * "绑定微信成功" event or an unbind result re-runs the user-info query to refresh the state.
 */
package com.zalravo.user.setting.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.ZczyApplication;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.user.login.UserBindAccountActivity;
import com.zalravo.user.login.entity.WxAuthSession;
import com.zalravo.user.setting.UserEditPasswordctivity;
import com.zalravo.user.setting.model.UserSetModel;
import com.obnovan.minials.R;
import com.obnovan.minials.wxapi.RxWXLoginResultData;

public class UserSafeSettingActivity extends AbstractLifecycleActivity<UserSetModel> implements View.OnClickListener {
    private TextView tvBindWeiXin;
    private TextView tvLogoutAccount;
    private TextView tvBindState;
    /**
     * Null until onQueryUserInfo runs. Because TextUtils.equals(null, "0") is false, a tap before
     * the query returns takes the unbind path.
     */
    private String isBangWeiXi;//是否绑定微信 0.未绑定 其他 已绑定
    /**
     * Filled by onQueryUserInfo and passed with both the WeChat session request and the
     * bind-account screen.
     */
    private String mobile;//当前用户的手机号

    public static void start(Context context) {
        Intent intent = new Intent(context, UserSafeSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_set_safe_activity);
        UtilStatus.initStatus(this, -1);

        //获取用户信息
        getViewModel().queryUserInfo();
        //修改登录密码 和短信验证码的
        findViewById(R.id.tvPassWord).setOnClickListener(this);
        findViewById(R.id.tvPhonePassWord).setOnClickListener(this);
        tvBindState = findViewById(R.id.tv_bind_state);
        tvBindState.setOnClickListener(this);
        tvBindWeiXin = findViewById(R.id.tvBindWeiXin);
        tvLogoutAccount = findViewById(R.id.tvLogoutAccount);//注销账号
        tvLogoutAccount.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        {
            // A single listener serves all four clickable views, dispatching on view id.
            if (v.getId() == R.id.tvPassWord) {
                UserEditPasswordctivity.startUI(UserSafeSettingActivity.this);
            } else if (v.getId() == R.id.tvPhonePassWord) {
                UserEditSafePasswordctivity.startUI(UserSafeSettingActivity.this);
            }
            //微信绑定按钮
            else if (v.getId() == R.id.tv_bind_state) {
                // Only the exact value "0" starts WeChat authorization; any other value, such as
                // "1", opens the unbind confirmation instead.
                if (TextUtils.equals(isBangWeiXi, "0")) {//未绑定 进行跳转微信授权面
                    getViewModel().weChatLogin(UserSafeSettingActivity.this);
                } else {
                    DialogBuilder builder = new DialogBuilder();
                    builder.setTitle("解除关联");
                    builder.setCancelText("取消");
                    builder.setOKText("解除关联");
                    builder.setMessage("确定要解除账号与微信的关联吗？\n解除关联后将无法使用微信登录此账号");
                    // Requests the unbind; the result arrives in onWxLogoutStatus.
                    builder.setOkListener((dialog, which) -> {
                        getViewModel().getWxLogoutStatus();
                        dialog.dismiss();
                    });
                    showDialog(builder);
                }
            }
            //注销账号
            else if (v.getId() == R.id.tvLogoutAccount) {
                DialogBuilder builder = new DialogBuilder();
                builder.setTitle("注销账号");
                builder.setCancelText("取消");
                builder.setOKTextColor("坚持注销账号", R.color.color_da3400);
                builder.setMessageGravity("是否确定注销账号，\n注销之后该手机将无法登陆！", Gravity.CENTER);
                builder.setOkListener((dialog, which) -> {
                    // On success, onLogoutAccountSuccess closes this screen and reports a lost
                    // token to the application.
                    getViewModel().onLogoutAccount();
                    dialog.dismiss();
                });
                showDialog(builder);
            }

        }
    }

    @LiveDataMatch()
    public void onLogoutAccountSuccess() {
        finish();
        ((ZczyApplication) AppCacheManager.getApplication()).onLoseToken("","");
    }

    @LiveDataMatch()
    public void onWxLogoutStatus() {
        // The label changes at once, and the re-query then resets isBangWeiXi and the nickname, so
        // the next tap takes the bind path.
        tvBindState.setText("未关联");
        getViewModel().queryUserInfo();
    }

    @LiveDataMatch()
    public void onQueryUserInfo(EUser user) {
        // Each query result rewrites both the bind label and the nickname, so stale values from an
        // earlier query are overwritten.
        isBangWeiXi = user.getIsBangWeiXi();
        mobile = user.getMobile();
        if (TextUtils.equals(isBangWeiXi, "0")) {//未绑定
            tvBindState.setText("未关联");
            tvBindWeiXin.setText("");
        } else {
            tvBindState.setText("已关联");
            tvBindWeiXin.setText(user.getNickName());
        }
        IRelation relation = user.getRelation();
        // The deregister entry is shown only when the relation reports primary carrier, primary
        // Cys or primary boss; every other role hides it.
        if (relation.isPrimaryCarrier() || relation.isPrimaryCys() || relation.isPrimaryBoss()) {
            tvLogoutAccount.setVisibility(View.VISIBLE);
        } else {
            tvLogoutAccount.setVisibility(View.GONE);
        }
    }

//*********************************************微信相关**********************************************
    @RxBusEvent(from = "微信登录成功")
    public void weiXinAuthorSuccess(RxWXLoginResultData resultData) {
        // The authorization code is exchanged together with the stored mobile number. If the query
        // flag is false, only a toast is shown.
        if (resultData.query) {//授权成功
            getViewModel().getWxOauthSession(resultData.code,mobile);
        } else {
            showToast("授权失败");
        }
    }

    /**
     * Opens the bind screen with the session's openId and the current mobile number; completion
     * comes back through the "绑定微信，验证手机号" event.
     */
    @LiveDataMatch()
    public void onReqWxAuthSession(WxAuthSession session) {
        //关联页面
        UserBindAccountActivity.start(UserSafeSettingActivity.this, session.getOpenId(),mobile);
    }

    @RxBusEvent(from = "绑定微信，验证手机号")
    public void onBindSuccess(String content) {
        // Any other content on that event is ignored, so the displayed state is refreshed only
        // after a successful bind.
        if (TextUtils.equals(content, "绑定微信成功")) {
            getViewModel().queryUserInfo();
        }
    }
}
