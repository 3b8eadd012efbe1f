package com.zalravo.plugin.order.source.pick.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * Whether the driver delisted repeatedly of late: "1" go on, "2" ask first, other values stop with
 * the result message.
 */
public class ELatelyDelist extends ResultData {

    String latelyDelist;

    public String getLatelyDelist() {
        return latelyDelist;
    }
}
