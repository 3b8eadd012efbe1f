/*
 * Binds each credit score record to a list row, showing its score and its last update time.
 */
package com.zalravo.user.credit.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.user.credit.req.RspUserCreditScoreRecord
import com.obnovan.minials.R

class UserCreditScoreRecordAdapter : BaseQuickAdapter<RspUserCreditScoreRecord, BaseViewHolder>(R.layout.user_credit_score_record_item) {
    override fun convert(helper: BaseViewHolder?, item: RspUserCreditScoreRecord?) {
        // The holder is nullable in this override, so nothing is bound when it is null, while item
        // fields pass through as they are.
        helper?.run {
            setText(R.id.tv_score,  item?.creditScore)  //信用分
            setText(R.id.tv_time,  item?.lastUptTimeSimple)  //时间
        }
    }

}
