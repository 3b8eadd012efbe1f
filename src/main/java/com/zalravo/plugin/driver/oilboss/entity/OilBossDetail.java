/*
 * Read-only line with a time and an amount, both strings, and no setters.
 */
package com.zalravo.plugin.driver.oilboss.entity;

/**
 * 子卡充值/待充值明细
 */
public class OilBossDetail {
    String createTime;
    String applyPayMoney;

    public String getCreateTime() {
        return createTime;
    }

    public String getApplyPayMoney() {
        return applyPayMoney;
    }
}
