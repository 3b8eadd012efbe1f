/*
 * Reply body with one String flag, read through getCompleteThreeImages; the flag is null when the
 * reply omits it.
 */
package com.zalravo.certificate.driver.bean;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 晋升信息提交结果。
 */
public class UserPromoteBean extends ResultData {

    /** 三证照片是否齐全 */
    private String completeThreeImages;

    public String getCompleteThreeImages() {
        return completeThreeImages;
    }
}
