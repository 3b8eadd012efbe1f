/*
 * Holds a member's profile and certification state as a data object extending ResultData.
 * getRelation builds a UserRelation from userType, examineType, subFlag and subType, so the role
 * is read from the same codes ELogin uses. isRiskAudit and isCompletePercent turn the riskAudit
 * and completePercent strings into booleans, and the other getters return the stored text
 * unchanged.
 */
package com.zalravo.comm.data.entity;

import android.text.TextUtils;

import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.data.role.UserRelation;
import com.zalravo.comm.http.entity.ResultData;

/**
 * The member's profile and certification state, as the user info query returns it.
 */
public class EUser extends ResultData {

    /**
     * riskAudit, vehicleRiskAudit and vehicleId are public, so callers can read or set them
     * directly; of the three, only riskAudit also has a getter.
     */
    public String riskAudit;
    public String vehicleRiskAudit;
    public String vehicleId;
    private String userType;
    private String examineType;
    private String examineNewType;
    private String verifyStatus;
    private String mobile;
    private String memberName;
    private String userName;
    private String name;
    private String nickName;
    private String userHeadPic;
    private String city;
    private String idCardNo;
    private String isBangWeiXi;
    private String businessLicenseName;
    private String completePercent;
    private String subFlag;
    private String subType;

    /**
     * A new UserRelation on each call; an unknown or null userType gives Role.NONE, for which
     * every role check is false.
     */
    public IRelation getRelation() {
        return new UserRelation(userType, examineType, subFlag, subType);
    }

    /**
     * Passed the risk check: riskAudit empty or "4".
     */
    public boolean isRiskAudit() {
        // Example: null or "" gives true, "4" gives true, and any other value such as "1" gives
        // false.
        return TextUtils.isEmpty(riskAudit) || TextUtils.equals("4", riskAudit);
    }

    /**
     * The profile is filled in completely.
     */
    public boolean isCompletePercent() {
        // An exact string match: "100" is true, but "100.0", " 100" or null are false.
        return TextUtils.equals("100", completePercent);
    }

    public String getRiskAudit() {
        return riskAudit;
    }

    public String getUserType() {
        return userType;
    }

    public String getExamineType() {
        return examineType;
    }

    public String getExamineNewType() {
        return examineNewType;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public String getCity() {
        return city;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIsBangWeiXi() {
        return isBangWeiXi;
    }

    public String getBusinessLicenseName() {
        return businessLicenseName;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public String getSubFlag() {
        return subFlag;
    }

    public String getSubType() {
        return subType;
    }
}
