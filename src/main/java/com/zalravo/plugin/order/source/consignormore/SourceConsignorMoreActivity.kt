/*
 * Shows a paged list of one consignor's goods sources, with the consignor id passed in as an
 * intent extra. Location permission is asked for first. The first automatic refresh starts only
 * from the location callback or the permission-failure callback. Each page load sends the stored
 * coordinates to the view model, and the results come back through the LiveDataMatch methods.
 */
package com.zalravo.plugin.order.source.consignormore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.list.comm.OrderListCommAdapter
import com.zalravo.plugin.order.source.list.comm.OrderListCommListener
import com.zalravo.plugin.order.source.list.comm.SourceType

open class SourceConsignorMoreActivity : BaseActivity<SourceConsignorMoreModel>() {

    companion object {
        /**
         * 货主id
         */
        private const val EXTRA_HZ_ID = "extra_hz_id"

        /**
         * Puts the consignor id into the intent under EXTRA_HZ_ID. A null context returns without
         * starting anything.
         */
        @JvmStatic
        fun start(context: Context?, hzId: String) {
            context ?: return
            val intent = Intent(context, SourceConsignorMoreActivity::class.java)
            intent.putExtra(EXTRA_HZ_ID, hzId)
            context.startActivity(intent)
        }
    }



    override fun getLayout(): Int = R.layout.source_consignor_more_activity
    /**
     * Created at the first permission grant and reused after that, then released and cleared in
     * onDestroy.
     */
    var mLocationClient : AMapLocationClient? = null
    private val mHzId by lazy { intent.getStringExtra(EXTRA_HZ_ID) }
    private val mAdapter by lazy { OrderListCommAdapter(SourceType.货主更多货源) }
    /**
     * These stay empty until a successful fix, so loads made before one, or after permission is
     * refused, send empty coordinates.
     */
    var currentLng = ""
    var currentLat = ""

    override fun bindView(bundle: Bundle?) {
        val swipeRefresh = findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh)
        swipeRefresh.addItemDecorationSize(ResUtil.dp2px(8f))
        swipeRefresh.setAdapter(mAdapter, true)

        val emptyView = CommEmptyView.creatorDef(swipeRefresh.context)
        swipeRefresh.setEmptyView(emptyView)

        // Every load, first page or next, reads currentLng and currentLat when it runs, so it uses
        // the latest stored fix.
        swipeRefresh.setOnLoadListener2(object : OnLoadingListener2 {
            override fun onLoadUI(nowPage: Int) {
                viewModel?.querySourceOfGoods(nowPage, mHzId,currentLng,currentLat)
            }
        })
        swipeRefresh.addOnItemListener(OrderListCommListener(SourceType.货主更多货源, viewModel))
    }

    override fun initData() {
        PermissionUtil.location(this,object : PermissionCallBack(){
            override fun onHasPermission() {
                // A later grant only restarts the existing client, which keeps the listener set
                // here.
                if(mLocationClient == null){
                    mLocationClient = LocationUtil.getSingleLocationClient(AppCacheManager.getApplication(),object :
                        AMapLocationListener{
                        override fun onLocationChanged(amapLocation: AMapLocation?) {
                            hideLoading()
                            // errorCode 0 marks a successful fix. On any other code the earlier
                            // coordinates are kept, but the refresh still runs.
                            if (amapLocation != null && amapLocation.errorCode == 0) {
                                // Coordinates are kept as decimal text, so a latitude of 30.25
                                // becomes "30.25".
                                currentLat = "" + amapLocation.latitude.toString()
                                currentLng = "" + amapLocation.longitude.toString()
                            }
                            findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh).onAutoRefresh()
                        }
                    })
                }else{
                    mLocationClient?.startLocation()
                }

            }
            override fun onFailedPermission() {
                super.onFailedPermission()
                // Without permission the list still loads, with empty coordinates.
                findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh).onAutoRefresh()
            }
        })
    }

    /**
     * Stops and frees the location client and clears the field before the base teardown.
     */
    override fun onDestroy() {
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDestroy()
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        if (v.id == R.id.btn_back) {
            finish()
        }
    }

    /**
     * Matched by name to the model's setValue("onGetNetInfoSuccess", ...). The data is null after
     * an unsuccessful or failed request, so the title shows 0 and null is still passed to the
     * layout.
     */
    @LiveDataMatch()
    fun onGetNetInfoSuccess(data: PageList<EGoods>?) {
        findViewById<AppToolber>(R.id.appToolber).setTitle("更多货源(${data?.totalSize ?: 0})")
        findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh).onRefreshCompale(data)
    }

    @LiveDataMatch
    fun onCallVirtualTelephone(mobile: String) {
        PhoneUtil.callPhone(this, mobile)
    }

}
