/*
 * Rotates pending-task titles in a timed vertical ticker. setData drops tasks whose count is empty
 * or exactly "0", then initView rebuilds one TextView child per remaining task. Each child keeps
 * its task as its tag, and one shared click listener passes that task to onClickListener.
 */
package com.zalravo.home.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper

import com.obnovan.minials.R
import com.zalravo.home.main.model.rsp.RspPendingTask

class HomeMessageView : ViewFlipper {

    private val TAG = "HomeMessageView"

    private var pendingTaskArr: List<RspPendingTask> = arrayListOf() //消息
    var onClickListener: (RspPendingTask) -> Unit = {}

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The value is in milliseconds, so each title stays on screen for six seconds.
        flipInterval = 6000 //间隔时间设置
        setInAnimation(context, R.anim.home_main_message_view_slide_in_bottom)
        setOutAnimation(context, R.anim.home_main_message_view_slide_out_top)
    }

    fun setData(data: List<RspPendingTask>) {
        pendingTaskArr = data.filter {
            // For example, a count of "3" is kept, while "0" and "" are dropped.
            it.taskCount.isNotEmpty() && it.taskCount != "0"
        }.toMutableList()
        initView()
    }

    private fun initView() {
        // Flipping stops before the children are replaced and starts again only when a child
        // exists, so an empty list leaves the view blank and idle.
        if (isFlipping) {
            stopFlipping()
        }
        removeAllViews()
        pendingTaskArr.forEach {
            addView(makeView(it))
        }
        if (childCount > 0) {
            startFlipping()
        }
    }


    private val clickListener = OnClickListener {
        (it.tag as? RspPendingTask)?.let {
            onClickListener(it)
        }
    }

    private fun makeView(item: RspPendingTask): View {
        val view =
            LayoutInflater.from(context).inflate(com.obnovan.minials.R.layout.home_main_message_item_view, this, false)
                .findViewById<TextView>(com.zalravo.comm.R.id.tv_message).apply {
                    text = item.taskTitle
                    tag = item
                    setOnClickListener(clickListener)
                }
        return view
    }
}
