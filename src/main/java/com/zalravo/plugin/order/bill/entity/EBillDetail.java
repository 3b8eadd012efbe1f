/*
 * Holds a bill's details on top of ResultData, with most fields kept as strings and read through
 * getters. Only two setters exist, both for switch flags. Apart from plain access, isPayMent()
 * turns the "1" flag into a boolean, and the two UI helpers build display text from deliverWeight
 * and cargoCategory.
 */
package com.zalravo.plugin.order.bill.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.shipments.entity.EGoodInfo;

import java.util.List;

public class EBillDetail extends ResultData {
    String customerNumber;

    String cargoName;

    String cargoCategory;

    String orderId;

    String qrPlateNumber;

    String deliverImageArr;

    String isAdvance;

    String isNoSpecialAdvance;

    String deliverWeight;

    String isPayMent;

    String receiveWeight;

    String receiveImageArr;

    /**
     * May be null; BillGoodsFragment's adapter puts an empty list in its place, so callers that
     * read it directly must handle null themselves.
     */
    List<EGoodInfo> rootArray;

    String accountNo;//账户余额

    String payType;//支持的支付方式

    String defaultPayFlag;//默认支付方式

    String carrierSettleMethod;//承运商结算方式

    String walletArrears;//钱包欠款

    String receiptTonnage;

    String deliverDisCode;

    String despatchDisCode;

    String autoLaunchSettleApplySwitch;//是否自动发起结算申请 "0-否/1-是"

    String lossTonnage;//卸货损耗吨数

    List<EBank> bankCardArr;//银行卡数组

    String bankPayOpenSwitch;//是否启动除钱包外的付款功能 0-否/1-是

    String orderReceiptFlag;

    String orderReceiptMoney;

    String mailingAddress;

    public String getMailingAddress() {
        return mailingAddress;
    }

    public String getOrderReceiptFlag() {
        return orderReceiptFlag;
    }

    public String getOrderReceiptMoney() {
        return orderReceiptMoney;
    }

    public String getBankPayOpenSwitch() {
        return bankPayOpenSwitch;
    }

    /**
     * Setting this switch only changes the value held here; no other field is updated with it.
     */
    public void setBankPayOpenSwitch(String bankPayOpenSwitch) {
        this.bankPayOpenSwitch = bankPayOpenSwitch;
    }

    public List<EBank> getBankCardArr() {
        return bankCardArr;
    }

    public String getAutoLaunchSettleApplySwitch() {
        return autoLaunchSettleApplySwitch;
    }

    public void setAutoLaunchSettleApplySwitch(String autoLaunchSettleApplySwitch) {
        this.autoLaunchSettleApplySwitch = autoLaunchSettleApplySwitch;
    }

    public String getDespatchDisCode() {
        return despatchDisCode;
    }

    public String getDeliverDisCode() {
        return deliverDisCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getPayType() {
        return payType;
    }

    public String getDefaultPayFlag() {
        return defaultPayFlag;
    }

    public String getCarrierSettleMethod() {
        return carrierSettleMethod;
    }

    public String getWalletArrears() {
        return walletArrears;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getReceiptTonnage() {
        return receiptTonnage;
    }

    public String getQrPlateNumber() {
        return qrPlateNumber;
    }

    public String getLossTonnage() {
        return lossTonnage;
    }

    public String getCargoName() {
        return cargoName;
    }

    public String getCargoCategory() {
        return cargoCategory;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeliverImageArr() {
        return deliverImageArr;
    }

    public String getIsAdvance() {
        return isAdvance;
    }

    public String getIsNoSpecialAdvance() {
        return isNoSpecialAdvance;
    }

    public String getDeliverWeight() {
        return deliverWeight;
    }

    public String getIsPayMent() {
        return isPayMent;
    }

    /**
     * Only the exact string "1" gives true. Null, "0" and any other text give false, since
     * TextUtils.equals accepts null.
     */
    public boolean isPayMent(){
        return TextUtils.equals("1",isPayMent);
    }

    public String getReceiveWeight() {
        return receiveWeight;
    }

    public String getReceiveImageArr() {
        return receiveImageArr;
    }

    public List<EGoodInfo> getRootArray() {
        return rootArray;
    }

    /**
     * Puts two spaces between the weight and the unit text. For example, deliverWeight "30.5" with
     * cargoCategory "1" gives "30.5  吨". The unit comes from getCargoCategoryUI, so both helpers
     * always show the same unit.
     */
    public String getAllWeightUI() {
        return deliverWeight + "  " + getCargoCategoryUI();
    }
    public String getCargoCategoryUI(){
        // Calling equals on the literal "1" handles a null cargoCategory. Any value other than
        // "1", including null or "2", falls back to "方", so only "1" shows "吨".
        return "1".equals(cargoCategory)? "吨":"方";
    }
}
