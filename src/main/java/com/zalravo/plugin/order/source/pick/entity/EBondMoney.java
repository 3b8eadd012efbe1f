/*
 * Response entity for the pick-offer deposit dialog. bondMoney is parsed there as a number,
 * policyFlag and isCreditScore are compared with "1", and a non-empty title plus link switch the
 * dialog to its clickable-link text.
 */
package com.zalravo.plugin.order.source.pick.entity;

import com.zalravo.comm.http.entity.ResultData;

public class EBondMoney extends ResultData {
    String bondMoney;
    String title;
    String link;
    String policyFlag;
    String isCreditScore;

    public String getIsCreditScore() {
        return isCreditScore;
    }

    public void setIsCreditScore(String isCreditScore) {
        this.isCreditScore = isCreditScore;
    }

    public String getBondMoney() {
        return bondMoney;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPolicyFlag() {
        return policyFlag;
    }
}
