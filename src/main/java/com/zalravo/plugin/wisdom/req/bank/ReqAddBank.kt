/*
 * Defines the request body for the add-bank-card endpoint as thirteen string fields, and makes it
 * Parcelable so a filled-in request can travel through an Android Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and CREATOR rebuilds an instance
 * through that constructor.
 */
package com.zalravo.plugin.wisdom.req.bank

import android.os.Parcel
import android.os.Parcelable
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest

/**
 * As a data class, equals, hashCode and copy use only these thirteen constructor properties, not
 * state inherited from BaseWisdomRequest.
 */
data class ReqAddBank constructor(
    /**
    卡号，数字，必填，	*/
    var cardNumber: String = "",
    /**
     身份证号，字符串，必填
     */
    var idCard: String = "",

    /**
     真实姓名，字符串，必填
     */
    var realName: String = "",

     /**
     银行编码 银行编号，字符串
     */
    var bankno: String = "",
     /**
     验证后的字符串
     */
    var bizImei: String = "",

     /**
     验证的金额
     */
    var validateAmt: String = "",

     /**
     验证码，字符串，输入的验证码，点击申请绑定卡时传入
     */
    var captcha: String = "",
     /**
     手机号，字符串
     */
    var mobile: String = "",
     /**
     是否重新发送验证码，字符串，1-重新发送，0不重新发送
     */
    var sendCaptcha: String = "1",
     /**
     添加银行卡版本，字符串
     */
    var addBankVersion: String  = "1.0.0",
     /**
     添加卡类型 1:个人储蓄卡 2:个人信用卡 3:对公账户
     */
    var addCardType: String = "",
     /**
     是否签署协议 1:是 0:否
     */
    var signAgreement: String = "",
     /**
     是否默认银行卡，1-是，0-否
     */
    var isDefault: String = ""
) : BaseWisdomRequest<BaseRsp<RspAddBank>>(
    "als-pps-cal-platform/pps-app/account/bankCard/addBankCard"
), Parcelable {
    /**
     * Writes every field in constructor order, which the Parcel constructor relies on when it
     * reads them back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags :Int) {
        parcel.writeString(cardNumber)
        parcel.writeString(idCard)
        parcel.writeString(realName)
        parcel.writeString(bankno)
        parcel.writeString(bizImei)
        parcel.writeString(validateAmt)
        parcel.writeString(captcha)
        parcel.writeString(mobile)
        parcel.writeString(sendCaptcha)
        parcel.writeString(addBankVersion)
        parcel.writeString(addCardType)
        parcel.writeString(signAgreement)
        parcel.writeString(isDefault)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads strings positionally, so adding a field needs a matching write in the same slot; each
     * non-null assertion holds because writeToParcel only writes non-null strings.
     */
    constructor(parcel: Parcel) : this(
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
        parcel.readString()!!
    )

    /**
     * Android looks up a static CREATOR field, and naming the companion CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<ReqAddBank> {
        override fun createFromParcel(parcel: Parcel): ReqAddBank {
            return ReqAddBank(parcel)
        }

        override fun newArray(size: Int): Array<ReqAddBank?> {
            // The returned array starts all null for the caller to fill.
            return arrayOfNulls(size)
        }
    }
}
