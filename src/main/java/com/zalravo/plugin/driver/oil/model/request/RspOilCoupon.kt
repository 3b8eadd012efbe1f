/*
 * Describes one fuel coupon in the driver's coupon list as a ResultData that Android can pass in a
 * Parcel. writeToParcel writes eighteen strings and then one int flag. CREATOR rebuilds the object
 * by reading the values back positionally into the constructor. Both sides depend on the same
 * field order, so any field added, removed or reordered must be changed in both places.
 */
package com.zalravo.plugin.driver.oil.model.request

import android.os.Parcel
import android.os.Parcelable

import com.zalravo.comm.http.entity.ResultData

/**
 * 司机选择券列表
 */
data class RspOilCoupon(
    var couponCode: String = "",// 优惠券编码
    var couponRecordCode: String = "",// 优惠券记录编码
    var couponName: String = "",// 优惠券简称
    var couponTypeName: String = "",// 优惠类型
    var couponUnitMoney: String = "",//优惠券金额
    var haveAllowRepeat: String = "", // 是否允许叠加（0 不允许  1 允许）
    var haveUsed: String = "",  //是否已经使用（0 否  1 是）
    var isUse: String = "", //是否可用（0 可用，1不可用）
    var haveExpire: String = "",  //是否过期（0 否  1 是）
    var minMoney: String = "0.00", //最小金额
    var validityTime: String = "", //有效期:不可用的原因
    var discountRatioStr: String = "", //优惠折扣
    var couponTypeId: String = "",// 优惠券类型Id
    var discountRatio: String = "", //优惠比例
    var discountType: String = "",//优惠金额类型
    var defaultFlag: String = "",// 是否默认选中
    var instructions: String = "",// 优惠券使用说明
    var userInputMoney: String = "0.00", //用户输入优惠金额
    var flagMinMoney: Boolean = false //是否最小下单金额 （true 不加油  false 可以加油）
) : ResultData(), Parcelable {

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Values are written in constructor order, couponCode first and userInputMoney last, because
     * createFromParcel reads them back by position only.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.couponCode)
        parcel.writeString(this.couponRecordCode)
        parcel.writeString(this.couponName)
        parcel.writeString(this.couponTypeName)
        parcel.writeString(this.couponUnitMoney)
        parcel.writeString(this.haveAllowRepeat)
        parcel.writeString(this.haveUsed)
        parcel.writeString(this.isUse)
        parcel.writeString(this.haveExpire)
        parcel.writeString(this.minMoney)
        parcel.writeString(this.validityTime)
        parcel.writeString(this.discountRatioStr)
        parcel.writeString(this.couponTypeId)
        parcel.writeString(this.discountRatio)
        parcel.writeString(this.discountType)
        parcel.writeString(this.defaultFlag)
        parcel.writeString(this.instructions)
        parcel.writeString(this.userInputMoney)
        // The Boolean is stored as an int: true becomes 1 and false becomes 0.
        parcel.writeInt(if (flagMinMoney) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("TYPE_INFERENCE_ONLY_LOCAL_CALLS_WARNING", "NON_TYPE_PARAMETER_MUST_BE_OPEN_WARNING")
        val CREATOR = object : Parcelable.Creator<RspOilCoupon> {
            // Each readString result is forced non-null with !!, so a null string in the parcel
            // throws instead of falling back to the default.
            override fun createFromParcel(parcel: Parcel): RspOilCoupon {
                return RspOilCoupon(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()!=0
                )
            }

            // Returns an array of the requested size with every slot null, for the parcel code to
            // fill.
            override fun newArray(size: Int): Array<RspOilCoupon?> = arrayOfNulls(size)

        }
    }
}
