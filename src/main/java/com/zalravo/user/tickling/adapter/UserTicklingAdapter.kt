/*
 * Binds each problem-feedback entry to a list row, filling the code, state, name and phone text
 * views with fixed label prefixes followed by the entry's fields.
 */
package com.zalravo.user.tickling.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.user.tickling.req.RspProblemListData
import com.zalravo.user.tickling.req.formatState
import com.obnovan.minials.R

class UserTicklingAdapter :
    BaseQuickAdapter<RspProblemListData, BaseViewHolder>(com.obnovan.minials.R.layout.user_tickling_recycle_item) {
    override fun convert(helper: BaseViewHolder, item: RspProblemListData) {
        // The name view is resolved through com.zalravo.comm.R rather than the imported R.
        helper.setText(R.id.tv_code, "问题编号：${item.problemId}")
            .setText(R.id.tv_state, item.formatState())
            .setText(com.zalravo.comm.R.id.tv_name, "姓名：${item.contacter}")
            .setText(R.id.tv_phone, "手机号：${item.contacterPhone}")


    }
}
