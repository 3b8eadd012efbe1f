/*
 * Shows one of three panels depending on the signed-in user: a login prompt when logged out, an
 * authentication prompt for logged-in users who are not senior VIP, and, for senior VIP, a paged
 * and searchable list of convection routes. initData wires all three panels, then doRefresh picks
 * which one is visible. Each page the list layout asks for goes to the view model's
 * queryConvectionRouteList together with the current mPrefectureName filter, and results come back
 * through onQueryData. The search button, the keyboard search action and the clear button each set
 * mPrefectureName before they call onAutoRefresh, so the reload uses the new filter.
 */
package com.zalravo.plugin.order.source.convection

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleFragment
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.pluginserver.BaseServer
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.convection.adapter.OrderConvectionAdapter
import com.zalravo.plugin.order.source.convection.model.OrderMainListConvectionModel
import com.zalravo.plugin.order.source.convection.req.ConvectionRouteItem
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class OrderMainListConvectionFragment  : AbstractLifecycleFragment<OrderMainListConvectionModel>()  {

    companion object{
        @JvmStatic
        fun instance(context: Context): OrderMainListConvectionFragment {
            // The argument Bundle stays empty, so the fragment reads no arguments and takes all of
            // its state from the user server when doRefresh runs.
            val data = Bundle()
            val fragment = Fragment.instantiate(
                context,
                OrderMainListConvectionFragment::class.java.name,
                data
            ) as OrderMainListConvectionFragment

            return fragment
        }
    }

    override fun getLayout(): Int = R.layout.order_main_list_convection_fragment

    override fun initData(view: View?) {

        //回到顶部
        view?.findViewById<ImageView?>(R.id.btn_to_top)?.setOnClickListener {
            // Jumps to the first item and hides the button; the scroll listener below shows it
            // again once the list comes to rest away from the top.
            swipeRefreshMoreLayout?.scrollToPosition(0)
            it.setVisibility(View.GONE)
        }


        // doRefresh toggles these three roots, so they must be looked up before it runs; if one is
        // missing, its ?.let makes the visibility call a no-op.
        unloadView = view?.findViewById(R.id.view_unload)
        easyView = view?.findViewById(R.id.view_easy_load)
        vipView = view?.findViewById(R.id.view_vip_load)

        initUnloadView(view)
        initEasyLoadView(view)
        initVIPLoadView(view)
        // Runs last so the VIP list, its load listener and the search views already exist when the
        // senior-VIP branch calls onAutoRefresh.
        doRefresh()
    }


    /*****************************************未登录********************************************/
    private fun initUnloadView(view: View?) {
        view?.findViewById<Button?>(R.id.btn_load)?.setOnClickListener {
            BaseServer.getLoginPluginServer()?.openLogin(context)
        }
    }

    /*****************************************一般用户********************************************/
    private fun initEasyLoadView(view: View?) {
        view?.findViewById<View?>(R.id.net_btn_reload)?.setOnClickListener {
            AMainServer.getPluginServer()?.userAuthent(context)
        }
    }

    /*****************************************高级VIP********************************************/

    private var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null

    /**
     * One adapter per fragment instance, attached to the refresh layout in initVIPLoadView.
     */
    private val mAdapter: OrderConvectionAdapter = OrderConvectionAdapter()

    /**
     * Search text sent with every page request; the clear button resets it to "" and the search
     * actions replace it, each followed by a refresh.
     */
    private var mPrefectureName :String = ""

    private fun initVIPLoadView(view: View?) {
        swipeRefreshMoreLayout =
            view?.findViewById(R.id.swipe_refresh_more_layout)
        swipeRefreshMoreLayout?.apply {
            addItemDecorationSize(ResUtil.dp2px(8f))
            setAdapter(mAdapter, true)

            setEmptyView(CommEmptyView.creatorDef(this@OrderMainListConvectionFragment.context))//空视图
            setOnLoadListener2(object : OnLoadingListener2 {
                override fun onLoadUI(page: Int) {
                    // The layout supplies the page number, and mPrefectureName is read when the
                    // request is made, so a refresh after a new search asks for pages with the new
                    // text.
                    viewModel?.queryConvectionRouteList(page, mPrefectureName)
                }
            })

            addOnItemListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // getItem can return something other than a ConvectionRouteItem, such as null;
                    // the is check skips the click in that case.
                    adapter.getItem(position).let {
                        if (it is ConvectionRouteItem){
                            OrderConvectionActivity.start(this@OrderMainListConvectionFragment.context, it.routeId)
                        }
                    }
                }
            })

            //滚动监听
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE){
                        // The check runs only when scrolling stops, not on every scroll frame.
                        // canScrollVertically(-1) is true while there is content above, so the
                        // button shows; at the top it hides.
                        if (recyclerView.canScrollVertically(-1)){  //true有上部滚动范围 false没有则是顶了
                            view?.findViewById<ImageView?>(R.id.btn_to_top)?.setVisibility(View.VISIBLE)
                        }else{
                            //隐藏回到顶部
                            view?.findViewById<ImageView?>(R.id.btn_to_top)?.setVisibility(View.GONE)
                        }
                    }
                }
            })
        }


        //搜索部分
        searchClear =  view?.findViewById(R.id.btn_clear)
        // Clears both the field and the stored filter before refreshing, so the reload requests
        // unfiltered pages.
        searchClear?.setOnClickListener {
            this.searchEdit?.setText("")
            mPrefectureName = ""
            swipeRefreshMoreLayout?.onAutoRefresh()
        }
        searchBtn = view?.findViewById(R.id.btn_search)
        searchBtn?.setOnClickListener {
            val name:String = this.searchEdit?.text?.toString() ?: ""
            // Empty input only shows a toast built from the field's hint, or the fallback text if
            // there is no hint; the filter and the list stay unchanged.
            if (name.isEmpty()) {
                showToast("请输入${this.searchEdit?.hint ?: "启运地/目的地"}")
                return@setOnClickListener
            }
            KeyboardUtil.hideKeyboard(activity)

            mPrefectureName = name
            swipeRefreshMoreLayout?.onAutoRefresh()
        }
        searchEdit = view?.findViewById<EditText?>(R.id.search_title)?.also { searchEdit ->
            searchEdit.let {
                // Each text change, after a 100 ms debounce, shows the clear button only while the
                // field has text; the subscription is passed to putDisposable.
                val disposable = RxTextView.textChanges(it)
                    .map { it.toString() }
                    .debounce(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        searchClear?.apply { ViewUtil.setVisible(this, it.isNotEmpty()) }
                    })
                putDisposable(disposable)
            }
            // Repeats the search button's logic for the keyboard's search key. It returns true
            // only for IME_ACTION_SEARCH, even when the input is empty, so other editor actions
            // still get default handling.
            searchEdit.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    val name = this.searchEdit?.text?.toString() ?: ""
                    if (name.isEmpty()) {
                        showToast("请输入${this.searchEdit?.hint ?: "启运地/目的地"}")
                    } else {
                        KeyboardUtil.hideKeyboard(activity)
                        mPrefectureName = name
                        swipeRefreshMoreLayout?.onAutoRefresh()
                    }
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }
    }

    fun doRefresh() {
        // Checked in order: logged out shows unloadView. isSeniorVip == true shows vipView and
        // reloads the list. Anything else, including a null login, relation or isSeniorVip, falls
        // through to easyView.
        if (!CommServer.getUserServer().isLogin) {
            unloadView?.let { ViewUtil.setVisible(it, true) }
            easyView?.let { ViewUtil.setVisible(it, false) }
            vipView?.let { ViewUtil.setVisible(it, false) }
            return
        }
        if (CommServer.getUserServer().login?.relation?.isSeniorVip == true) {
            unloadView?.let { ViewUtil.setVisible(it, false) }
            easyView?.let { ViewUtil.setVisible(it, false) }
            vipView?.let { ViewUtil.setVisible(it, true) }
            swipeRefreshMoreLayout?.onAutoRefresh()  //自动刷新
            return
        }
        unloadView?.let { ViewUtil.setVisible(it, false) }
        easyView?.let { ViewUtil.setVisible(it, true) }
        vipView?.let { ViewUtil.setVisible(it, false) }
    }

    var unloadView: View? = null
    var easyView: View? = null
    var vipView: View? = null


    @LiveDataMatch
    fun onQueryData(data: PageList<ConvectionRouteItem>) {
        // Passes the returned page to the layout, which ends the refresh or load-more that
        // requested it.
        swipeRefreshMoreLayout?.onRefreshCompale(data)
    }

    @RxBusEvent(from = " 摘单or 议价成功")
    fun onEventPickOfferClose(success: RxEventPickOffer) {
        // A pick or offer event reloads the list from the start, keeping the current search
        // filter.
        swipeRefreshMoreLayout?.onAutoRefresh() //自动刷新

    }
    override fun onPause() {
        super.onPause()
        // Stops a running refresh indicator so it is not left showing while the fragment is
        // paused.
        if (swipeRefreshMoreLayout != null) {
            if (swipeRefreshMoreLayout?.isRefreshing == true) {
                swipeRefreshMoreLayout?.isRefreshing = false
            }
        }
    }

    //搜索部分
    private var searchEdit: EditText? = null
    private var searchBtn: View? = null
    private var searchClear: View? = null

}
