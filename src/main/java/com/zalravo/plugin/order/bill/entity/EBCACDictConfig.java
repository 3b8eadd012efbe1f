package com.zalravo.plugin.order.bill.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * The dictionary setting that tells the add-bank-card screen where to go (its gotoFlag).
 */
public class EBCACDictConfig extends ResultData {

    String data;

    public String getData() {
        return data;
    }
}
