/*
 * Shows each breach-contract record as a history row. Most fields are copied into text views, and
 * the member type and reason come from formatter functions. Two string flags, stopFlag and
 * backOrderFlag, then decide the termination label and which optional views are visible. All three
 * view groups are set on every bind, so recycled rows never keep visibility from an earlier item.
 */
package com.zalravo.plugin.order.violate.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.violate.req.RspBreachContractItem
import com.zalravo.plugin.order.violate.req.formatBeComplaintUserType
import com.zalravo.plugin.order.violate.req.formatIsSettle

class OrderViolateAdapter2History : BaseQuickAdapter<RspBreachContractItem, BaseViewHolder>(R.layout.order_violate_item_2_history) {

    override fun convert(helper: BaseViewHolder, item: RspBreachContractItem) {
        helper.setText(R.id.tv_apply_order_value, item.breachNumber)
                .setText(R.id.tv_complainant_value, item.complaintUserName)
                .setText(R.id.tv_violate_people_value, item.beComplaintUserName)
                .setText(R.id.tv_violate_type_value, item.leafBreachTypeName)
                .setText(R.id.tv_violate_money_value, item.indemnityMoney)
                .setText(R.id.tv_member_type_value, formatBeComplaintUserType(item))
                .setText(R.id.tv_time_value, item.createdTime)
                .setText(R.id.tv_reason_value, formatIsSettle(item))
        // TextUtils.equals is null-safe. A null or missing stopFlag therefore fails the comparison
        // and takes the "否" branch, the same as any value other than "1".
        val stopFlag = item.stopFlag
        if (TextUtils.equals("1", stopFlag)) {
            //是否违约终止，1-是
            helper.setText(R.id.tv_violate_state, "是否违约终止：   是")
                    .setGone(R.id.tv_reason_value, false)
                    .setGone(R.id.tv_reason_title, false)
        } else {
            // In this branch both reason views get true for setGone, while the stopped branch
            // gives them false. Title and value are always set together.
            helper.setText(R.id.tv_violate_state, "是否违约终止：   否")
                    .setGone(R.id.tv_reason_value, true)
                    .setGone(R.id.tv_reason_title, true)
        }
        // Only "1" makes iv_have_order_info get true. A null or any other backOrderFlag gives
        // false.
        val backOrderFlag = item.backOrderFlag
        if (TextUtils.equals("1", backOrderFlag)) {
            helper.setGone(R.id.iv_have_order_info, true)
        } else {
            helper.setGone(R.id.iv_have_order_info, false)
        }
        // cl_bottom gets false only when the row is stopped and has no back order. For example,
        // stopFlag "1" with backOrderFlag "0" takes the first branch. stopFlag "1" with
        // backOrderFlag "1" takes the else branch, and so does stopFlag "0" with any
        // backOrderFlag.
        if (TextUtils.equals("1", stopFlag) && !TextUtils.equals("1", backOrderFlag)) {
            helper.setGone(R.id.cl_bottom, false)
        } else {
            helper.setGone(R.id.cl_bottom, true)
        }
    }
}
