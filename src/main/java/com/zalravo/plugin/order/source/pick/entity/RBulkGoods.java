package com.zalravo.plugin.order.source.pick.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * Load limit of a batch order for the typed weight: the most a carrier may take, and whether it
 * is policy cargo ("1").
 */
public class RBulkGoods extends ResultData {

    String carrierMaxWeightOrVolume;
    String isPolicyCargo;

    public String getCarrierMaxWeightOrVolume() {
        return carrierMaxWeightOrVolume;
    }

    public String getIsPolicyCargo() {
        return isPolicyCargo;
    }
}
