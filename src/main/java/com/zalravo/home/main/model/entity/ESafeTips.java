package com.zalravo.home.main.model.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * The latest safe-driving reminder: isRemind "1" means it is to be shown.
 */
public class ESafeTips extends ResultData {

    private String isRemind;

    public String getIsRemind() {
        return isRemind;
    }
}
