/*
 * Wraps an HTTP response with an outer code and message and a typed payload. An outer code of
 * "200" means the request itself succeeded; after that, the payload's own result decides success,
 * code and message.
 */
package com.zalravo.comm.http.entity;

import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.zalravo.comm.ZczyApplication;

public class BaseRsp<E extends ResultData> {

    private String code;
    private String msg;
    private E data;


    public boolean success() {
        // Codes listed in ResultData.LOGIN_OUT tell the application the token was lost, then the
        // call fails.
        if (ResultData.LOGIN_OUT.contains(code)) {
            ((ZczyApplication) AppCacheManager.getApplication()).onLoseToken(code, msg);
            return false;
        }
        if (TextUtils.equals("200", code)) {
            if (data != null) return data.success();
        }
        return false;
    }

    public String getCode() {
        // Example: code "200" with data.resultCode "X" gives "X"; any other outer code is returned
        // as it is.
        if (!TextUtils.equals("200", code)) {
            return code;
        }
        if (data != null) {
            return data.resultCode;
        }
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        if (!TextUtils.equals("200", code)) {
            return msg;
        }
        if (data != null) {
            return data.resultMsg;
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public E getData() {
        return data;
    }

    public void setData(E data) {
        this.data = data;
    }
}
