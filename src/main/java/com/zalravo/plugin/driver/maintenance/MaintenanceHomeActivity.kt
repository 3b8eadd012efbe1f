/*
 * Hosts the maintenance home screen as a three-tab layout, one MaintenanceHomeFragment each for
 * nearby, by-area and route-planning. Only the first two tabs stay selected. The area tab opens a
 * region picker, and its result comes back through onActivityResult into the second fragment. The
 * route tab jumps back to the first tab and opens the planning screen. A separate button opens the
 * map mode screen.
 */
package com.zalravo.plugin.driver.maintenance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.data.entity.ECity
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.plugin.driver.R

/**
 * @desc 维保首页
 */
class MaintenanceHomeActivity : AbstractLifecycleActivity<BaseViewModel>(), View.OnClickListener {

    /**
     * Lazy lookups need setContentView to have run first, so they must not be touched before
     * onCreate sets the layout.
     */
    private val oilMapMode: TextView by lazy {
        findViewById<TextView>(R.id.oil_map_mode)
    }

    private val commonTabLayout: CommonTabLayout by lazy {
        findViewById<CommonTabLayout>(R.id.common_tab_layout)
    }

    /**
     * References are kept so onActivityResult can reach the area fragment after the tab layout
     * owns them.
     */
    private var fragment1: MaintenanceHomeFragment? = null
    private var fragment2: MaintenanceHomeFragment? = null
    private var fragment3: MaintenanceHomeFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintenance_home_activity)
        // Tabs are set up before listeners, once the layout is in place.
        tabNameData()
        initListener()
    }

    open fun initListener() {
        oilMapMode.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        if (v.id == R.id.oil_map_mode) {
            MaintenanceMapModeActivity.startUI(this)
        }
    }

    private fun tabNameData() {
        val tabNameLists = arrayListOf<CustomTabEntity>()
        tabNameLists.add(
            CommonTabEntity().apply {
                title = "附近服务站"
            }
        )
        tabNameLists.add(
            CommonTabEntity().apply {
                title = "按区域"
            }
        )
        tabNameLists.add(
            CommonTabEntity().apply {
                title = "线路规划"
            }
        )

        // All three tabs share one fragment class and are told apart only by the type set below,
        // which must be assigned before setTabData attaches them.
        fragment1 = Fragment.instantiate(
            this,
            MaintenanceHomeFragment::class.java.name
        ) as MaintenanceHomeFragment
        fragment2 = Fragment.instantiate(
            this,
            MaintenanceHomeFragment::class.java.name
        ) as MaintenanceHomeFragment
        fragment3 = Fragment.instantiate(
            this,
            MaintenanceHomeFragment::class.java.name
        ) as MaintenanceHomeFragment

        fragment1?.type = MaintenanceHomeFragment.TYPE_NEAR
        fragment2?.type = MaintenanceHomeFragment.TYPE_AREA
        fragment3?.type = MaintenanceHomeFragment.TYPE_LINE

        val tabFragmentLists = arrayListOf<Fragment>()
        tabFragmentLists.add(fragment1!!)
        tabFragmentLists.add(fragment2!!)
        tabFragmentLists.add(fragment3!!)

        // Tab names and fragments pair by index, so both lists must stay the same length and
        // order.
        commonTabLayout.setTabData(tabNameLists, this, R.id.frame_layout, tabFragmentLists)
        commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            // Tab 0 needs no action beyond the fragment switch done by the tab layout.
            override fun onTabSelect(position: Int) {
                when(position) {
                    // The request value 2 matches the resultCode checked in onActivityResult,
                    // where the chosen region is read back.
                    1 -> MaintenanceSelectAreaActivity.startUI(this@MaintenanceHomeActivity, 2)
                    2 -> {
                        // Resetting to tab 0 means the route tab is never left selected; returning
                        // from planning shows the nearby list.
                        commonTabLayout.currentTab = 0
                        MaintenancePlanActivity.startUI(this@MaintenanceHomeActivity)
                    }
                }
            }

            // Reselect repeats the select handling, so tapping the already selected area tab opens
            // the picker again.
            override fun onTabReselect(position: Int) {
                when(position) {
                    1 -> MaintenanceSelectAreaActivity.startUI(this@MaintenanceHomeActivity, 2)
                    2 -> {
                        commonTabLayout.currentTab = 0
                        MaintenancePlanActivity.startUI(this@MaintenanceHomeActivity)
                    }
                }
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, so any screen that returns 2 is treated as a region choice.
        if (resultCode == 2) {
            val gson = Gson()
            // Gson returns null for a null JSON string, so a missing extra passes null to
            // refreshAreaData.
            val mCurrentProvince = gson.fromJson(data?.getStringExtra("province"), ECity::class.java)
            val mCurrentCity =  gson.fromJson(data?.getStringExtra("city"), ECity::class.java)
            fragment2?.refreshAreaData(mCurrentProvince, mCurrentCity)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MaintenanceHomeActivity::class.java)
            context.startActivity(intent)
        }
    }
}
