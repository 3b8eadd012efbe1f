package com.zalravo.certificate.vehiclemanage.bean

import com.zalravo.comm.http.entity.ResultData

/**
 * Vehicle details returned through ResultData. Every field is a String defaulting to "", so codes
 * are compared as text: vehicleFlag "1" or "0", the RiskAudit fields "0", "1" or "2",
 * plateNumberColor "00" to "03". Each RiskAudit status pairs with a RiskAuditText reason. Numeric
 * values must be parsed before use, and parsing fails on the empty default. For example,
 * vehicleLoad "31.5" becomes 31.5 tonnes, and a 13-digit createdTime such as "1700000000000" is
 * read as milliseconds in a Long.
 */
data class VehicleDetailsBean(
    var triverPermitUrl: String = "",//行驶证 图片url
    var vehicleLoad: String = "",//核定载重（单位吨）
    var vehicleFlag: String = "",//车头或车厢 标识（1车头 0车厢 ）
    var remark: String = "",//备注
    var plateNumber: String = "",//车牌号
    var roadTransportPermitUrl: String = "",//道路运输经营许可证  图片url
    var roadTransportDate: String = "",//道路运输有效期（时间戳13 位）
    var vehicleExamineType: String = "",//车辆审核类型  1：同时审核车头、车厢   2：仅审核车头   3：仅审核车厢
    var trailerPermitUrl: String = "",//挂车的专用牵引车行驶证  图片url
    var vehicleLength: String = "",//车厢长（单位M）
    var vehicleWidth: String = "",//车厢宽 (单位M)
    var businessPermit: String = "",//道路运输证号
    var vehicleHeight: String = "",//车厢高 (单位M)
    var createdTime: String = "",//创建时间时间戳13 位
    var plantainUrl: String = "",//车头照/车厢照 图片url
    var vehicleId: String = "",//车辆Id  修改时
    var trailerNewUrl: String = "",//挂车车辆照片 图片url
    var roadCertificateNum: String = "",//道路运输证号
    var vehicleType: String = "",//车辆类型 枚举 1 厢式货车 2 平板卡车 3 轿运车 4特种车（冷藏车、高栏）  5：厢式货车后开门
    var vehicleOwner: String = "",//车辆所有人
    var proofPictureUrl1: String = "",//辅助资料1 图片url
    var proofPictureUrl2: String = "",//辅助资料2 图片url
    var proofPictureUrl3: String = "",//辅助资料3 图片url
    var orderVerify: String = "",//0不展示进场稽查码，1展示进场稽查码
    var selectOil: String = "",//选中的油的Id
    var roadTransportPermitRiskAudit: String = "",//道路运输经营许可证风险审核状态：0待审核；1通过；2未通过
    var roadTransportPermitRiskAuditText: String = "",//道路运输经营许可证风险审核未通过原因
    var plantainRiskAudit: String = "",//车头照/车厢照  风险审核状态：0待审核；1通过；2未通过
    var plantainRiskAuditText: String = "",//车头照/车厢照  风险审核未通过原因
    var triverPermitRiskAudit: String = "",//行驶证风险审核状态：0待审核；1通过；2未通过
    var triverPermitRiskAuditText: String = "",//行驶证风险审核未通过原因
    var trailerNewRiskAudit: String = "",//车厢照  风险审核状态：0待审核；1通过；2未通过
    var trailerNewRiskAuditText: String = "",//车厢照  风险审核未通过原因
    var proofPicture1RiskAudit: String = "",//辅助资料1  风险审核状态：0待审核；1通过；2未通过
    var proofPicture1RiskAuditText: String = "",//辅助资料1  风险审核未通过原因
    var proofPicture2RiskAudit: String = "",//辅助资料2  风险审核状态：0待审核；1通过；2未通过
    var proofPicture2RiskAuditText: String = "",//辅助资料2  风险审核未通过原因
    var proofPicture3RiskAudit: String = "",//辅助资料3  风险审核状态：0待审核；1通过；2未通过
    var proofPicture3RiskAuditText: String = "",//辅助资料3  风险审核未通过原因
    var personCarRiskAudit: String = "",//个人车照片  风险审核状态：0待审核；1通过；2未通过
    var personCarRiskAuditText: String = "",//个人车照片  风险审核未通过原因
    var notPassReason: String = "",//未通过风险审核原因
    var personCarPictureUrl: String = "",//个人车照片 url
    var ownFlag: String = "",//是否是个人车 0企业车，1：个人车
    var plateNumberColor: String = ""//“00”—蓝色；“01”—黄色；“02”—黑色；“03”—白色
) : ResultData()
