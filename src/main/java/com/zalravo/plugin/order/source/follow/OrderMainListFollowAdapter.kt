/*
 * Binds one followed consignor per row: the company name, plus either a count label or a no-count
 * placeholder, depending on the parsed order count.
 */
package com.zalravo.plugin.order.source.follow

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.follow.req.RsqFollowConsignorItem

class OrderMainListFollowAdapter : BaseQuickAdapter<RsqFollowConsignorItem, BaseViewHolder>(R.layout.order_main_list_follow_item) {

    override fun convert(helper: BaseViewHolder, item: RsqFollowConsignorItem) {
        helper.setText(R.id.tv_name, item.companyName)
               // Text that does not parse, such as "abc", counts as 0, so only the no-count view
               // shows; "3" gives the label "3条货源".
               val count = item.orderCount.toIntOrNull()?:0
        helper.setGone(R.id.tv_count, count > 0).setGone(R.id.tv_no_count,count <=0).setText(R.id.tv_count, "${count}条货源")
    }

}
