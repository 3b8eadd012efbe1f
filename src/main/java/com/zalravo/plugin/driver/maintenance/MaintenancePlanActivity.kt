/*
 * Lets the user choose the start and end of a route before opening MaintenancePlanMapActivity.
 * Tapping either row opens OilDetailAddressActivity for a result. onActivityResult reads the
 * PoiItem it returns, shows its province, city and title, and stores its LatLonPoint as the start
 * or end. Submit checks that both points are set, passes them on and finishes, while the close
 * button and the ll container just finish.
 */
package com.zalravo.plugin.driver.maintenance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.OilDetailAddressActivity

/**
 * 路线规划：选择起点和终点
 */
class MaintenancePlanActivity : MaintenanceBaseActivity<BaseViewModel>(), View.OnClickListener {

    private val tvRoutePlanStart: TextView by lazy { findViewById<TextView>(R.id.tv_route_plan_start) }
    private val routePlanStart: LinearLayout by lazy { findViewById<LinearLayout>(R.id.route_plan_start) }
    private val tvRoutePlanEnd: TextView by lazy { findViewById<TextView>(R.id.tv_route_plan_end) }
    private val routePlanEnd: LinearLayout by lazy { findViewById<LinearLayout>(R.id.route_plan_end) }
    private val tvClose: TextView by lazy { findViewById<TextView>(R.id.tv_close) }
    private val tvSubmit: TextView by lazy { findViewById<TextView>(R.id.tv_submit) }
    private val ll: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll) }

    /**
     * (0.0, 0.0) marks a point not yet chosen. Submit treats a point as unset only when both
     * coordinates are exactly 0.0, so a point with one zero coordinate passes.
     */
    private var startPoint: LatLonPoint = LatLonPoint(0.0, 0.0)
    private var endPoint: LatLonPoint = LatLonPoint(0.0, 0.0)

    override fun getLayout(): Int = R.layout.maintenance_plan_activity

    /**
     * bindView only wires the click handlers, and initData has nothing to load.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        initView()
    }

    override fun initData() {
    }

    private fun initView() {
        routePlanStart.setOnClickListener(this)
        routePlanEnd.setOnClickListener(this)
        tvClose.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)
        ll.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.route_plan_start -> {
                // Request code 0x1011 marks a start pick and 0x1012 an end pick; onActivityResult
                // uses the code to decide which point to fill.
                startActivityForResult(Intent(this, OilDetailAddressActivity::class.java), 0x1011)
            }

            R.id.route_plan_end -> {
                startActivityForResult(Intent(this, OilDetailAddressActivity::class.java), 0x1012)
            }

            R.id.tv_close -> {
                finish()
            }

            R.id.ll -> {
                finish()
            }

            R.id.tv_submit -> {

                // The start is checked first, so when neither point is chosen only the start
                // prompt is shown.
                if (startPoint.longitude == 0.0 && startPoint.latitude == 0.0) {
                    showDialogToast("请输入起始地")
                    return
                }

                if (endPoint.longitude == 0.0 && endPoint.latitude == 0.0) {
                    showDialogToast("请输入目的地")
                    return
                }

                MaintenancePlanMapActivity.startUI(this, startPoint, endPoint)
                // This screen finishes once the map screen is launched, so it leaves the back
                // stack.
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode -1 is Activity.RESULT_OK. A cancelled or other result leaves both the label
        // and the point unchanged.
        if (requestCode == 0x1011 && resultCode == -1) {
            val poiItem: PoiItem? = data?.getParcelableExtra("poiItem")
            tvRoutePlanStart.text = "${poiItem?.provinceName}${poiItem?.cityName}${poiItem?.title}"

            // Only a non-null PoiItem replaces startPoint, so a result without the "poiItem" extra
            // keeps the earlier choice.
            poiItem?.let {
                startPoint = poiItem.latLonPoint
            }

        } else if (requestCode == 0x1012 && resultCode == -1) {
            val poiItem: PoiItem? = data?.getParcelableExtra("poiItem")
            tvRoutePlanEnd.text = "${poiItem?.provinceName}${poiItem?.cityName}${poiItem?.title}"

            poiItem?.let {
                // Same rule for the end point: without a PoiItem, endPoint keeps its earlier
                // value.
                endPoint = poiItem.latLonPoint
            }
        }
    }

    companion object {
        /**
         * The intent carries no extras, so both points start unset.
         */
        fun startUI(context: Context) {
            val intent = Intent(context, MaintenancePlanActivity::class.java)
            context.startActivity(intent)
        }
    }
}
