/*
 * Holds a logistics company's name and image path, both empty by default.
 */
package com.zalravo.plugin.order.express.req

data class ExpressCompanysList(
    var expressCompanyName: String = "",//物流公司名称
    var imagePath: String = ""//物流公司图片
)
