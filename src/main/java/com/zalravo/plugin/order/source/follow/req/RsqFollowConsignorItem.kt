/*
 * One row of the followed-consignor list; every field, counts and times included, is a String
 * defaulting to empty.
 */
package com.zalravo.plugin.order.source.follow.req

data class RsqFollowConsignorItem(
        var followId: String = "",
        var consignorId: String = "",
        var companyName: String = "",
        var orderCount: String = "",
        var createdTime: String = ""
)
