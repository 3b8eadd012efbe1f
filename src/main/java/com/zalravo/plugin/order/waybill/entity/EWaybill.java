/*
 * Holds one waybill, mostly as string codes, and turns those codes into flags, labels and text for
 * display. Nearly all fields are package-private with plain getters; only despatchtrTimeUI and
 * exceptionInfoNew have setters. Flag helpers compare codes with TextUtils.equals, so a null or
 * unknown code yields false or a fallback label rather than an exception. Button state comes from
 * buttonDto through getButtons, which never returns null, and getMoney relies on it to blank the
 * price when haveCancelPrice is set.
 */
package com.zalravo.plugin.order.waybill.entity;

import android.text.TextUtils;

import com.zalravo.plugin.order.R;

import java.util.List;

public class EWaybill {
    /**
     * Status codes kept as strings; the values skip 6, 8 and 9, so match them by exact string and
     * do not treat them as a contiguous range.
     */
    public static final String TYPE_ALL = "1";
    public static final String TYPE_DELAYDELIST = "2";
    public static final String TYPE_MAKEOFFERS = "3";
    public static final String TYPE_DELAYSHIPMENT = "4";
    public static final String TYPE_UNLOAD = "5";
    public static final String TYPE_COMPLETE = "7";
    public static final String TYPE_BARGAIN = "10";
    public static final String TYPE_SETTLEMENT = "11";
    /**
     * 物流单id
     */
    String orderId;
    /**
     * 仓库id
     */
    String yardId;
    /**
     * 线路id
     */
    String detailId;
    /**
     * 货主企业名称
     */
    String consignorCompany;
    /**
     * 摘牌终止 1 ,已摘牌 2   竞单终止 0, 竞单 5  已摘牌终止 15  待卸货 16 待签收 9 待回单 27 待打款 18 已确认回单 7 待装车 2 为-1时未获取到订单状态或异常
     */
    String consignorState;
    /**
     * 货主id
     */
    String consignorUserId;
    /**
     * 子账号id
     */
    String consignorChildId;
    /**
     * 子账号名称
     */
    String consignorChildName;
    /**
     * 1-竞价 2-招标 4-议价  承运方摘牌的一定是竞价订单
     */
    String orderModel;
    String specifyFlag;
    String selfComment;
    /**
     * 装货时间(预计起运时间)
     */
    String expectTime;
    /**
     * 卸货时限(预计到达时间)
     */
    String validityTime;
    /**
     * 总费用(竞价供货量 * 运单价)
     */
    String totalAmount;
    /**
     * Stored as a float but exposed as an int by getDelistWeightProportion, which drops the
     * fraction.
     */
    private float delistWeightProportion;
    /**
     * 货物名称
     */
    String allCargoName;
    /**
     * 是否可预付 1 可以 0 不可以
     */
    String advanceFlag;
    String receiptFlag;
    /**
     * 承运方金额(物流单价)
     */
    String carrierMoney;
    /**
     * 承运单价
     */
    String carrierUnitMoney;
    /**
     * 承运人id(承运方id)
     */
    String carrierUserId;
    /**
     * 承运人姓名
     */
    String carrierUserName;
    /**
     * 承运人客户名称(司机或车队长或老板)
     */
    String carrierCustomerName;
    String carrierState;
    /**
     * 承运人类型（指代摘牌人）1, 司机 2, 车队长  10,老板
     */
    String carrierUserType;
    String delistType;
    /**
     * 竞价预计供货量(物流需求量)
     */
    String expectMoney;
    /**
     * 装货地
     */
    String despatchPlace;
    /**
     * 卸货地
     */
    String deliverPlace;
    String oilCardFlag;
    /**
     * 是否可以开具发票 1 可以 0 不可以
     */
    String invoiceFlag;
    /**
     * 数据比较 级别 A, B, C
     */
    String comparsionLevel;
    /**
     * 提报时间
     */
    String expectTimeStr;
    /**
     * 1:待发货 2:已发货 3:待收货 4:待收货 5:已作废 6:已完成(不需要回单) 7:已收货（需要回单） 8:黑名单自动取消； 9收货后三个小时-自动确认； 10:货主已退单  15:承运方终止合同；  16:
     * 货主终止合同；
     */
    String backStatus;
    /**
     * 创建时间字符串
     */
    String createdTimeStr;
    /**
     * 提货时间
     */
    String endTimeStr;
    /**
     * May be null; read it through getButtons rather than directly.
     */
    EWaybillButton buttonDto;
    String promptOnTheWay;
    /**
     * 介入类型
     */
    String interveneType;
    /**
     * 0：默认 ,1未处理,2已处理
     * bargainingFlag : 1 运费议价
     * bargainingFlag : 2 运费议价 （已处理）
     * bargainingFlag : 0 不显示
     */
    String bargainingFlag;
    /**
     * 预付百分比
     */
    String advanceRatio;
    /**
     * 是否商务预备订单 0不是 1已预订
     */
    String orderPresetFlag;
    /**
     * 保证金金额
     */
    String blockMoney;
    /**
     * 本质未单价或者包车价 # 1单价 2包车价
     */
    String freightType;
    /**
     * 是否含税 1含 0不含
     */
    String haveInvoice;
    /**
     * 发货开始时间
     */
    String despatchStartStr;
    /**
     * 发货结束时间
     */
    String despatchEndStr;
    /**
     * 货物种类
     */
    String cargoCategory;
    /**
     * 货物重量
     */
    String weight;
    /**
     * 承运方手机号
     */
    String carrierMobile;
    /**
     * 验证码
     */
    String coderType;
    /**
     * 装货地市
     */
    String despatchCity;
    /**
     * 装货地区
     */
    String despatchDis;
    /**
     * 卸货地市
     */
    String deliverCity;
    /**
     * 卸货地区
     */
    String deliverDis;
    /**
     * 当前状态id
     */
    String orderCurrentStateId;
    String orderCurrentState;

    String orderQueryType;

    String pbBigCarrierMoney;
    String pbBigCarrierUnitMoney;
    String pbCarrierMoney;
    String pbCarrierUnitMoney;
    /**
     * 提报天数
     */
    String expectPeriod;
    /**
     * 有限天数
     */
    String validityPeriod;
    /**
     * 装货开始天数
     */
    String despatchStartPeriod;
    /**
     * 装货结束天数
     */
    String despatchEndPeriod;
    /**
     * 收款方式
     */
    String payType;

    /**
     * 订单类型
     */
    private String orderSourceType;

    /**
     * policyFlag : 1
     * 1 优先 0 非优先
     */
    String policyFlag;
    /**
     * 车长
     */

    String vehicleLength;
    /**
     * 车型
     */
    String vehicleType;

    /**
     * 是否风险运单 1是
     */
    private String orderRiskReceiveFlag;

    private String remainWeightDescription;

    /**
     * Starts as an empty string, unlike the other string fields, which stay null unless set.
     */
    String vehicleWeight = "";//载重

    public List<EExceptionInfo> getExceptionInfoNew() {
        return exceptionInfoNew;
    }

    public void setExceptionInfoNew(List<EExceptionInfo> exceptionInfoNew) {
        this.exceptionInfoNew = exceptionInfoNew;
    }

    /**
     * Per-exception entries; each EExceptionInfo decides its own visibility through isShow.
     */
    List<EExceptionInfo> exceptionInfoNew;

    public String getRemainWeightDescription() {
        return remainWeightDescription;
    }

    /**
     * The cast truncates toward zero: 66.9 becomes 66 and -0.5 becomes 0.
     */
    public int getDelistWeightProportion() {
        return (int) delistWeightProportion;
    }

    public String getOrderSourceType() {
        return orderSourceType;
    }

    /**
     * Reads riskAuditFlag; true only for "1", so a null flag means no label.
     */
    public boolean riskAuditFlag() {
        return TextUtils.equals("1", riskAuditFlag);
    }

    /**
     * 新增重新审核、是否风险审核标签
     */
    String riskAuditFlag;

    // 发货方地址 市 区
    public String getAddressSatrt() {
        // City and district joined by two spaces, e.g. A and B give "A  B".
        return despatchCity + "  " + despatchDis;
    }

    // 卸货方地址 市 区
    public String getAddressEnd() {
        return deliverCity + "  " + deliverDis;
    }

    // 获取下单方式
    public boolean biddingType() {
        // True only when orderModel is "1"; the codes "2" and "4" give false.
        return TextUtils.equals("1", orderModel);
    }

    // 是否是优先运单（展示vip标签）
    public boolean policyFlagV1() {
        return TextUtils.equals("1", policyFlag);
    }

    // 是否可使用油卡
    public boolean oil() {
        return TextUtils.equals("1", oilCardFlag);
    }

    // 是否可可预付
    public boolean advance() {
        return TextUtils.equals("1", advanceFlag);
    }

    // 是否是商务预定
    public boolean orderPresetFlag() {
        // Accepts both "1" and "2"; getorderPresetFlagIcon then tells them apart.
        return TextUtils.equals("1", orderPresetFlag) || TextUtils.equals("2", orderPresetFlag);
    }


    public int getorderPresetFlagIcon() {
        // Only "1" selects label_4; "2" and every other value, null included, fall to label_5, so
        // this is meant for use once orderPresetFlag() is true.
        return TextUtils.equals("1", orderPresetFlag) ? R.drawable.order_list_comm_item_label_4 : R.drawable.order_list_comm_item_label_5;
    }

    // 预付比例
    public String advanceText() {
        // An advanceRatio of "30" yields the prefix followed by "30%"; empty or null leaves the
        // bare prefix.
        return !TextUtils.isEmpty(advanceRatio) ? "预付" + advanceRatio + "%" : "预付";
    }

    // 是否可以开发票
    public boolean receipt() {
        return TextUtils.equals("1", receiptFlag);
    }

    // payType 收款方式不为空才显示
    public boolean payType() {
        // payTypeContent always returns text, falling back to its third label, so this check alone
        // decides whether any payment type was supplied.
        return !TextUtils.isEmpty(payType);
    }

    public boolean risk() {
        return TextUtils.equals("1", orderRiskReceiveFlag);
    }

    // 收款方式
    public String payTypeContent() {
        // Codes "1" and "2" pick the first two labels; any other value, null included, picks the
        // third.
        return "收款方式 " + (TextUtils.equals("1", payType) ? "蒙E通" : (TextUtils.equals("2", payType) ? "线下" : "银行卡"));
    }

    // type 2 车队 否则昵称
    public boolean pickCarrier() {
        // Checks carrierUserType for "2"; pickBoss checks the same field for "10", so at most one
        // of the two is true.
        return TextUtils.equals("2", carrierUserType);
    }

    // 司机老板type
    public boolean pickBoss() {
        return TextUtils.equals("10", carrierUserType);
    }

    // 摘牌人信息
    public String getPickInfo() {
        return carrierCustomerName + "  " + carrierMobile;
    }

    // 运单状态 待装货 待卸货 待货主回单确认
    public boolean showDelayShipmentIcon() {
        // Codes "2", "3" and "4" are the same strings the status dialog passes as query types for
        // its third, fourth and fifth entries.
        return TextUtils.equals("4", orderQueryType) || TextUtils.equals("2", orderQueryType) || TextUtils.equals("3", orderQueryType);
    }

    // 本质为单价 是否含税
    public String getPriceTypeContent() {
        // Two independent choices are joined: freightType "1" with haveInvoice "0" gives the
        // unit-price label plus the tax-excluded suffix; any value other than "1" picks the second
        // option of each part.
        return (TextUtils.equals("1", freightType) ? "单价" : "包车价") + (TextUtils.equals("1", haveInvoice) ? "(含税)" : "(不含税)");
    }

    // 目前显示供货价
    public String getMoney() {
        // getButtons substitutes an empty button set when buttonDto is null, so the price then
        // shows. With haveCancelPrice set the result is empty; otherwise displayMoney "1200" gives
        // "1200元", and an empty or null value gives "".
        if (getButtons().isHaveCancelPrice()) {
            return "";
        } else {
            return !TextUtils.isEmpty(displayMoney) ? displayMoney + "元" : "";
        }
    }

    // 是否指定运单
    public boolean haveSpecify() {
        return TextUtils.equals("1", specifyFlag);
    }

    // 是否是货主回单待确认
    public boolean ownerBack() {
        // True for state ids "15", "16" or "18"; toastIcon covers "9" and "27", so the two never
        // both hold.
        return TextUtils.equals("15", orderCurrentStateId) || TextUtils.equals("16", orderCurrentStateId) || TextUtils.equals("18", orderCurrentStateId);
    }

    public boolean toastIcon() {
        return TextUtils.equals("9", orderCurrentStateId) || TextUtils.equals("27", orderCurrentStateId);
    }

    // 判断货主是否驳回
    public boolean advanceStateOwnerBack() {
        // True only for advanceState "2"; getAdvanceState exposes the raw code for other checks.
        return TextUtils.equals("2", advanceState);
    }

    /**
     * 是否显示运费议价
     */
    public boolean isShowBargainingFlag() {
        // True exactly when getShowHander returns a non-empty label, since both accept only "1"
        // and "2".
        return TextUtils.equals("1", bargainingFlag) || TextUtils.equals("2", bargainingFlag);
    }

    // 介入  1 货主调整 2 平台调整
    public String getInterveneUI() {
        // An unknown or null interveneType gives an empty string, so callers can hide the line on
        // empty.
        if (TextUtils.equals("1", interveneType)) {
            return "货主调整了价格结算";
        } else if (TextUtils.equals("2", interveneType)) {
            return "平台调整了价格结算";
        } else {
            return "";
        }
    }

    public String getShowHander() {
        // bargainingFlag "1" and "2" select the two action labels; "0", null or any other value
        // gives "".
        if (TextUtils.equals("1", bargainingFlag)) {
            return "去处理";
        } else if (TextUtils.equals("2", bargainingFlag)) {
            return "去确认";
        }
        return "";
    }

    // 货物描述
    public String getAllCargoNameCarType() {
        // Returns goodsDescription, not allCargoName.
        return goodsDescription;
    }

    // 获取 运单 退回原因
    public String getBackRejectReason() {
        // Null or empty falls back to a placeholder, so this never returns empty.
        return TextUtils.isEmpty(backRejectReason) ? "无" : backRejectReason;
    }

    /**
     *  货物描述
     */
    String goodsDescription;
    String advanceState;
    /**
     * 退回原因
     */
    String backRejectReason;
    /**
     * 接口返回的供货价重新赋值
     */
    String displayMoney;

    String despatchtrTimeUI;//装货时间展示

    public EWaybillButton getButtons() {
        // A fresh EWaybillButton has every flag false, so a missing buttonDto reads as no buttons;
        // getButtonDto, by contrast, returns the raw field and may be null.
        return buttonDto == null ? new EWaybillButton() : buttonDto;
    }

    public boolean promptOnTheWay() {
        // Shares its name with the field; getPromptOnTheWay returns the raw code, while this
        // returns whether it is "1".
        return TextUtils.equals("1", promptOnTheWay);
    }

    public String getReceiveDateStr() {
        return receiveDateStr;
    }

    // 收货人签收时间
    String receiveDateStr;

    public String getAdvanceState() {
        return advanceState;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getYardId() {
        return yardId;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getConsignorCompany() {
        return consignorCompany;
    }

    public String getConsignorState() {
        return consignorState;
    }

    public String getConsignorUserId() {
        return consignorUserId;
    }

    public String getConsignorChildId() {
        return consignorChildId;
    }

    public String getConsignorChildName() {
        return consignorChildName;
    }

    public String getOrderModel() {
        return orderModel;
    }

    public String getSpecifyFlag() {
        return specifyFlag;
    }

    public String getSelfComment() {
        return selfComment;
    }

    public String getExpectTime() {
        return expectTime;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getAllCargoName() {
        return allCargoName;
    }

    public String getAdvanceFlag() {
        return advanceFlag;
    }

    public String getReceiptFlag() {
        return receiptFlag;
    }

    public String getCarrierMoney() {
        return carrierMoney;
    }

    public String getCarrierUnitMoney() {
        return carrierUnitMoney;
    }

    public String getCarrierUserId() {
        return carrierUserId;
    }

    public String getCarrierUserName() {
        return carrierUserName;
    }

    public String getCarrierCustomerName() {
        return carrierCustomerName;
    }

    public String getCarrierState() {
        return carrierState;
    }

    public String getCarrierUserType() {
        return carrierUserType;
    }

    public String getDelistType() {
        return delistType;
    }

    public String getExpectMoney() {
        return expectMoney;
    }

    public String getDespatchPlace() {
        return despatchPlace;
    }

    public String getDeliverPlace() {
        return deliverPlace;
    }

    public String getOilCardFlag() {
        return oilCardFlag;
    }

    public String getInvoiceFlag() {
        return invoiceFlag;
    }

    public String getComparsionLevel() {
        return comparsionLevel;
    }

    public String getExpectTimeStr() {
        return expectTimeStr;
    }

    public String getBackStatus() {
        return backStatus;
    }

    public String getCreatedTimeStr() {
        return createdTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public EWaybillButton getButtonDto() {
        return buttonDto;
    }

    public String getPromptOnTheWay() {
        return promptOnTheWay;
    }

    public String getInterveneType() {
        return interveneType;
    }

    public String getBargainingFlag() {
        return bargainingFlag;
    }

    public String getAdvanceRatio() {
        return advanceRatio;
    }

    public String getOrderPresetFlag() {
        return orderPresetFlag;
    }

    public String getBlockMoney() {
        return blockMoney;
    }

    public String getFreightType() {
        return freightType;
    }

    public String getHaveInvoice() {
        return haveInvoice;
    }

    public String getDespatchStartStr() {
        return despatchStartStr;
    }

    public String getDespatchEndStr() {
        return despatchEndStr;
    }

    public String getCargoCategory() {
        return cargoCategory;
    }

    public String getWeight() {
        return weight;
    }

    public String getCarrierMobile() {
        return carrierMobile;
    }

    public String getCoderType() {
        return coderType;
    }

    public String getDespatchCity() {
        return despatchCity;
    }

    public String getDeliverCity() {
        return deliverCity;
    }

    public String getOrderCurrentStateId() {
        return orderCurrentStateId;
    }

    public String getOrderCurrentState() {
        return orderCurrentState;
    }

    public String getOrderQueryType() {
        return orderQueryType;
    }

    public String getPbBigCarrierMoney() {
        return pbBigCarrierMoney;
    }

    public String getPbBigCarrierUnitMoney() {
        return pbBigCarrierUnitMoney;
    }

    public String getPbCarrierMoney() {
        return pbCarrierMoney;
    }

    public String getPbCarrierUnitMoney() {
        return pbCarrierUnitMoney;
    }

    public String getExpectPeriod() {
        return expectPeriod;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public String getDespatchStartPeriod() {
        return despatchStartPeriod;
    }

    public String getDespatchEndPeriod() {
        return despatchEndPeriod;
    }

    public String getPayType() {
        return payType;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getDisplayMoney() {
        return displayMoney;
    }

    public String getDespatchtrTimeUI() {
        return despatchtrTimeUI;
    }
    //装货时间展示

    public void setDespatchtrTimeUI(String despatchtrTimeUI) {
        // The only string setter here, so this display text can be filled in after the object
        // exists and read back by getDespatchtrTimeUI.
        this.despatchtrTimeUI = despatchtrTimeUI;
    }

    public String getWarningInfo(){
        return "";
    }

    public String getVehicleWeight() {
        return vehicleWeight;
    }


}
