/*
 * Wraps one express detail item with a type code, so that a multi-item list adapter can choose the
 * row layout for it.
 */
package com.zalravo.plugin.order.express.model.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalravo.plugin.order.express.req.RspExpressDetailItem

data class UserExpressItemDataWrapper(
    var type:Int = 0,
    var data: RspExpressDetailItem = RspExpressDetailItem()
): MultiItemEntity {
    override fun getItemType(): Int = type


}
