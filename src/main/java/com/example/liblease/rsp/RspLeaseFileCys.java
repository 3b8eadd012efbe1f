/*
 * Holds the data of one lease application as sixteen Strings: ids, a customer type code, two
 * emergency contacts and the material items named in the field docs. It is Parcelable but does not
 * extend ResultData. The Parcel constructor and writeToParcel move the fields in one fixed order,
 * and CREATOR rebuilds an instance through that constructor. Accessors are plain field reads and
 * writes with no checks.
 */
package com.example.liblease.rsp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor takes a Parcel and is protected, so code outside this package and
 * its subclasses gets instances through CREATOR.
 */
public class RspLeaseFileCys implements Parcelable {

    /**
     * Undocumented; it is first in the parcel order.
     */
    private String applyId;
    /**
     * 	客户身份类型(0平台/1系统内/2系统外)
     */
    private String customerType;
    /**
     * 	流水号
     */
    private String serialNum;
    /**
     * 	紧急联系人1姓名
     */
    private String emergencyContactOne;
    /**
     * 	紧急联系人1电话
     */
    private String emergencyContactPhoneOne;
    /**
     * 	紧急联系人2姓名
     */
    private String emergencyContactTwo;
    /**
     * 	紧急联系人2电话
     */
    private String emergencyContactPhoneTwo;
    /**
     * 	开户许可证
     */
    private String openingPermit;
    /**
     * 	法人身份证正面照
     */
    private String legalIdCardFront;
    /**
     * 	法人身份证反面照
     */
    private String legalIdCardCon;
    /**
     * 	资金流水转账电子回单/4个月
     */
    private String fundFlow;
    /**
     * 	投资关系调查
     */
    private String investationOfEnterprise;
    /**
     * 	租赁决议或授权书
     */
    private String rentDecision;
    /**
     * 	公司章程或合伙协议
     */
    private String enterpriseFund;
    /**
     * 	其他租金抵顶材料
     */
    private String officeSpace;
    /**
     * 	其他补充材料
     */
    private String otherInfo;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    /**
     * Returns the raw code from the field doc, "0", "1" or "2", and nothing here validates it.
     */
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

    public String getEmergencyContactOne() {
        return emergencyContactOne;
    }

    public void setEmergencyContactOne(String emergencyContactOne) {
        this.emergencyContactOne = emergencyContactOne;
    }

    /**
     * Phone numbers stay Strings, so a leading zero or plus sign comes back exactly as given.
     */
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

    public String getOpeningPermit() {
        return openingPermit;
    }

    public void setOpeningPermit(String openingPermit) {
        this.openingPermit = openingPermit;
    }

    public String getLegalIdCardFront() {
        return legalIdCardFront;
    }

    public void setLegalIdCardFront(String legalIdCardFront) {
        this.legalIdCardFront = legalIdCardFront;
    }

    public String getLegalIdCardCon() {
        return legalIdCardCon;
    }

    public void setLegalIdCardCon(String legalIdCardCon) {
        this.legalIdCardCon = legalIdCardCon;
    }

    public String getFundFlow() {
        return fundFlow;
    }

    public void setFundFlow(String fundFlow) {
        this.fundFlow = fundFlow;
    }

    public String getInvestationOfEnterprise() {
        return investationOfEnterprise;
    }

    public void setInvestationOfEnterprise(String investationOfEnterprise) {
        this.investationOfEnterprise = investationOfEnterprise;
    }

    public String getRentDecision() {
        return rentDecision;
    }

    public void setRentDecision(String rentDecision) {
        this.rentDecision = rentDecision;
    }

    public String getEnterpriseFund() {
        return enterpriseFund;
    }

    public void setEnterpriseFund(String enterpriseFund) {
        this.enterpriseFund = enterpriseFund;
    }

    public String getOfficeSpace() {
        return officeSpace;
    }

    public void setOfficeSpace(String officeSpace) {
        this.officeSpace = officeSpace;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * Reads in exactly the order writeToParcel writes, since a Parcel holds no field names. A
     * field added to one list but not the other, or placed at a different position, shifts every
     * later value; for example, reading otherInfo before officeSpace would swap their contents.
     */
    protected RspLeaseFileCys(Parcel in) {
        applyId = in.readString();
        customerType = in.readString();
        serialNum = in.readString();
        emergencyContactOne = in.readString();
        emergencyContactPhoneOne = in.readString();
        emergencyContactTwo = in.readString();
        emergencyContactPhoneTwo = in.readString();
        openingPermit = in.readString();
        legalIdCardFront = in.readString();
        legalIdCardCon = in.readString();
        fundFlow = in.readString();
        investationOfEnterprise = in.readString();
        rentDecision = in.readString();
        enterpriseFund = in.readString();
        officeSpace = in.readString();
        otherInfo = in.readString();
    }

    /**
     * Android locates this public static field by the name CREATOR; newArray returns an array of
     * nulls for the caller to fill.
     */
    public static final Creator<RspLeaseFileCys> CREATOR = new Creator<RspLeaseFileCys>() {
        @Override
        public RspLeaseFileCys createFromParcel(Parcel in) {
            return new RspLeaseFileCys(in);
        }

        @Override
        public RspLeaseFileCys[] newArray(int size) {
            return new RspLeaseFileCys[size];
        }
    };

    /**
     * Zero because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used. Each writeString here pairs with the readString at the
     * same position in the Parcel constructor, and null values come back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(applyId);
        parcel.writeString(customerType);
        parcel.writeString(serialNum);
        parcel.writeString(emergencyContactOne);
        parcel.writeString(emergencyContactPhoneOne);
        parcel.writeString(emergencyContactTwo);
        parcel.writeString(emergencyContactPhoneTwo);
        parcel.writeString(openingPermit);
        parcel.writeString(legalIdCardFront);
        parcel.writeString(legalIdCardCon);
        parcel.writeString(fundFlow);
        parcel.writeString(investationOfEnterprise);
        parcel.writeString(rentDecision);
        parcel.writeString(enterpriseFund);
        parcel.writeString(officeSpace);
        parcel.writeString(otherInfo);
    }
}
