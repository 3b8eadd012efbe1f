package com.zalravo.comm.http.entity;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Base of every reply payload: the server's inner result code and message. "0000" is success.
 */
public class ResultData {

    /**
     * Outer reply codes meaning the session is gone; BaseRsp hands them to
     * ZczyApplication.onLoseToken. COM99997 asks for a password change.
     */
    public static final List<String> LOGIN_OUT = Arrays.asList("COM99999", "COM99998", "COM99997");

    public static final String SUCCESS = "0000";

    protected String resultCode;
    protected String resultMsg;

    public boolean success() {
        return TextUtils.equals(SUCCESS, resultCode);
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
