/*
 * Holds the query parameters for one page of goods from the onceMoreOrderPage endpoint. The
 * response is typed as a paged list of goods inside the base response.
 */
package com.zalravo.plugin.order.onemore.req

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Every field has a default, so a no-argument instance asks for page 0 with 10 items and empty
 * filters, coordinates and order id.
 */
data class ReqOnceMoreOrderPage (var cargoName: String ="",  //商品名称|货物名称
                                 var  despatchprovinceSelect: String ="",  //发货地区-省|出发地省份
                                 var   despatchcitySelect: String ="",  //发货地区-市|出发地市
                                 var despatchdisSelect: String ="",  //发货地区-区/县|出发地区
                                 var  multiDeliverAddressList: String ="",  //多发车信息|多发车信息集合
                                 var  presetFlag: String ="",  //预配标识|预配标识
                                 var  nowPage: Int=0,  //当前页|当前页
                                 var  pageSize: Int=10,  //每页条数|每页条数
                                 var  orderId: String ="",  //挂单Id |挂单Id
                                 var  currentLng: String ="",  //当前经度|当前经度
                                 var  currentLat: String ="" //当前纬度|当前纬度
) : BaseOrderRequest<BaseRsp<PageList<EGoods>>>("oms-app/order/source/onceMoreOrderPage")
