/*
 * Turns a payment's trade state code into a success flag and a message to show.
 */
package com.zalravo.plugin.driver.oil.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

public class EPaySuccess extends ResultData {

    String tradeState;//交易状态
    /**
     * Codes "1" and "3" count as success; "2", any other code or null count as failure.
     */
    public   boolean showSuccess(){
        return  TextUtils.equals("1",tradeState)||
                TextUtils.equals("3",tradeState);
    }
    public   String showToast(){
        return  TextUtils.equals("1",tradeState)?"受理成功"
                :TextUtils.equals("2",tradeState)?"受理失败"
                :TextUtils.equals("3",tradeState)?"交易成功":"交易失败";
    }
}
