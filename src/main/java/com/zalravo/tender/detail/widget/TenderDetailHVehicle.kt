/*
 * Lists a tender's required vehicles as rows in a RecyclerView inside a vertical layout, one row
 * per vehicle with its type, length and load text. Each constructor inflates the layout and
 * attaches the shared, lazily created adapter, so setData only hands over the list and sets the
 * section's visibility.
 */
package com.zalravo.tender.detail.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.tender.req.DataTenderDetail
import com.zalravo.tender.req.DataTenderDetailVehicle
import com.zalravo.tender.req.formatVehicleLength
import com.zalravo.tender.req.formatVehicleLoad
import com.zalravo.tender.req.formatVehicleType
import com.obnovan.minials.R

class TenderDetailHVehicle : LinearLayout {

    /**
     * Created on first use by whichever constructor runs, then kept for the view's lifetime;
     * setData reuses it rather than replacing the RecyclerView's adapter.
     */
    private val mAdapter by lazy { MyAdapter() }

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_h_vehicle, this)
        findViewById<RecyclerView>(R.id.list_view).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this.context)
            // Row spacing comes from SpaceItemDecoration given ResUtil.dp2px(1f); every
            // constructor adds it once, so rows look the same whichever one ran.
            addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(1f)))
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_h_vehicle, this)
        findViewById<RecyclerView>(R.id.list_view).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this.context)
            addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(1f)))
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_h_vehicle, this)
        findViewById<RecyclerView>(R.id.list_view).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this.context)
            addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(1f)))
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false
        }
    }

    fun setData(detail: DataTenderDetail?) {
        // A null detail, a null list or an empty list hides the section; a list of two vehicles
        // shows it with two rows.
        ViewUtil.setVisible(this, detail?.biddingNoticeVehicleBeans.isNullOrEmpty().not())
        mAdapter.setNewData(detail?.biddingNoticeVehicleBeans)
    }

    private class MyAdapter : BaseQuickAdapter<DataTenderDetailVehicle, BaseViewHolder>(R.layout.tender_detail_h_vehicle_item) {

        override fun convert(helper: BaseViewHolder, item: DataTenderDetailVehicle) {
            // Each cell's text is produced by the vehicle's format extension functions, so
            // changing how a type, length or load reads means changing those, not this adapter.
            helper.setText(R.id.tv_1, item.formatVehicleType())
                    .setText(R.id.tv_2, item.formatVehicleLength())
                    .setText(R.id.tv_3, item.formatVehicleLoad())
        }
    }
}
