/*
 * Binds RspIntegralTask rows to one of three layouts, chosen by each item's itemTypes value: a
 * header row, daily-task rows and one-off task rows. The init block registers which layout goes
 * with each type, and the base multi-item adapter uses that to inflate rows. convert then branches
 * on the same type values to fill the row. Daily rows go through setCompleteState, which always
 * sets the icon via initLogo. It then applies either the orange action styling with a label from
 * initTxt, or the grey completed styling.
 */
package com.zalravo.user.integral.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.user.integral.req.ItemType
import com.zalravo.user.integral.req.RspIntegralTask
import com.obnovan.minials.R

class IntegralTasksAdapter :
    BaseMultiItemQuickAdapter<RspIntegralTask, BaseViewHolder>(ArrayList()) {

    /**
     * Runs for every bound row, including recycled ones, so each branch must set everything it
     * shows. A row whose itemTypes matches none of the three types gets only the click
     * registrations below.
     */
    override fun convert(helper: BaseViewHolder, item: RspIntegralTask) {
        // Both button ids are registered on every row, whatever its layout, so the host's
        // child-click listener receives taps from either kind of task row.
        helper.addOnClickListener(R.id.tv_complete)
        helper.addOnClickListener(R.id.tv_complete_day)
        val itemType = item.itemTypes
        when {
            itemType == ItemType.HEADER.type -> {
                helper.setText(com.example.liblease.R.id.tvName, item.taskName)
            }
            itemType == ItemType.DAY_TASK.type -> {
                helper.setText(R.id.tv_task_name, item.taskName)
                    .setText(R.id.tvContent1, item.titlePos1)
                    .setText(R.id.tvContent2, item.titlePos2)

                setCompleteState(item, helper)

            }
            // The icon and button label come from taskCode. A code outside these five cases sets
            // neither, so a recycled row keeps the icon and label from whatever it last showed.
            itemType == ItemType.HAND_TASK.type -> {
                helper.setText(R.id.tv_task_name, item.taskName)
                    .setText(R.id.tv_score, "+${item.configIntegral}")
                val logo = helper.getView<ImageView>(R.id.iv_logo)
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
        }
    }


    /**
     * Both branches set text colour and background, so a recycled row that switches between
     * pending and completed does not keep the other state's styling.
     */
    private fun setCompleteState(item: RspIntegralTask, helper: BaseViewHolder) {
        val tvCompleteDay = helper.getView<TextView>(R.id.tv_complete_day)
        val logo = helper.getView<ImageView>(R.id.iv_logo)
        val taskCode = item.taskCode
        initLogo(taskCode, logo)
        // Only 0 counts as pending. Any other value, for example 1 or 2, takes the completed
        // branch.
        if (item.completed == 0) {
            //立即完成
            tvCompleteDay.setTextColor(Color.parseColor("#FF7A0A"))
            tvCompleteDay.setBackgroundResource(R.drawable.file_stroke_ff7a0a_radius)
            // Sets the label only in the pending state, because the completed branch uses a fixed
            // text instead.
            initTxt(taskCode, tvCompleteDay)
        } else {
            //已完成
            tvCompleteDay.text = "已完成"
            tvCompleteDay.setBackgroundResource(R.drawable.file_stroke_ff999999_radius)
            tvCompleteDay.setTextColor(Color.parseColor("#999999"))
        }
    }

    /**
     * Maps the eight daily-task codes to their button labels. An unlisted code leaves the label as
     * it was.
     */
    private fun initTxt(taskCode: String, tvCompleteDay: TextView) {
        when (taskCode) {
            "691849" -> {
                tvCompleteDay.text = "去看看"//站内信任务入口
            }
            "415293" -> {
                tvCompleteDay.text = "去报价"//运单报价任务入口
            }
            "126520" -> {
                tvCompleteDay.text = "去邀请"//邀请任务入口
            }
            "281774" -> {
                tvCompleteDay.text = "去看看"//浏览界面入口
            }
            "664508" -> {
                tvCompleteDay.text = "去充值"//充值任务入口
            }
            "487442" -> {
                tvCompleteDay.text = "去分享"//分享任务入口
            }
            "581161" -> {
                tvCompleteDay.text = "去看看"//浏览平台
            }
            "963071" -> {
                tvCompleteDay.text = "去评价"//评价任务入口
            }
        }
    }

    /**
     * Covers the same eight codes as initTxt. It is called before the completed check, so the icon
     * shows in both states. An unlisted code leaves the previous image.
     */
    private fun initLogo(taskCode: String, logo: ImageView) {
        when (taskCode) {
            "691849" -> {
                logo.setImageResource(R.drawable.day_message)
            }
            "415293" -> {
                logo.setImageResource(R.drawable.day_offer)
            }
            "126520" -> {
                logo.setImageResource(R.drawable.day_invite)
            }
            "281774" -> {
                logo.setImageResource(R.drawable.day_browse)
            }
            "664508" -> {
                logo.setImageResource(R.drawable.day_recharge)
            }
            "487442" -> {
                logo.setImageResource(R.drawable.day_share)
            }
            "581161" -> {
                logo.setImageResource(R.drawable.day_browse_time)
            }
            "963071" -> {
                logo.setImageResource(R.drawable.day_evaluate)
            }
        }
    }

    /**
     * Registers layouts for all three item types, so the base adapter can inflate the correct
     * layout for any itemTypes value that convert handles.
     */
    init {
        addItemType(ItemType.HEADER.type, R.layout.integral_header_task_item)
        addItemType(ItemType.HAND_TASK.type, R.layout.integral_hand_task_item)
        addItemType(ItemType.DAY_TASK.type, R.layout.integral_day_task_item)
    }
}
