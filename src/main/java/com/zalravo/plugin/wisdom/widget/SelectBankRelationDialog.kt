/*
 * Presents a full-screen popup listing five fixed relation labels, with the previously chosen one
 * marked. Tapping a row passes that row's name to the caller's listener and then dismisses the
 * popup. The root view and tvClose only dismiss. Rows are built once in the init block from
 * lastTimeSelect, shown through WisdomCashBankAdapter, and are not refreshed afterwards.
 */
package com.zalravo.plugin.wisdom.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.wisdom.R

/**
 * 选择关系
 */
class SelectBankRelationDialog(
    context: Context,
    lastTimeSelect: String,
    clickListener: OnClickSubmitListener
) :
    PopupWindow(context) {

    /**
     * Holds the rows built from creatData; its data list is indexed by the click position.
     */
    private val mAdapter: WisdomCashBankAdapter

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.wisdom_select_bank_relation_dialog, null, false)
        contentView = view //设置popupWindow布局
        // A click on the root layout closes the popup.
        view.setOnClickListener { dismiss() }
        setBackgroundDrawable(ColorDrawable().apply { alpha = 100 }) //设置popupWindow透明度
        isFocusable = true
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        animationStyle = R.style.take_photo_anim   //设置动画效果
        mAdapter = WisdomCashBankAdapter()
        // lastTimeSelect decides which row starts with default set to true.
        mAdapter.setNewData(creatData(lastTimeSelect))
        view.findViewById<TextView>(R.id.tvClose).setOnClickListener {
            dismiss()
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(GridSpacingItemDecoration(1, 1, false))
        // The library hands back the adapter as BaseQuickAdapter<Any, ...>, so each item is cast
        // back to RspRelation. Only the name reaches the listener.
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val data = adapter.data[position] as RspRelation
                clickListener.onClickSubmitListener(data.name)
                dismiss()
            }

        }
    }

    interface OnClickSubmitListener {
        fun onClickSubmitListener(data: String)
    }


    fun show(parent: View) {
        super.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }


    class WisdomCashBankAdapter : BaseQuickAdapter<RspRelation, BaseViewHolder>(R.layout.wisdom_select_bank_relation_item) {
        override fun convert(helper: BaseViewHolder, item: RspRelation) {
            // With setGone, the select-state icon is visible only for the row whose default is
            // true; all other rows hide it.
            helper.setGone(R.id.iv_select_state, item.default)
            helper.setText(R.id.tvName, item.name)
        }
    }

    /**
     * Uses an exact string match against each label. Since the labels are distinct, at most one
     * row is marked. A name that matches none, for example an empty string, leaves all five
     * unmarked.
     */
    private fun creatData(name: String): List<RspRelation> {
        val localData = arrayListOf("配偶", "父母", "子女", "兄弟", "姐妹")
        val arrayList = ArrayList<RspRelation>()
        localData.forEach {
            if (it == name) {
                arrayList.add(RspRelation().apply { this.name = it;this.default = true })
            } else {
                arrayList.add(RspRelation().apply { this.name = it;this.default = false })
            }
        }
        return arrayList
    }

    /**
     * One list row: its label and whether it shows as the current choice.
     */
    data class RspRelation(
        var name: String = "",
        var default: Boolean = false // 是否选中,默认false
    )

}
