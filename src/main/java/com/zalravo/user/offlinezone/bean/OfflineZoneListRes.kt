package com.zalravo.user.offlinezone.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this class from JSON, so any field may be null when its key is missing, even though
 * Kotlin would not catch that. Money and time values stay as strings, unparsed. Both "blockMoney"
 * and "displayBlockMoney" fill blockMoney, so either response shape yields the deposit.
 */
data class OfflineZoneListRes(
    /**货源id*/
    val orderId: String?,
    /**发布人姓名*/
    val consignorUserName: String?,
    /**发布人公司名称*/
    val consignorCompany: String?,
    /**发布人手机号*/
    val consignorMobile: String?,
    /**货物名称*/
    val allCargoName: String?,
    /**组货类型*/
    val freightType: String?,
    /**货源状态*/
    val consignorState: String?,
    /**委托、非委托单*/
    val orderModel: String?,
    /**货物种类*/
    val cargoCategory: String?,
    /**订单类型*/
    val dealFlag: String?,
    /**装货时间的开始时间*/
    val despatchStart: String?,
    /**装货时间的结束时间*/
    val despatchEnd: String?,
    /**有效期截至时间*/
    val validityTime: String?,
    /**期望接单时间*/
    val expectValidityTime: String?,
    /**标准期望接单时长*/
    val expectPeriod: String?,
    /**本单运费*/
    val displayMoney: String?,
    /**保证金*/
    @SerializedName(value = "blockMoney", alternate = ["displayBlockMoney"])
    val blockMoney: String?,
    /**竞价或者是抢单状态*/
    val orderQueryType: String?,
    /**货源状态*/
    val orderStateStr: String?,
    /**运费指数星级*/
    val comparsionLevel: String?,
    /**==发货地*/
    /**省份*/
    val despatchPro: String?,
    /**区县*/
    val despatchDis: String?,
    /**城市*/
    val despatchCity: String?,
    /**详细地址*/
    val despatchPlace: String?,
    /**==收货地*/
    /**省份*/
    val deliverPro: String?,
    /**区县*/
    val deliverDis: String?,
    /**城市*/
    val deliverCity: String?,
    /**详细地址*/
    val deliverPlace: String?,
    /**车长*/
    val vehicleLength: String?,
    /**车型*/
    val vehicleType: String?,
    /**订单有效期*/
    val validityPeriod: String?,
    /**货物名称拼接的字符串*/
    val goodsDescription: String?,
    /**是否招标*/
    val tenderFlag: String?,
    /**招标按钮类*/
    val tenderButtonDto: TenderButton?,
    /** 期望Id */
    val expectId: String?
)
