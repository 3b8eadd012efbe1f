/*
 * Shows a screen with two tabs, each a CarOwnerListFragment built with a different fromTag,
 * switched through a ViewPager and a SlidingTabLayout. onCreate sets the layout, finds the views
 * and only then builds the fragments, because the tab setup needs the found views.
 */
package com.zalravo.user.carownerlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import com.example.liblease.R
import com.flyco.tablayout.SlidingTabLayout
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.widget.AppToolber
import com.zalravo.user.carownerlist.model.CarOwnerModel
import android.support.v4.app.Fragment

class CarOwnerListActivity : AbstractLifecycleActivity<CarOwnerModel>() {

    private var appToolber: AppToolber? = null
    private var tabLayout: SlidingTabLayout? = null
    private var viwPager: ViewPager? = null
    /**
     * Tab titles for linked and pending; their order must match the fragment order in
     * initFragment, as setViewPager pairs titles and fragments by index.
     */
    private val mTitles = arrayOf("已关联", "待关联")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.carowner_list_activity)
        UtilStatus.initStatus(this, -1)
        // Must run before initFragment, otherwise tabLayout and viwPager are still null and the
        // safe calls there skip the tab setup without any error.
        initView()
        initFragment()
    }

    private fun initView() {
        appToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber)
        tabLayout = findViewById(R.id.tabLayout)
        viwPager = findViewById(R.id.viwPager)
    }

    private fun initFragment() {
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(CarOwnerListFragment.newInstance("1"))//已关联
        fragmentList.add(CarOwnerListFragment.newInstance("3"))//待关联
        tabLayout?.setViewPager(viwPager, mTitles, this, fragmentList)
        viwPager?.setCurrentItem(0)
    }

    companion object {
        /**
         * @param activity 当前页面上下文
         */
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, CarOwnerListActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
