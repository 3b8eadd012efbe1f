/*
 * Event whose close flag tells receivers such as WisdomManagePwdActivity whether to finish.
 */
package com.zalravo.plugin.wisdom.postdata;

/**
 * 密码设置完成，关闭验证手机页面（RxBus 事件）
 */
public class RxCloseMessage {

    private boolean close;

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
