/*
 * Holds the login session the server returns and derives answers from its raw codes: getRelation
 * builds a UserRelation from userType, examineType, subFlag and subType, and relevanceBoss,
 * isExitsAndDel and isHZAccunt turn string flags into booleans. Every field has a getter, and only
 * mac is public and can also be written directly. ReqSwitchUserBoss puts a reply of this type into
 * the user cache as the stored session.
 */
package com.zalravo.comm.data.entity;

import android.text.TextUtils;

import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.data.role.UserRelation;
import com.zalravo.comm.http.entity.ResultData;

/**
 * The login session the server hands back: who is logged in and the token sent with every request.
 */
public class ELogin extends ResultData {

    private String userId;
    private String userType;
    private String examineType;
    private String mobile;
    private String ssoTokenId;
    private String memberName;
    private String userName;
    public String mac;
    private String carrierBossId;
    private String carrierBossCustomerName;
    private String childId;
    private String subFlag;
    private String subType;
    private String wheterChangePassword;
    private String readProtocol;
    private String signId;
    private String udid;
    private String deviceFlag;
    private String exitsAndDel;
    private String hzAccount;

    /**
     * A new UserRelation on each call, so it follows the current field values; the role comes from
     * userType alone, since Role.getRole ignores examineType.
     */
    public IRelation getRelation() {
        return new UserRelation(userType, examineType, subFlag, subType);
    }

    /**
     * A driver tied to a fleet boss.
     */
    public boolean relevanceBoss() {
        // TextUtils.isEmpty is true for both null and "", so either means no boss is tied to the
        // account.
        return !TextUtils.isEmpty(carrierBossId);
    }

    /**
     * The account existed and was deleted.
     */
    public boolean isExitsAndDel() {
        // TextUtils.equals handles null: only the exact string "1" gives true, while null, "" or
        // "0" give false.
        return TextUtils.equals("1", exitsAndDel);
    }

    /**
     * The account belongs to the shipper app.
     */
    public boolean isHZAccunt() {
        // Same rule as isExitsAndDel: true only for the exact string "1".
        return TextUtils.equals("1", hzAccount);
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getExamineType() {
        return examineType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSsoTokenId() {
        return ssoTokenId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getUserName() {
        return userName;
    }

    public String getMac() {
        return mac;
    }

    public String getCarrierBossId() {
        return carrierBossId;
    }

    public String getCarrierBossCustomerName() {
        return carrierBossCustomerName;
    }

    public String getChildId() {
        return childId;
    }

    public String getSubFlag() {
        return subFlag;
    }

    public String getSubType() {
        return subType;
    }

    public String getWheterChangePassword() {
        return wheterChangePassword;
    }

    public String getReadProtocol() {
        return readProtocol;
    }

    public String getSignId() {
        return signId;
    }

    public String getUdid() {
        return udid;
    }

    public String getDeviceFlag() {
        return deviceFlag;
    }
}
