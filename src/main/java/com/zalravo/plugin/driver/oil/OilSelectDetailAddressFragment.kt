/*
 * Holds the route-planning form: start point, end point and fuel type. bindView wires the click
 * targets and pre-fills the fuel-type text from per-user cached selections. Each click opens a
 * picker for a result, and onActivityResult writes the chosen labels and coordinates back into
 * fields. The host activity calls getSelectData on submit, which checks both points and packs
 * them, with the displayed fuel-type text, into an EOilPlanSelect.
 */
package com.zalravo.plugin.driver.oil

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.data.help.isLogin
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.entity.EOilPlanSelect
import com.zalravo.plugin.driver.oil.entity.RspOilType
import com.zalravo.plugin.driver.oil.widget.SelectFuelOilTypeActivity

class OilSelectDetailAddressFragment : BaseFragment<BaseViewModel>(), View.OnClickListener {

    private var routePlanStart: LinearLayout? = null
    private var tvRoutePlanStart: TextView? = null

    private var llOilType: LinearLayout? = null
    private var tvOilType : TextView? = null

    private var routePlanEnd: LinearLayout? = null
    private var tvRoutePlanEnd: TextView? = null

    private var ll:LinearLayout? = null
    override fun initData(){
    }

    override fun bindView(view: View, bundle: Bundle?) {
        tvRoutePlanStart = view.findViewById<TextView>(R.id.tv_route_plan_start)
        routePlanStart = view.findViewById<LinearLayout>(R.id.route_plan_start)
        llOilType = view.findViewById<LinearLayout>(R.id.ll_oil_type)
        tvRoutePlanEnd = view.findViewById<TextView>(R.id.tv_route_plan_end)
        tvOilType = view.findViewById<TextView>(R.id.tv_oil_type)
        routePlanEnd = view.findViewById<LinearLayout>(R.id.route_plan_end)
        ll = view.findViewById<LinearLayout>(R.id.ll)
        routePlanStart?.setOnClickListener(this)
        llOilType?.setOnClickListener(this)
        routePlanEnd?.setOnClickListener(this)
        ll?.setOnClickListener(this)


        // Two cached lists keyed per user; either is empty when getSaveSearch finds nothing
        // cached.
        val typeList = getSaveSearch("OilGasTaxType")
        val typeList2 = getSaveSearch("OilDieselType")
        //  税气
        var typeListString1 = ""
        //  柴油
        var typeListString2 = ""
        // Each selected name is added with a leading comma, then replaceFirst strips the first
        // one; selecting "A" and "B" builds ",A,B", which becomes "A,B".
        if (typeList.isNotEmpty() ){
            typeList.forEach {
                if (it.select){
                    typeListString1 = typeListString1 + "," + it.oilName
                }
            }
        }
        if (typeList2.isNotEmpty()){
            typeList2.forEach {
                if (it.select){
                    typeListString2 = typeListString2 + "," + it.oilName
                }
            }
        }
        typeListString1 = typeListString1.replaceFirst(",", "")
        typeListString2 = typeListString2.replaceFirst(",", "")
        // The non-empty parts are joined with a comma; when both are empty the text keeps whatever
        // the layout set.
        if(!TextUtils.isEmpty(typeListString1) && !TextUtils.isEmpty(typeListString2)){
            tvOilType?.text = typeListString1 +","+typeListString2
        }else if(!TextUtils.isEmpty(typeListString1) && TextUtils.isEmpty(typeListString2)){
            tvOilType?.text = typeListString1
        }else if(TextUtils.isEmpty(typeListString1) && !TextUtils.isEmpty(typeListString2)){
            tvOilType?.text = typeListString2
        }
    }
    override fun getLayout(): Int {
        return R.layout.oil_map_select_detail_activity
    }
    override fun onClick(v:View) {
        when (v.getId()) {
            R.id.route_plan_start -> {
                // The request codes 4113, 4114 and 35 are the ones onActivityResult matches to
                // tell start, end and fuel-type results apart.
                startActivityForResult(Intent(activity, OilDetailAddressActivity::class.java), 4113)
            }
            R.id.route_plan_end -> {
                startActivityForResult(Intent(activity, OilDetailAddressActivity::class.java), 4114)
            }
            R.id.ll_oil_type -> {
                startActivityForResult(Intent(activity, SelectFuelOilTypeActivity::class.java), 35)
            }
        }
    }
    /**
     * A point at exactly (0.0, 0.0) counts as not yet chosen in getSelectData.
     */
    private var startPoint:LatLonPoint = LatLonPoint(0.0, 0.0)
    private var endPoint:LatLonPoint = LatLonPoint(0.0, 0.0)
    /**
     * One instance is reused, and each successful getSelectData call overwrites its fields and
     * returns it.
     */
    private val selectData = EOilPlanSelect()
    fun getSelectData(): EOilPlanSelect? {

        if (startPoint.latitude == 0.0 && startPoint.longitude == 0.0){
            showDialogToast("请输入起始地")
            return null
        }
        if (endPoint.latitude == 0.0 && endPoint.longitude == 0.0){
            showDialogToast("请输入目的地")
            return null
        }
        selectData.endPoint = endPoint
        selectData.startPoint = startPoint
        // Takes whatever fuel-type text is displayed, whether from the cached pre-fill or from the
        // picker result.
        val  oilType = tvOilType?.text.toString()
        selectData.oilType =  oilType
        return selectData
    }

    override fun onActivityResult(requestCode:Int, resultCode:Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Start and end results apply only on RESULT_OK with data, and the label joins province,
        // city and title with no separator.
        if (requestCode == 4113 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val resultBase: PoiItem = data.getParcelableExtra("poiItem")
                tvRoutePlanStart?.text = resultBase.provinceName+ resultBase.cityName + resultBase.title
                startPoint = resultBase.latLonPoint
            }
        } else if (requestCode == 4114 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val poiItem: PoiItem = data.getParcelableExtra("poiItem")
                tvRoutePlanEnd?.text =  poiItem.provinceName+ poiItem.cityName + poiItem.title
                endPoint = poiItem.latLonPoint
            }
        }

        // The fuel-type result is applied whenever data is present, without a resultCode check,
        // and a missing extra clears the text.
        if (requestCode == 35 && data != null) {
            val oilFuelValues = data.getStringExtra("tempSelectData")
            tvOilType?.text= oilFuelValues?:""
        }
    }

    private fun getSaveSearch(typeName: String): List<RspOilType> {
        // Stays empty unless the isLogin block runs and finds non-empty cached JSON.
        var array: List<RspOilType> = emptyList()
        isLogin {
            val gson = Gson()
            val login: ELogin = AppCacheManager.getCache<ELogin>("LOGIN_KEY", ELogin::class.java)
            val userId = login.userId
            // The cache key is the user id with typeName appended, so each user keeps separate
            // lists.
            val json = AppCacheManager.getCache<String>(userId+typeName, String::class.java)
            if (!TextUtils.isEmpty(json)) {
                // The TypeToken keeps the generic element type, so Gson builds RspOilType items
                // rather than untyped maps.
                val listType = object : TypeToken<List<RspOilType>>() {}.getType()
                array = gson.fromJson<List<RspOilType>>(json, listType)
            }
        }
        return array
    }
}
