/*
 * Request body for a new rental application, answered with an RspLeaseRental; the constructor
 * fixes the endpoint path and each string field is filled by its own setter, grouped as place,
 * salesman, company, tractor choice, trailer choice and the application's size and term.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeaseRental;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * A rental application: where, through whom, which tractor (and trailer), how many and how long.
 */
public class ReqDoLease extends BaseLeaseRequest<BaseRsp<RspLeaseRental>> {

    /**
     * Where the application is made.
     */
    private String address;
    /**
     * The salesman is given by phone, name and number together.
     */
    private String salesmanPhone;
    private String salesmanName;
    private String salesmanNo;
    /**
     * The company by id and short name, plus its branch.
     */
    private String companyId;
    private String companyAbbr;
    private String branchCompany;
    private String projectLocationId;
    /**
     * The tractor is chosen as manufacturer, series and product ids; seriesNm carries the series
     * name beside its id.
     */
    private String manufacturerFactoryId;
    private String seriesId;
    private String productId;
    private String seriesNm;
    /**
     * The same three values for the trailer, kept in separate fields so the tractor choice is not
     * overwritten.
     */
    private String trailerSeriesId;
    private String trailerProductId;
    private String trailerSeriesNm;
    /**
     * Term and count are strings, so any number checks must be done by the caller before setting
     * them.
     */
    private String tenancy;
    private String applyNum;
    /**
     * Set like the other fields through its own setter; nothing here checks it.
     */
    private String drivingLicense;

    public ReqDoLease() {
        super("truck-app/app/tradeApply/addTradeApply");
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSalesmanPhone(String salesmanPhone) {
        this.salesmanPhone = salesmanPhone;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setSalesmanNo(String salesmanNo) {
        this.salesmanNo = salesmanNo;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setBranchCompany(String branchCompany) {
        this.branchCompany = branchCompany;
    }

    public void setProjectLocationId(String projectLocationId) {
        this.projectLocationId = projectLocationId;
    }

    public void setManufacturerFactoryId(String manufacturerFactoryId) {
        this.manufacturerFactoryId = manufacturerFactoryId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSeriesNm(String seriesNm) {
        this.seriesNm = seriesNm;
    }

    public void setTrailerSeriesId(String trailerSeriesId) {
        this.trailerSeriesId = trailerSeriesId;
    }

    public void setTrailerProductId(String trailerProductId) {
        this.trailerProductId = trailerProductId;
    }

    public void setTrailerSeriesNm(String trailerSeriesNm) {
        this.trailerSeriesNm = trailerSeriesNm;
    }

    public void setTenancy(String tenancy) {
        this.tenancy = tenancy;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }
}
