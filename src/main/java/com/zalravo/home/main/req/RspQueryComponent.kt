package com.zalravo.home.main.req

import com.zalravo.comm.http.entity.ResultData

/**
 * 查询组件
 */
data class RspQueryComponent(
    /**
     * 组件集合
     */
    var componentList: List<RspQueryComponentItem>? = null) : ResultData(){
}
