/*
 * A vertical LinearLayout that shows the tender's range text above a RecyclerView with one row per
 * entry in BiddingRouteDto. Every constructor inflates the layout and attaches the lazily built
 * adapter, so later calls to setData only replace the adapter's list. Each row numbers its route
 * from one and adds fixed unit suffixes to the distance, weight and amount.
 */
package com.zalravo.tender.detail.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.tender.req.DataTenderDetail
import com.zalravo.tender.req.DataTenderDetailAddress
import com.zalravo.tender.req.formatRangeFlag
import com.zalravo.tender.req.formatRouteType
import com.obnovan.minials.R

class TenderDetailBOverview : LinearLayout {

    constructor(context: Context): super(context){
        orientation = VERTICAL
        inflate(context, R.layout.tender_detail_b_overview_view,this)
        findViewById<RecyclerView>(R.id.list_view).run {
            // The lazy delegate is set up before any constructor body runs, so reading mAdapter
            // here creates the adapter on first use.
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
            // Marks the RecyclerView's size as independent of adapter content changes, so changes
            // to its items do not trigger a relayout of the list itself.
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            // Keeps the list from taking focus when it is laid out.
            isFocusable = false
        }
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        orientation = VERTICAL
        inflate(context, R.layout.tender_detail_b_overview_view,this)
        findViewById<RecyclerView>(R.id.list_view).run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        orientation = VERTICAL
        inflate(context, R.layout.tender_detail_b_overview_view,this)
        findViewById<RecyclerView>(R.id.list_view).run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false
        }
    }


    private val mAdapter: MyAdapter by lazy { MyAdapter() } ;

    fun setData(it: DataTenderDetail?) {
        findViewById<TextView>(R.id.tv_area).text = it.formatRangeFlag()
        // A null detail or a missing route list installs an empty list, so rows from an earlier
        // detail are cleared.
        mAdapter.setNewData(it?.BiddingRouteDto?: emptyList<DataTenderDetailAddress>())
    }

    /**
     * Creates a T through its no-argument constructor by reflection; a T without an accessible
     * no-argument constructor throws at runtime.
     */
    inline fun <reified T> newInstance () = T::class.java.newInstance()

    private class MyAdapter: BaseQuickAdapter<DataTenderDetailAddress,BaseViewHolder>(R.layout.tender_detail_b_overview_item){
        override fun convert(helper: BaseViewHolder, item: DataTenderDetailAddress) {
            // adapterPosition is zero-based, so adding one makes the first row read 线路1.
            helper.setText(R.id.tv_1,"线路${helper.adapterPosition + 1}：")
                .setText(R.id.tv_2,item.routeName)
                .setText(R.id.tv_3,item.despatchCity)
                .setText(R.id.tv_4,item.deliverCity)
                .setText(R.id.tv_5,item.formatRouteType())
                .setText(R.id.tv_6,"${item.distance}公里")
                .setText(R.id.tv_7,"${item.weight}吨")
                .setText(R.id.tv_8,item.cargoName)
                .setText(R.id.tv_9,"${StringUtil.toDoubleRoundDownString(item.blockMoney, 2)}元")
        }
    }

}
