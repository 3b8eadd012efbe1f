package com.zalravo.comm.data.role;

import android.text.TextUtils;

/**
 * Member roles by user type code: "2", "3" and "10" are the senior carrier, logistics company and
 * fleet boss; "7", "11" and "12" the primary ones (the codes a role change sends); "1" a shipper and
 * "4" a franchisee.
 */
public enum Role {
    HZ("1"),
    VIP_CYR("2"),
    VIP_CYS("3"),
    FRAN("4"),
    CYR("7"),
    VIP_BOSS("10"),
    CYS("11"),
    BOSS("12"),
    NONE("");

    private final String userType;

    Role(String userType) {
        this.userType = userType;
    }

    /**
     * The role of a user type code; examineType (the credit state) does not change the role.
     */
    public static Role getRole(String userType, String examineType) {
        for (Role role : values()) {
            if (role != NONE && TextUtils.equals(role.userType, userType)) {
                return role;
            }
        }
        return NONE;
    }
}
