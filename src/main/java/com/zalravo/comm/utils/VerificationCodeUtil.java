package com.zalravo.comm.utils;

import android.text.TextUtils;
import android.view.View;

import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.widget.RxTimeCountView;

/**
 * The "get code" buttons of a screen: the SMS button and the voice call button. A tap makes the
 * ReqSendCode for the typed phone and module; a code sent starts that button's 60 s countdown, and
 * after the first SMS the voice option appears.
 */
public class VerificationCodeUtil {

    public static final String TYPE_SMS = "1";
    public static final String TYPE_VOICE = "2";
    private static final long COUNT_SECONDS = 60;

    private final String moduleType;
    private final IOnCallback callback;
    private RxTimeCountView tvTime;
    private RxTimeCountView tvVoiceTime;
    private View lyVoice;

    public VerificationCodeUtil(String moduleType, IOnCallback callback) {
        this.moduleType = moduleType;
        this.callback = callback;
    }

    public VerificationCodeUtil build(RxTimeCountView tvTime, RxTimeCountView tvVoiceTime, View lyVoice) {
        this.tvTime = tvTime;
        this.tvVoiceTime = tvVoiceTime;
        this.lyVoice = lyVoice;
        tvTime.setOnClickListener(v -> onClick(TYPE_SMS));
        tvVoiceTime.setOnClickListener(v -> onClick(TYPE_VOICE));
        lyVoice.setVisibility(View.GONE);
        return this;
    }

    private void onClick(String type) {
        String phone = callback.getPhone();
        if (TextUtils.isEmpty(phone)) {
            callback.showToast("请输入手机号");
            return;
        }
        ReqSendCode req = new ReqSendCode();
        req.setMobile(phone);
        req.setType(type);
        req.setModuleType(moduleType);
        callback.onClickCode(req);
    }

    /**
     * @param type the type of the code asked for: "1" SMS, "2" voice
     */
    public void onSendCodeResult(boolean success, String type) {
        if (!success) {
            return;
        }
        if (TextUtils.equals(TYPE_VOICE, type)) {
            tvVoiceTime.startInterval(COUNT_SECONDS);
        } else {
            tvTime.startInterval(COUNT_SECONDS);
            lyVoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets the buttons be tapped (the phone field holds a number) or not.
     */
    public void setAbled(boolean enabled) {
        tvTime.setEnabled(enabled);
        tvVoiceTime.setEnabled(enabled);
    }

    public interface IOnCallback {

        String getPhone();

        void onClickCode(ReqSendCode req);

        void showToast(CharSequence toast);
    }
}
