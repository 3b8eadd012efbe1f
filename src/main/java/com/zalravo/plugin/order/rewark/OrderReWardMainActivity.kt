/*
 * Shows one task's orders in two tabs, each an OrderReWardFragment built from the same task id and
 * a different search-mode constant. The toolbar's right button opens the search screen for a
 * result. A returned search is passed to both fragments, but only the visible one refreshes right
 * away. Selecting or reselecting a tab refreshes that tab's fragment, so the other fragment picks
 * up the new criteria when the user switches to it.
 */
package com.zalravo.plugin.order.rewark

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
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.search.OrderSearchActivityV2
import com.zalravo.plugin.order.search.bean.OrderSearchDataV2

class OrderReWardMainActivity : BaseActivity<BaseViewModel>() {

    private val commonTabLayout: CommonTabLayout by lazy { findViewById(R.id.common_tab_layout) }
    private val appToolber: AppToolber by lazy { findViewById(R.id.app_toolbar) }
    /**
     * The task id is read lazily from the extra that start puts in the intent, so it is only read
     * once the fragments are first built in initCommonTab.
     */
    private val taskID by lazy { intent.getStringExtra(EXTRA_TASK_ID) }

    /**
     * Both fragments are lazy and are first created when initCommonTab adds them to the tab list.
     * They share the task id and differ only in the mode constant.
     */
    private val fragNormal: OrderReWardFragment by lazy { OrderReWardFragment.instance(this, taskID, OrderReWardFragment.SEARCH_NORMAL) }
    private val fragBatch: OrderReWardFragment by lazy { OrderReWardFragment.instance(this, taskID, OrderReWardFragment.SEARCH_BATCH) }

    private var searchData: OrderSearchDataV2 = OrderSearchDataV2()
    private val tabEntities = ArrayList<CustomTabEntity>()
    private val fragments = ArrayList<Fragment>()

    companion object {
        // JvmStatic lets Java callers write OrderReWardMainActivity.start(...). A null context
        // launches nothing.
        @JvmStatic
        fun start(context: Context?, taskId: String) {
            context?.run {
                val intent = Intent(this, OrderReWardMainActivity::class.java)
                intent.putExtra(EXTRA_TASK_ID, taskId)
                startActivity(intent)
            }
        }

        private const val EXTRA_TASK_ID = "extra_task_id"

        // This request code lets onActivityResult tell the search screen's result apart from other
        // results.
        private const val REQUEST_SEARCH = 51
    }

    override fun getLayout(): Int = R.layout.order_reward_main_activity

    override fun bindView(bundle: Bundle?) {
        appToolber.setRightOnClickListener {
            OrderSearchActivityV2.start(this, searchData, REQUEST_SEARCH)
        }

        initCommonTab()
    }

    override fun initData() {
        // The first tab, normal goods, is selected at startup.
        commonTabLayout.currentTab = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results for other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SEARCH) {
                val searchData = OrderSearchActivityV2.obtainData(data)
                // Both fragments get the criteria, but only the current tab reloads now. The other
                // tab reloads through the tab listener when it is selected.
                fragNormal.doSearch(searchData)
                fragBatch.doSearch(searchData)

                // These positions follow the order the fragments were added in initCommonTab: 0 is
                // normal and 1 is batch.
                when (commonTabLayout.currentTab) {
                    0 -> fragNormal.refresh()
                    1 -> fragBatch.refresh()
                }

            }
        }
    }

    //顶部TabLayout
    private fun initCommonTab() {
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg))

        val tabEntity1 = CommonTabEntity().apply { title = "普通货" }
        val tabEntity2 = CommonTabEntity().apply { title = "批量货" }
        tabEntities.add(tabEntity1)
        tabEntities.add(tabEntity2)

        fragments.apply {
            add(fragNormal)
            add(fragBatch)
        }


        // setTabData binds tab i to fragment i inside frame_layout, so tabEntities and fragments
        // must stay the same size and in the same order.
        commonTabLayout.setTabData(tabEntities, this, R.id.frame_layout, fragments)

        commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            // The safe cast skips any fragment that is not an OrderReWardFragment instead of
            // throwing.
            override fun onTabSelect(position: Int) {
                (fragments.get(position) as? OrderReWardFragment)?.refresh()
            }

            override fun onTabReselect(position: Int) {
                (fragments.get(position) as? OrderReWardFragment)?.refresh()
            }

        })

    }
}
