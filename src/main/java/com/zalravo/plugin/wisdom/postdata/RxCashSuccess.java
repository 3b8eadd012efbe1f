/*
 * Event that carries whether a transfer out succeeded, read through isSuccess().
 */
package com.zalravo.plugin.wisdom.postdata;

/**
 * 转出结果（RxBus 事件）
 */
public class RxCashSuccess {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
