/*
 * Shows one maintenance station's details, where the screen is opened by startUI with a repairId
 * extra. onCreate stores that id in req and asks for a single location fix; a usable fix fills
 * req's coordinates and calls viewModel.queryDetail(req). onSuccess, annotated @LiveDataMatch,
 * receives the detail response, fills the views and copies the map and phone fields into item. The
 * click handlers read item, so navigation and calling only have station data after onSuccess has
 * run.
 */
package com.zalravo.plugin.driver.maintenance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.pluginserver.AOrderServer
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.maintenance.modle.MaintenanceHomeDetailModle
import com.zalravo.plugin.driver.maintenance.req.ReqMaintenanceHomeDetail
import com.zalravo.plugin.driver.maintenance.req.RspMaintenanceHomeDetail
import com.zalravo.plugin.driver.maintenance.req.RspMaintenanceHomeList
import java.math.BigDecimal

class MaintenanceHomeDetailActivity : AbstractLifecycleActivity<MaintenanceHomeDetailModle>(),
    View.OnClickListener {

    /**
     * Last accepted fix, kept here and then copied into req; they stay 0.0 until a fix arrives.
     */
    private var geoLat: Double = 0.0
    private var geoLng: Double = 0.0
    private val ivGoHere by lazy { findViewById<ImageView>(R.id.iv_go_here) }
    private val tvDetailAddress by lazy { findViewById<TextView>(R.id.tv_detail_address) }
    private val ivContactHim by lazy { findViewById<ImageView>(R.id.iv_contact_him) }
    private val tvUserPhone by lazy { findViewById<TextView>(R.id.tv_user_phone) }
    private val tvUserName by lazy { findViewById<TextView>(R.id.tv_user_name) }
    private val tvDescription by lazy { findViewById<TextView>(R.id.tv_description) }
    private val tvCount by lazy { findViewById<TextView>(R.id.tv_count) }
    private val tvAddress by lazy { findViewById<TextView>(R.id.tv_address) }
    private val tvName by lazy { findViewById<TextView>(R.id.tv_name) }
    private val tvDistance by lazy { findViewById<TextView>(R.id.tv_distance) }
    private val ivMaintenanceDetailTop by lazy { findViewById<ImageView>(R.id.iv_maintenance_detail_top) }
    private val useCoupon by lazy { findViewById<ConstraintLayout>(R.id.use_coupon) }

    /**
     * Built with the application context when the activity is constructed, and released in
     * onDestroy before super.onDestroy.
     */
    private var mLocationClient = AMapLocationClient(AppCacheManager.getApplication())

    companion object {
        // The repairId extra is the only input the screen reads from its intent.
        fun startUI(context: Context, repairId: String) {
            val intent = Intent(context, MaintenanceHomeDetailActivity::class.java)
            intent.putExtra("repairId", repairId)
            context.startActivity(intent)
        }
    }

    /**
     * A single request object is reused, getting its id in onCreate and its coordinates in the
     * location callback.
     */
    private val req = ReqMaintenanceHomeDetail()
    /**
     * Filled by onSuccess and used by onClick; until then it holds only what its constructor set.
     */
    private val item = RspMaintenanceHomeList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintenance_home_detail_activity)
        initListener()
        // If the extra is missing, getStringExtra gives null and that null is stored in req.
        val repairId = intent.getStringExtra("repairId")
        req.repairId = repairId
        // The detail query is sent from the location callback, so no fix means no request and
        // empty views.
        getLocation()
    }

    override fun onDestroy() {
        mLocationClient.onDestroy()
        super.onDestroy()
    }

    fun initListener() {
        ivContactHim.setOnClickListener(this)
        ivGoHere.setOnClickListener(this)
        useCoupon.setOnClickListener(this)
    }

    @LiveDataMatch
    fun onSuccess(data: RspMaintenanceHomeDetail) {
        tvCount.text = data.unusedCoupon
        tvDetailAddress.text = data.stationAddress
        tvUserPhone.text = "联系电话:  ${data.stationRelMobile}"
        tvUserName.text = "联系人:    ${data.stationRelUser}"
        tvDescription.text = data.mainBusiness
        tvAddress.text = "${data.stationProvince}  ${data.stationCity}"
        tvName.text = data.stationName
        tvDistance.text = data.stationDistance
        // An empty or null picture URL shows the default error drawable instead of loading a URL.
        val stationHeadpic = data.stationHeadpic
        if (TextUtils.isEmpty(stationHeadpic)) {
            ivMaintenanceDetailTop.setImageResource(R.drawable.base_img_error_defualt)
        } else {
            ImgUtil.loadViewUrl(ivMaintenanceDetailTop, stationHeadpic)
        }
//        地图的参数
        item.stationName = data.stationName
        // Only these six fields are copied, since they are all the map screen and the call action
        // read from item.
        item.stationDistance = data.stationDistance
        item.stationAddress = data.stationAddress
        item.stationLatAmap = data.stationLatAmap
        item.stationLngAmap = data.stationLngAmap
        item.stationRelMobile = data.stationRelMobile
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_go_here -> {//  导航
                // If tapped before onSuccess, item still has its constructor values.
                MaintenanceLookMapActivity.startUI(this, item)
            }
            R.id.iv_contact_him -> {// 联系他
                PhoneUtil.callPhoneSoon(this, item.stationRelMobile)
            }
            R.id.use_coupon -> {//立即使用
                AOrderServer.getPluginServer().openCouponActivity(this, "2")
            }
        }
    }


    /**
     * Runs the detail query only once a location fix passes every check in the callback.
     */
    private fun getLocation() {
        LocationUtil.getSingleLocationClient(this, object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                if (aMapLocation == null) {
                    return
                }
                // A non-zero error code is treated as a failed fix and ignored.
                if (aMapLocation.errorCode != 0) {
                    return
                }

                // 缓存经纬度信息
                geoLat = aMapLocation.latitude
                geoLng = aMapLocation.longitude
                // BigDecimal.compareTo ignores scale, so the result is 0 only when the coordinate
                // is exactly zero, for example 0.0 against "0.0".
                val lngCompare = BigDecimal(geoLng).compareTo(BigDecimal(0.0.toString()))
                val latCompare = BigDecimal(geoLat).compareTo(BigDecimal(0.0.toString()))
                // Only a fix where both coordinates are zero is rejected; lat 0.0 with lng 116.4
                // still sends the query.
                if (lngCompare == 0 && latCompare == 0) {
                    return
                }
                req.mobileLat = geoLat
                req.mobileLng = geoLng
                // The safe call skips the query silently if viewModel is null.
                viewModel?.queryDetail(req)
            }
        })
    }
}
