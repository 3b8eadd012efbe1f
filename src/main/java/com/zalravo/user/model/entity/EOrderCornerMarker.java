/*
 * Holds order-related badge counts as strings. The five my* getters turn a null or empty value
 * into "" so callers always get a non-null string, while loadingNum, unloadingNum and
 * vehicleManageNum are returned as stored and may be null.
 */
package com.zalravo.user.model.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

public class EOrderCornerMarker extends ResultData {
    String loadingNum;
    String unloadingNum;
    String myOrderCount;     // 服务订单数量
    String myChangeCount;    // 修改申请数量
    String myHandlingCount; // 待处理事件数量
    String myBreakCount;    // 违章处理数量
    String myExpressCount;  // 快递单数量
    String vehicleManageNum;   //车辆管理未绑定车辆数量

    public String getLoadingNum() {
        return loadingNum;
    }

    public String getUnloadingNum() {
        return unloadingNum;
    }

    public String getMyOrderCount() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both become ""; a
        // value such as "0" is kept.
        return TextUtils.isEmpty(myOrderCount) ? "" : myOrderCount;
    }

    public String getMyChangeCount() {
        return TextUtils.isEmpty(myChangeCount) ? "" : myChangeCount;
    }

    public String getMyHandlingCount() {
        return TextUtils.isEmpty(myHandlingCount) ? "" : myHandlingCount;
    }

    public String getMyBreakCount() {
        return TextUtils.isEmpty(myBreakCount) ? "" : myBreakCount;
    }

    public String getMyExpressCount() {
        return TextUtils.isEmpty(myExpressCount) ? "" : myExpressCount;
    }

    public String getVehicleManageNum() {
        return vehicleManageNum;
    }
}
