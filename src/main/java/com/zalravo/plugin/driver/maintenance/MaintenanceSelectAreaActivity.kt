/*
 * Shows a province list and a city list, each adapter keeping one selection. When data arrives,
 * onCityInfoSuccess selects the first province and its "全部" city entry. Picking a different
 * province refills the city list with "全部" at the front. Submit returns both selections as JSON
 * through the activity result.
 */
package com.zalravo.plugin.driver.maintenance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.maintenance.adapter.MaintenanceSelectAreaCityAdapter
import com.zalravo.plugin.driver.maintenance.adapter.MaintenanceSelectAreaProvinceAdapter
import com.zalravo.plugin.driver.maintenance.modle.MaintenanceSelectAreaModel
import com.zalravo.plugin.driver.maintenance.req.MaintenanceCity

class MaintenanceSelectAreaActivity : MaintenanceBaseActivity<MaintenanceSelectAreaModel>(), View.OnClickListener {

    companion object {
        /**
         * The request code goes both to startActivityForResult and into an extra, because the
         * activity reads it back and passes it to setResult as the result code.
         */
        fun startUI(context: Activity, requestCode: Int) {
            val intent = Intent(context, MaintenanceSelectAreaActivity::class.java)
            intent.putExtra("requestCode", requestCode)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayout(): Int {
        return R.layout.maintenance_select_area_activity
    }

    private var requestCode = -1
    /**
     * Views are looked up on first access, so they must not be touched before the layout from
     * getLayout is in place.
     */
    private val provinceRv by lazy { findViewById<RecyclerView>(R.id.province_rv) }
    private val cityRv by lazy { findViewById<RecyclerView>(R.id.city_rv) }
    private val ivClose by lazy { findViewById<ImageView>(R.id.iv_close) }
    private val tvSubmit by lazy { findViewById<TextView>(R.id.tv_submit) }

    private val provinceAdapter = MaintenanceSelectAreaProvinceAdapter()
    private val cityAdapter = MaintenanceSelectAreaCityAdapter()
    override fun initData() {
        requestCode = intent.getIntExtra("requestCode", -1)
        viewModel?.getCityInfo()
    }

    override fun bindView(bundle: Bundle?) {
        provinceRv.layoutManager = LinearLayoutManager(this)
        provinceRv.adapter = provinceAdapter
        provinceRv.addItemDecoration(SpaceItemDecoration(0))
        // selectAreaData returns false when the tapped province is already selected, so tapping it
        // again keeps the current city choice.
        provinceAdapter.setOnItemClickListener { adapter, view, position ->
            val d = adapter.getItem(position) as MaintenanceCity
            val addSuccess = provinceAdapter.selectAreaData(d)
            if (addSuccess) {
                cityAdapter.clearSelectData()
                val childList = d.childList
                // childList is changed in place, so this check stops "全部" from being inserted
                // twice when a province is picked again, for example A, then B, then A.
                if (!TextUtils.equals("全部", childList[0].areaName)) {
                    val eCitys = MaintenanceCity()
                    eCitys.areaName = "全部"
                    childList.add(0, eCitys)
                }
                // Clearing just before selecting forces the empty-map branch, so childList[0] is
                // selected even when the previous city was also named "全部". Otherwise the name
                // match would return false and keep the old province's entry.
                cityAdapter.clearSelectData()
                cityAdapter.setNewData(childList)
                cityAdapter.selectAreaData(childList[0])
            }
        }

        cityRv.layoutManager = LinearLayoutManager(this)
        cityRv.adapter = cityAdapter
        cityAdapter.setOnItemClickListener { adapter, view, position ->
            val d = adapter.getItem(position) as MaintenanceCity
            cityAdapter.selectAreaData(d)
        }
        cityRv.addItemDecoration(SpaceItemDecoration(0))

        ivClose.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)
    }

    @LiveDataMatch
    fun onCityInfoSuccess(eCity: List<MaintenanceCity>) {
        provinceAdapter.setNewData(eCity)
        provinceAdapter.selectAreaData(eCity[0])
        val childList = eCity[0].childList
        val eCitys = MaintenanceCity()
        eCitys.areaName = "全部"
        childList.add(0, eCitys)
        cityAdapter.setNewData(childList)
        cityAdapter.selectAreaData(childList[0])
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                finish()
            }
            R.id.tv_submit -> {
                val intent = Intent()
                val gson = Gson()
                // Each getAreaData reads the single stored selection, and Gson writes it as a JSON
                // string under the "province" or "city" extra.
                val eCity = provinceAdapter.getAreaData()
                val d = cityAdapter.getAreaData()
                intent.putExtra("province", gson.toJson(eCity))
                intent.putExtra("city", gson.toJson(d))

                setResult(requestCode, intent)
                finish()
            }
        }
    }


}
