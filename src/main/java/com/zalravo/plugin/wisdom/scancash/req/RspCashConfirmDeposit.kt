/*
 * Result of a confirmed transfer out: bank name, bank number and money, all nullable strings that
 * default to empty. It is both a ResultData reply and a Parcelable, so the same object can be
 * handed to the success page.
 */
package com.zalravo.plugin.wisdom.scancash.req

import android.os.Parcel
import android.os.Parcelable
import com.zalravo.comm.http.entity.ResultData

/**
 * 确认转出的结果：到账银行、尾号、金额；交给转出成功页
 */
class RspCashConfirmDeposit(var bankName: String? = "", var bankNo: String? = "", var money: String? = "") :
    ResultData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the three strings in constructor order, and createFromParcel reads them back in that
     * order, so both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankName)
        parcel.writeString(bankNo)
        parcel.writeString(money)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RspCashConfirmDeposit> = object : Parcelable.Creator<RspCashConfirmDeposit> {
            override fun createFromParcel(parcel: Parcel): RspCashConfirmDeposit {
                return RspCashConfirmDeposit(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<RspCashConfirmDeposit?> {
                return arrayOfNulls(size)
            }
        }
    }
}
