/*
 * Shows two tab pages of OrderOneMoreFragment for the same waybill's order id, one with
 * SEARCH_NORMAL and one with SEARCH_BATCH, and lets the user filter both through
 * OrderOneMoreSearchActivity. The waybill arrives as JSON in the launching intent, which start
 * builds. The toolbar's right button opens the search screen with the current criteria. The result
 * returns in onActivityResult, where both fragments take the new criteria but only the visible tab
 * refreshes. Selecting or reselecting a tab refreshes that tab's fragment.
 */
package com.zalravo.plugin.order.onemore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.onemore.bean.OrderOneMoreData
import com.zalravo.plugin.order.waybill.entity.EWaybill

class OrderOneMoreMainActivity : BaseActivity<BaseViewModel>() {

    private val commonTabLayout: CommonTabLayout by lazy { findViewById<CommonTabLayout>(R.id.common_tab_layout) }
    private val appToolber: AppToolber by lazy { findViewById<AppToolber>(R.id.app_toolbar) }
    /**
     * A missing extra yields a default-constructed EWaybill instead of failing, so the fragments
     * still get created with its orderId.
     */
    private val eWaybill: EWaybill by lazy {
        intent.getStringExtra(EXTRA_EWAYBILL_DATA)?.let {
            JsonUtil.toJsonObject(it, EWaybill::class.java)
        } ?: EWaybill()
    }

    /**
     * Lazily built once and reused, so search results and tab refreshes always reach the same
     * instance that was handed to the tab layout.
     */
    private val fragNormal by lazy {
        OrderOneMoreFragment.instance(this, eWaybill.orderId, OrderOneMoreFragment.SEARCH_NORMAL)
    }
    private val fragBatch by lazy {
        OrderOneMoreFragment.instance(this, eWaybill.orderId, OrderOneMoreFragment.SEARCH_BATCH)
    }

    /**
     * Holds the last search criteria, so the search screen reopens with the previous filters.
     */
    private var searchData: OrderOneMoreData = OrderOneMoreData()

    override fun getLayout(): Int {
        return R.layout.order_one_more_main_activity
    }

    override fun bindView(savedInstanceState: Bundle?) {
        appToolber.setRightOnClickListener {
            OrderOneMoreSearchActivity.start(this, searchData, REQUEST_SEARCH)
        }

        initCommonTab()
    }

    override fun initData() {
        commonTabLayout.currentTab = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEARCH) {
            searchData = OrderOneMoreSearchActivity.obtainData(data)
            // Both fragments get the criteria now, so the hidden tab already has them when
            // selecting it triggers its refresh.
            fragNormal.doSearch(searchData)
            fragBatch.doSearch(searchData)
            // Tab indexes follow the fragments list order: 0 is the normal fragment, 1 the batch
            // fragment.
            when (commonTabLayout.currentTab) {
                0 -> {
                    fragNormal.refresh()
                }
                1 -> {
                    fragBatch.refresh()
                }
            }
        }
    }

    private val tabEntities = arrayListOf<CustomTabEntity>()
    private val fragments = arrayListOf<Fragment>()
    private fun initCommonTab() {
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg))
        val mMainTitles = arrayListOf("普通货", "批量货")

        mMainTitles.forEach {
            tabEntities.add(CommonTabEntity().apply {
                title = it
            })
        }


        // Set before the search screen can be opened, so the criteria it receives carry the order
        // id.
        searchData.orderId = eWaybill.orderId

        fragments.add(fragNormal)
        fragments.add(fragBatch)

        // Tab n shows fragments[n], so the titles and fragments must be added in the same order.
        commonTabLayout.setTabData(
            tabEntities,
            this,
            com.zalravo.plugin.order.R.id.frame_layout,
            fragments
        )

        commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                val fragment = fragments[position]
                if (fragment is OrderOneMoreFragment) {
                    fragment.refresh()
                }
            }

            override fun onTabReselect(position: Int) {
                val fragment = fragments[position]
                if (fragment is OrderOneMoreFragment) {
                    fragment.refresh()
                }
            }
        })
    }

    companion object {
        private const val REQUEST_SEARCH = 51
        private const val EXTRA_EWAYBILL_DATA = "extra_ewaybill_data"

        @JvmStatic
        fun start(context: Context?, data: EWaybill) {
            // A null context does nothing, and no activity is started.
            context?.let {
                Intent(context, OrderOneMoreMainActivity::class.java).run {
                    putExtra(EXTRA_EWAYBILL_DATA, JsonUtil.toJson(data))
                    context.startActivity(this)
                }
            }
        }

    }
}
