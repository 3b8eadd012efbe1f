/*
 * Fetches the detail of one fuel order, found by its trade id and card type.
 */
package com.zalravo.plugin.driver.oil.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oil.entity.EOilOrderInfo;

/**
 * 加油订单详情
 */
public class ReqOilOrderInfo extends BaseDriverRequest<BaseRsp<EOilOrderInfo>>{

   String tradeId;
   String oilcardType;

   /**
    *加油订单详情
    */
   public ReqOilOrderInfo(String tradeId, String oilcardType) {
      super("oilcard-app/oilcard/queryOrderDetail");
      this.tradeId=tradeId;
      this.oilcardType=oilcardType;

   }

   @Override
   public String getUrl(String host) {
      return super.getUrl("oil");
   }

}
