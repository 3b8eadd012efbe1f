/*
 * Shows one of three panels depending on login state: a login prompt, a panel with a
 * user-authentication button, or (for senior VIP users) a searchable, paged list of prefecture
 * items with two optional header rows. The list is driven by SwipeRefreshMoreLayout, whose refresh
 * and load-more callbacks ask the view model for a page using the shared search name in
 * mPrefectureName. The search button, the keyboard search action and the clear button all write
 * that name and then trigger an automatic refresh. The methods marked @LiveDataMatch receive the
 * list page and header data and render them. Item clicks ask for location permission, try one
 * location fix, and open SpecialAreaDetailActivity with a web URL.
 */
package com.zalravo.plugin.order.source.prefecture

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.location.AMapLocationListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleFragment
import com.zalravo.comm.CommServer
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.pluginserver.BaseServer
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.ex.loadUrl
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.detail.SpecialAreaDetailActivity
import com.zalravo.plugin.order.source.list.adapter.OrderPrefectureAdapter
import com.zalravo.plugin.order.source.list.event.EventSourceFragmentPause
import com.zalravo.plugin.order.source.list.req.RspQueryLastSpecialArea
import com.zalravo.plugin.order.source.list.req.RspQueryOnLineSpecialArea
import com.zalravo.plugin.order.source.list.req.RspQueryPrefectureItem
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * 专区-货源-主页
 */
class OrderMainListPrefectureFragment : AbstractLifecycleFragment<OrderMainListPrefectureModel>() {

    companion object {
        @JvmStatic
        fun instance(context: Context?): OrderMainListPrefectureFragment {
            val data = Bundle()
            return Fragment.instantiate(context, OrderMainListPrefectureFragment::class.java.name, data) as OrderMainListPrefectureFragment
        }
    }


    //未登陆
    private var unloadView: View? = null

    //轻松版
    private var easyView: View? = null

    //VIP版本
    private var vipView: View? = null

    override fun getLayout(): Int = R.layout.order_main_list_prefecture_fragment2

    private var headerView: View? = null
    private var headerView2: View? = null

    private var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null
    private val mAdapter = OrderPrefectureAdapter()

    /**
     * The three panel views must be looked up before doRefresh runs, because doRefresh only
     * toggles their visibility; initVIPLoadView must also run first so that swipeRefreshMoreLayout
     * exists when the VIP branch refreshes.
     */
    override fun initData(view: View?) {
        // The back-to-top button hides itself after jumping to position 0; the scroll listener in
        // initVIPLoadView shows it again once the list has left the top.
        view?.findViewById<ImageView>(R.id.btn_to_top)?.apply {
            setOnClickListener {
                swipeRefreshMoreLayout?.scrollToPosition(0)
                visibility = View.GONE
            }
        }
        unloadView = view?.findViewById(R.id.view_unload)
        easyView = view?.findViewById(R.id.view_easy_load)
        vipView = view?.findViewById(R.id.view_vip_load)

        initUnloadView(view)
        initEasyLoadView(view)
        initVIPLoadView(view)

        doRefresh()
    }


    /**
     * 初始化未登陆状态
     */
    private fun initUnloadView(view: View?) {
        // If the login plugin server is null, the safe call makes the tap do nothing.
        view?.findViewById<Button>(R.id.btn_load)?.apply {
            setOnClickListener {
                BaseServer.getLoginPluginServer()?.openLogin(this@OrderMainListPrefectureFragment.context)
            }
        }
    }


    /**
     * 初始化轻松版
     */
    private fun initEasyLoadView(view: View?) {
        // As with the login button, a null main plugin server makes the tap do nothing.
        view?.findViewById<View>(R.id.net_btn_reload)?.apply {
            setOnClickListener {
                AMainServer.getPluginServer()?.userAuthent(this@OrderMainListPrefectureFragment.context)
            }
        }
    }


    /****************************************初始化VIP版本****************************************/
    private var searchClear: View? = null
    private var searchEdit: EditText? = null
    private var searchBtn: View? = null

    /**
     * Current search filter shared by the paging callbacks and every search control; it stays as
     * an empty string while no search is active.
     */
    private var mPrefectureName = ""

    private fun initVIPLoadView(view: View?) {
        swipeRefreshMoreLayout = view?.findViewById(R.id.swipe_refresh_more_layout)
        swipeRefreshMoreLayout?.apply {
            addItemDecorationSize(ResUtil.dp2px(1f))
            setAdapter(mAdapter, true)
            setEmptyView(CommEmptyView.creatorDef(this@OrderMainListPrefectureFragment.context))
            setOnLoadListener(object : OnLoadingListener {
                // Refresh and load-more send the same name and differ only in the page number that
                // the layout supplies.
                override fun onRefreshUI(nowPage: Int) {
                    viewModel?.queryList(mPrefectureName, nowPage)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.queryList(mPrefectureName, nowPage)
                }
            })

            addOnItemListener(onItemClickListener)

            // With this BaseQuickAdapter flag set to false, the header rows are not shown together
            // with the empty view.
            mAdapter.setHeaderAndEmpty(false)
            // Inflated against the list as parent but not attached, so the parent's layout params
            // apply and the adapter adds the view itself.
            headerView = LayoutInflater.from(this@OrderMainListPrefectureFragment.context).inflate(R.layout.order_main_list_prefecture_header, swipeRefreshMoreLayout, false)
            headerView?.apply {
                // Both headers start hidden and are shown only by the header result methods below.
                ViewUtil.setVisible(this, false)
                mAdapter.addHeaderView(this)
                setOnClickListener {
                    OrderPrefectureOfflineActivity.start(this.context)
                }
            }

            headerView2 = LayoutInflater.from(this@OrderMainListPrefectureFragment.context).inflate(R.layout.order_main_list_prefecture_header_2, swipeRefreshMoreLayout, false)
            headerView2?.apply {
                ViewUtil.setVisible(this, false)
                mAdapter.addHeaderView(this)
            }

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The check runs only when scrolling stops; canScrollVertically(-1) is true
                    // when there is content above, meaning the list is not at its top.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (recyclerView.canScrollVertically(-1)) {
                            view?.findViewById<ImageView>(R.id.btn_to_top)?.visibility = View.VISIBLE
                        } else {
                            view?.findViewById<ImageView>(R.id.btn_to_top)?.visibility = View.GONE
                        }
                    }
                }
            })
        }

        searchClear = view?.findViewById(R.id.btn_clear)
        // Clearing resets both the field text and the filter, so the refresh that follows loads
        // the list without a name.
        searchClear?.setOnClickListener {
            searchEdit?.setText("")
            mPrefectureName = ""
            swipeRefreshMoreLayout?.onAutoRefresh()
        }

        searchBtn = view?.findViewById(R.id.btn_search)
        // An empty name shows a toast built from the field's hint, or from the fixed fallback text
        // when there is no hint, and leaves the current list as it is.
        searchBtn?.setOnClickListener {
            val name = searchEdit?.text?.toString() ?: ""
            if (name.isEmpty()) {
                val hint = searchEdit?.hint ?: "专区名称"
                showToast("请输入${hint}")
                return@setOnClickListener
            }
            KeyboardUtil.hideKeyboard(activity)

            mPrefectureName = name
            swipeRefreshMoreLayout?.onAutoRefresh()
        }

        // The field is assigned after the listeners above, which is fine because they read
        // searchEdit only when tapped.
        searchEdit = view?.findViewById(R.id.search_title)
        searchEdit?.let {
            // Text changes are debounced by 100 ms and moved back to the main thread before the
            // clear button's visibility is set; the subscription is handed to putDisposable.
            putDisposable(RxTextView.textChanges(it)
                    .map { _input ->
                        _input.toString()
                    }
                    .debounce(100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _input ->
                        searchClear?.let { it1 -> ViewUtil.setVisible(it1, _input.isNotEmpty()) }
                    })
            // Repeats the search button logic for the keyboard's search key. It returns true for
            // the search action even when the name is empty, so the key press is consumed; any
            // other action returns false.
            it.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val name = searchEdit?.text?.toString() ?: ""
                    if (name.isEmpty()) {
                        val hint = searchEdit?.hint ?: "专区名称"
                        showToast("请输入${hint}")
                    } else {
                        KeyboardUtil.hideKeyboard(activity)
                        mPrefectureName = name
                        swipeRefreshMoreLayout?.onAutoRefresh()
                    }
                    return@setOnEditorActionListener true
                }

                false
            }
        }
    }


    override fun onResume() {
        super.onResume()
        Log.e("Prefecture", "onResume -- onResume -- onResume -- onResume")
    }

    /**
     * Only the VIP branch loads data; the other two branches just switch panels. It is public, so
     * code outside initData can re-evaluate the login state.
     */
    fun doRefresh() {
        if (!CommServer.getUserServer().isLogin) {
            unloadView?.let { ViewUtil.setVisible(it, true) }
            easyView?.let { ViewUtil.setVisible(it, false) }
            vipView?.let { ViewUtil.setVisible(it, false) }
            return
        }

        // The comparison with true treats a null login or relation the same as a non-VIP user, so
        // that case falls through to the easy panel.
        if (CommServer.getUserServer().login?.relation?.isSeniorVip == true) {
            unloadView?.let { ViewUtil.setVisible(it, false) }
            easyView?.let { ViewUtil.setVisible(it, false) }
            vipView?.let { ViewUtil.setVisible(it, true) }
            swipeRefreshMoreLayout?.onAutoRefresh()
            return
        }

        unloadView?.let { ViewUtil.setVisible(it, false) }
        easyView?.let { ViewUtil.setVisible(it, true) }
        vipView?.let { ViewUtil.setVisible(it, false) }
    }


    /**
     * 专区列表
     */
    @LiveDataMatch
    fun onQueryPrefectureList(data: PageList<RspQueryPrefectureItem>?) {
        // The page is passed on unchanged, including null, and the layout completes the refresh or
        // load-more with it.
        swipeRefreshMoreLayout?.onRefreshCompale(data)
    }

    /**
     * 头部摘单广场统计
     */
    @LiveDataMatch
    fun onReqQuerySourceOfTenderGoodsCount(data: RspQueryOnLineSpecialArea?) {
        // A null data field becomes "0", and a value that is not a number becomes 0. For example,
        // "150" gives 150 and is shown as "99+", while "abc" shows "0".
        val count: Int = (data?.data ?: "0").toIntOrNull() ?: 0
        // The header is made visible on every call, even for a null response, which then shows a
        // count of 0.
        headerView?.let {
            ViewUtil.setVisible(it, true)
        }

        headerView?.findViewById<TextView>(R.id.tv_count)?.apply {
            if (count > 99) {
                text = "99+"
            } else {
                text = count.toString()
            }
        }
    }

    /**
     * 头部最后一次有货的专区的货源
     */
    @LiveDataMatch
    fun onReqQueryLastSpecialArea(data: RspQueryLastSpecialArea?) {
        // A null response or an empty area id hides the second header and leaves its old contents
        // in place.
        if (data == null || data.specialAreaId.isNullOrEmpty()) {
            headerView2?.let {
                ViewUtil.setVisible(it, false)
            }

            return
        }

        headerView2?.let {
            ViewUtil.setVisible(it, true)
        }
        // The listener is rebound on each result, so a tap always uses the latest data. The area
        // id goes after the '#' fragment and a millisecond timestamp goes in the _t query
        // parameter, so each URL differs.
        headerView2?.setOnClickListener {
            val url = HttpURLConfig.getWebUrl() + "/form_h5/order/index.html?_t=" + System.currentTimeMillis().toString() + "#/areaGoodList?id=" + data.specialAreaId
            SpecialAreaDetailActivity.start(context, url)
        }
        headerView2?.findViewById<TextView>(R.id.tv_name)?.text = data.prefectureName
        headerView2?.findViewById<TextView>(R.id.tv_count)?.apply {
            // Uses the same parsing and 99+ cap as the first header's count, for example "7" shows
            // "7" and "120" shows "99+".
            val count = data.unDealSize.toIntOrNull() ?: 0
            if (count > 99) {
                text = "99+"
            } else {
                text = count.toString()
            }
        }
        val imgLogo = headerView2?.findViewById<ImageView>(R.id.img_logo)
        val options = Options.creator()
                .setPlaceholder(R.drawable.base_img_placeholder_small)
        // The logo path is resolved to a full image URL, and the small placeholder is shown until
        // it loads.
        val url = HttpURLConfig.getUrlImage(data.prefectureLogo)
        imgLogo.loadUrl(url, options)
    }

    /**
     * 摘单或议价成功刷新页面
     */
    @RxBusEvent(from = " 摘单or 议价成功")
    fun onEventPickOfferClose(success: RxEventPickOffer) {
        // Runs whenever a pick or offer event arrives, whichever panel is visible; if the layout
        // is missing, the safe call skips it.
        swipeRefreshMoreLayout?.onAutoRefresh()
    }


    override fun onPause() {
        super.onPause()

        // Stops a spinner that is still running so it is not left visible after the fragment
        // pauses.
        swipeRefreshMoreLayout?.apply {
            if (isRefreshing)
                setRefreshing(false)
        }
    }

    @RxBusEvent(from = "")
    fun onSourceFragmentPause(event: EventSourceFragmentPause?) {
        // Same spinner stop as onPause, triggered by the bus event instead of this fragment's own
        // lifecycle.
        swipeRefreshMoreLayout?.apply {
            if (isRefreshing) {
                setRefreshing(false)
            }
        }
    }

    /****************************************     专区点击事件     **********************************************/

    private val onItemClickListener = PrefectureItemClickListener()

    private inner class PrefectureItemClickListener : com.chad.library.adapter.base.listener.OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The item is read from the adapter's data list, and anything that is not an
            // RspQueryPrefectureItem is ignored.
            val item = adapter.data[position]
            if (item == null || item !is RspQueryPrefectureItem) {
                return
            }
            // A detached fragment has no context, so the click is dropped before the permission
            // request.
            val c = context ?: return
            PermissionUtil.location(c, object : PermissionCallBack() {
                override fun onHasPermission() {
                    // The loading indicator stays up until the single location callback fires.
                    showLoading(true)
                    LocationUtil.getSingleLocationClient(AppCacheManager.getApplication(), AMapLocationListener { aMapLocation ->
                        hideLoading()
                        var currentLat = ""
                        var currentLng = ""
                        if (aMapLocation != null) {
                            // Coordinates are filled in only for a non-null result with error code
                            // 0; otherwise both stay as empty strings.
                            if (aMapLocation.errorCode == 0) {
                                currentLat = "" + aMapLocation.latitude.toString()
                                currentLng = "" + aMapLocation.longitude.toString()
                            }
                        }
                        // The URL is built like the header URL, plus currentLat and currentLng
                        // parameters, which are empty when no location fix was obtained.
                        val url = HttpURLConfig.getWebUrl() + "/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/areaGoodList?id=" + item.id + "&currentLat=" + currentLat + "&currentLng=" + currentLng
                        SpecialAreaDetailActivity.start(context, url)
                    })
                }

                // When permission is denied, the same page opens with both coordinate parameters
                // empty instead of blocking navigation.
                override fun onFailedPermission() {
                    super.onFailedPermission()
                    val currentLat = ""
                    val currentLng = ""
                    val url = HttpURLConfig.getWebUrl() + "/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/areaGoodList?id=" + item.id + "&currentLat=" + currentLat + "&currentLng=" + currentLng
                    SpecialAreaDetailActivity.start(context, url)
                }
            })
        }
    }
}
