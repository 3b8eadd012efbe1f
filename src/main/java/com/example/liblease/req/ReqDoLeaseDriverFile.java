/*
 * Request body for a driver's lease files, with ResultData as the reply. The setters fill the
 * application id, the spouse and two emergency contacts, the marriage code and one URL string per
 * document, where a several-image document arrives as comma-joined URLs. The protected path
 * constructor lets ReqDoLeaseDriverFileEdit post the same fields to the update endpoint.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * A driver's lease files: marriage (1 single, 2 married, 3 divorced), spouse and emergency contacts,
 * and the image URLs of each document (several images joined by commas).
 */
public class ReqDoLeaseDriverFile extends BaseLeaseRequest<BaseRsp<ResultData>> {

    private String applyId;
    /**
     * The spouse is given by name and phone.
     */
    private String spouseName;
    private String spousePhone;
    /**
     * Two emergency contacts, each a name field with its own phone field.
     */
    private String emergencyContactOne;
    private String emergencyContactPhoneOne;
    private String emergencyContactTwo;
    private String emergencyContactPhoneTwo;
    /**
     * Holds the code as a string, "1", "2" or "3".
     */
    private String marriage;
    /**
     * From here on each field is an image URL string, or several joined by commas.
     */
    private String mateIdCardFront;
    private String mateIdCardCon;
    /**
     * Three register book images, kept in separate fields.
     */
    private String registerBookOwer;
    private String registerBookMe;
    private String registerBookMate;
    private String marriageCert;
    private String houseCert;
    private String vehicleDrivingPermit;
    /**
     * Fund and investigation documents; the two investigation fields keep the driver's and the
     * mate's images apart.
     */
    private String fundFlow;
    private String investationOfMe;
    private String investationOfMate;
    private String depositSlip;
    private String billWayHistory;
    private String otherFund;

    public ReqDoLeaseDriverFile() {
        super("truck-app/app/creditInvestigation/driverApply");
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    public void setSpousePhone(String spousePhone) {
        this.spousePhone = spousePhone;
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

    /**
     * The only getter of the class, so code that holds the request can read the marriage code back
     * after setting it.
     */
    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setMateIdCardFront(String mateIdCardFront) {
        this.mateIdCardFront = mateIdCardFront;
    }

    public void setMateIdCardCon(String mateIdCardCon) {
        this.mateIdCardCon = mateIdCardCon;
    }

    public void setRegisterBookOwer(String registerBookOwer) {
        this.registerBookOwer = registerBookOwer;
    }

    public void setRegisterBookMe(String registerBookMe) {
        this.registerBookMe = registerBookMe;
    }

    public void setRegisterBookMate(String registerBookMate) {
        this.registerBookMate = registerBookMate;
    }

    public void setMarriageCert(String marriageCert) {
        this.marriageCert = marriageCert;
    }

    public void setHouseCert(String houseCert) {
        this.houseCert = houseCert;
    }

    public void setVehicleDrivingPermit(String vehicleDrivingPermit) {
        this.vehicleDrivingPermit = vehicleDrivingPermit;
    }

    public void setFundFlow(String fundFlow) {
        this.fundFlow = fundFlow;
    }

    public void setInvestationOfMe(String investationOfMe) {
        this.investationOfMe = investationOfMe;
    }

    public void setInvestationOfMate(String investationOfMate) {
        this.investationOfMate = investationOfMate;
    }

    public void setDepositSlip(String depositSlip) {
        this.depositSlip = depositSlip;
    }

    public void setBillWayHistory(String billWayHistory) {
        this.billWayHistory = billWayHistory;
    }

    public void setOtherFund(String otherFund) {
        this.otherFund = otherFund;
    }

    /**
     * Lets a subclass reuse every field and setter with its own endpoint path.
     */
    protected ReqDoLeaseDriverFile(String path) {
        super(path);
    }
}
