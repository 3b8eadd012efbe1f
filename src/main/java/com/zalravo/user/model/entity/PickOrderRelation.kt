/*
 * Holds two pick-order setting switches from a response as strings, both empty by default.
 */
package com.zalravo.user.model.entity

import com.zalravo.comm.http.entity.ResultData

data class PickOrderRelation(
        /**
         * 是否开启摘单必投保司机或车辆未投保不自动车辆已配
         */
        var pickOrderRelation:String = "",
        /**
         * 转单是否展示同意转单的车辆
         */
        var flag: String = ""):ResultData()
