package com.zalravo.plugin.order.source.pick.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

/**
 * Check records of a heavy truck. checkType "1" passes, "2" asks to update the record, "3" opens
 * the record link; any other value stops with the result message.
 */
public class ECheckRecords extends ResultData {

    String checkType;

    public String getCheckType() {
        return checkType;
    }

    public boolean checkTypeOK() {
        return TextUtils.equals("1", checkType);
    }
}
