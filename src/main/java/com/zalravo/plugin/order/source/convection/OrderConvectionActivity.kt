/*
 * Shows a paged list of goods for one route id taken from the launching intent, filtered by a
 * two-title toolbar and a two-tab layout. Toolbar choices set the view model's type to "1" or "2",
 * and tabs set isHuge to false or true; each change then schedules swipeRefresh.onAutoRefresh
 * after 1000 ms. Loads go through onLoadUI to queryList(nowPage, eRouteId), and each page of
 * results comes back through onQueryData into the refresh layout. initData starts the first load
 * once bindView has wired the adapter and listeners.
 */
package com.zalravo.plugin.order.source.convection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.convection.model.OrderConvectionModel
import com.zalravo.plugin.order.source.list.comm.OrderListCommAdapter
import com.zalravo.plugin.order.source.list.comm.OrderListCommListener
import com.zalravo.plugin.order.source.list.comm.SourceType
import com.zalravo.plugin.order.source.view.CommTabToolbar

/*
    对流货源列表
 */
class OrderConvectionActivity : BaseActivity<OrderConvectionModel>() {

    private val tabToolbar: CommTabToolbar by lazy {
        findViewById(R.id.comm_tab_toolbar)
    }

    private val tabLayout: CommonTabLayout by lazy {
        findViewById(R.id.common_tab_layout)
    }

    private val swipeRefresh: SwipeRefreshMoreLayout by lazy {
        findViewById(R.id.swipe_refresh)
    }

    /**
     * Falls back to "" when the extra is absent or was stored as null, as happens when start gets
     * a null routeId; it is read lazily on the first load.
     */
    private val eRouteId: String by lazy {
        intent.getStringExtra(EXT_ROUTE_ID) ?: ""
    }

    /**
     * Built at construction, before bindView attaches it; the same SourceType is also given to the
     * item listener so both treat rows alike.
     */
    private val orderListAdapter = OrderListCommAdapter(SourceType.热门对流路线)

    /**
     * Order matters: onTabSelect treats position 0 as the first entry and 1 as the second.
     */
    private val tabEntities: ArrayList<CustomTabEntity> by lazy {
        arrayListOf<CustomTabEntity>().apply {
            val tabEntity1 = CommonTabEntity()
            tabEntity1.title = "普通货"
            val tabEntity2 = CommonTabEntity()
            tabEntity2.title = "批量货"
            add(tabEntity1)
            add(tabEntity2)
        }
    }

    companion object {

        private const val EXT_ROUTE_ID = "ext_route_id"

        /**
         * Does nothing when context is null; routeId is stored unchecked.
         */
        @JvmStatic
        fun start(context: Context?, routeId: String?) {
            context?.apply {
                val intent = Intent(context, OrderConvectionActivity::class.java)
                intent.putExtra(EXT_ROUTE_ID, routeId)
                startActivity(intent)
            }
        }
    }

    override fun getLayout() = R.layout.order_source_convection_activity

    override fun bindView(bundle: Bundle?) {
        tabToolbar.apply {
            setLeftBtn()
            // onChoose branches on these exact strings, so editing a title here without changing
            // the when branches silences that filter.
            setData(listOf("去程货", "返程货"))
            mListener = object : CommTabToolbar.Listener() {
                override fun onClickLeft(v: View) {
                    this@OrderConvectionActivity.finish()
                }

                override fun onChoose(index: Int, title: String) {
                    // A title matching neither branch changes nothing and schedules no refresh.
                    when (title) {
                        "去程货" -> {
                            getViewModel()?.type = "1"
                            // The refresh is posted 1000 ms later on the toolbar view, after type
                            // has already been set on the view model.
                            postDelayed({
                                swipeRefresh?.onAutoRefresh()
                            }, 1000L)
                        }
                        "返程货" -> {
                            getViewModel()?.type = "2"
                            postDelayed({
                                swipeRefresh?.onAutoRefresh()
                            }, 1000L)
                        }
                    }
                }
            }
        }

        tabLayout.apply {
            setTabData(tabEntities)
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    when (position) {
                        0 -> {
                            // isHuge is set before the delayed refresh is posted, mirroring the
                            // toolbar handling of type.
                            getViewModel()?.isHuge = false
                            postDelayed({
                                swipeRefresh?.onAutoRefresh()
                            }, 1000L)
                        }
                        1 -> {
                            getViewModel()?.isHuge = true
                            postDelayed({
                                swipeRefresh?.onAutoRefresh()
                            }, 1000L)
                        }
                    }
                }

                // Reselecting leaves isHuge unchanged but still reloads after 1000 ms.
                override fun onTabReselect(position: Int) {
                    postDelayed({
                        swipeRefresh?.onAutoRefresh()
                    }, 1000L)
                }
            })
        }

        swipeRefresh.apply {
            addItemDecorationSize(ResUtil.dp2px(8f))
            setAdapter(orderListAdapter, true)
            setEmptyView(CommEmptyView.creatorDef(context))
            setOnLoadListener2(object : OnLoadingListener2 {
                // nowPage is supplied by the refresh layout; eRouteId is sent with every page
                // request.
                override fun onLoadUI(nowPage: Int) {
                    getViewModel()?.queryList(nowPage, eRouteId)
                }
            })

            // getViewModel() is read once here at bind time and handed to the listener.
            addOnItemListener(OrderListCommListener(SourceType.热门对流路线, getViewModel()))
        }

    }

    /**
     * Triggers the first load; filters keep the view model's own defaults until the user chooses.
     */
    override fun initData() {
        swipeRefresh?.onAutoRefresh()
    }

    /**
     * Hands each received page of results to the refresh layout, the only consumer of query
     * results in this activity.
     */
    @LiveDataMatch
    fun onQueryData(data: PageList<EGoods>) {
        swipeRefresh?.onRefreshCompale(data)
    }

}
