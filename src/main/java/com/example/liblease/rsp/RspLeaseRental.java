/*
 * Reply to a new rental application, carrying only the id it was given.
 */
package com.example.liblease.rsp;

import com.zalravo.comm.http.entity.ResultData;

/**
 * A rental application made.
 */
public class RspLeaseRental extends ResultData {

    private String applyId;

    public String getApplyId() {
        return applyId;
    }
}
