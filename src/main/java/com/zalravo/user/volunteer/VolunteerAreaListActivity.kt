/*
 * Lets the user toggle area codes from a full list of drive areas shown in a four-column grid,
 * then returns the chosen codes as the activity result. start sends both lists as JSON extras. The
 * selected codes are decoded lazily into eAreaList, changed by item clicks, and read by the
 * adapter to mark each cell. Saving writes the list back as JSON and finishes. The caller decodes
 * it with obtain.
 */
package com.zalravo.user.volunteer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.user.volunteer.model.VolunteerDetailModel
import com.zalravo.user.volunteer.req.DriveAreaItem
import com.obnovan.minials.R

class VolunteerAreaListActivity : BaseActivity<VolunteerDetailModel>() {

    private val mAdapter = MyAdapter()

    /**
     * Selected area codes; a missing extra or a null parse result yields an empty list, so clicks
     * can always add to it.
     */
    private val eAreaList   : MutableList<String> by lazy {
        intent.getStringExtra(EXTRA_AREA_LIST)?.let { JsonUtil.toJsonArray(it, String::class.java)?.toMutableList() } ?: mutableListOf()
    }

    private val eAllAreaList: MutableList<DriveAreaItem> by lazy {
        intent.getStringExtra(EXTRA_ALL_AREA_LIST)?.let { JsonUtil.toJsonArray(it, DriveAreaItem::class.java)?.toMutableList() } ?: mutableListOf()
    }

    private val recyclerArea by lazy<RecyclerView> { findViewById(R.id.recycler_area) }

    override fun getLayout(): Int = R.layout.volunteer_area_list_activity

    override fun bindView(bundle: Bundle?) {
        recyclerArea.apply {
            layoutManager = GridLayoutManager(context, 4)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusable = false
            addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.getItem(position)
                    if (item is DriveAreaItem) {
                        // Toggle: when the code is already present, one matching entry is removed;
                        // otherwise the code is appended. remove returns a non-null Boolean, so
                        // the add branch runs only when no match was found.
                        with(eAreaList.firstOrNull { it == item.areaCode}) {
                            this?.let { eAreaList.remove(it)}?: eAreaList.add(item.areaCode)
                        }
                        // Rebinding just this cell is enough, because convert recomputes the
                        // selected state from eAreaList.
                        adapter.notifyItemChanged(position)
                    }
                }
            })
            adapter = mAdapter
        }

        mAdapter.spanSizeLookup = object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
                // Of the four spans, names of six or more characters take two and shorter ones
                // take one; for example a six-letter name gets 2, a three-letter name gets 1, and
                // a null item or name counts as length 0.
                return if (mAdapter.getItem(position)?.areaName?.length?:0 >= 6 ) 2 else 1
            }
        }

        findViewById<View>(R.id.btn_save).setOnClickListener {
            // The launching intent is reused as the result, so it also still carries the full-area
            // extra.
            intent.putExtra(EXTRA_AREA_LIST, JsonUtil.toJson(eAreaList))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun initData() {
        mAdapter.setNewData(eAllAreaList)
    }

    private inner class MyAdapter : BaseQuickAdapter<DriveAreaItem, BaseViewHolder>(R.layout.volunteer_area_list_item) {
        override fun convert(helper: BaseViewHolder, item: DriveAreaItem) {
            val holderView = helper.getView<TextView>(com.zalravo.comm.R.id.tv_name)
            // The selection highlight is derived from membership in eAreaList on every bind, not
            // stored per item.
            holderView.isSelected = eAreaList.firstOrNull { it == item.areaCode} != null
            helper.addOnClickListener(com.zalravo.comm.R.id.btn_delete)
            helper.setText(com.zalravo.comm.R.id.tv_name, item.areaName)
        }
    }

    companion object {

        private const val EXTRA_ALL_AREA_LIST = "extra_all_area_list"
        private const val EXTRA_AREA_LIST     = "extra_area_list"

        /**
         * The caller receives the selection in onActivityResult under reqCode and reads it with
         * obtain.
         */
        @JvmStatic
        fun start(context: Activity, areaList: List<String>?, allDriveAreaList: List<DriveAreaItem>?, reqCode: Int) {
            val intent = Intent(context, VolunteerAreaListActivity::class.java)
            intent.putExtra(EXTRA_AREA_LIST, JsonUtil.toJson(areaList))
            intent.putExtra(EXTRA_ALL_AREA_LIST, JsonUtil.toJson(allDriveAreaList))
            context.startActivityForResult(intent, reqCode)
        }

        /**
         * A null intent or a missing extra gives an empty list rather than null.
         */
        fun obtain(data: Intent?): List<String> = data?.getStringExtra(EXTRA_AREA_LIST)?.let { JsonUtil.toJsonArray(it, String::class.java)?.toMutableList() } ?: mutableListOf()
    }
}
