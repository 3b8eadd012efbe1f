package com.zalravo.plugin.wisdom.postdata;

/**
 * 微信支付结果（RxBus 事件）：query 为 true 时去服务端确认支付
 */
public class RxWXResultData {

    public boolean query;
}
