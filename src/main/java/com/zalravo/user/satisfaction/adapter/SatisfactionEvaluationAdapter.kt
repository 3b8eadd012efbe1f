/*
 * Binds each evaluation record to a list row showing its creation time, a title built from that
 * time, and a state label whose text and color depend on whether the record has an evaluateId.
 */
package com.zalravo.user.satisfaction.adapter

import android.support.v4.content.ContextCompat
import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.user.satisfaction.rsp.RspSatisfactionEvaluation
import com.obnovan.minials.R

class SatisfactionEvaluationAdapter : BaseQuickAdapter<RspSatisfactionEvaluation, BaseViewHolder>(
    R.layout.satisfaction_evaluation_item
) {
    override fun convert(helper: BaseViewHolder, item: RspSatisfactionEvaluation) {
        // Stripping dashes, colons and spaces turns a time such as "1-2 3:4" into "1234", which
        // then prefixes the fixed title text.
        val title = item.createTime.replace("-", "").replace(":", "")
            .replace(" ", "")
        helper
            .setText(R.id.tv_time, item.createTime)
            .setText(R.id.tv_title, title + "进线咨询")

        // TextUtils.isEmpty is true for both null and an empty string, so either case takes the
        // first label and color.
        if (TextUtils.isEmpty(item.evaluateId)) {
            helper.setText(R.id.tv_state, "未评价")
            helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.color_ff602e))
        } else {
            helper.setText(R.id.tv_state, "已评价")
            helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.color_666666))
        }

    }
}
