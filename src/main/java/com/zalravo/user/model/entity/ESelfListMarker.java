/*
 * Holds marker values for entries of the user's own menu list, each as a string. All seven fields
 * are exposed through plain getters with no setters here, and a getter returns null when its field
 * is unset.
 */
package com.zalravo.user.model.entity;

import com.zalravo.comm.http.entity.ResultData;

public class ESelfListMarker extends ResultData {

    String myVehicle;           //我的车辆
    String myCarrier;           //我的负责人
    String myActivity;          //我的活动
    String vehicleUsed;         //车辆使用情况
    String myException;         //异常审理
    String myEvaluate;          // 我的评价
    String myCourse;            //熟车保

    public String getMyEvaluate() {
        return myEvaluate;
    }

    public String getVehicleUsed() {
        return vehicleUsed;
    }

    public String getMyVehicle() {
        return myVehicle;
    }

    public String getMyCarrier() {
        return myCarrier;
    }

    public String getMyActivity() {
        return myActivity;
    }

    public String getMyException() {
        return myException;
    }

    public String getMyCourse() {
        return myCourse;
    }
}
