package com.zalravo.plugin.driver.maintenance.req

import com.zalravo.comm.http.entity.ResultData

/**
 * @param stationName:门店名称
 * @param repairSource:展示来源
 * @param stationDistance:距离
 * @param mainBusiness:主营业务
 * @param stationRelUser:联系人
 * @param stationRelMobile:联系方式
 * @param stationAddress:门店地址
 * @param stationProvince：所在省
 * @param stationCity：所在市
 * @param stationHeadpic：门店头像
 * @param unusedCoupon：未使用优惠券
 */
data class RspMaintenanceHomeDetail(var stationName: String = "",
                                    var repairSource: String = "",
                                    var stationDistance: String = "",
                                    var mainBusiness: String = "",
                                    var stationRelUser: String = "",
                                    var stationRelMobile: String = "",
                                    var stationAddress: String = "",
                                    var stationProvince: String = "",
                                    var stationCity: String = "",
                                    var stationHeadpic: String = "",
                                    var unusedCoupon: String = "",
                                    var stationLatAmap: String = "",
                                    var stationLngAmap: String = "",
                                    var repairId: String = ""):ResultData()
