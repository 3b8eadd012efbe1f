/*
 * Carries the vehicle filter result between screens as a Parcelable. The result is either the
 * select-all flag or a list of chosen vehicles. writeToParcel writes the flag as a byte and then
 * the typed list, and the Parcel constructor reads them back in that order. The list elements are
 * rebuilt through RspBudgetVehilcle.CREATOR.
 */
package com.zalravo.plugin.wisdom.postdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetVehilcle;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆筛选结果：全选，或选中的车辆
 */
public class RxSelectVehicleData implements Parcelable {

    public boolean selectAll;
    public List<RspBudgetVehilcle> data;

    public RxSelectVehicleData(boolean selectAll, ArrayList<RspBudgetVehilcle> data) {
        this.selectAll = selectAll;
        this.data = data;
    }

    protected RxSelectVehicleData(Parcel in) {
        // A byte stands for the boolean, with 0 meaning false and any other value meaning true.
        selectAll = in.readByte() != 0;
        // Must stay after the byte read, and it needs RspBudgetVehilcle's CREATOR; a null list
        // written by writeTypedList comes back as null.
        data = in.createTypedArrayList(RspBudgetVehilcle.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (selectAll ? 1 : 0));
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RxSelectVehicleData> CREATOR = new Creator<RxSelectVehicleData>() {
        @Override
        public RxSelectVehicleData createFromParcel(Parcel in) {
            return new RxSelectVehicleData(in);
        }

        @Override
        public RxSelectVehicleData[] newArray(int size) {
            return new RxSelectVehicleData[size];
        }
    };
}
