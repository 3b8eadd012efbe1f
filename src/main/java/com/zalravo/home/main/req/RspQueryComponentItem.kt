/*
 * Holds one component entry: its order, link, name and a GIF flag, all as strings.
 */
package com.zalravo.home.main.req

data class RspQueryComponentItem(
    /**
     * 组件顺序
     */
    var compOrder: String = "",
    /**
     * 组件链接
     */
    var compUrl: String = "",
    /**
     * 组件名称
     */
    var compName:String = "",

    var gifFlag :String = ""
) {
}
