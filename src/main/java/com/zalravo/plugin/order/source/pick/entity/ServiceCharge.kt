/*
 * Server result that adds only a currTime string, empty by default, to ResultData.
 */
package com.zalravo.plugin.order.source.pick.entity

import com.zalravo.comm.http.entity.ResultData

data class ServiceCharge(var currTime:String = ""):ResultData(){

}
