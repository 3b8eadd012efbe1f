/*
 * Mutable holder for a bill form's values; the constructor fills only the order, detail and
 * advance-state fields, so every other field stays null until a caller assigns it.
 */
package com.zalravo.plugin.order.bill.entity;

public class BillUI {
    public String orderId;
    public String detailId;
    public String advanceState;
    public String deliverDisCode;
    public String despatchDisCode;
    public String receiveWeight;
    public String payType;

    public EQRBill eqrBill;
    public String picUrls;
    public String riskReceiveFlag;
    public ESysDockBean dockBean;

    public BillUI(String orderId, String detailId, String advanceState){
        this.orderId = orderId;
        this.detailId = detailId;
        this.advanceState = advanceState;
    }

    public EBank eBank;
}
