/*
 * Data holder for a carrier boss record with its credit status fields, plus helpers that test
 * those fields.
 */
package com.zalravo.comm.data.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

public class EBoss extends ResultData {

    /**
     * Shared placeholder meaning the user themself, with an empty id and examineType "1", so
     * isNoExamineType() is false for it.
     */
    public static EBoss EMPTY = new EBoss("自己", "自己");

    String carrierBossId;
    String carrierBossName;
    String carrierBossMobile;
    String userName;
    /**
     * 授信状态
     */
    String examineType;
    /**
     * 授信状态提示
     */
    public String tip;

    String riskAudit;

    public EBoss() {
    }

    public EBoss(String carrierBossName, String userName) {
        this.carrierBossName = carrierBossName;
        this.userName = userName;
        this.carrierBossId = "";
        this.examineType = "1";
    }

    public String getCarrierBossName() {
        return carrierBossName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Compares only carrierBossId, so records with equal ids match whatever their names; o must
     * not be null.
     */
    public boolean equalsBoss(EBoss o){
        return TextUtils.equals(o.getCarrierBossId(), carrierBossId);
    }

    public boolean isRiskAudit(){
        return TextUtils.isEmpty(riskAudit) || TextUtils.equals("4", riskAudit);
    }

    public String getCarrierBossId() {
        return carrierBossId;
    }

    public String getCarrierBossMobile() {
        return carrierBossMobile;
    }

    /**
     * Any examineType other than "1", null included, counts as not examined.
     */
    public boolean isNoExamineType(){
        return !TextUtils.equals("1", examineType);
    }
}
