/*
 * Holds one exception entry's name and handling code; isShow is true only for the codes "1", "2"
 * or "3", and false for null or any other value.
 */
package com.zalravo.plugin.order.waybill.entity;

import android.text.TextUtils;

public class EExceptionInfo {

    String exceptionName;
    String needHandle;

    public String getExceptionName() {
        return exceptionName;
    }

    public String getNeedHandle() {
        return needHandle;
    }

    public boolean isShow(){
        return TextUtils.equals("1",needHandle) ||
                TextUtils.equals("2",needHandle) ||
                TextUtils.equals("3",needHandle);
    }
}
