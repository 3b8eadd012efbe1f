package com.example.liblease.postdata;

/**
 * Bus event 交车成功: the vehicles of a lease were handed over.
 */
public class RxBusInterchangeSuccess {

    public boolean success;

    public RxBusInterchangeSuccess(boolean success) {
        this.success = success;
    }
}
