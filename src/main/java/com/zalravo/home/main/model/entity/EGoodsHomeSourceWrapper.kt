/*
 * Wraps a recommended source item for a multi-type list, as either a loading placeholder or loaded
 * goods.
 */
package com.zalravo.home.main.model.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalravo.plugin.order.source.detail.expired.RspRecommendSourceItem

data class EGoodsHomeSourceWrapper @JvmOverloads constructor(private val isLoading: Boolean,
                              var eGoods: RspRecommendSourceItem = RspRecommendSourceItem()
) : MultiItemEntity {

    override fun getItemType(): Int {
        // Loading rows report type 1, all others 0.
        return if (isLoading) 1 else 0
    }
}
