/*
 * Runs the SMS-code step of a login. The dialog keeps the ELogin it was given and returns it to
 * its Listener, with the typed code on commit, or alone on resend. show clears the input and
 * starts a countdown that keeps the resend link disabled, and dismiss stops that countdown.
 * setListener and setLogin should be called before the user can click, because both values are
 * read only inside onClick.
 */
package com.zalravo.user.login.authenticationdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.plugin.wisdom.scancash.authenticationdialog.VerifyCodeView;
import com.obnovan.minials.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * New-device check at login: the user types the 6-digit SMS code sent to the login's mobile.
 * Commit is enabled once the code is complete; the resend link unlocks after a 120 s countdown.
 */
public class AuthenticationDialog extends Dialog implements View.OnClickListener {

    /**
     * Countdown length in seconds. countTime emits COUNT_TIME + 1 values, from this number down to
     * 0.
     */
    private static final int COUNT_TIME = 120;

    private final VerifyCodeView verifyCodeView;
    private final TextView tvCountTime;
    private final TextView btnCommit;
    private Listener listener;
    private ELogin login;
    private Disposable disposable;

    public AuthenticationDialog(Context context) {
        super(context);
        setContentView(R.layout.wisdom_authentication_dialog);
        // Taps outside the dialog do not close it. The close icon goes through dismiss, which also
        // stops the countdown.
        setCanceledOnTouchOutside(false);
        verifyCodeView = findViewById(R.id.verify_code_view);
        tvCountTime = findViewById(R.id.tv_msg_code);
        btnCommit = findViewById(R.id.btn_commit);
        btnCommit.setEnabled(false);
        // Commit follows VerifyCodeView's isFull flag, so a partly typed code can't be sent.
        verifyCodeView.setListener((inputValue, isFull) -> btnCommit.setEnabled(isFull));
        btnCommit.setOnClickListener(this);
        tvCountTime.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
    }

    public AuthenticationDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void setLogin(ELogin login) {
        this.login = login;
    }

    /**
     * Each showing starts with an empty code and a fresh countdown.
     */
    @Override
    public void show() {
        super.show();
        verifyCodeView.clearText();
        countTime();
    }

    @Override
    public void dismiss() {
        // Stops the countdown so that no later tick updates the views of a dialog that is gone.
        if (disposable != null) disposable.dispose();
        super.dismiss();
    }

    private void countTime() {
        // The previous countdown is disposed first, so a restart on resend never leaves two timers
        // writing to the same label.
        if (disposable != null) disposable.dispose();
        tvCountTime.setEnabled(false);
        tvCountTime.setTextColor(Color.parseColor("#999999"));
        // interval emits its first tick at once and emits off the main thread, hence observeOn.
        // take(121) passes ticks 0 to 120, which map to 120 down to 0. So the label first reads
        // 120s and last reads 0s, and then completion re-enables the link.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(COUNT_TIME + 1)
                .map(tick -> COUNT_TIME - tick.intValue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(left -> tvCountTime.setText("(" + left + "s)后重新获取短信验证码"),
                        error -> { },
                        () -> {
                            tvCountTime.setText("重新获取短信验证码");
                            tvCountTime.setEnabled(true);
                            tvCountTime.setTextColor(Color.parseColor("#3C75ED"));
                        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_msg_code) {
            // A disabled view gets no clicks, so this branch runs only after a countdown has
            // finished. The countdown restarts even when no listener is set.
            if (listener != null) listener.onReSendCode(login);
            verifyCodeView.clearText();
            countTime();
        } else if (id == R.id.btn_commit) {
            // This branch does not dismiss the dialog, and login may be null if setLogin was never
            // called.
            if (listener != null) listener.onCommit(login, verifyCodeView.getInputValue());
        } else if (id == R.id.img_close) {
            dismiss();
        }
    }

    public interface Listener {

        void onReSendCode(ELogin data);

        void onCommit(ELogin data, String code);
    }
}
