/*
 * Holds the carrier push switch value from the config query; open() counts an empty value or "1"
 * as on.
 */
package com.zalravo.user.setting.model;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

public class ECarrierPushSwitch extends ResultData {

    /**
     * 推送开关，为空或"1"时视为开启
     */
    String carrierPushSwitch;

    public boolean open() {
        return TextUtils.isEmpty(carrierPushSwitch) || TextUtils.equals("1", carrierPushSwitch);
    }
}
