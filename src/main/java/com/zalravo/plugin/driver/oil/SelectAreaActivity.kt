/*
 * Shows a list of provinces next to a list of their cities and returns the chosen pair as JSON.
 * initData reads the request code and asks the view model for the area tree. onCityInfoSuccess
 * selects the first province and shows its cities with a "全部" entry put first and selected.
 * Tapping a province that selectAreaData reports as added swaps in that province's cities the same
 * way. Submit serializes each adapter's getAreaData into the "province" and "city" extras and
 * finishes.
 */
package com.zalravo.plugin.driver.oil

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.data.entity.ECity
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.maintenance.MaintenanceBaseActivity
import com.zalravo.plugin.driver.oil.adapter.SelectAreaCityAdapter
import com.zalravo.plugin.driver.oil.adapter.SelectAreaProvinceAdapter
import com.zalravo.plugin.driver.oil.model.SelectAreaModel

/**
 * 选择区域
 */
class SelectAreaActivity: MaintenanceBaseActivity<SelectAreaModel>(),View.OnClickListener {
    override fun getLayout(): Int = R.layout.select_area_activity

    private val provinceRv by lazy<RecyclerView> { findViewById(R.id.province_rv) }
    private val cityRv by lazy<RecyclerView> { findViewById(R.id.city_rv) }
    private val ivClose by lazy<ImageView>{findViewById(R.id.iv_close)}
    private val tvSubmit by lazy<TextView>{findViewById(R.id.tv_submit)}

    private val provinceAdapter = SelectAreaProvinceAdapter()// 省数据
    private val cityAdapter = SelectAreaCityAdapter()// 市数据
    /**
     * Stays -1 if the starter did not pass the extra.
     */
    private var requestCode:Int = -1
    companion object{
        fun startUI(context:Activity,requestCode: Int){
            val intent = Intent(context,SelectAreaActivity::class.java)
            intent.putExtra("requestCode",requestCode)
            // The request code goes both into the extra and to startActivityForResult, so onClick
            // can send it back as the result code.
            context.startActivityForResult(intent,requestCode)
        }
    }

    override fun initData() {
        requestCode = intent.getIntExtra("requestCode",-1)
        viewModel?.getCityInfo()
    }

    override fun bindView(savedInstanceState: Bundle?) {
        provinceRv.layoutManager = LinearLayoutManager(this@SelectAreaActivity)
        provinceRv.adapter = provinceAdapter
        provinceRv.addItemDecoration(SpaceItemDecoration(0))
        provinceAdapter.setOnItemClickListener { adapter, view, position ->
            val itemData = adapter.getItem(position) as ECity
            // The city list is rebuilt only when selectAreaData returns true.
            val add = provinceAdapter.selectAreaData(itemData)
            if (add){
                // 判断 是否加入了全部选项
                cityAdapter.clearSelectData()
                val childList = itemData.childList
                // Reading index 0 assumes the province has at least one child, or this throws.
                val eCity = childList[0]
                // childList is changed in place, so the "全部" entry stays in the province's own
                // list, and this check keeps a second tap from adding it twice.
                if (!TextUtils.equals("全部",eCity.areaName)) {
                    val eCity = ECity()
                    eCity.areaName = "全部"
                    // A province with code "X" gets the entry code "X全部".
                    eCity.areaCode = itemData.areaCode + "全部"
                    childList.add(0, eCity)
                }
                cityAdapter.clearSelectData()
                cityAdapter.setNewData(childList)
                // The first row, which is always the "全部" entry, becomes the default city.
                cityAdapter.selectAreaData(childList[0])
            }
        }

        cityRv.layoutManager = LinearLayoutManager(this@SelectAreaActivity)
        cityRv.adapter = cityAdapter
        cityAdapter.setOnItemClickListener { adapter, view, position ->
            var itemData = adapter.getItem(position) as ECity
            cityAdapter.selectAreaData(itemData)
        }
        cityRv.addItemDecoration(SpaceItemDecoration(0))
        ivClose.setOnClickListener (this)
        tvSubmit.setOnClickListener (this)
    }

    @LiveDataMatch
    fun onCityInfoSuccess(eCity:List<ECity>){
        provinceAdapter.setNewData(eCity)
        // Index 0 assumes a non-empty result, or this throws.
        provinceAdapter.selectAreaData(eCity[0])
        val eCityList = eCity[0].childList
        val eCity1 = ECity()
        eCity1.areaName = "全部"
        eCity1.areaCode = eCity[0].areaCode + "全部"
        // This insert is not checked, but a later tap on the first province sees the entry already
        // at index 0 and skips it.
        eCityList.add(0,eCity1)
        cityAdapter.setNewData(eCityList)
        cityAdapter.selectAreaData(eCityList[0])
    }
    override fun onClick(v: View) {
        if (v.id == R.id.iv_close){
            finish()
        }else if (v.id == R.id.tv_submit){
            val intent = Intent()
            val gson = Gson()
            val eCity = provinceAdapter.getAreaData()
            val eCity1 = cityAdapter.getAreaData()
            intent.putExtra("province",gson.toJson(eCity))
            intent.putExtra("city",gson.toJson(eCity1))
            // The result code is the request code, not RESULT_OK, so the caller must compare
            // against the code it sent.
            setResult(requestCode,intent)
            finish()
        }
    }
}
