/*
 * Request body for a carrier company's lease files, with ResultData as the reply; contacts are
 * plain strings and each document field holds the URL text taken from an upload fragment's result.
 * The protected path constructor lets ReqDoLeaseCysFileEdit send the same fields to the update
 * endpoint.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * A carrier company's lease files: the emergency contacts and the image URLs of each document
 * (several images joined by commas).
 */
public class ReqDoLeaseCysFile extends BaseLeaseRequest<BaseRsp<ResultData>> {

    /**
     * Ties these files to the application they belong to.
     */
    private String applyId;
    /**
     * Two contacts, each as a name field paired with a phone field.
     */
    private String emergencyContactOne;
    private String emergencyContactPhoneOne;
    private String emergencyContactTwo;
    private String emergencyContactPhoneTwo;
    /**
     * A one-image fragment yields a single URL (LeaseSingleFileUI), while a several-image fragment
     * yields its comma-joined URLs (LeaseMultiFileUI), stored under the fragment's flag.
     */
    private String openingPermit;
    private String legalIdCardFront;
    private String legalIdCardCon;
    private String fundFlow;
    private String investationOfEnterprise;
    private String rentDecision;
    private String enterpriseFund;
    private String officeSpace;
    private String otherInfo;

    public ReqDoLeaseCysFile() {
        super("truck-app/app/creditInvestigation/enterpriseApply");
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setEmergencyContactOne(String emergencyContactOne) {
        this.emergencyContactOne = emergencyContactOne;
    }

    public void setEmergencyContactPhoneOne(String emergencyContactPhoneOne) {
        this.emergencyContactPhoneOne = emergencyContactPhoneOne;
    }

    public void setEmergencyContactTwo(String emergencyContactTwo) {
        this.emergencyContactTwo = emergencyContactTwo;
    }

    public void setEmergencyContactPhoneTwo(String emergencyContactPhoneTwo) {
        this.emergencyContactPhoneTwo = emergencyContactPhoneTwo;
    }

    public void setOpeningPermit(String openingPermit) {
        this.openingPermit = openingPermit;
    }

    public void setLegalIdCardFront(String legalIdCardFront) {
        this.legalIdCardFront = legalIdCardFront;
    }

    public void setLegalIdCardCon(String legalIdCardCon) {
        this.legalIdCardCon = legalIdCardCon;
    }

    public void setFundFlow(String fundFlow) {
        this.fundFlow = fundFlow;
    }

    public void setInvestationOfEnterprise(String investationOfEnterprise) {
        this.investationOfEnterprise = investationOfEnterprise;
    }

    public void setRentDecision(String rentDecision) {
        this.rentDecision = rentDecision;
    }

    public void setEnterpriseFund(String enterpriseFund) {
        this.enterpriseFund = enterpriseFund;
    }

    public void setOfficeSpace(String officeSpace) {
        this.officeSpace = officeSpace;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * Used by subclasses to keep every field and setter while posting to another path.
     */
    protected ReqDoLeaseCysFile(String path) {
        super(path);
    }
}
