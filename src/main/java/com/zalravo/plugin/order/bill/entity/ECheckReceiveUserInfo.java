package com.zalravo.plugin.order.bill.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * State of the carrier's supplementary information: examineNewType "3" passed, "2"/"4" still to be
 * completed, others under review; userinfoFlag "4" face recognition is still missing.
 */
public class ECheckReceiveUserInfo extends ResultData {

    String examineNewType;

    String userinfoFlag;

    public String getExamineNewType() {
        return examineNewType;
    }

    public String getUserinfoFlag() {
        return userinfoFlag;
    }
}
