/*
 * Read-only answer to ReqQueryFileData. Personal details are plain strings, and each document kind
 * is one string that may hold several image URLs, which callers split on commas; "a.jpg,b.jpg"
 * gives two images. Nothing here splits or checks the text.
 */
package com.example.liblease.rsp;

import com.zalravo.comm.http.entity.ResultData;

/**
 * The files a person handed in for an application: marriage (1 single, 2 married, 3 divorced),
 * spouse and emergency contacts, and the image URLs of each document (several joined by commas).
 */
public class RspLeaseFilePersonBoss extends ResultData {

    /**
     * marriage stays code text, so compare it as a whole string with "1", "2" or "3", not as a
     * number.
     */
    private String marriage;
    /**
     * Spouse name and phone, under the names mateNm and matePhone.
     */
    private String mateNm;
    private String matePhone;
    /**
     * Two emergency contacts, each a name field followed by its phone field.
     */
    private String emergencyContactOne;
    private String emergencyContactPhoneOne;
    private String emergencyContactTwo;
    private String emergencyContactPhoneTwo;
    /**
     * From here on each field is an image string in the comma-joined form: the spouse's ID card
     * sides first.
     */
    private String mateIdCardFront;
    private String mateIdCardCon;
    /**
     * Three register book images, under the names registerBookOwer, registerBookMe and
     * registerBookMate.
     */
    private String registerBookOwer;
    private String registerBookMe;
    private String registerBookMate;
    /**
     * Certificates and licence images, then fund flow, the two investigation images, deposit slip,
     * billWayHistory and otherFund, all in the same comma-joined form.
     */
    private String marriageCert;
    private String houseCert;
    private String employDrivingLicense;
    private String fundFlow;
    private String investationOfMe;
    private String investationOfMate;
    private String depositSlip;
    private String billWayHistory;
    private String otherFund;

    public String getMarriage() {
        return marriage;
    }

    public String getMateNm() {
        return mateNm;
    }

    public String getMatePhone() {
        return matePhone;
    }

    public String getEmergencyContactOne() {
        return emergencyContactOne;
    }

    public String getEmergencyContactPhoneOne() {
        return emergencyContactPhoneOne;
    }

    public String getEmergencyContactTwo() {
        return emergencyContactTwo;
    }

    public String getEmergencyContactPhoneTwo() {
        return emergencyContactPhoneTwo;
    }

    public String getMateIdCardFront() {
        return mateIdCardFront;
    }

    public String getMateIdCardCon() {
        return mateIdCardCon;
    }

    public String getRegisterBookOwer() {
        return registerBookOwer;
    }

    public String getRegisterBookMe() {
        return registerBookMe;
    }

    public String getRegisterBookMate() {
        return registerBookMate;
    }

    public String getMarriageCert() {
        return marriageCert;
    }

    public String getHouseCert() {
        return houseCert;
    }

    public String getEmployDrivingLicense() {
        return employDrivingLicense;
    }

    public String getFundFlow() {
        return fundFlow;
    }

    public String getInvestationOfMe() {
        return investationOfMe;
    }

    public String getInvestationOfMate() {
        return investationOfMate;
    }

    public String getDepositSlip() {
        return depositSlip;
    }

    public String getBillWayHistory() {
        return billWayHistory;
    }

    public String getOtherFund() {
        return otherFund;
    }
}
