/*
 * Shows the tracking steps of a delivery as a list, where each wrapper's item type picks one of
 * three row layouts. All three bind methods fill the same time, date and status text views from
 * the wrapped RspExpressDetailItem. The rows therefore differ only in their layout files.
 */
package com.zalravo.plugin.order.express.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.express.model.entity.UserExpressItemDataWrapper
import com.zalravo.plugin.order.express.req.RspExpressDetailItem

/**
 * Passing null as the initial list makes the adapter start with no rows.
 */
class OrderExpressDetailAdapter : BaseMultiItemQuickAdapter<UserExpressItemDataWrapper, BaseViewHolder>(null) {

    companion object {
        const val TYPE_0 = 0
        const val TYPE_1 = 1
        const val TYPE_2 = 2
    }

    /**
     * Each type must be registered before rows are bound. A wrapper whose type is not 0, 1 or 2
     * has no layout registered here.
     */
    init {
        addItemType(TYPE_0, R.layout.order_express_detail_list_0_item)
        addItemType(TYPE_1, R.layout.order_express_detail_list_1_item)
        addItemType(TYPE_2, R.layout.order_express_detail_list_2_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(helper: BaseViewHolder, item: UserExpressItemDataWrapper) {
        val data = item.data
        // This when has no else branch, so a row of any other view type is left unbound.
        when (helper.itemViewType) {
            TYPE_0 -> {
                convertType0(helper, data)
            }
            TYPE_1 -> {
                convertType1(helper, data)
            }
            TYPE_2 -> {
                convertType2(helper, data)
            }
        }
    }

    private fun convertType0(helper: BaseViewHolder, item: RspExpressDetailItem) {
        helper.setText(R.id.tv_time, item.expressTime)
                .setText(R.id.tv_date, item.expressDate)
                .setText(R.id.tv_message, item.expressState)
    }

    private fun convertType1(helper: BaseViewHolder, item: RspExpressDetailItem) {
        helper.setText(R.id.tv_time, item.expressTime)
                .setText(R.id.tv_date, item.expressDate)
                .setText(R.id.tv_message, item.expressState)
    }

    private fun convertType2(helper: BaseViewHolder, item: RspExpressDetailItem) {
        helper.setText(R.id.tv_time, item.expressTime)
                .setText(R.id.tv_date, item.expressDate)
                .setText(R.id.tv_message, item.expressState)
    }
}
