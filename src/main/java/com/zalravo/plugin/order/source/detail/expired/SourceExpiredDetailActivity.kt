/*
 * Shows the recommended sources for the device's current position and lets senior VIP users open a
 * waybill detail from an item. initData asks for location permission. With it, an AMap location
 * fix supplies the coordinates for SourceExpiredDetailModel.querySourceOfGoods. Without it, the
 * query uses the stored coordinates, which start out empty. The model answers through
 * onGetNetInfoSuccess, which replaces the adapter's data. mLocationClient persists between calls
 * and is torn down in onDestroy.
 */
package com.zalravo.plugin.order.source.detail.expired

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.help.isLogin
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.pluginserver.AOrderServer
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.detail.SourceExpiredDetailAdapter
import com.zalravo.plugin.order.source.list.dialog.OrderSourceDialog

class SourceExpiredDetailActivity : BaseActivity<SourceExpiredDetailModel>() {

    private val mAdapter: SourceExpiredDetailAdapter by lazy { SourceExpiredDetailAdapter() }

    override fun getLayout(): Int {
        return R.layout.source_expired_detail_activity
    }

    override fun bindView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.swipe_refresh).run {
            layoutManager = LinearLayoutManager(this@SourceExpiredDetailActivity)
            addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(1f)))
            addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.getItem(position)
                    // Only recommended-source items react; non-VIP users get the
                    // OrderSourceDialog, whose listener routes to user authentication.
                    if (item is RspRecommendSourceItem) {
                        // A null login or relation counts as non-VIP.
                        val isVip = CommServer.getUserServer().login?.relation?.isSeniorVip ?: false
                        if (!isVip) {
                            OrderSourceDialog().setListener {
                                AMainServer.getPluginServer()?.userAuthent(context)
                            }.show(this@SourceExpiredDetailActivity)
                        } else {
                            // The boolean passed is true only when sourceType is exactly "2".
                            this@SourceExpiredDetailActivity.isLogin {
                                //跳转运单详情
                                AOrderServer.getPluginServer()?.openWaybillDetails(context, "2" == item.sourceType, item.orderId)
                            }
                        }
                    }
                }
            })
            isNestedScrollingEnabled = true
            adapter = mAdapter
        }

    }

    override fun initData() {
        PermissionUtil.location(this, object : PermissionCallBack() {
            override fun onHasPermission() {
                // The client is built once with this listener, and later permission grants only
                // restart it. The listener queries whether or not the fix succeeded; on a non-zero
                // errorCode, the previous coordinates are sent, which are empty on the first run.
                if (mLocationClient == null) mLocationClient = LocationUtil.getSingleLocationClient(AppCacheManager.getApplication(), AMapLocationListener {
                    hideLoading()
                    if (it != null && it.errorCode == 0) {
                        currentLat = "" + it.latitude
                        currentLng = "" + it.longitude
                    }
                    viewModel?.querySourceOfGoods(currentLng, currentLat)
                }) else mLocationClient?.startLocation()
            }

            override fun onFailedPermission() {
                super.onFailedPermission()
                // Without permission the query still runs, using whatever coordinates are stored.
                viewModel?.querySourceOfGoods(currentLng, currentLat)
            }
        })
    }


    /**
     * The model posts under the key onGetNetInfoSuccess, matching this method's name; a null
     * payload from a failure leaves the adapter with an empty list.
     */
    @LiveDataMatch
    fun onGetNetInfoSuccess(data: RspQueryRecommendSource?) {
        mAdapter.setNewData(data?.rootArray)
    }

    var mLocationClient: AMapLocationClient? = null
    var currentLng: String = ""
    var currentLat: String = ""

    override fun onDestroy() {
        // The client is stopped and destroyed before being nulled, so a later initData builds a
        // fresh client.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDestroy()
    }


    companion object {
        fun start(c: Context) {
            // Non-Activity contexts are ignored, since starting an activity from them would need a
            // new-task flag.
            if (c !is Activity) return
            c.startActivity(Intent(c, SourceExpiredDetailActivity::class.java))
        }
    }

}
