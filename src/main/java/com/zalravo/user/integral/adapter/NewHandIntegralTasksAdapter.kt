/*
 * Fills the one-off task layout from QueryTask.DataBean.`_$10000Bean` items. The name comes from
 * kindName, the score is shown with a "+" prefix, and the icon and button label are picked from
 * taskCode. The five codes and their icon and label pairs match the one-off task branch of
 * IntegralTasksAdapter. Taps on tv_complete are forwarded to the host's child-click listener.
 */
package com.zalravo.user.integral.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.user.integral.QueryTask
import com.obnovan.minials.R

class NewHandIntegralTasksAdapter :
    BaseQuickAdapter<QueryTask.DataBean.`_$10000Bean`, BaseViewHolder>(R.layout.integral_hand_task_item) {
    override fun convert(helper: BaseViewHolder, item: QueryTask.DataBean.`_$10000Bean`) {
        helper.setText(R.id.tv_task_name, item.kindName)
        helper.setText(R.id.tv_score, "+${item.configIntegral}")
        val logo = helper.getView<ImageView>(R.id.iv_logo)

        // When taskCode is null, the icon and label are not touched. A recycled row then keeps
        // whatever it showed before.
        if (item.taskCode != null) {
            when (item.taskCode) {
                "225956" -> {
                    logo.setImageResource(R.drawable.integral_final_judgment)
                    helper.setText(R.id.tv_complete, "去完成")
                }
                "321589" -> {
                    logo.setImageResource(R.drawable.integral_add_driver)
                    helper.setText(R.id.tv_complete, "去添加")
                }
                "333409" -> {
                    logo.setImageResource(R.drawable.integral_bind_bank)
                    helper.setText(R.id.tv_complete, "去绑卡")
                }
                "827598" -> {
                    logo.setImageResource(R.drawable.integral_first_trial)
                    helper.setText(R.id.tv_complete, "去完成")
                }
                "930620" -> {
                    logo.setImageResource(R.drawable.integral_regular_line)
                    helper.setText(R.id.tv_complete, "去添加")
                }
            }
        }

        helper.addOnClickListener(R.id.tv_complete)
    }
}
