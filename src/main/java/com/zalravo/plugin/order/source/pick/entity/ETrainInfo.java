package com.zalravo.plugin.order.source.pick.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * Account (training) state of the driver of a heavy truck: unTrained "1" offers the training,
 * "2" only informs, other values let the pick go on.
 */
public class ETrainInfo extends ResultData {

    String unTrained;

    public String getUnTrained() {
        return unTrained;
    }
}
