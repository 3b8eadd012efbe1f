/*
 * Binds each tender notice to a list row: it fills the text fields, registers clicks on five
 * action buttons and, in some modes, shows a status badge and one action button. The mode comes
 * from setItemTypes, which should be called before rows are bound. Mode 1 hides the badge and the
 * button bar. Modes 0 and 2 route through setIvStatus and setBottomStatus, which pick drawables
 * and visibility from the notice's state strings. The button's blue or grey color uses dateToStamp
 * and the cached server time, and isCanClick runs the same check as a boolean.
 */
package com.zalravo.tender.list.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.tender.list.req.RspTenderHome
import com.obnovan.minials.R

import io.reactivex.disposables.Disposable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * 公告列表页-公告列表
 */
class TenderHomeAdapter3 : BaseQuickAdapter<RspTenderHome, BaseViewHolder>(R.layout.item_tender_home) {
    private val list: MutableList<Disposable> = ArrayList()
    /**
     * Starts at -1, which matches no branch in convert, so until setItemTypes runs, only the text
     * and click listeners are bound.
     */
    private var itemTypes = -1
    override fun convert(helper: BaseViewHolder, bean: RspTenderHome) {
        // Each label is written as a fixed Chinese prefix joined to the raw field value.
        helper.setText(R.id.tvName, bean.noticeName)
            .setText(R.id.tvContent, "资质要求：" + bean.qualificationRequirements.toString())
            .setText(R.id.tvRange, "招标范围：" + bean.rangeFlag)
            .setText(R.id.tvStartTime, "开始时间：" + bean.startTime)
            .setText(R.id.tvEndTime, "结束时间：" + bean.endTime)

        // Listeners go on all five buttons no matter which one is visible, so a click on any of
        // them reaches the adapter's child-click callback.
        helper.addOnClickListener(R.id.tv_apply)
            .addOnClickListener(R.id.tv_offer1)
            .addOnClickListener(R.id.tv_offer2)
            .addOnClickListener(R.id.tv_offer3)
            .addOnClickListener(R.id.tv_offer4)

        // Modes 0 and 2 do the same work. Any other value changes neither the badge nor the bar,
        // so a recycled row keeps the visibility its last bind gave it.
        when(itemTypes) {
            0 -> {
                setIvStatus(helper, bean)
                setBottomStatus(helper,bean)
            }
            1 -> {
                // Hiding the views here is what keeps a recycled row from showing a badge or
                // buttons left over from another mode.
                helper.setGone(R.id.ivStatus, false)
                    .setGone(R.id.ll_bottom, false)
            }
            2 -> {
                setIvStatus(helper, bean)
                setBottomStatus(helper,bean)
            }
        }
    }

    /**
     * @Desc:状态标签，state = 1 时按审核状态 examineState 显示；state = 2~5 时 selectFlag = 1 为中标，selectFlag = 2 为未中标
     */
    private fun setIvStatus(helper: BaseViewHolder, bean: RspTenderHome) {
        // The states are compared as strings, so a numeric-looking value in another form, such as
        // "01", falls into the hiding branch.
        when (bean.state) {
            "1" -> {
                when(bean.examineState) {
                    "0" -> {
                        helper.setBackgroundRes(R.id.ivStatus, R.drawable.tender_home_status_pending) //待审核
                        helper.setGone(R.id.ivStatus, true)
                    }
                    "1" -> {
                        helper.setBackgroundRes(R.id.ivStatus, R.drawable.tender_home_status_pass) //审核通过
                        helper.setGone(R.id.ivStatus, true)
                    }
                    "2" -> {
                        helper.setBackgroundRes(R.id.ivStatus, R.drawable.tender_home_status_reject) //驳回
                        helper.setGone(R.id.ivStatus, true)
                    }
                    else -> {
                        // Any examineState outside "0" to "2", null included, hides the badge
                        // rather than leaving a stale drawable from a recycled row.
                        helper.setGone(R.id.ivStatus, false)
                    }
                }
            }
            "2","3","4","5" -> {
                when (bean.selectFlag) {
                    "1" -> {
                        helper.setBackgroundRes(R.id.ivStatus, R.drawable.tender_home_winning_bid) //中标
                        helper.setGone(R.id.ivStatus, true)
                    }
                    "2" -> {
                        helper.setBackgroundRes(R.id.ivStatus, R.drawable.tender_home_unwinning_bid)//未中标
                        helper.setGone(R.id.ivStatus, true)
                    }
                    else -> {
                        helper.setGone(R.id.ivStatus, false)
                    }
                }
            }
            else -> {
                //其他
                helper.setGone(R.id.ivStatus, false)
            }
        }
    }

    /**
     * state 为 1~5 时分别显示 tv_apply、tv_offer1~tv_offer4，并按 canOperate 和开始时间决定按钮是否置灰
     */
    private fun setBottomStatus(helper: BaseViewHolder, bean: RspTenderHome) {
        // This makes the bar visible before the state switch. Each branch then sets it again, and
        // the last check in this method can still hide it.
        helper.setGone(R.id.ll_bottom, true)
        when (bean.state) {
            "1" -> {
                helper.setGone(R.id.tv_apply, true) //去报名
                    .setGone(R.id.tv_offer1, false)
                    .setGone(R.id.tv_offer2, false)
                    .setGone(R.id.tv_offer3, false)
                    .setGone(R.id.tv_offer4, false)
                    .setGone(R.id.ll_bottom, true)

                // The time test runs only when StringUtil.isTrue accepts canOperate. Otherwise the
                // button is grey whatever the start time.
                if (StringUtil.isTrue(bean.canOperate)) {
                    // 可操作，根据是否到了开始招标时间确认能不能点击
                    val start: Long = dateToStamp(bean.startTime)
                    // The start time and this value are subtracted directly, so both must use the
                    // same unit. dateToStamp yields epoch milliseconds.
                    val currentTime = CommServer.getCacheServer().systemTime
                    // If the difference is positive, the start is still in the future. For
                    // example, start 5000 and current 2000 gives 3000, so the button is gray.
                    // Start 2000 and current 5000 gives -3000, so it is blue. -1 means startTime
                    // was null or empty, so the button stays gray.
                    if (start == -1L || start - currentTime > 0) {
                        // 未到招标开始时间，置灰按钮
                        helper.setBackgroundRes(R.id.tv_apply, R.drawable.file_btn_circle_gray)
                    } else {
                        helper.setBackgroundRes(R.id.tv_apply, R.drawable.file_btn_circle_blue)
                    }
                } else {
                    // 不可操作，置灰按钮
                    helper.setBackgroundRes(R.id.tv_apply, R.drawable.file_btn_circle_gray)
                }
            }
            "2" -> {
                // States 2 to 4 each show one different offer button and repeat state 1's
                // grey-or-blue test on that button.
                helper.setGone(R.id.tv_apply, false) //去报名
                    .setGone(R.id.tv_offer1, true) //去投标
                    .setGone(R.id.tv_offer2, false)
                    .setGone(R.id.tv_offer3, false)
                    .setGone(R.id.tv_offer4, false)
                    .setGone(R.id.ll_bottom, true)

                if (StringUtil.isTrue(bean.canOperate)) {
                    // 可操作，根据是否到了开始招标时间确认能不能点击
                    val start: Long = dateToStamp(bean.startTime)
                    val currentTime = CommServer.getCacheServer().systemTime
                    // A start time equal to the current time gives 0, which is not greater than 0,
                    // so the button turns blue. That matches isCanClick, which returns true when
                    // the difference is 0 or less.
                    if (start == -1L || start - currentTime > 0) {
                        // 未到招标开始时间，置灰按钮
                        helper.setBackgroundRes(R.id.tv_offer1, R.drawable.file_btn_circle_gray)
                    } else {
                        helper.setBackgroundRes(
                            R.id.tv_offer1,
                            R.drawable.file_btn_circle_blue
                        )
                    }
                } else {
                    // 不可操作，置灰按钮
                    helper.setBackgroundRes(R.id.tv_offer1, R.drawable.file_btn_circle_gray)
                }
            }
            "3" -> {
                helper.setGone(R.id.tv_apply, false) //去报名
                    .setGone(R.id.tv_offer1, false) //去投标
                    .setGone(R.id.tv_offer2, true)
                    .setGone(R.id.tv_offer3, false)
                    .setGone(R.id.tv_offer4, false)
                    .setGone(R.id.ll_bottom, true)

                if (StringUtil.isTrue(bean.canOperate)) {
                    // 可操作，根据是否到了开始招标时间确认能不能点击
                    val start: Long = dateToStamp(bean.startTime)
                    val currentTime = CommServer.getCacheServer().systemTime
                    if (start == -1L || start - currentTime > 0) {
                        // 未到招标开始时间，置灰按钮
                        helper.setBackgroundRes(R.id.tv_offer2, R.drawable.file_btn_circle_gray)
                    } else {
                        helper.setBackgroundRes(
                            R.id.tv_offer2,
                            R.drawable.file_btn_circle_blue
                        )
                    }
                } else {
                    // 不可操作，置灰按钮
                    helper.setBackgroundRes(R.id.tv_offer2, R.drawable.file_btn_circle_gray)
                }
            }
            "4" -> {
                helper.setGone(R.id.tv_apply, false) //去报名
                    .setGone(R.id.tv_offer1, false) //去投标
                    .setGone(R.id.tv_offer2, false)
                    .setGone(R.id.tv_offer3, true)
                    .setGone(R.id.tv_offer4, false)
                    .setGone(R.id.ll_bottom, true)

                if (StringUtil.isTrue(bean.canOperate)) {
                    // 可操作，根据是否到了开始招标时间确认能不能点击
                    val start: Long = dateToStamp(bean.startTime)
                    val currentTime = CommServer.getCacheServer().systemTime
                    if (start == -1L || start - currentTime > 0) {
                        // 未到招标开始时间，置灰按钮
                        helper.setBackgroundRes(R.id.tv_offer3, R.drawable.file_btn_circle_gray)
                    } else {
                        helper.setBackgroundRes(
                            R.id.tv_offer3,
                            R.drawable.file_btn_circle_blue
                        )
                    }
                } else {
                    // 不可操作，置灰按钮
                    helper.setBackgroundRes(R.id.tv_offer3, R.drawable.file_btn_circle_gray)
                }
            }
            "5" -> {
                // The bar is hidden and then shown again later in the same chain, so for state 5
                // it ends up visible.
                helper.setGone(R.id.ll_bottom, false)
                    .setGone(R.id.tv_apply, false) //去报名
                    .setGone(R.id.tv_offer1, false) //去投标
                    .setGone(R.id.tv_offer2, false)
                    .setGone(R.id.tv_offer3, false)
                    .setGone(R.id.tv_offer4, true)
                    .setGone(R.id.ll_bottom, true)

                if (StringUtil.isTrue(bean.canOperate)) {
                    // 可操作，根据是否到了开始招标时间确认能不能点击
                    val start: Long = dateToStamp(bean.startTime)
                    val currentTime = CommServer.getCacheServer().systemTime
                    if (start == -1L || start - currentTime > 0) {
                        // 未到招标开始时间，置灰按钮
                        helper.setBackgroundRes(R.id.tv_offer4, R.drawable.file_btn_circle_gray)
                    } else {
                        helper.setBackgroundRes(
                            R.id.tv_offer4,
                            R.drawable.file_btn_circle_blue
                        )
                    }
                } else {
                    // 不可操作，置灰按钮
                    helper.setBackgroundRes(R.id.tv_offer4, R.drawable.file_btn_circle_gray)
                }

                // For selectFlag "0", the button reads "评标". For "1" or "2", it reads "查看评标结果".
                // Any other value leaves the text as it was, either from the layout or from an
                // earlier bind of this view.
                when (bean.selectFlag) {
                    "0" -> { //未评标
                        helper.setText(R.id.tv_offer4, "评标")
                    }
                    "1", "2" -> { //已评标
                        helper.setText(R.id.tv_offer4, "查看评标结果")
                    }
                }
            }
            else -> {
                // An unknown state hides the whole bar and every button, so nothing from a
                // recycled row stays visible.
                helper.setGone(R.id.ll_bottom, false)
                    .setGone(R.id.tv_apply, false) //去报名
                    .setGone(R.id.tv_offer1, false) //去投标
                    .setGone(R.id.tv_offer2, false)
                    .setGone(R.id.tv_offer3, false)
                    .setGone(R.id.tv_offer4, false)
                    .setGone(R.id.ll_bottom, false)
            }
        }

        // selectFlag = 2 且 isBidingExpect = 0 时不显示按钮
        if (TextUtils.equals(bean.selectFlag, "2") && TextUtils.equals(bean.isBidingExpect, "0")) {
            // This runs after the state switch, so it overrides every branch, including state 5
            // when selectFlag is "2".
            helper.setGone(R.id.ll_bottom, false)
                .setGone(R.id.tv_apply, false) //去报名
                .setGone(R.id.tv_offer1, false) //去投标
                .setGone(R.id.tv_offer2, false)
                .setGone(R.id.tv_offer3, false)
                .setGone(R.id.tv_offer4, false)
                .setGone(R.id.ll_bottom, false)
        }
    }

    /**
     * Affects only rows bound after the call. Rows already on screen change only when they are
     * rebound.
     */
    fun setItemTypes(itemTypes : Int) {
        this.itemTypes = itemTypes
    }

    /**
     * This gives a true/false answer with the same rules as the button color in setBottomStatus.
     * For example, with canOperate accepted, a start of 2000 and a current time of 5000 give
     * -3000, so it returns true. A null or empty startTime returns false.
     */
    fun isCanClick(item: RspTenderHome) : Boolean {
        if (StringUtil.isTrue(item.canOperate)) {
            // 可操作，根据是否到了开始招标时间确认能不能点击
            val start: Long = dateToStamp(item.startTime)
            // -1 is dateToStamp's marker for a missing start time, and it counts as not yet
            // openable.
            if (start == -1L) {
                return false
            }
            val currentTime = CommServer.getCacheServer().systemTime
            // The difference is not checked for overflow. Ordinary millisecond timestamps are far
            // inside the Long range.
            return start - currentTime <= 0
        }
        return false
    }

    /**
     * Kotlin does not force callers to handle this. Neither convert nor isCanClick catches it, so
     * text that does not parse travels up to whoever called them.
     */
    @Throws(ParseException::class)
    fun dateToStamp(s: String?): Long {
        // Null and "" both count as empty and return -1 without parsing.
        if (TextUtils.isEmpty(s)) {
            return -1
        }
        // A new formatter is made on every call. It parses in the device's default time zone, so
        // the same text gives different stamps in different zones.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // parse reads from the start of the string and does not require the whole string to be
        // used, so trailing text after the seconds is ignored.
        val date = format.parse(s)
        // Returns milliseconds since the epoch, the unit the callers subtract from the cached
        // system time.
        return date.getTime()
    }
}
