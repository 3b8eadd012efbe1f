/*
 * Shows two tappable rows, one for the fuel type and one for the station address, and opens a
 * picker activity for each with request code 32 or 33. onActivityResult writes the returned text
 * into the matching TextView, and for a station it also stores the chosen POI's coordinate in
 * selectData. getSelectData then copies both displayed texts into that same selectData object and
 * returns it.
 */
package com.zalravo.plugin.driver.oil

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.services.core.PoiItem
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.entity.EOilTypeSelect
import com.zalravo.plugin.driver.oil.widget.SelectFuelOilTypeActivity

/**
 * 选择详细的油品类型
 */
class OilSelectDetailOilTypeFragment:BaseFragment<BaseViewModel>(),View.OnClickListener{

    private var llOilType:LinearLayout?=null
    private var tvOilType:TextView?=null
    private var llOilStation:LinearLayout?=null
    private var tvInputOilStationName:TextView?=null

    /**
     * One instance lives as long as the fragment: the point is set when a station is picked, the
     * two strings only in getSelectData, and every caller gets this same object.
     */
    private val selectData = EOilTypeSelect()

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        llOilType = view.findViewById(R.id.ll_oil_type)
        llOilType?.setOnClickListener(this)
        tvOilType = view.findViewById(R.id.tv_oil_type)
        llOilStation = view.findViewById(R.id.ll_oil_station)
        llOilStation?.setOnClickListener(this)
        tvInputOilStationName = view.findViewById(R.id.tv_input_oil_station_name)
    }

    override fun initData() {

    }

    override fun getLayout(): Int {
        return R.layout.oil_map_select_oil_type_detail_fragment
    }

    /**
     * The request codes 32 and 33 here must match the checks in onActivityResult, or the picked
     * value is dropped.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.ll_oil_type ->{
                val intent = Intent(activity,SelectFuelOilTypeActivity::class.java)
                startActivityForResult(intent, 32)
            }
            R.id.ll_oil_station ->{
                val intent = Intent(activity, OilDetailAddressActivity::class.java)
                startActivityForResult(intent, 33)
            }
        }
    }
    /**
     * 获取选择的有效数据
     */
    fun getSelectData():EOilTypeSelect{
        // If bindView has not run yet, the safe call yields null and toString turns it into the
        // text "null".
        selectData.oilType = tvOilType?.text.toString()

        selectData.oilName = tvInputOilStationName?.text.toString()
       return  selectData
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and a non-null Intent are tested, so any returned Intent for 32
        // replaces the shown type.
        if (requestCode == 32 && data != null) {
            val oilFuelValues = data.getStringExtra("tempSelectData")
            tvOilType?.text = oilFuelValues
        }
        if (requestCode == 33 && data != null) {
            val poiItem = data.getParcelableExtra<PoiItem>("poiItem")
            // The parts are joined with no separator, so province "A", city "B" and title "C" show
            // as "ABC".
            tvInputOilStationName?.text = "${poiItem.provinceName}" + "${poiItem.cityName}" + "${poiItem.title}"
            // The point is set only here, so until a station is picked this class never assigns
            // it.
            selectData.point = poiItem.latLonPoint
        }
    }
}
