/*
 * Describes one payment choice whose kind depends only on payType: a bank card, the PAY_TYPE_ZYB
 * choice from build(), or an empty entry from buildAdd(). The three is-checks read payType to tell
 * them apart.
 */
package com.zalravo.plugin.order.bill.entity;

import android.text.TextUtils;

import com.zalravo.plugin.order.bill.model.request.ReqDoConfirmReceive;

public class EBank {

    String bankName;
    String bankCardNo;
    /**
     * With this default, a plain new EBank reports isBank() true unless payType is replaced.
     */
    String payType = ReqDoConfirmReceive.PAY_TYPE_BANK;
    String isDefault;
    String cid;
    String backgroundColor;
    String logo;
    String cardType;

    public String getCid() {
        return cid;
    }

    public String getCardType() {
        return cardType;
    }

    public String getBankNo(){
        return bankCardNo;
    }

    public String getBankName(){
        return bankName;
    }

    public String getImgUrl() {
        return logo;
    }

    public static EBank build(){
        EBank eBank = new EBank();
        eBank.payType = ReqDoConfirmReceive.PAY_TYPE_ZYB;
        return eBank;
    }

    public static EBank buildAdd(){
        EBank eBank = new EBank();
        // The empty payType is what makes isAddBank() true. A null payType would also count as
        // empty under TextUtils.isEmpty.
        eBank.payType = "";
        return eBank;
    }

    public boolean isZYB(){
        return TextUtils.equals(ReqDoConfirmReceive.PAY_TYPE_ZYB, payType);
    }

    public boolean isAddBank() {
        return TextUtils.isEmpty(payType);
    }

    public boolean isBank() {
        return TextUtils.equals(ReqDoConfirmReceive.PAY_TYPE_BANK, payType);
    }
}
