/*
 * Event that carries whether adding a bank card succeeded, through a public field or its
 * accessors.
 */
package com.zalravo.plugin.wisdom.postdata;

/**
 * 添加银行卡结果（RxBus 事件）
 */
public class RxAddBankSuccess {

    public boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
