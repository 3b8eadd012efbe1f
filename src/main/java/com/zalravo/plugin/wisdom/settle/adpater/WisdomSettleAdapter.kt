/*
 * Fills each wisdom_settle_item row of a BaseQuickAdapter list from an RspSettle record. The row
 * shows the departure and delivery cities, a line that joins cargo and load, the settle time, and
 * the amount followed by 元.
 */
package com.zalravo.plugin.wisdom.settle.adpater

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.rsp.settle.RspSettle

class WisdomSettleAdapter() : BaseQuickAdapter<RspSettle, BaseViewHolder>(R.layout.wisdom_settle_item){

    override fun convert(helper: BaseViewHolder, item: RspSettle) {

        // A null or empty cargo name becomes "", so the joined text never shows the word null for
        // it.
        val cargoName= if (TextUtils.isEmpty(item.cargoName)) "" else item.cargoName
        var slipLoad: String?
        slipLoad= if(TextUtils.isEmpty(item.slipLoad)) "--" else item.slipLoad
        var content=if(TextUtils.isEmpty(slipLoad))cargoName else "$cargoName|$slipLoad"
        helper.setText(R.id.tv_start_address,item.despatchCity)
            .setText(R.id.tv_end_address,item.deliverCity)
            .setText(R.id.tv_content,content)
            .setText(R.id.tv_time,item.settleTime)
            .setText(R.id.tv_money,item.settleMoney+"元")

    }

}
