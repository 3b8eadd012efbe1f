/*
 * Same plain holder shape as LeaseApplyUploadCysData, with no logic: fields start null and setters
 * store the values passed, lists by reference. Besides the two emergency contacts it holds a
 * marital entry with the spouse's name and mobile, six multi-file categories and nine single-image
 * slots. Nothing here ties the spouse fields to isMarry, so either can be set or left null
 * independently.
 */
package com.example.liblease;

import com.zalravo.comm.data.entity.EProcessFile;
import java.util.List;

/**
 * Draft of a person's (boss or driver) lease files, cached as JSON between visits of the upload steps:
 * the marriage and contact entries and the chosen images.
 */
public class LeaseApplyUploadData {

    /**
     * Held as a String, not a boolean; it keeps whatever callers store, and no value is checked.
     */
    private String isMarry;
    /**
     * The spouse's name and mobile are kept whatever isMarry holds; clearing them is left to
     * callers.
     */
    private String etSpouseName;
    private String etSpouseMobile;
    /**
     * Two emergency contacts, each a name and mobile pair, as in LeaseApplyUploadCysData.
     */
    private String tvEmergencyContactName1;
    private String tvEmergencyContactMobile1;
    private String tvEmergencyContactName2;
    private String tvEmergencyContactMobile2;
    /**
     * Each category is a List of EProcessFile: null until set, and the list passed in is kept
     * itself.
     */
    private List<EProcessFile> lufBankFlow;
    private List<EProcessFile> lufCreditReportSelf;
    /**
     * Stored independently of isMarry, like the other spouse fields.
     */
    private List<EProcessFile> lufCreditReportSpouse;
    private List<EProcessFile> lufDeposit;
    private List<EProcessFile> lufTransport;
    private List<EProcessFile> lufProofOfProperty;
    /**
     * Single images as strings, null until set; ivUnreverseIdCard and ivReverseIdCard are the two
     * ID card fields.
     */
    private String ivUnreverseIdCard;
    private String ivReverseIdCard;
    /**
     * Three account-book images, for home, self and spouse, each set on its own.
     */
    private String ivAccountBookHome;
    private String ivAccountBookSelf;
    private String ivAccountBookSpouse;
    /**
     * Kept even when isMarry does not mark a marriage.
     */
    private String ivMarriageCertificate;
    private String ivDeed;
    /**
     * Two separate licence images; setting one leaves the other untouched.
     */
    private String ivHireDriverLicense;
    private String ivDrivingLicense;

    public String getIsMarry() {
        return isMarry;
    }

    /**
     * Stores the string unchanged, so any normalisation must happen before this call.
     */
    public void setIsMarry(String isMarry) {
        this.isMarry = isMarry;
    }

    public String getEtSpouseName() {
        return etSpouseName;
    }

    public void setEtSpouseName(String etSpouseName) {
        this.etSpouseName = etSpouseName;
    }

    public String getEtSpouseMobile() {
        return etSpouseMobile;
    }

    public void setEtSpouseMobile(String etSpouseMobile) {
        this.etSpouseMobile = etSpouseMobile;
    }

    public String getTvEmergencyContactName1() {
        return tvEmergencyContactName1;
    }

    public void setTvEmergencyContactName1(String tvEmergencyContactName1) {
        this.tvEmergencyContactName1 = tvEmergencyContactName1;
    }

    public String getTvEmergencyContactMobile1() {
        return tvEmergencyContactMobile1;
    }

    public void setTvEmergencyContactMobile1(String tvEmergencyContactMobile1) {
        this.tvEmergencyContactMobile1 = tvEmergencyContactMobile1;
    }

    public String getTvEmergencyContactName2() {
        return tvEmergencyContactName2;
    }

    public void setTvEmergencyContactName2(String tvEmergencyContactName2) {
        this.tvEmergencyContactName2 = tvEmergencyContactName2;
    }

    public String getTvEmergencyContactMobile2() {
        return tvEmergencyContactMobile2;
    }

    public void setTvEmergencyContactMobile2(String tvEmergencyContactMobile2) {
        this.tvEmergencyContactMobile2 = tvEmergencyContactMobile2;
    }

    /**
     * Returns the stored list itself, not a copy; changes made through it alter this draft.
     */
    public List<EProcessFile> getLufBankFlow() {
        return lufBankFlow;
    }

    /**
     * Keeps the caller's list; passing null clears the category.
     */
    public void setLufBankFlow(List<EProcessFile> lufBankFlow) {
        this.lufBankFlow = lufBankFlow;
    }

    public List<EProcessFile> getLufCreditReportSelf() {
        return lufCreditReportSelf;
    }

    public void setLufCreditReportSelf(List<EProcessFile> lufCreditReportSelf) {
        this.lufCreditReportSelf = lufCreditReportSelf;
    }

    public List<EProcessFile> getLufCreditReportSpouse() {
        return lufCreditReportSpouse;
    }

    public void setLufCreditReportSpouse(List<EProcessFile> lufCreditReportSpouse) {
        this.lufCreditReportSpouse = lufCreditReportSpouse;
    }

    public List<EProcessFile> getLufDeposit() {
        return lufDeposit;
    }

    public void setLufDeposit(List<EProcessFile> lufDeposit) {
        this.lufDeposit = lufDeposit;
    }

    public List<EProcessFile> getLufTransport() {
        return lufTransport;
    }

    public void setLufTransport(List<EProcessFile> lufTransport) {
        this.lufTransport = lufTransport;
    }

    public List<EProcessFile> getLufProofOfProperty() {
        return lufProofOfProperty;
    }

    public void setLufProofOfProperty(List<EProcessFile> lufProofOfProperty) {
        this.lufProofOfProperty = lufProofOfProperty;
    }

    /**
     * Returns null when no image was stored.
     */
    public String getIvUnreverseIdCard() {
        return ivUnreverseIdCard;
    }

    public void setIvUnreverseIdCard(String ivUnreverseIdCard) {
        this.ivUnreverseIdCard = ivUnreverseIdCard;
    }

    public String getIvReverseIdCard() {
        return ivReverseIdCard;
    }

    public void setIvReverseIdCard(String ivReverseIdCard) {
        this.ivReverseIdCard = ivReverseIdCard;
    }

    public String getIvAccountBookHome() {
        return ivAccountBookHome;
    }

    public void setIvAccountBookHome(String ivAccountBookHome) {
        this.ivAccountBookHome = ivAccountBookHome;
    }

    public String getIvAccountBookSelf() {
        return ivAccountBookSelf;
    }

    public void setIvAccountBookSelf(String ivAccountBookSelf) {
        this.ivAccountBookSelf = ivAccountBookSelf;
    }

    public String getIvAccountBookSpouse() {
        return ivAccountBookSpouse;
    }

    public void setIvAccountBookSpouse(String ivAccountBookSpouse) {
        this.ivAccountBookSpouse = ivAccountBookSpouse;
    }

    public String getIvMarriageCertificate() {
        return ivMarriageCertificate;
    }

    public void setIvMarriageCertificate(String ivMarriageCertificate) {
        this.ivMarriageCertificate = ivMarriageCertificate;
    }

    public String getIvDeed() {
        return ivDeed;
    }

    public void setIvDeed(String ivDeed) {
        this.ivDeed = ivDeed;
    }

    public String getIvHireDriverLicense() {
        return ivHireDriverLicense;
    }

    public void setIvHireDriverLicense(String ivHireDriverLicense) {
        this.ivHireDriverLicense = ivHireDriverLicense;
    }

    public String getIvDrivingLicense() {
        return ivDrivingLicense;
    }

    /**
     * Like every other setter here, it changes only its own field.
     */
    public void setIvDrivingLicense(String ivDrivingLicense) {
        this.ivDrivingLicense = ivDrivingLicense;
    }
}
