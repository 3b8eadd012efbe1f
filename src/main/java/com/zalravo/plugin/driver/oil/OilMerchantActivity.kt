/*
 * Shows a paged list of oil stations near the device's current position, optionally filtered by a
 * coupon. onCreate reads the coupon extras and then wires the list, whose first automatic refresh
 * and every later page load call getLocation with the page number. A single location fix is turned
 * into a ReqOilMerchants request that the view model loads. Results come back through the
 * LiveDataMatch methods, and tapping a row opens that station's details.
 */
package com.zalravo.plugin.driver.oil

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.widget.pulltorefresh.IPageList
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.adapter.OilMerchantAdapter
import com.zalravo.plugin.driver.oil.model.OilMerchantModel
import com.zalravo.plugin.driver.oil.model.request.ReqOilMerchants
import com.zalravo.plugin.driver.oil.model.request.RspOilMerchant

/**
 * @Description: 加油站列表
 */
class OilMerchantActivity : AbstractLifecycleActivity<OilMerchantModel>() {

    private val swipeRefreshMoreLayout by lazy { findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout) }
    private var mLocationClient: AMapLocationClient = AMapLocationClient(AppCacheManager.getApplication() as Context)
    /**
     * Set from the launching Intent in onCreate and copied into every request; it becomes null
     * when the extra is absent.
     */
    private var couponTypeId: String? = ""//优惠卷类型id
    private var couponRecordCode: String? = ""//优惠卷记录码

    companion object {
        /**
         * The extra keys must match the ones read in onCreate; with a null context nothing is
         * started.
         */
        fun startContentUI(context: Context?, couponTypeId: String?, couponRecordCode: String?) {
            val intent = Intent(context, OilMerchantActivity::class.java)
            intent.putExtra("couponTypeId", couponTypeId)
            intent.putExtra("couponRecordCode", couponRecordCode)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.driver_oil_merchant_activity)
        // Read before initView, because the automatic refresh started there leads to requests that
        // carry these values.
        couponTypeId = intent.getStringExtra("couponTypeId")
        couponRecordCode = intent.getStringExtra("couponRecordCode")
        initView()
    }

    private fun initView() {
        val adapters = OilMerchantAdapter()
        swipeRefreshMoreLayout.apply {
            setAdapter(adapters,true)
            setOnLoadListener2(object : OnLoadingListener2 {
                // Each page load requests a fresh location fix, so page 1 and page 2 may be
                // queried from different coordinates.
                override fun onLoadUI(page: Int) {
                    getLocation(page)
                }
            })
            addOnItemListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int,
                ) {
                    // The row item is cast to a nullable type, so a missing item opens the detail
                    // screen with a null station id.
                    var data: RspOilMerchant? = adapter.getItem(position) as RspOilMerchant?
                    OilStationDetailActivity.startContentUI(this@OilMerchantActivity, data?.stationId)
                }
            })
            // Called last so that the adapter, the load listener and the click listener are all in
            // place before the first load runs.
            onAutoRefresh()
        }
    }

    /**
     * Receives the view model's result when its tag matches this one and hands the page to the
     * layout.
     */
    @LiveDataMatch(tag = "查询成功")
    fun onPageList(page: PageList<RspOilMerchant>?) {
        swipeRefreshMoreLayout.onRefreshCompale(page)
    }

    @LiveDataMatch(tag = "查询异常")
    fun onPageListError() {
        // The same failure call is used when the location fix fails, so both cases look alike to
        // the list.
        swipeRefreshMoreLayout.onLoadMoreFail()
    }

    private fun getLocation(nowPage: Int) {
        LocationUtil.getSingleLocationClient(
            this,
            object : AMapLocationListener {
                override fun onLocationChanged(aMapLocation: AMapLocation?) { //在此处将回调的定位信息进行重新请求
                    // In the AMap SDK an errorCode of 0 means the fix succeeded; a null or failed
                    // fix reports a load failure instead of sending a request.
                    if (null != aMapLocation && aMapLocation.errorCode == 0) {
                        // Coordinates are sent as decimal strings, for example latitude 30.25
                        // becomes "30.25".
                        val geoLat = aMapLocation.latitude.toString()
                        val geoLng = aMapLocation.longitude.toString()
                        if (TextUtils.isEmpty(geoLat) && TextUtils.isEmpty(geoLng)) {
                            return
                        }
                        var reqOilMerchant = ReqOilMerchants()
                        reqOilMerchant.setNowPage(nowPage)
                        reqOilMerchant.setMobileLng(geoLng)
                        reqOilMerchant.setMobileLat(geoLat)
                        reqOilMerchant.setCouponType(couponTypeId)
                        reqOilMerchant.setCouponNo(couponRecordCode)
                        getViewModel()?.loadData(reqOilMerchant)
                    } else {
                        swipeRefreshMoreLayout.onLoadMoreFail()
                    }
                }
            })
    }

    /**
     * Builds a one-shot, high-accuracy location option that also asks for address information.
     */
    private fun getEinmalConfig(): AMapLocationClientOption {
        val mLocationOption = AMapLocationClientOption()
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true)
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true)
        return mLocationOption
    }
}
