package com.zalravo.plugin.order.source.pick.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * Settlement basis of an order before delisting: "1" by the shipping weigh slip, "2" by the
 * receiving weigh slip.
 */
public class SettleBean extends ResultData {

    String settleBasisType;

    public String getSettleBasisType() {
        return settleBasisType;
    }
}
