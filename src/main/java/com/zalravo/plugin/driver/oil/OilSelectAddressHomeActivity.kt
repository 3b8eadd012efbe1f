/*
 * Shows a tab bar whose first tab is a route-planning form and, when the caller asks for it, a
 * second tab for picking a target station. start() opens it for a result, and bindView reads those
 * extras before building the tabs. On submit, the current tab decides what happens: tab 0 posts
 * the route selection on the event bus, opens the map detail screen and closes, while tab 1
 * returns the station's fuel type, name and coordinates to the caller as the activity result.
 * Close just finishes.
 */
package com.zalravo.plugin.driver.oil

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.maintenance.MaintenanceBaseActivity

// 选择地址
class OilSelectAddressHomeActivity : MaintenanceBaseActivity<BaseViewModel>(), View.OnClickListener {

    /**
     * Resolved lazily on first access and cached from then on.
     */
    private val commonTabLayout by lazy {
        findViewById<CommonTabLayout>(R.id.common_tab_layout)
    }

    private val tvSubmint by lazy {
        findViewById<TextView>(R.id.tv_submit)
    }

    private val tvClose by lazy {
        findViewById<TextView>(R.id.tv_close)
    }

    private val tv1 by lazy {
        findViewById<TextView>(R.id.tv1)
    }



    /**
     * Holds the "isShowOilNameSelect" extra; when true, tabNameData adds the second tab and shows
     * tv1.
     */
    private var booleanExtra: Boolean = false
    override fun getLayout(): Int {
        return R.layout.oil_select_address_home_activity
    }

    override fun bindView(bundle: Bundle?) {
        // Both extras must be read before tabNameData runs, because it uses them to set the first
        // fragment's arguments and to decide whether the second tab exists.
        booleanExtra = intent.getBooleanExtra("isShowOilNameSelect", false)
        oilFuelValues = intent.getStringExtra("oilFuelValues")
        tabNameData()
        initListener()
    }

    override fun initData() {
    }
    /**
     * Passed on as the "oilFuelValues" argument of the first fragment; it becomes null when the
     * extra is absent.
     */
    private var oilFuelValues: String? = ""
    fun initListener() {
        tvSubmint.setOnClickListener(this)
        tvClose.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_submit -> {
                // Tab indices follow the order tabNameData adds them, so index 1 only exists when
                // booleanExtra was true.
                val currentTab = commonTabLayout.currentTab
                if (currentTab==0){
                    // getSelectData shows a toast and returns null while a start or end point is
                    // missing; apply is then skipped and the screen stays open.
                    val select = fragment1?.getSelectData()
                    select?.apply {

                        // The same EOilPlanSelect object is posted and then unpacked for the map
                        // screen.
                        RxBusEventManager.postEvent(this)
                        OilMapDetailActivity.startUI(this@OilSelectAddressHomeActivity, this.startPoint, this.endPoint, this.oilType)
                        finish()
                    }
                }else if (currentTab==1){
                    val select = fragment2?.getSelectData()
                    select?.apply {
                        // These extras form the result delivered to the activity that called
                        // start().
                        val intentData = Intent()
                        intentData.putExtra("oilType",this.oilType)
                        intentData.putExtra("oilName",this.oilName)
                        intentData.putExtra("oilStationLat",this.point.latitude)
                        intentData.putExtra("oilStationLng",this.point.longitude)
                        setResult(Activity.RESULT_OK,intentData)
                        finish()
                    }
                }

            }
            R.id.tv_close -> {
                finish()
            }
        }
    }

    /**
     * Both are created in tabNameData; fragment2 stays null when the second tab is hidden, so the
     * tab 1 branch then does nothing.
     */
    private var fragment1: OilSelectDetailAddressFragment? = null
    private var fragment2: OilSelectDetailOilTypeFragment? = null
    private fun tabNameData() {
        val tabFragmentLists = ArrayList<Fragment>()
        val tabNameLists = ArrayList<CustomTabEntity>()

        val entity1 = CommonTabEntity()
        entity1.title = "线路规划"
        tabNameLists.add(entity1)
        // Only this fragment receives arguments, a bundle carrying oilFuelValues.
        fragment1 = Fragment.instantiate(this, OilSelectDetailAddressFragment::class.java.name) as OilSelectDetailAddressFragment
        fragment1?.apply {
            val bundle = Bundle()
            bundle.putString("oilFuelValues", oilFuelValues)
            arguments = bundle
            tabFragmentLists.add(this)
        }
        if (booleanExtra){
            tv1.visibility = View.VISIBLE
            val entity2 = CommonTabEntity()
            entity2.title = "目标油气站"
            tabNameLists.add(entity2)
            fragment2 = Fragment.instantiate(this, OilSelectDetailOilTypeFragment::class.java.name) as OilSelectDetailOilTypeFragment
            fragment2?.apply {
                tabFragmentLists.add(this)
            }
        }else{
            tv1.visibility = View.GONE
        }
        // Titles and fragments are added to their lists in step, so title i matches fragment i,
        // shown inside frame_layout.
        commonTabLayout.setTabData(tabNameLists, this, R.id.frame_layout, tabFragmentLists)
    }

    companion object {

        /**
         * @param oilFuelValues 选择油品类型
         */
        @JvmStatic
        fun start(activity: Activity,requestCode:Int,isShowOilNameSelect:Boolean,oilFuelValues: String?) {
            // Launched for a result, so the caller receives tab 1's selection in its
            // onActivityResult under requestCode.
            val intent = Intent(activity, OilSelectAddressHomeActivity::class.java)
            intent.putExtra("isShowOilNameSelect", isShowOilNameSelect)
            intent.putExtra("oilFuelValues", oilFuelValues)
            activity.startActivityForResult(intent,requestCode)
        }
    }
}
