/*
 * Holds one freight offer as a plain data object extending ResultData. Every field is private,
 * with a getter but no setter and no constructor argument, so values reach it only from outside
 * the class's own code, for example by reflection, and nothing in the class changes them
 * afterwards. Every field but passValidity is a string, including weights, distances, amounts and
 * times, so parsing, arithmetic and comparison are left to callers. The class computes nothing and
 * only passes back what was stored.
 */
package com.zalravo.comm.data.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * A freight offer (goods source) as the source lists and pick screens show it. orderModel "0" is a
 * fixed-price offer and "1" a bidding one; hugeOrderId is set for a batch.
 */
public class EGoods extends ResultData {

    /**
     * Every string field starts as "", so an instance that is never given a value for a field
     * returns "" rather than null from its getter.
     */
    private String orderId = "";
    private String hugeOrderId = "";
    private String orderModel = "";
    private String orderSourceType = "";
    private String yardId = "";
    private String tenderFlag = "";
    private String consignorUserId = "";
    private String despatchPro = "";
    private String despatchCity = "";
    private String despatchDis = "";
    private String deliverPro = "";
    private String deliverCity = "";
    private String deliverDis = "";
    private String addressSatrt = "";
    private String addressEnd = "";
    /**
     * distance and totalDistance, like the weight and money fields, are text;
     * Double.parseDouble("") throws NumberFormatException, so a caller that parses one must handle
     * the empty default.
     */
    private String distance = "";
    private String totalDistance = "";
    private String goodsDescription = "";
    private String cargoRemark = "";
    private String cargoCategory = "";
    private String allCargoNameCarType = "";
    private String weight = "";
    private String remainWeight = "";
    private String remainWeightDescription = "";
    private String vehicleWeight = "";
    private String freightType = "";
    private String haveInvoice = "";
    /**
     * The money fields are kept apart just as they were stored; the class does not relate price,
     * displayMoney, blockMoney or the pb amounts to one another.
     */
    private String price = "";
    private String displayMoney = "";
    private String blockMoney = "";
    private String pbCarrierMoney = "";
    private String pbCarrierUnitMoney = "";
    private String pbBigCarrierMoney = "";
    private String pbBigCarrierUnitMoney = "";
    /**
     * The flag fields stay raw strings and none is turned into a boolean here, so callers compare
     * exact values, and a flag never set reads as "" rather than as any particular state.
     */
    private String advanceFlag = "";
    private String advanceRatio = "";
    private String presetFlag = "";
    private String receiptFlag = "";
    private String oilCardFlag = "";
    private String sdOilCardFlag = "";
    private String matchState = "";
    private String validFlag = "";
    private String delistShowPhone = "";
    private String delistShowPhoneNumber = "";
    private String delistWeightProportion = "";
    private String delistOrderCountDown = "";
    /**
     * The time fields are text as well; nothing here parses nowTime or compares it with
     * validityTime, so any countdown or expiry check is worked out by callers.
     */
    private String nowTime = "";
    private String validityTime = "";
    private String expectTime = "";
    private String isQuote = "";
    private String isHeavyTruckOrder = "";
    /**
     * The only non-string field: a primitive boolean that is false unless it is set, so an
     * instance never given a value reports false.
     */
    private boolean passValidity;

    public String getOrderId() {
        return orderId;
    }

    public String getHugeOrderId() {
        return hugeOrderId;
    }

    public String getOrderModel() {
        return orderModel;
    }

    public String getOrderSourceType() {
        return orderSourceType;
    }

    public String getYardId() {
        return yardId;
    }

    public String getTenderFlag() {
        return tenderFlag;
    }

    public String getConsignorUserId() {
        return consignorUserId;
    }

    public String getDespatchPro() {
        return despatchPro;
    }

    public String getDespatchCity() {
        return despatchCity;
    }

    public String getDespatchDis() {
        return despatchDis;
    }

    public String getDeliverPro() {
        return deliverPro;
    }

    public String getDeliverCity() {
        return deliverCity;
    }

    public String getDeliverDis() {
        return deliverDis;
    }

    public String getAddressSatrt() {
        return addressSatrt;
    }

    public String getAddressEnd() {
        return addressEnd;
    }

    public String getDistance() {
        return distance;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public String getCargoRemark() {
        return cargoRemark;
    }

    public String getCargoCategory() {
        return cargoCategory;
    }

    public String getAllCargoNameCarType() {
        return allCargoNameCarType;
    }

    public String getWeight() {
        return weight;
    }

    public String getRemainWeight() {
        return remainWeight;
    }

    public String getRemainWeightDescription() {
        return remainWeightDescription;
    }

    public String getVehicleWeight() {
        return vehicleWeight;
    }

    public String getFreightType() {
        return freightType;
    }

    public String getHaveInvoice() {
        return haveInvoice;
    }

    public String getPrice() {
        return price;
    }

    public String getDisplayMoney() {
        return displayMoney;
    }

    public String getBlockMoney() {
        return blockMoney;
    }

    public String getPbCarrierMoney() {
        return pbCarrierMoney;
    }

    public String getPbCarrierUnitMoney() {
        return pbCarrierUnitMoney;
    }

    public String getPbBigCarrierMoney() {
        return pbBigCarrierMoney;
    }

    public String getPbBigCarrierUnitMoney() {
        return pbBigCarrierUnitMoney;
    }

    public String getAdvanceFlag() {
        return advanceFlag;
    }

    public String getAdvanceRatio() {
        return advanceRatio;
    }

    public String getPresetFlag() {
        return presetFlag;
    }

    public String getReceiptFlag() {
        return receiptFlag;
    }

    public String getOilCardFlag() {
        return oilCardFlag;
    }

    public String getSdOilCardFlag() {
        return sdOilCardFlag;
    }

    public String getMatchState() {
        return matchState;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public String getDelistShowPhone() {
        return delistShowPhone;
    }

    public String getDelistShowPhoneNumber() {
        return delistShowPhoneNumber;
    }

    public String getDelistWeightProportion() {
        return delistWeightProportion;
    }

    public String getDelistOrderCountDown() {
        return delistOrderCountDown;
    }

    public String getNowTime() {
        return nowTime;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public String getExpectTime() {
        return expectTime;
    }

    /**
     * Despite the is prefix it returns the stored string, not a boolean, so it cannot be used
     * directly as a condition; callers test its text.
     */
    public String isQuote() {
        return isQuote;
    }

    /**
     * Also returns the raw string; callers compare its value themselves.
     */
    public String isHeavyTruckOrder() {
        return isHeavyTruckOrder;
    }

    public boolean getPassValidity() {
        return passValidity;
    }
}
