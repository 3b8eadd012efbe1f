/*
 * Shows a paged, pull-to-refresh list of goods sources for one goods owner, whose name, ID and
 * origin arrive as intent extras from start(). initData asks for location permission and gets one
 * location fix, which it stores as latitude and longitude strings. It then triggers an automatic
 * refresh, and it also does so when permission is denied. Refresh and load-more both call the view
 * model's querySourceOfGoods with the page number, owner ID, coordinates and origin. Results come
 * back through the LiveDataMatch-annotated methods, which fill the list or place a phone call.
 * onDestroy stops and releases the location client.
 */
package com.zalravo.plugin.order.source.onehz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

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
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.list.comm.OrderListCommAdapter
import com.zalravo.plugin.order.source.list.comm.OrderListCommListener
import com.zalravo.plugin.order.source.list.comm.SourceType
import com.zalravo.plugin.order.source.onehz.model.OrderSourceOneHZModel

class OrderSourceOneHZActivity  : BaseActivity<OrderSourceOneHZModel>() {

    companion object {
        private const val EXTRA_HZ_NAME = "extra_hz_name"
        private const val EXTRA_HZ_ID = "extra_hz_id"
        private const val EXTRA_COME_FROM = "extra_come_from"
        /**
         * A null context makes this a silent no-op. Null arguments are stored as "", so the lazy
         * reads below find a value in each extra when the screen is opened through here.
         */
        @JvmStatic fun start(context: Context?, hzName: String?, hzId: String?, comeFrom: String?) {
            if (context == null) {
                return
            }
            val intent = Intent(context, OrderSourceOneHZActivity ::class.java)
            intent.putExtra(EXTRA_HZ_NAME, hzName ?: "")
            intent.putExtra(EXTRA_HZ_ID, hzId ?: "")
            intent.putExtra(EXTRA_COME_FROM, comeFrom ?: "")
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int = R.layout.order_source_one_hz_activity

    private val mHzName by lazy {
        intent.getStringExtra(EXTRA_HZ_NAME)
    }
    private val mHzId by lazy {
        intent.getStringExtra(EXTRA_HZ_ID)
    }

    private val mComeFrom by lazy {
        intent.getStringExtra(EXTRA_COME_FROM)
    }

    private val mAdapter by lazy {
        // The same SourceType value is given to the item listener below, so the adapter and the
        // click handling treat the rows as the same kind of source.
        OrderListCommAdapter(SourceType.单货主货源)
    }

    private val mBack by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val mTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    private val mSwipeRefresh by lazy { findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh) }
    /**
     * These stay "" until a fix with errorCode 0 arrives, so queries sent without a fix or
     * permission carry empty coordinates.
     */
    private var currentLng = ""
    private var currentLat = ""
    private var mLocationClient: AMapLocationClient?=null


    override fun bindView(savedInstanceState: Bundle?) {
            bindClickEvent(mBack)
        mTitle.text = mHzName
        mSwipeRefresh.apply {
            addItemDecorationSize(ResUtil.dp2px(8f))
            setAdapter(mAdapter, true)
            setEmptyView(CommEmptyView.creatorDef(context))
            setOnLoadListener(object : OnLoadingListener {
                // Refresh and load-more run the same query and differ only in the nowPage the
                // layout supplies.
                override fun onRefreshUI(nowPage: Int) {
                    viewModel?.querySourceOfGoods(nowPage, mHzId, currentLng, currentLat, mComeFrom)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.querySourceOfGoods(nowPage, mHzId, currentLng, currentLat, mComeFrom)
                }
            })
            addOnItemListener(OrderListCommListener(SourceType.单货主货源, viewModel))


        }
    }

    override fun initData() {
        // Returning here skips both location and the first refresh, so the list stays unloaded.
        if (mHzId.isEmpty()) {
            showDialogToast("货主ID为空，请重试")
            return
        }

        // 先定位，定位结束（或无权限）后再刷新列表
        PermissionUtil.location(this, object : PermissionCallBack() {
            override fun onHasPermission() {
                // The first grant creates the client with its listener, and later grants reuse
                // that client through startLocation().
                if (mLocationClient == null) {
                    mLocationClient = LocationUtil.getSingleLocationClient(
                        AppCacheManager.getApplication(),
                        object: AMapLocationListener {
                            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                                hideLoading()
                                // On a failed or null fix, the coordinates keep their earlier
                                // values (empty at first), but the refresh below still runs.
                                if (aMapLocation != null && aMapLocation.errorCode == 0) {
                                    currentLat = "" + aMapLocation.getLatitude() //获取纬度
                                    currentLng = "" + aMapLocation.getLongitude() //获取经度
                                }
                                mSwipeRefresh?.onAutoRefresh()
                            }
                        }
                    )
                } else {
                    mLocationClient?.startLocation()
                }
            }
            // Denial still loads the list, just without coordinates.
            override fun onFailedPermission() {
                super.onFailedPermission()
                mSwipeRefresh?.onAutoRefresh()
            }
        })

    }



    /**
     * Only the back button is bound in bindView, so that is the only id handled.
     */
    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_back -> {
                finish()
            }
        }
    }


    /**
     * The client is stopped and destroyed before super.onDestroy(), then nulled so a released
     * client is never restarted.
     */
    override fun onDestroy() {
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDestroy()
    }

    /**
     * Passes each page result, including a null one, straight to the refresh layout.
     */
    @LiveDataMatch
    fun onGetNetInfoSuccess(data: PageList<EGoods>?) {
        mSwipeRefresh.onRefreshCompale(data)
    }

    /**
     * Dials the number delivered by the view model.
     */
    @LiveDataMatch
    fun onCallVirtualTelephone(mobile: String) {
        PhoneUtil.callPhone(this, mobile)
    }

}
