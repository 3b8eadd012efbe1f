/*
 * Holds one plate number and passes it between screens as a Parcelable. writeToParcel writes the
 * single string, and CREATOR reads it back.
 */
package com.zalravo.plugin.wisdom.rsp.budget

import android.os.Parcel
import android.os.Parcelable

/**
 * 可筛选的车辆；作为选择结果在页面间传递
 */
class RspBudgetVehilcle(var plateNumber: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only plateNumber, and createFromParcel reads one string back. A new field must be
     * written here and read there in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(plateNumber)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RspBudgetVehilcle> = object : Parcelable.Creator<RspBudgetVehilcle> {
            override fun createFromParcel(parcel: Parcel): RspBudgetVehilcle {
                return RspBudgetVehilcle(parcel.readString())
            }

            override fun newArray(size: Int): Array<RspBudgetVehilcle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
