/*
 * One bill as a plain holder that is read only through getters. Every amount, date, count and
 * state arrives as a string, so any arithmetic or comparison needs parsing first, and a field the
 * reply never filled stays null.
 */
package com.example.liblease.rsp;

/**
 * One bill of a lease contract.
 */
public class RLeaseCarDetail {

    /**
     * contractId groups the bills of one contract; billId names this bill alone.
     */
    private String contractId;
    private String billId;
    private String plateNumber;
    private String accountDate;
    /**
     * The bill's period number and the contract's total period count, both strings: "3" and "12"
     * mean the third bill of twelve.
     */
    private String period;
    private String totalPeriod;
    private String totalPrinpical;
    /**
     * The bill's total repayment amount and what is left of it, as money text.
     */
    private String repaymentTotalMoney;
    private String repaymentLeftMoney;
    /** "1" to pay, "2" extended, "3" overdue, "4" paid off */
    private String repaymentState;
    /**
     * Extension figures: days, amount, and the real start and end dates.
     */
    private String extendDays;
    private String extendMoney;
    private String extendRealStartDate;
    private String extendRealEndDate;
    /**
     * Overdue figures in the same shape: days, amount, start date and end date.
     */
    private String overdueDays;
    private String overdueMoney;
    private String overdueStartDate;
    private String overdueEndDate;

    public String getContractId() {
        return contractId;
    }

    public String getBillId() {
        return billId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public String getPeriod() {
        return period;
    }

    public String getTotalPeriod() {
        return totalPeriod;
    }

    public String getTotalPrinpical() {
        return totalPrinpical;
    }

    public String getRepaymentTotalMoney() {
        return repaymentTotalMoney;
    }

    public String getRepaymentLeftMoney() {
        return repaymentLeftMoney;
    }

    public String getRepaymentState() {
        return repaymentState;
    }

    public String getExtendDays() {
        return extendDays;
    }

    public String getExtendMoney() {
        return extendMoney;
    }

    public String getExtendRealStartDate() {
        return extendRealStartDate;
    }

    public String getExtendRealEndDate() {
        return extendRealEndDate;
    }

    public String getOverdueDays() {
        return overdueDays;
    }

    public String getOverdueMoney() {
        return overdueMoney;
    }

    public String getOverdueStartDate() {
        return overdueStartDate;
    }

    public String getOverdueEndDate() {
        return overdueEndDate;
    }
}
