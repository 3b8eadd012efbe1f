/*
 * Holds one lease bill entry on top of ResultData as fifteen Strings, amounts, dates and state
 * codes included. The Parcel constructor and writeToParcel move these fields in one fixed order.
 * CREATOR rebuilds an instance by handing a Parcel to that constructor, so the two field lists
 * must stay in step. Getters and setters are plain field access with no parsing, defaults or
 * checks.
 */
package com.example.liblease.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.comm.http.entity.ResultData;

public class RLeaseCarList extends ResultData implements Parcelable {
    /**
     * id
     */
    private String id;
    /**
     * 第几期
     */
    private String period;
    /**
     * 总期数
     */
    private String totalPeriod;
    /**
     * 合同id
     */
    private String contractId;
    /**
     * 合同编号
     */
    private String contractNums;
    /**
     * 车牌号
     */
    private String plateNumber;
    /**
     * 提车日期
     */
    private String isEffective;
    /**
     * 账期日
     */
    private String accountDate;
    /**
     * 账单总金额
     */
    private String repaymentTotalMoney;
    /**
     * 账单剩余金额
     */
    private String repaymentLeftMoney;
    /**
     * 当前状态(1:待还款, 2:已逾期, 3:部分还款, 4:已还款, 5:逾期已还款)
     */
    private String repaymentState;
    /**
     * 合同类型(contractType) 0融资 1极联联保 2极联非联保 3极联自用车 4业务担保 5代运营 6经销商
     */
    private String contractType;

    /**
     * Has no doc of its own; in the parcel it travels thirteenth, after contractType and before
     * firstRentMoney.
     */
    private String performanceBond;

    /**
     * 首期租金金额
     */
    private String firstRentMoney;

    /**
     * 账单id
     */
    private String billId;


    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getPerformanceBond() {
        return performanceBond;
    }

    public void setPerformanceBond(String performanceBond) {
        this.performanceBond = performanceBond;
    }

    /**
     * Leaves every field null; values arrive only through the setters.
     */
    public RLeaseCarList() {
    }

    public String getFirstRentMoney() {
        return firstRentMoney;
    }

    public void setFirstRentMoney(String firstRentMoney) {
        this.firstRentMoney = firstRentMoney;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a Parcel carries no field
     * names. Adding or moving a field means changing both lists at the same position, or every
     * later field shifts; for example, swapping the reads of firstRentMoney and billId here would
     * leave each holding the other's value.
     */
    protected RLeaseCarList(Parcel in) {
        id = in.readString();
        period = in.readString();
        totalPeriod = in.readString();
        contractId = in.readString();
        contractNums = in.readString();
        plateNumber = in.readString();
        isEffective = in.readString();
        accountDate = in.readString();
        repaymentTotalMoney = in.readString();
        repaymentLeftMoney = in.readString();
        repaymentState = in.readString();
        contractType = in.readString();
        performanceBond = in.readString();
        firstRentMoney = in.readString();
        billId = in.readString();
    }

    /**
     * Returns the amount as the raw text it was set or parceled with; nothing here parses it.
     */
    public String getRepaymentTotalMoney() {
        return repaymentTotalMoney;
    }

    public void setRepaymentTotalMoney(String repaymentTotalMoney) {
        this.repaymentTotalMoney = repaymentTotalMoney;
    }

    public String getRepaymentLeftMoney() {
        return repaymentLeftMoney;
    }

    public void setRepaymentLeftMoney(String repaymentLeftMoney) {
        this.repaymentLeftMoney = repaymentLeftMoney;
    }

    /**
     * The state stays the raw code string listed in the field doc, such as "2"; nothing here maps
     * it to a label or checks its range.
     */
    public String getRepaymentState() {
        return repaymentState;
    }

    public void setRepaymentState(String repaymentState) {
        this.repaymentState = repaymentState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(String totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractNums() {
        return contractNums;
    }

    public void setContractNums(String contractNums) {
        this.contractNums = contractNums;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getIsEffective() {
        return isEffective;
    }

    public void setIsEffective(String isEffective) {
        this.isEffective = isEffective;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    /**
     * Android finds this through the public static field named CREATOR, so the name must stay;
     * newArray only allocates the array, and every slot starts null.
     */
    public static final Creator<RLeaseCarList> CREATOR = new Creator<RLeaseCarList>() {
        @Override
        public RLeaseCarList createFromParcel(Parcel in) {
            return new RLeaseCarList(in);
        }

        @Override
        public RLeaseCarList[] newArray(int size) {
            return new RLeaseCarList[size];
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
     * The flags argument i is not consulted. Each writeString pairs with the readString at the
     * same position in the Parcel constructor, and a null field comes back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(period);
        parcel.writeString(totalPeriod);
        parcel.writeString(contractId);
        parcel.writeString(contractNums);
        parcel.writeString(plateNumber);
        parcel.writeString(isEffective);
        parcel.writeString(accountDate);
        parcel.writeString(repaymentTotalMoney);
        parcel.writeString(repaymentLeftMoney);
        parcel.writeString(repaymentState);
        parcel.writeString(contractType);
        parcel.writeString(performanceBond);
        parcel.writeString(firstRentMoney);
        parcel.writeString(billId);
    }
}
