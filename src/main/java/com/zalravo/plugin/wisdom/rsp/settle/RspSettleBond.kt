/*
 * Parcelable ResultData record of a freeze or unfreeze entry holding eight nullable strings.
 * writeToParcel and the nested Creator work as a pair: fields are written in constructor order and
 * read back by position, and the companion CREATOR hands that Creator to Android.
 */
package com.zalravo.plugin.wisdom.rsp.settle

import android.os.Parcel
import android.os.Parcelable

import com.zalravo.comm.http.entity.ResultData

/**
 * des    :冻结/解冻记录
 */
class RspSettleBond(var money: String? = null, var createTime: String? = null, var freezeImei: String? = null,
                    var title: String? = null, var freezeId: String? = null, var abstractRemark: String? = null,
                    var financeType: String? = null, var remark: String? = null) : ResultData(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the constructor's parameter order, because createFromParcel reads
     * the values back by position; swapping two lines here would silently swap two fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.money)
        parcel.writeString(this.createTime)
        parcel.writeString(this.freezeImei)
        parcel.writeString(this.title)
        parcel.writeString(this.freezeId)
        parcel.writeString(this.abstractRemark)
        parcel.writeString(this.financeType)
        parcel.writeString(this.remark)
    }

    class Creator : Parcelable.Creator<RspSettleBond> {
        override fun createFromParcel(parcel: Parcel): RspSettleBond {
            return RspSettleBond(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<RspSettleBond?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which Android looks up by reflection when it
         * rebuilds the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RspSettleBond> = Creator()
    }
}
