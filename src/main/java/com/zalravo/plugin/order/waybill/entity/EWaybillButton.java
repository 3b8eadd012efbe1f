/*
 * Holds on/off flags for the actions a waybill may offer, all false by default, each exposed
 * through its own getter. isAll reports whether any of twenty flags is set; modifyPrice and
 * applyAdvanceAfterDeliver are the only fields left out of it. EWaybill.getButtons hands out a
 * fresh instance when none was supplied, so isAll is then false.
 */
package com.zalravo.plugin.order.waybill.entity;

public class EWaybillButton {
    //是否追加运价
    boolean modifyBackOrder;
    //是否再运一车
    boolean carryAgain;
    /**
     * 投保按钮
     */
    boolean applyAdvance;
    /**
     *  补交押金
     */
    private boolean applyAdvanceAfterDeliver;
    /**
     * 调整运单
     */
    boolean modifyPrice;
    /**
     * 抢单按钮
     */
    boolean grabOrder;
    /**
     * 报价更改按钮
     *
     */
    boolean quotePrice;
    /**
     * 常规报价的重新挂牌按钮
     *
     */
    boolean reHangPrice;
    /**
     *取消报价按钮，如果此按钮可见则展示已报价的按钮，不可见则不显示(已报价)
     */
    boolean cancelPrice;
    /**
     * 已报价按钮(接口取值赋值)
     */
    boolean haveCancelPrice;
    /**
     * 追踪按钮
     */
    boolean track;
    /**
     * 订单状态按钮
     */
    boolean orderStatus;
    /**
     * 变更运力按钮
     */
    boolean changeTrs;
    /**
     * 变更车辆
     */
    boolean updateVehicle;
    /**
     * 联系司机按钮
     */
    boolean contactDriver;
    /**
     * 发货按钮
     */
    boolean deliverGoods;
    /**
     * 收货按钮
     */
    boolean receiveGoods;
    /**
     * 申请违约金
     */
    boolean breachApply;
    /**
     * 申诉未付款
     */
    boolean consignorNotPay;
    /**
     * 评价服务
     */
    boolean evaluate;
    /**
     * 查看评价
     */
    boolean lookEvaluation;

    /**
     * The getter sits above its field; reloading counts in isAll like the other action flags.
     */
    public boolean isReloading() {
        return reloading;
    }
    /**
     * 二次装车
     */
    boolean reloading;

    /**
     * Excluded from isAll.
     */
    public boolean isModifyPrice() {
        return modifyPrice;
    }

    /**
     * Not part of isAll, so this flag alone does not make the button set count as non-empty.
     */
    public boolean isApplyAdvanceAfterDeliver() {
        return applyAdvanceAfterDeliver;
    }

    public boolean isApplyAdvance() {
        return applyAdvance;
    }

    public boolean isModifyBackOrder() {
        return modifyBackOrder;
    }

    public boolean isCarryAgain() {
        return carryAgain;
    }

    public boolean isTrack() {
        return track;
    }

    public boolean isGrabOrder() {
        return grabOrder;
    }

    public boolean isQuotePrice() {
        return quotePrice;
    }

    /**
     * EWaybill.getMoney returns an empty price whenever this is true.
     */
    public boolean isHaveCancelPrice() {
        return haveCancelPrice;
    }

    /**
     * Separate from haveCancelPrice: both feed isAll, but only haveCancelPrice affects
     * EWaybill.getMoney.
     */
    public boolean isCancelPrice() {
        return cancelPrice;
    }

    public boolean isReHangPrice() {
        return reHangPrice;
    }

    public boolean isChangeTrs() {
        return changeTrs;
    }

    public boolean isDeliverGoods() {
        return deliverGoods;
    }

    public boolean isReceiveGoods() {
        return receiveGoods;
    }

    public boolean isBreachApply() {
        return breachApply;
    }

    public boolean isConsignorNotPay() {
        return consignorNotPay;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public boolean isLookEvaluation() {
        return lookEvaluation;
    }

    public boolean isOrderStatus() {
        return orderStatus;
    }

    public boolean isContactDriver() {
        return contactDriver;
    }

    public boolean isUpdateVehicle() {
        return updateVehicle;
    }

    /**
     * Short-circuit OR over twenty flags; a new flag has no effect here until it is added to the
     * chain, and modifyPrice and applyAdvanceAfterDeliver never change the result.
     */
    public boolean isAll() {
        return grabOrder
                || quotePrice
                || haveCancelPrice
                || cancelPrice
                || reHangPrice
                || changeTrs
                || deliverGoods
                || receiveGoods
                || breachApply
                || consignorNotPay
                || evaluate
                || lookEvaluation
                || orderStatus
                || contactDriver
                || track
                || updateVehicle
                || carryAgain
                || modifyBackOrder
                || applyAdvance
                || reloading
                ;
    }
}
