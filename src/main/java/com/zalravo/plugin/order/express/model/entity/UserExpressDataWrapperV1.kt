/*
 * Wraps one deposit management record with a type code, so that a multi-item list adapter can
 * choose the row layout for it.
 */
package com.zalravo.plugin.order.express.model.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalravo.plugin.order.express.req.RspDepositManageList

data class UserExpressDataWrapperV1(
    var data: RspDepositManageList = RspDepositManageList(),
    var type:Int = 0
): MultiItemEntity {
    override fun getItemType(): Int = type


}
