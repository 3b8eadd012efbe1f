/*
 * Request for one page of goods tied to a consignor, sent to the queryOrderSourceFromQRcode path.
 * The type argument of BaseOrderRequest fixes the reply as a paged EGoods list. Pages hold ten
 * items unless pageSize is changed.
 */
package com.zalravo.plugin.order.source.onehz.req

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqOneHzQuerySourceOfGoods(var consignorUserId : String = "",
                                      var nowPage: Int = 0,
                                      var pageSize : Int = 10,
                                      var currentLng : String = "",
                                      var currentLat : String = "",
                                      var focusType : String = "") : BaseOrderRequest<BaseRsp<PageList<EGoods>>>("oms-app/order/source/queryOrderSourceFromQRcode")
