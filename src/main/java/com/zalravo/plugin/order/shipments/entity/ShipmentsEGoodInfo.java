/*
 * Order detail for scheduled or assisted delivery: a page of EGoodInfo cargo lines plus the
 * order's pricing and configuration strings. Flag methods turn string codes into booleans, mostly
 * by comparison with "1". The money methods parse unit price, total price, advance ratio,
 * coefficient and expected money. They combine these with the before-delivery cargo weights passed
 * in and format the result to two decimals through totalMoneyNew(); missing values become 0
 * through isNumber() or explicit empty checks.
 */
package com.zalravo.plugin.order.shipments.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.PageList;

import java.math.BigDecimal;
import java.util.List;

/**
 * 预约发货和辅助发货，订单详情
 */
public class ShipmentsEGoodInfo extends PageList<EGoodInfo> {
    String orderId;
    String freightType;
    String weight;
    String bossAdvance;
    String cargoCategory;
    String consignorUserId;
    String deliverDisCode;
    String despatchDisCode;
    String detailId;

    String haveInvoice;
    String uploadInvoiceConfig;//是否需要上传电子运单

    String uploadGrossAndTareWeightFlag;//是否需要上传皮毛重

    String isNoSpecialAdvance;
    String advanceWay;//是否申请预付：1申请，0不申请
    String advanceRatio;//预付款占比
    String expectMoney;//车主预期运费
    String advancePayMoney;//预付款金额
    String pbCarrierUnitMoney;//平板车运单价
    String pbCarrierMoney;//平板车总价
    String isSeniorCarrier;//是否重车（1:是 ; 0:否）
    String coefficient;//财务系数
    String settleBasisType;
    String advanceFlagState;//0首次预付，1补预付
    String advanceReason;
    String distance;
    String imageArr;
    String imageArr2;

    public String getDeliverDisCode() {
        return deliverDisCode;
    }

    public String getDespatchDisCode() {
        return despatchDisCode;
    }

    public boolean uploadGrossAndTareWeightFlag() {
        return TextUtils.equals("1", uploadGrossAndTareWeightFlag);
    }

    public String getAdvanceWay() {
        return advanceWay;
    }
    public String getBossAdvance() {
        return bossAdvance;
    }

    public String getSettleBasisType() {
        return settleBasisType;
    }

    /**
     * True when the invoice config is "1" or "2", or the settle basis type is "1".
     */
    public boolean tarraceShowWaybill() {
        return uploadInvoiceConfig() || TextUtils.equals("1", settleBasisType);
    }

    public boolean uploadInvoiceConfig() {
        return TextUtils.equals("1", uploadInvoiceConfig) || TextUtils.equals("2", uploadInvoiceConfig);
    }

    /**
     * Settle basis "1" always shows the waybill image; otherwise the image shows for invoice
     * config "1"/"2", unless specifyFlag is "1".
     */
    public boolean waybillImageShow(String specifyFlag) {
        boolean settleShow = TextUtils.equals("1", getSettleBasisType());
        boolean specifyRole = TextUtils.equals("1", specifyFlag);
        boolean invoiceShow = !specifyRole && uploadInvoiceConfig();
        return settleShow || invoiceShow;
    }

    public String getConsignorUserId() {
        return consignorUserId;
    }

    public String getUploadInvoiceConfig() {
        return uploadInvoiceConfig;
    }

    public String getHaveInvoice() {
        return haveInvoice;
    }

    public String getAdvanceFlagState() {
        return advanceFlagState;
    }

    public String getAdvanceReason() {
        return advanceReason;
    }

    public String getDistance() {
        return distance;
    }

    public String getImageArr() {
        return imageArr;
    }

    public String getImageArr2() {
        return imageArr2;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPbCarrierMoney() {
        return pbCarrierMoney;
    }

    public String getPbCarrierUnitMoney() {
        return pbCarrierUnitMoney;
    }

    public String getWeight() {
        return weight;
    }

    public String getAdvanceRatio() {
        return advanceRatio;
    }

    public String getFreightType() {
        return freightType;
    }

    public String getCargoCategory() {
        return cargoCategory;
    }

    public String getIsSeniorCarrier() {
        return isSeniorCarrier;
    }

    public String getAdvancePayMoney() {
        return advancePayMoney;
    }

    public String getCoefficient() {
        return coefficient;
    }

    public String getIsNoSpecialAdvance() {
        return isNoSpecialAdvance;
    }

    public String getExpectMoney() {
        return expectMoney;
    }


    //服务费计算,运单总价 进行计算
    public String getCalculateMoney(List<EGoodInfo> goodsList) {
        double all_weight = 0;
        for (EGoodInfo goodsBean : goodsList) {
            String before_amount = goodsBean.getBeforeDeliverCargoWeight();
            try {
                all_weight += Double.valueOf(isNumber(before_amount));
            } catch (Exception e) {
            }
        }
        double tempMoney1 = all_weight * Double.valueOf(isNumber(getPbCarrierUnitMoney()));
        return getServiceMoney(tempMoney1);
    }

    /**
     * Service fee from the whole-order total price instead of weight times unit price.
     */
    public String getCharteredMoney() {
        double tempMoney1 = Double.parseDouble(isNumber(getPbCarrierMoney()));
        return getServiceMoney(tempMoney1);
    }

    /**
     * Fee = 1 + money × ratio × 0.01 × 0.18 × coefficient / 360, with the division rounded to 10
     * places, then formatted to cents. For example, 2000 at ratio 30 and coefficient 1 gives 1 +
     * 108 / 360 = "1.3". Zero or negative money returns "0", while an empty or unparsable ratio or
     * coefficient counts as 0 and gives "1.0".
     */
    private String getServiceMoney(double tempMoney1) {
        if (tempMoney1 <= 0) return "0";
        double v1 = 0;
        if (TextUtils.isEmpty(getAdvanceRatio())) {
            v1 = 0d;
        } else {
            try {
                v1 = Double.parseDouble(getAdvanceRatio());
            } catch (Exception e) {
            }
        }

        double v2 = 0d;
        if (TextUtils.isEmpty(getCoefficient())) {
            v2 = 0;
        } else {
            try {
                v2 = Double.parseDouble(getCoefficient());
            } catch (Exception e) {
            }
        }
        double v3 = 360;

        double totalMoneyNew = 1 + div((tempMoney1 * v1 * 0.01 * 0.18 * v2), v3, 10);

        return totalMoneyNew(totalMoneyNew);
    }

    /**
     * Divides through BigDecimal values built from Double.toString, so the operands keep their
     * short decimal form, and rounds half up to scale places; v2 is 360 at its only call here.
     */
    private double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //预付金
    public String calculationAdvanceMoney(List<EGoodInfo> goodsList) {


        // Ratio and expected money are parsed without a catch, so non-numeric text throws
        // NumberFormatException; empty means 0.
        double compositeB;
        if (TextUtils.isEmpty(getAdvanceRatio())) {
            compositeB = 0d;
        } else {
            compositeB = Double.parseDouble(getAdvanceRatio());
        }

        double expectMoneyA;
        if (TextUtils.isEmpty(getExpectMoney())) {
            expectMoneyA = 0d;
        } else {
            expectMoneyA = Double.parseDouble(getExpectMoney());
        }


        if (TextUtils.equals("1", getFreightType())) {//预付等于重车则（重量 * 运单价 - 车主期望价） * 复合%  复合即是（A-C）*B
            //等于1则说明是按重量计价的重车

            double all_weight = 0;
            // Unlike getCalculateMoney(), an unparsable weight here is not caught and throws.
            for (EGoodInfo goodsBean : goodsList) {
                String before_amount = goodsBean.getBeforeDeliverCargoWeight();
                all_weight += Double.valueOf(isNumber(before_amount));
            }
            // For example, weights 10 + 20 at unit price 50 with expected money 1000 give 500,
            // formatted to "500.0"; ratio 30 then gives "150.0".
            double tempMoney1 = all_weight * Double.valueOf(isNumber(getPbCarrierUnitMoney())) - expectMoneyA;
            if (tempMoney1 <= 0) {//预付为负数时，预付传0元
                tempMoney1 = 0;
            }
            // The difference is rounded to cents before the ratio is applied, and the product is
            // rounded again.
            String compositeA = totalMoneyNew(tempMoney1);
            double compositeC = Double.valueOf(compositeA) * compositeB / 100;
            return totalMoneyNew(compositeC);


        } else {//否则则（运单总价-车主期望价）*占比
            // Expected money above pbCarrierMoney is floored at 0, as in the weight branch.
            double tempMoney1 = Double.parseDouble(isNumber(getPbCarrierMoney())) - expectMoneyA;
            if (tempMoney1 <= 0) {//预付为负数时，预付传0元
                tempMoney1 = 0;
            }

            String compositeA = totalMoneyNew(tempMoney1);
            double compositeC = Double.valueOf(compositeA) * compositeB / 100;
            return totalMoneyNew(compositeC);

        }
    }

    /**
     * new BigDecimal(double) takes the exact binary value, unlike div(); setScale then rounds it
     * with the given mode.
     */
    private double round(double v1, int scale, int newModel) {
        BigDecimal bigDecimal1 = new BigDecimal(v1);
        return bigDecimal1.setScale(scale, newModel).doubleValue();

    }

    //四舍五入保留两位小数
    private String totalMoneyNew(double compositeA) {
        double ceil = Math.round(compositeA * 100);
        double roundDown = round(ceil * 0.01, 2, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(roundDown);
    }


    /**
     * Only null or empty becomes "0"; other non-numeric text is returned unchanged and fails when
     * parsed.
     */
    private String isNumber(String amount) {
        return TextUtils.isEmpty(amount) ? "0" : amount;
    }

    public String getDetailId() {
        return detailId;
    }

    /**
     * detailId is the only field here with a setter.
     */
    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
