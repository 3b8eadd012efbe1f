/*
 * Implements IRelation by resolving the user type to a Role once, in the constructor, and
 * answering every query from that role and the two stored account flags. The broad checks accept a
 * pair of roles, for example isCarrier takes CYR or VIP_CYR, while each senior or primary check
 * accepts exactly one role. Because Role.getRole ignores examineType, two members with the same
 * userType always get the same role.
 */
package com.zalravo.comm.data.role;

import android.text.TextUtils;

/**
 * The IRelation of a member, from the role of its user type and its account flags: subFlag "1" is
 * a child account, and a child account of subType "2" is a salesman.
 */
public class UserRelation implements IRelation {

    private final Role role;
    private final String subFlag;
    private final String subType;

    public UserRelation(String userType, String examineType, String subFlag, String subType) {
        // An unknown or null userType resolves to Role.NONE, for which every role check below is
        // false.
        this.role = Role.getRole(userType, examineType);
        this.subFlag = subFlag;
        this.subType = subType;
    }

    @Override
    public boolean isShipper() {
        return role == Role.HZ;
    }

    @Override
    public boolean isCarrier() {
        return role == Role.CYR || role == Role.VIP_CYR;
    }

    @Override
    public boolean isCys() {
        return role == Role.CYS || role == Role.VIP_CYS;
    }

    @Override
    public boolean isBoss() {
        return role == Role.BOSS || role == Role.VIP_BOSS;
    }

    @Override
    public boolean isFran() {
        return role == Role.FRAN;
    }

    @Override
    public boolean isSeniorVip() {
        // True only for codes "2", "3" and "10"; a shipper or franchisee is neither senior nor
        // primary.
        return isSeniorCarrier() || isSeniorCYS() || isSeniorBoss();
    }

    @Override
    public boolean isSeniorCarrier() {
        return role == Role.VIP_CYR;
    }

    @Override
    public boolean isSeniorCYS() {
        return role == Role.VIP_CYS;
    }

    @Override
    public boolean isSeniorBoss() {
        return role == Role.VIP_BOSS;
    }

    @Override
    public boolean isPrimaryCarrier() {
        return role == Role.CYR;
    }

    @Override
    public boolean isPrimaryCys() {
        return role == Role.CYS;
    }

    @Override
    public boolean isPrimaryBoss() {
        return role == Role.BOSS;
    }

    @Override
    public boolean isChildAccount() {
        return TextUtils.equals("1", subFlag);
    }

    @Override
    public boolean isSaleUser() {
        // Example: subFlag "1" with subType "2" is a salesman; subType "2" with subFlag "0" is
        // not, because the child check must pass first.
        return isChildAccount() && TextUtils.equals("2", subType);
    }
}
