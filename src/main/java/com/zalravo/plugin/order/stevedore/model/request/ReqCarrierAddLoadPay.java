/*
 * Request body for saving a loading fee. The no-argument constructor fixes the path, then the
 * fields are set one at a time through setters; any field left unset stays null.
 */
package com.zalravo.plugin.order.stevedore.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 承运方录入装卸费; with a detailId the record of that detail is edited.
 */
public class ReqCarrierAddLoadPay extends BaseOrderRequest<BaseRsp<ResultData>> {

    String orderId;
    String detailId;
    /**
     * 装卸费金额
     */
    String money;
    /**
     * 收据照片,逗号分隔
     */
    String pictureUrl;
    String remark;

    public ReqCarrierAddLoadPay() {
        super("oms-app/carrier/loadPay/carrierAddLoadPay");
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * No joining is done here: the caller passes the finished string, e.g. two addresses joined as
     * first,second.
     */
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
