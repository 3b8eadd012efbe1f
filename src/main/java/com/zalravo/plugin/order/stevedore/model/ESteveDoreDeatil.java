/*
 * Holds the detail reply of one loading-fee record. ItemDetailAdapter shows its order id, money,
 * entry time and remark, and urlArr holds the addresses of its receipt photos.
 */
package com.zalravo.plugin.order.stevedore.model;

import com.zalravo.comm.http.entity.ResultData;

import java.util.List;

/**
 * One loading-fee record with its receipt photos (urlArr).
 */
public class ESteveDoreDeatil extends ResultData {

    String orderId;

    String money;

    String remark;

    String createdTime;

    /**
     * Never initialised here, so it stays null unless the reply fills it.
     */
    List<String> urlArr;

    public String getOrderId() {
        return orderId;
    }

    public String getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public List<String> getUrlArr() {
        return urlArr;
    }
}
