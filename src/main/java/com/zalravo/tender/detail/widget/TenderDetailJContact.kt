/*
 * Lists a tender's contacts in a RecyclerView inside a vertical layout, one row per contact with
 * name, phone and mail. Each constructor inflates the layout and attaches the one lazily created
 * adapter; setData then only replaces the adapter's data.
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
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.tender.req.DataTenderDetail
import com.zalravo.tender.req.DataTenderDetailContacts
import com.obnovan.minials.R

class TenderDetailJContact : LinearLayout {

    /**
     * Shared by all three constructors through lazy initialisation, so exactly one adapter backs
     * the list no matter which constructor the inflater picks.
     */
    private val mAdapter by lazy { MyAdapter() }

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_j_contact, this)
        findViewById<RecyclerView>(R.id.list_view).apply {
            adapter = mAdapter
            addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(1f)))
            layoutManager = LinearLayoutManager(this.context)
            // Declares that item changes won't alter the RecyclerView's own size, letting it skip
            // a relayout when setNewData swaps the contacts.
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_j_contact, this)
        findViewById<RecyclerView>(R.id.list_view).apply {
            adapter = mAdapter
            addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(1f)))
            layoutManager = LinearLayoutManager(this.context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_j_contact, this)
        findViewById<RecyclerView>(R.id.list_view).apply {
            adapter = mAdapter
            addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(1f)))
            layoutManager = LinearLayoutManager(this.context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false
        }
    }

    fun setData(detail: DataTenderDetail?) {
        // Unlike the vehicle and certification sections, visibility is left unchanged here, so the
        // section stays as visible as it was, whatever the contact list holds.
        mAdapter.setNewData(detail?.noticeContactsBeans)
    }

    private class MyAdapter : BaseQuickAdapter<DataTenderDetailContacts, BaseViewHolder>(R.layout.tender_detail_j_contact_overview_item) {

        override fun convert(helper: BaseViewHolder, item: DataTenderDetailContacts) {
            // Each row takes the contact's name, phone and mail straight from the bean with no
            // formatting, unlike the vehicle rows.
            helper.setText(R.id.tv_1, item.contactName)
                    .setText(R.id.tv_2, item.contactPhone)
                    .setText(R.id.tv_3, item.contactMail)
        }
    }
}
