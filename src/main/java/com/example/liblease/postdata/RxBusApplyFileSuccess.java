package com.example.liblease.postdata;

/**
 * Bus event 提交进件页面: a lease file step was submitted (flag true on success).
 */
public class RxBusApplyFileSuccess {

    public boolean flag;

    public RxBusApplyFileSuccess(boolean flag) {
        this.flag = flag;
    }
}
