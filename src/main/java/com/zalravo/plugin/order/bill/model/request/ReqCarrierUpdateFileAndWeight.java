/*
 * Request to the carrierUpdateFileAndWeight endpoint under the oms-app receive path, carrying the
 * order id, the detail id, the received weight and the picture URLs, all held as strings.
 */
package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqCarrierUpdateFileAndWeight extends BaseNewRequest<BaseRsp<ResultData>> {
    String orderId;
    String detailId;
    String receiveWeight;
    String picUrls;

    public ReqCarrierUpdateFileAndWeight(String orderId, String detailId, String receiveWeight, String picUrls) {
        super("oms-app/order/receive/carrierUpdateFileAndWeight");
        this.orderId = orderId;
        this.detailId = detailId;
        this.receiveWeight = receiveWeight;
        this.picUrls = picUrls;
    }
}
