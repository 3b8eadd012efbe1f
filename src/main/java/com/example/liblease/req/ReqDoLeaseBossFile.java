/*
 * Holds the 25 text fields of an application: the order id, customer and marriage details, two
 * emergency contacts and a set of document fields. It binds them to a fixed path string through
 * BaseLeaseRequest. Callers fill the fields with the public setters. A protected constructor
 * rebuilds the same fields from an Android Parcel, reading them in declaration order. Every value
 * is a plain String kept exactly as set, so null or empty values go on unchanged.
 */
package com.example.liblease.req;

import android.os.Parcel;

import com.example.liblease.BaseLeaseRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * The type argument BaseRsp<ResultData> names the response shape this request is paired with.
 */
public class ReqDoLeaseBossFile extends BaseLeaseRequest<BaseRsp<ResultData>> {

    /**
     * 订单id
     */
    private String applyId;
    /**
     * 客户类型
     */
    private String customerType;
    /**
     * 线下流水号
     */
    private String serialNum;
    /**
     * 婚姻情况
     */
    private String marriage;
    /**
     * 配偶姓名
     */
    private String spouseName;
    /**
     * 配偶手机号
     */
    private String spousePhone;
    /**
     * 紧急联系人一
     */
    private String emergencyContactOne;
    /**
     * 联系电话
     */
    private String emergencyContactPhoneOne;
    /**
     * 紧急联系人二
     */
    private String emergencyContactTwo;
    /**
     * 联系电话
     */
    private String emergencyContactPhoneTwo;
    /**
     * 借款人配偶身份证照面(正面)
     */
    private String mateIdCardFront;
    /**
     * 反面
     */
    private String mateIdCardCon;
    /**
     * 户口薄户主户(驾驶员)
     */
    private String registerBookOwer;
    /**
     * 借款人户口薄(驾驶员)
     */
    private String registerBookMe;
    /**
     * 借款人配偶户口本(驾驶员)照片
     */
    private String registerBookMate;
    /**
     * 结婚证照片
     */
    private String marriageCert;
    /**
     * 房本或租房合同照片
     */
    private String houseCert;
    /**
     * 银行流水照片
     */
    private String fundFlow;
    /**
     * 央行征信报告扫面件（借款人）
     */
    private String investationOfMe;
    /**
     * 央行征信报告扫面件（借款人配偶）
     */
    private String investationOfMate;
    /**
     * 我的司机驾驶证
     */
    private String employDrivingLicense;
    /**
     * 我的银行存折
     */
    private String depositSlip;
    /**
     * 我所有的车驾驶证(行驶证)
     */
    private String vehicleDrivingPermit;
    /**
     * 已购车运营流水
     */
    private String billWayHistory;
    /**
     * 其它资料
     */
    private String otherFund;

    /**
     * All 25 fields start null until their setters are called. The path string here is the same
     * one the Parcel constructor passes, so both ways of building the object end up with the same
     * path.
     */
    public ReqDoLeaseBossFile() {
        super("truck-app/app/creditInvestigation/personApply");
    }

    /**
     * The getters and setters below are direct field access with no validation or trimming; a null
     * stored through a setter stays null.
     */
    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    public String getSpousePhone() {
        return spousePhone;
    }

    public void setSpousePhone(String spousePhone) {
        this.spousePhone = spousePhone;
    }

    /**
     * The two emergency contacts are separate name and phone fields, One and Two. Nothing ties a
     * name to its phone, so either can be set without the other.
     */
    public String getEmergencyContactOne() {
        return emergencyContactOne;
    }

    public void setEmergencyContactOne(String emergencyContactOne) {
        this.emergencyContactOne = emergencyContactOne;
    }

    public String getEmergencyContactPhoneOne() {
        return emergencyContactPhoneOne;
    }

    public void setEmergencyContactPhoneOne(String emergencyContactPhoneOne) {
        this.emergencyContactPhoneOne = emergencyContactPhoneOne;
    }

    public String getEmergencyContactTwo() {
        return emergencyContactTwo;
    }

    public void setEmergencyContactTwo(String emergencyContactTwo) {
        this.emergencyContactTwo = emergencyContactTwo;
    }

    public String getEmergencyContactPhoneTwo() {
        return emergencyContactPhoneTwo;
    }

    public void setEmergencyContactPhoneTwo(String emergencyContactPhoneTwo) {
        this.emergencyContactPhoneTwo = emergencyContactPhoneTwo;
    }

    /**
     * mateIdCardFront and mateIdCardCon are set independently, and nothing requires both to be
     * present.
     */
    public String getMateIdCardFront() {
        return mateIdCardFront;
    }

    public void setMateIdCardFront(String mateIdCardFront) {
        this.mateIdCardFront = mateIdCardFront;
    }

    public String getMateIdCardCon() {
        return mateIdCardCon;
    }

    public void setMateIdCardCon(String mateIdCardCon) {
        this.mateIdCardCon = mateIdCardCon;
    }

    public String getRegisterBookOwer() {
        return registerBookOwer;
    }

    public void setRegisterBookOwer(String registerBookOwer) {
        this.registerBookOwer = registerBookOwer;
    }

    public String getRegisterBookMe() {
        return registerBookMe;
    }

    public void setRegisterBookMe(String registerBookMe) {
        this.registerBookMe = registerBookMe;
    }

    public String getRegisterBookMate() {
        return registerBookMate;
    }

    public void setRegisterBookMate(String registerBookMate) {
        this.registerBookMate = registerBookMate;
    }

    public String getMarriageCert() {
        return marriageCert;
    }

    public void setMarriageCert(String marriageCert) {
        this.marriageCert = marriageCert;
    }

    public String getHouseCert() {
        return houseCert;
    }

    public void setHouseCert(String houseCert) {
        this.houseCert = houseCert;
    }

    public String getFundFlow() {
        return fundFlow;
    }

    public void setFundFlow(String fundFlow) {
        this.fundFlow = fundFlow;
    }

    public String getInvestationOfMe() {
        return investationOfMe;
    }

    public void setInvestationOfMe(String investationOfMe) {
        this.investationOfMe = investationOfMe;
    }

    public String getInvestationOfMate() {
        return investationOfMate;
    }

    public void setInvestationOfMate(String investationOfMate) {
        this.investationOfMate = investationOfMate;
    }

    public String getEmployDrivingLicense() {
        return employDrivingLicense;
    }

    public void setEmployDrivingLicense(String employDrivingLicense) {
        this.employDrivingLicense = employDrivingLicense;
    }

    public String getDepositSlip() {
        return depositSlip;
    }

    public void setDepositSlip(String depositSlip) {
        this.depositSlip = depositSlip;
    }

    public String getVehicleDrivingPermit() {
        return vehicleDrivingPermit;
    }

    public void setVehicleDrivingPermit(String vehicleDrivingPermit) {
        this.vehicleDrivingPermit = vehicleDrivingPermit;
    }

    public String getBillWayHistory() {
        return billWayHistory;
    }

    public void setBillWayHistory(String billWayHistory) {
        this.billWayHistory = billWayHistory;
    }

    public String getOtherFund() {
        return otherFund;
    }

    public void setOtherFund(String otherFund) {
        this.otherFund = otherFund;
    }


    /**
     * Parcel reads are sequential, so these 25 readString calls must follow exactly the order in
     * which the values were written. For example, dropping the serialNum read would load the
     * written serialNum value into marriage and shift every later field by one.
     */
    protected ReqDoLeaseBossFile(Parcel in) {
        // The path is not stored in the parcel. Passing it again here gives a restored instance
        // the same path as one built with the public constructor.
        super("truck-app/app/creditInvestigation/personApply");
        // applyId is read first, so it must be the first value written.
        applyId = in.readString();
        customerType = in.readString();
        serialNum = in.readString();
        marriage = in.readString();
        spouseName = in.readString();
        spousePhone = in.readString();
        emergencyContactOne = in.readString();
        emergencyContactPhoneOne = in.readString();
        emergencyContactTwo = in.readString();
        emergencyContactPhoneTwo = in.readString();
        // The spouse document and other document fields follow the contact fields in declaration
        // order. When a field is added, its declaration, accessors and this read sequence must
        // stay aligned.
        mateIdCardFront = in.readString();
        mateIdCardCon = in.readString();
        registerBookOwer = in.readString();
        registerBookMe = in.readString();
        registerBookMate = in.readString();
        marriageCert = in.readString();
        houseCert = in.readString();
        fundFlow = in.readString();
        investationOfMe = in.readString();
        investationOfMate = in.readString();
        employDrivingLicense = in.readString();
        depositSlip = in.readString();
        vehicleDrivingPermit = in.readString();
        billWayHistory = in.readString();
        // otherFund is read last; anything written after it is left unread.
        otherFund = in.readString();
    }

}
