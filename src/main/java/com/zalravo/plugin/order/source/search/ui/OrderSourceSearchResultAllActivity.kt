/*
 * Shows search results in two tabs, ordinary goods and batch goods, each a result fragment built
 * from the same search data. start serialises the data to JSON in the intent, and searchData
 * parses it back lazily on first use. bindView fills the tab and fragment lists and hands both to
 * the tab layout. initData selects the first tab. The fragment under the current tab is refreshed
 * on resume and on every tab select or reselect. onResume indexes fragments by the current tab, so
 * both fragments must be in the list before it runs.
 */
package com.zalravo.plugin.order.source.search.ui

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
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.search.entity.OrderSourceSearchData

class OrderSourceSearchResultAllActivity : BaseActivity<BaseViewModel>() {

    companion object {

        @JvmStatic
        fun start(context: Context, data: OrderSourceSearchData) {
            val intent = Intent(context, OrderSourceSearchResultAllActivity::class.java)
            // Sent as a JSON string; searchData converts it back with the same JsonUtil.
            intent.putExtra(EXTRA_SEARCH_DATA, JsonUtil.toJson(data))
            context.startActivity(intent)
        }

        private const val EXTRA_SEARCH_DATA = "extra_search_data"
    }

    override fun getLayout(): Int {
        return R.layout.order_source_search_result_all_activity
    }

    override fun bindView(savedInstanceState: Bundle?) {
        initCommonTab()
    }

    override fun initData() {
        commonTabLayout.currentTab = 0
    }

    /**
     * Reloads only the visible tab each time the screen comes back, so returning from another
     * screen shows fresh results; the safe cast skips any other fragment type.
     */
    override fun onResume() {
        super.onResume()
        (fragments[commonTabLayout.currentTab] as? OrderSourceSearchResultFragment)?.refresh()
    }

    private val commonTabLayout: CommonTabLayout by lazy { findViewById<CommonTabLayout>(R.id.common_tab_layout) }

    private val searchData: OrderSourceSearchData by lazy {
        val dataJson = intent.getStringExtra(EXTRA_SEARCH_DATA)
        // A missing extra yields a default OrderSourceSearchData, so the screen still opens and
        // searches with empty criteria.
        dataJson?.let { JsonUtil.toJsonObject(it, OrderSourceSearchData::class.java) } ?: OrderSourceSearchData()
    }

    private val tabEntities = ArrayList<CustomTabEntity>()
    private val fragments = ArrayList<Fragment>()

    private fun initCommonTab() {
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg))

        val tabEntity1 = CommonTabEntity()
        tabEntity1.title = "普通货"

        val tabEntity2 = CommonTabEntity()
        tabEntity2.title = "批量货"

        tabEntities.add(tabEntity1)
        tabEntities.add(tabEntity2)

        // The third argument is the search type, matching tab order: position 0 is type 1
        // (ordinary), position 1 is type 2 (batch).
        fragments.add(OrderSourceSearchResultFragment.instance(this, searchData, 1))
        fragments.add(OrderSourceSearchResultFragment.instance(this, searchData, 2))

        // The layout places the fragments in frame_layout and switches them as the user changes
        // tabs.
        commonTabLayout.setTabData(
            tabEntities,
            this,
            R.id.frame_layout,
            fragments
        )

        commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                (fragments[position] as? OrderSourceSearchResultFragment)?.refresh()
            }

            // Reselecting the active tab also refreshes it, so tapping it again reloads the list.
            override fun onTabReselect(position: Int) {
                (fragments[position] as? OrderSourceSearchResultFragment)?.refresh()
            }
        })
    }

}
