/*
 * Shows three TenderHomeFragment pages, one per item type constant, in a ViewPager driven by a
 * SlidingTabLayout. Clicking the toolbar's right text opens TenderHomeSearchActivity with the
 * index of the selected tab.
 */
package com.zalravo.tender.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.flyco.tablayout.SlidingTabLayout
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.tender.list.fragment.TenderHomeFragment

class TenderHomeActivity : AbstractLifecycleActivity<BaseViewModel>() {

    /**
     * Each view lookup runs on first access and its result is then cached, so none of these may be
     * touched before setContentView.
     */
    private val viewPager by lazy { findViewById<ViewPager>(com.obnovan.minials.R.id.viewPager) }
    private val tabLayout by lazy { findViewById<SlidingTabLayout>(com.example.liblease.R.id.tab_layout) }
    private val appToolber by lazy { findViewById<AppToolber>(com.zalravo.comm.widget.R.id.appToolber) }

    companion object {
        /**
         * 进入招投标市场Activity
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, TenderHomeActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.obnovan.minials.R.layout.tender_home_activity)

        // The order matters: the title at each index labels the fragment at the same index below.
        val titles = arrayOf("进行中", "待开始", "我的")

        val fragments = arrayListOf<Fragment>()

        val newFragment1 = TenderHomeFragment.newFragment(TenderHomeFragment.ITEM_TYPE_ONE)
        val newFragment2 = TenderHomeFragment.newFragment(TenderHomeFragment.ITEM_TYPE_TWO)
        val newFragment3 = TenderHomeFragment.newFragment(TenderHomeFragment.ITEM_TYPE_THREE)

        fragments.add(newFragment1)
        fragments.add(newFragment2)
        fragments.add(newFragment3)

        // The titles and fragments lists both hold three entries.
        tabLayout.setViewPager(viewPager,titles,this,fragments)

        // If tvRight is null, no listener is set and the search entry does nothing.
        appToolber.tvRight?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // The index follows the titles' order, e.g. the "待开始" tab passes 1.
                val currentTab = tabLayout.currentTab
                TenderHomeSearchActivity.start(this@TenderHomeActivity,currentTab)
            }
        })
    }
}
