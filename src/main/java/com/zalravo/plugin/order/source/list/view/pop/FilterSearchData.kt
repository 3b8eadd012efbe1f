/*
 * Holds a set of filter choices (vehicle types and lengths, a start and end time, goods, a preset
 * flag and an order mode) that callers can reset or test for emptiness.
 */
package com.zalravo.plugin.order.source.list.view.pop

import com.zalravo.plugin.order.source.bean.entity.RspDeliverBeanInfo
import com.zalravo.plugin.order.source.bean.req.CargoLayerOne

data class FilterSearchData (
    var types:List<RspDeliverBeanInfo>? = null,//车型
    var lengths :List<RspDeliverBeanInfo>? = null,//车长
    var startTime:String = "",//开始时间
    var endTime:String = "",//结束时间
    var cargoList:List<CargoLayerOne>? = null,//货品
    var presetFlag:String = "",//预选标签
    var orderModel:String = ""   //订单模式
){
    /**
     * Leaves orderModel as it is, so isEmpty() still returns false after clear() when an order
     * mode was set.
     */
    fun clear(){
        types = null
        lengths = null
        startTime = ""
        endTime = ""
        cargoList = null
        presetFlag = ""
    }

    fun isEmpty():Boolean{
        return types.isNullOrEmpty() && lengths.isNullOrEmpty() && startTime.isEmpty()
                && endTime.isEmpty() && cargoList.isNullOrEmpty() && presetFlag.isEmpty() && orderModel.isEmpty()
    }
}
