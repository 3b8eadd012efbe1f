/*
 * Holds the response data for the start-screen advert: four string fields whose getters turn null
 * or empty into "".
 */
package com.obnovan.minials.request;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

public class EStartAdvert extends ResultData {
    String lastUpdTime;
    String picUrl;
    String picJumpLink;
    String picFlag;

    public String getLastUpdTime() {
        return TextUtils.isEmpty(lastUpdTime)?"":lastUpdTime;
    }

    public String getPicUrl() {
        return TextUtils.isEmpty(picUrl)?"":picUrl;
    }

    public String getPicJumpLink() {
        return TextUtils.isEmpty(picJumpLink)?"":picJumpLink;
    }

    public String getPicFlag() {
        return TextUtils.isEmpty(picFlag)?"":picFlag;
    }

    /**
     * Reads the raw field, so null and "" both count as empty; the other three fields do not
     * affect the result.
     */
    public boolean isNotEmptyData() {
        return !TextUtils.isEmpty(picUrl);
    }
}
