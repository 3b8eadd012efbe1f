/*
 * Requests one page of order records for a given card type. pageSize starts at 10, and the
 * constructor always overwrites the default nowPage of 1.
 */
package com.zalravo.plugin.driver.oil.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oil.entity.EOilOrdRecord;

public class ReqOilOrdList extends BaseDriverRequest<BaseRsp<PageList<EOilOrdRecord>>>{

   String oilcardType ;
   int nowPage = 1;
   int pageSize = 10;

   public ReqOilOrdList(String oilcardType, int nowPage) {
      super("oilcard-app/oilcard/queryOrdList");
      this.nowPage=nowPage;
      this.oilcardType=oilcardType;
   }
}
