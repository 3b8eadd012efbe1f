/*
 * Screen that takes a name and submits it as an identity authentication request through
 * UserIdentityModel. A text-change stream enables the confirm button only while the name field
 * holds text, and its subscription is handed to putDisposable. onClickOK builds a
 * ReqIndentityAuthent with just the customer name and calls saveAuthentication with false. The
 * @LiveDataMatch callback onAuthenticationSucess closes the screen.
 */
package com.zalravo.user.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.user.info.model.UserIdentityModel;
import com.zalravo.user.model.entity.ReqIndentityAuthent;
import com.obnovan.minials.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class UserBossCysAuthenticationActivity extends AbstractLifecycleActivity<UserIdentityModel> {

    /**
     * Launches the screen with no extras, because it reads no input data.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserBossCysAuthenticationActivity.class);
        context.startActivity(intent);
    }

    private EditTextCloseView tvName;

    private Button btOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_boss_cys_auto_activity);
        UtilStatus.initStatus(this, -1);
        tvName = (EditTextCloseView) findViewById(com.example.liblease.R.id.tvName);
        btOK = (Button) findViewById(R.id.btOK);

        // RxBinding's textChanges emits the current text as soon as it is subscribed, so the
        // button state is correct from the start. For example, an empty field gives false and
        // leaves btOK disabled.
        Disposable subscribe = RxTextView.textChanges(tvName)
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) throws Exception {
                        return !TextUtils.isEmpty(charSequence);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        btOK.setEnabled(aBoolean);
                    }
                });
        putDisposable(subscribe);
        // The phone icon dials a fixed service number through PhoneUtil.
        findViewById(R.id.iv_phone).setOnClickListener(v -> PhoneUtil.callPhone(this, "0100-55500000"));
    }

    @LiveDataMatch
    public void onAuthenticationSucess() {
        finish();
    }

    public void onClickOK(View view) {
        ReqIndentityAuthent reqIndentityAuthent = new ReqIndentityAuthent();
        reqIndentityAuthent.setCustomerName(tvName.getText().toString());
        // The false flag differs from UserCyrAuthenticationActivity, which passes true and also
        // sends an ID card number.
        getViewModel().saveAuthentication(false, reqIndentityAuthent);
    }
}
