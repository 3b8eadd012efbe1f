/*
 * Carries the reply data of a tender bid query: an expected tender count, a tips text, an
 * alert-notice flag and a list of validity-time choices. All of them are held as strings or lists
 * and are read or written only through plain getters and setters. The class extends ResultData and
 * is marked Serializable.
 */
package com.zalravo.plugin.order.source.pick.offline.bean;

import com.zalravo.comm.http.entity.ResultData;

import java.io.Serializable;
import java.util.List;

public class TenderBidData extends ResultData implements Serializable {
    //    投标次数
    private String expectTenderNum;
    private String tips;
    private String alertNoticeFlag;
    private List<ValidityTime> expectValidityTimeList;

    public String getExpectTenderNum() {
        return expectTenderNum;
    }

    public void setExpectTenderNum(String expectTenderNum) {
        this.expectTenderNum = expectTenderNum;
    }

    public List<ValidityTime> getExpectValidityTimeList() {
        return expectValidityTimeList;
    }

    public void setExpectValidityTimeList(List<ValidityTime> expectValidityTimeList) {
        this.expectValidityTimeList = expectValidityTimeList;
    }

    public String getAlertNoticeFlag() {
        return alertNoticeFlag;
    }

    public void setAlertNoticeFlag(String alertNoticeFlag) {
        this.alertNoticeFlag = alertNoticeFlag;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * One validity-time choice that pairs a value with a dictionary key. Because it is a
     * non-static inner class, each instance keeps a reference to an enclosing TenderBidData.
     */
    public class ValidityTime {
        private String value;
        private String dictKey;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDictKey() {
            return dictKey;
        }

        public void setDictKey(String dictKey) {
            this.dictKey = dictKey;
        }
    }
}
