/*
 * Lets a view check a function limit and start approval for a user.
 */
package com.zalravo.user.widget;

import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.ViewStatus;

public interface ApproveListener {

    boolean functionLimit();

    void gotoApprove(EUser eUser, ViewStatus mStatus);
}
