/*
 * Request body for submitting enterprise certification. Every instance targets the userPromote
 * endpoint and declares BaseRsp<ResultData> as its response type. All fields are plain strings set
 * by the screen. EnterPriseModel.enterPriseUserPromote reads contacter, contacterPhone,
 * companyName, busiLicUrl and transportUrl, and reads the two non-legal photo URLs when
 * isEntrustRegister is "1", before executing. clone yields a field-by-field copy.
 */
package com.zalravo.certificate.enterprises.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * @desc 企业提交认证请求参数
 */
public class ReqEnterPriseCertification extends BaseNewRequest<BaseRsp<ResultData>> implements Cloneable{
    /**
     * Not checked before sending; it is submitted with whatever the screen set.
     */
    private String promoteType;
    /**
     * 注册人
     */
    private String contacter;
    /**
     * 紧急联系号码
     */
    private String contacterPhone;
    /**
     * 企业名称
     */
    private String companyName;
    /**
     * 营业执照地址
     */
    private String busiLicUrl;
    /**
     * 道路运输许可证
     */
    private String transportUrl;
    /**
     * 道路运输许可证号码
     */
    private String transportNo;
    /**
     * Not one of the fields EnterPriseModel requires, so it may be submitted empty.
     */
    private String legalIdCardUrl;
    /**
     * 是否委托注册 1是
     */
    private String isEntrustRegister;
    /**
     * 注册人身份证照片
     */
    private String nonLegalIdCardUrl;
    /**
     * 授权委托书照片
     */
    private String nonLegalAuthUrl;
    /**
     * 营业执照号码
     */
    private String busiLicence;

    /**
     * The path passed to the base constructor is fixed, so callers only fill in the fields.
     */
    public ReqEnterPriseCertification() {
        super("mms-app/platform/authentication/userPromote");
    }

    public String getPromoteType() {
        return promoteType;
    }

    public void setPromoteType(String promoteType) {
        this.promoteType = promoteType;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getContacterPhone() {
        return contacterPhone;
    }

    public void setContacterPhone(String contacterPhone) {
        this.contacterPhone = contacterPhone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusiLicUrl() {
        return busiLicUrl;
    }

    public void setBusiLicUrl(String busiLicUrl) {
        this.busiLicUrl = busiLicUrl;
    }

    public String getTransportUrl() {
        return transportUrl;
    }

    public void setTransportUrl(String transportUrl) {
        this.transportUrl = transportUrl;
    }

    public String getTransportNo() {
        return transportNo;
    }

    public void setTransportNo(String transportNo) {
        this.transportNo = transportNo;
    }

    public String getLegalIdCardUrl() {
        return legalIdCardUrl;
    }

    public void setLegalIdCardUrl(String legalIdCardUrl) {
        this.legalIdCardUrl = legalIdCardUrl;
    }

    public String getIsEntrustRegister() {
        return isEntrustRegister;
    }

    public void setIsEntrustRegister(String isEntrustRegister) {
        this.isEntrustRegister = isEntrustRegister;
    }

    public String getNonLegalIdCardUrl() {
        return nonLegalIdCardUrl;
    }

    public void setNonLegalIdCardUrl(String nonLegalIdCardUrl) {
        this.nonLegalIdCardUrl = nonLegalIdCardUrl;
    }

    public String getNonLegalAuthUrl() {
        return nonLegalAuthUrl;
    }

    public void setNonLegalAuthUrl(String nonLegalAuthUrl) {
        this.nonLegalAuthUrl = nonLegalAuthUrl;
    }

    public String getBusiLicence() {
        return busiLicence;
    }

    public void setBusiLicence(String busiLicence) {
        this.busiLicence = busiLicence;
    }

    /**
     * Object.clone copies field values, so the copy shares the same String instances, which cannot
     * change. If super.clone throws CloneNotSupportedException, the trace is printed and null is
     * returned.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
