package com.example.liblease.postdata;

/**
 * Bus event 验车成功: the vehicles of a lease were inspected.
 */
public class RxBusInspectionSuccess {

    public boolean success;

    public RxBusInspectionSuccess(boolean success) {
        this.success = success;
    }
}
