/*
 * Read-only sub-card record with no setters. It holds both the id and the number of its entity
 * card, the same pair that ReqAssignmentMoney's constructor takes along with a child card id. Its
 * three amounts are separate strings that are not added up here.
 */
package com.zalravo.plugin.driver.oilboss.entity;

/**
 * 实体油卡下的子卡（车辆卡）
 */
public class OilBossChildCar {
    //子卡id
    String id;
    //所属实体卡
    String entityCardId;
    String entityCardNo;
    //子卡卡号
    String threeCardNo;
    //车牌号
    String plateNumber;
    //可分配金额
    String oilCardMoney;
    //已充值
    String alreadyPayMoney;
    //待充值
    String waitPayMoney;

    public String getId() {
        return id;
    }

    public String getEntityCardId() {
        return entityCardId;
    }

    public String getEntityCardNo() {
        return entityCardNo;
    }

    public String getThreeCardNo() {
        return threeCardNo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getOilCardMoney() {
        return oilCardMoney;
    }

    public String getAlreadyPayMoney() {
        return alreadyPayMoney;
    }

    public String getWaitPayMoney() {
        return waitPayMoney;
    }
}
