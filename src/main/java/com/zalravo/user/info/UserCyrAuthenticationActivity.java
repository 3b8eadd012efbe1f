/*
 * Screen that takes a name and an ID card number and submits both as an identity authentication
 * request through UserIdentityModel. In init, combineLatest over the two text streams enables the
 * confirm button only while both fields hold text. On confirm, saveAuthentication is called with
 * true. The @LiveDataMatch callbacks finish the screen on success and clear the ID number on
 * error.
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

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class UserCyrAuthenticationActivity extends AbstractLifecycleActivity<UserIdentityModel> {

    public static void start(Context context) {
        Intent intent = new Intent(context, UserCyrAuthenticationActivity.class);
        context.startActivity(intent);
    }

    private EditTextCloseView tvName;
    private EditTextCloseView etNumber;
    private Button btOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_cyr_auto_activity);
        UtilStatus.initStatus(this, -1);
        tvName = (EditTextCloseView) findViewById(com.example.liblease.R.id.tvName);
        etNumber = findViewById(R.id.etNumber);
        btOK = (Button) findViewById(R.id.btOK);
        findViewById(R.id.iv_phone).setOnClickListener(v -> PhoneUtil.callPhone(this, "0100-55500000"));
        init();
    }

    private void init() {

        // combineLatest emits only after each stream has emitted once, and textChanges emits on
        // subscribe, so the state is set right away. The lambda yields true when either field is
        // empty, which is why the subscriber negates it.
        Disposable subscribe = Observable.combineLatest(RxTextView.textChanges(etNumber), RxTextView.textChanges(tvName), (it1, it2) -> TextUtils.isEmpty(it1) || TextUtils.isEmpty(it2))
                .subscribe(aBoolean -> btOK.setEnabled(!aBoolean));
        putDisposable(subscribe);
    }

    public void onClickOK(View view) {
        ReqIndentityAuthent reqIndentityAuthent = new ReqIndentityAuthent();
        reqIndentityAuthent.setIdCardNo(etNumber.getText().toString());
        reqIndentityAuthent.setCustomerName(tvName.getText().toString());
        // The true flag, together with the ID card number, sets this request apart from the
        // name-only call made with false.
        getViewModel().saveAuthentication(true, reqIndentityAuthent);
    }

    @LiveDataMatch
    public void onAuthenticationSucess() {
        finish();
    }

    @LiveDataMatch
    public void onAuthenticationError() {
        // Clearing etNumber makes combineLatest emit true, which disables btOK until a new number
        // is typed.
        etNumber.setText("");
    }
}
