/*
 * A branch office as listed in RspLeaseRentalData's companys: its id, full name and abbreviation,
 * all read-only strings.
 */
package com.example.liblease.rsp;

/**
 * A branch office.
 */
public class RspLeaseCompanysList {

    private String companyId;
    private String companyName;
    private String companyAbbr;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }
}
