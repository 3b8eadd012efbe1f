/*
 * Shows a paged pull-to-refresh list of goods records, but first tries to get a location. initData
 * asks for location permission; when it is granted, a LocationUtil client reports a position,
 * stores it in currentLng/currentLat and starts an automatic refresh. When it is denied, the
 * refresh runs with empty coordinates. Each page load passes the page number and these coordinates
 * to viewModel.querySourceOfGoods, and the LiveDataMatch methods receive the results. onDestroy
 * stops and releases the client.
 */
package com.zalravo.plugin.order.source.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.list.comm.OrderListCommAdapter
import com.zalravo.plugin.order.source.list.comm.OrderListCommListener
import com.zalravo.plugin.order.source.list.comm.SourceType

open class SourceHistoryActivity : BaseActivity<SourceHistoryModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context makes start do nothing; otherwise it launches this screen with no
            // extras.
            context?.apply {
                val intent = Intent(context, SourceHistoryActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Built on the first permission grant, reused on later grants, and cleared in onDestroy.
     */
    var mLocationClient: AMapLocationClient? = null

    override fun getLayout(): Int = R.layout.source_history_activity

    private val mAdapter by lazy { OrderListCommAdapter(SourceType.货源历史记录) }

    /**
     * Empty until a location with errorCode 0 arrives; after that they keep the last good
     * position, even if a later attempt fails.
     */
    var currentLng = ""
    var currentLat = ""

    override fun bindView(bundle: Bundle?) {
        findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh).apply {
            addItemDecorationSize(ResUtil.dp2px(8f))
            setAdapter(mAdapter, true)
            setEmptyView(CommEmptyView.creatorDef(context))
            setOnLoadListener2(object : OnLoadingListener2 {
                override fun onLoadUI(page: Int) {
                    // Sends whatever coordinates are stored when the page loads, so an early load
                    // sends empty strings.
                    viewModel?.querySourceOfGoods(page, currentLng, currentLat)
                }
            })
            addOnItemListener(OrderListCommListener(SourceType.货源历史记录, viewModel))
        }
    }

    override fun initData() {
        PermissionUtil.location(this, object : PermissionCallBack() {
            override fun onHasPermission() {
                if (mLocationClient == null) {
                    // The listener hides loading and refreshes after every result, good or failed,
                    // so the list still loads without a position.
                    mLocationClient = LocationUtil.getSingleLocationClient(AppCacheManager.getApplication(), AMapLocationListener { location ->
                        hideLoading()
                        if (location != null && location.errorCode == 0) {
                            location.apply {
                                // Converts a Double such as 30.5 into "30.5", the form the request
                                // expects.
                                currentLat = "" + latitude.toString()
                                currentLng = "" + longitude.toString()
                            }
                        }
                        findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh).onAutoRefresh()
                    })
                } else {
                    // A later grant restarts the existing client, and its listener refreshes again
                    // when the new result arrives.
                    mLocationClient?.startLocation()
                }
            }

            override fun onFailedPermission() {
                super.onFailedPermission()
                // The list still loads without permission, using empty coordinates.
                findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh).onAutoRefresh()
            }
        })
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        if (v.id == R.id.btn_back) {
            finish()
        }
    }

    override fun onDestroy() {
        // Stops updates and releases the client before the base teardown runs.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDestroy()
    }

    @LiveDataMatch
    fun onGetNetInfoSuccess(data: PageList<EGoods>?) {
        // Hands each page result, even a null one, to the refresh layout.
        findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh).onRefreshCompale(data)
    }

    @LiveDataMatch
    fun onCallVirtualTelephone(mobile: String) {
        // Places a call to the number the view model sends.
        PhoneUtil.callPhone(this, mobile)
    }
}
