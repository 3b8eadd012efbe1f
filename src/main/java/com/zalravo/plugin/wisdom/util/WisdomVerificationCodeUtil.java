package com.zalravo.plugin.wisdom.util;

import android.text.TextUtils;
import android.view.View;

import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom;

/**
 * The "get code" buttons of a wallet screen: SMS and voice. A tap makes the ReqSendCodeWisdom for
 * the phone and module; a code sent starts that button's 60 s countdown, and after the first SMS
 * the voice option appears.
 */
public class WisdomVerificationCodeUtil {

    private static final long COUNT_SECONDS = 60;

    private final String moduleType;
    private final IOnCallback callback;
    private RxTimeCountView tvTime;
    private RxTimeCountView tvVoiceTime;
    private View lyVoice;

    public WisdomVerificationCodeUtil(String moduleType, IOnCallback callback) {
        this.moduleType = moduleType;
        this.callback = callback;
    }

    public WisdomVerificationCodeUtil build(RxTimeCountView tvTime, RxTimeCountView tvVoiceTime, View lyVoice) {
        this.tvTime = tvTime;
        this.tvVoiceTime = tvVoiceTime;
        this.lyVoice = lyVoice;
        tvTime.setOnClickListener(v -> onClick(ReqSendCodeWisdom.TYPE_SMS));
        tvVoiceTime.setOnClickListener(v -> onClick(ReqSendCodeWisdom.TYPE_VOICE));
        lyVoice.setVisibility(View.GONE);
        return this;
    }

    private void onClick(String type) {
        String phone = callback.getPhone();
        if (TextUtils.isEmpty(phone)) {
            callback.showToast("请输入手机号");
            return;
        }
        ReqSendCodeWisdom req = new ReqSendCodeWisdom();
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
        if (TextUtils.equals(ReqSendCodeWisdom.TYPE_VOICE, type)) {
            tvVoiceTime.startInterval(COUNT_SECONDS);
        } else {
            tvTime.startInterval(COUNT_SECONDS);
            lyVoice.setVisibility(View.VISIBLE);
        }
    }

    public interface IOnCallback {

        String getPhone();

        void onClickCode(ReqSendCodeWisdom req);

        void showToast(CharSequence message);
    }
}
