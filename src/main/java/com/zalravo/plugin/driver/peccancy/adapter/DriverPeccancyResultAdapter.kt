/*
 * Binds each RViolation to one row of the result list layout. Time, content and address are shown
 * as given, while the fine and the points get unit suffixes appended.
 */
package com.zalravo.plugin.driver.peccancy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.peccancy.model.RViolation

class DriverPeccancyResultAdapter : BaseQuickAdapter<RViolation, BaseViewHolder>(R.layout.driver_peccancy_result_list_item){

    override fun convert(helper: BaseViewHolder, item: RViolation) {
        helper.setText(R.id.tv_time, item.time)
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_address, item.address)
            .setText(R.id.tv_money, item.price+"元")
            .setText(R.id.tv_count, item.score+"分")
    }

}
