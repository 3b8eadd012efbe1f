/*
 * Shows one of three panels based on the login state: a login prompt, an authentication prompt for
 * ordinary members, or the list of followed consignors for senior VIPs. The list loads pages
 * through the swipe layout's load listener, which asks the model for data; the model posts results
 * under keys that match the @LiveDataMatch methods here. A long press can remove a consignor, and
 * a successful removal reloads the list. initData must find the views and wire them up before it
 * calls doRefresh.
 */
package com.zalravo.plugin.order.source.follow

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleFragment
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.pluginserver.BaseServer
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.comm.widget.dialog.MenuDialogV1
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.follow.req.RsqFollowConsignorItem
import com.zalravo.plugin.order.source.onehz.OrderSourceOneHZActivity

class OrderMainListFollowFragment : AbstractLifecycleFragment<OrderMainListFollowModel>() {

    /**
     * 未登录View
     */
    private var unloadView: View? = null

    /**
     * 普通会员认证View
     */
    private var easyView: View? = null

    /**
     * VIP列表View
     */
    private var vipView: View? = null

    /**
     * Null until initVIPLoadView assigns it, and every use is null-safe, so earlier calls do
     * nothing.
     */
    private var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null

    /**
     * Created with the fragment, so the footer-count check in onQueryData sees the footer it
     * already added.
     */
    private val mAdapter = OrderMainListFollowAdapter()
    companion object {
        @JvmStatic
        fun instance(context: Context): OrderMainListFollowFragment {
            // The Bundle is empty because the fragment reads no arguments.
            return Fragment.instantiate(context, OrderMainListFollowFragment::class.java.name, Bundle()) as OrderMainListFollowFragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.order_main_list_follow_fragment
    }


    /**
     * doRefresh runs last because its VIP branch needs swipeRefreshMoreLayout, which
     * initVIPLoadView sets.
     */
    override fun initData(view: View?) {
        unloadView = view?.findViewById(R.id.view_unload)
        easyView = view?.findViewById(R.id.view_easy_load)
        vipView = view?.findViewById(R.id.view_vip_load)

        // The button hides itself after scrolling to the top, and the scroll listener shows it
        // again when the list stops away from the top.
        view?.findViewById<ImageView>(R.id.btn_to_top)?.run {
            setOnClickListener {
                swipeRefreshMoreLayout?.scrollToPosition(0)
                visibility = View.GONE
            }
        }

        initUnloadView(view)
        initEasyLoadView(view)
        initVIPLoadView(view)

        doRefresh()
    }

    /**
     * 未登录初始化
     */
    private fun initUnloadView(rootView: View?) {
        rootView?.findViewById<Button>(R.id.btn_load)?.setOnClickListener {
            // 跳转到登录页(到登录插件)
            BaseServer.getLoginPluginServer()?.openLogin(context)
        }
    }

    /**
     * 普通会员认证初始化
     */
    private fun initEasyLoadView(rootView: View?) {
        rootView?.findViewById<View>(R.id.net_btn_reload)?.setOnClickListener {
            // 跳转到用户认证
            AMainServer.getPluginServer()?.userAuthent(context)
        }
    }

    /**
     * VIP列表初始化
     */
    private fun initVIPLoadView(rootView: View?) {
        swipeRefreshMoreLayout = rootView?.findViewById(R.id.swipe_refresh_more_layout)
        swipeRefreshMoreLayout?.apply {
            // With this adapter library, false/false hides the header and footer while the empty
            // view shows, so the hint footer does not appear on an empty list.
            mAdapter.setHeaderFooterEmpty(false, false)
            addItemDecorationSize(ResUtil.dp2px(1F))
            setAdapter(mAdapter, true)
            val mEmptyView = CommEmptyView.creatorDef(context)
            setEmptyView(mEmptyView)
            setOnLoadListener2(object : OnLoadingListener2 {
                // The layout supplies the page for both refresh and load-more, and the answer
                // returns through onQueryData.
                override fun onLoadUI(page: Int) {
                    activateLifecycleEvent()
                    viewModel?.queryList(page)
                }
            })
            addOnItemListener(onItemClickListener)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The check runs only once scrolling settles, so the button does not flicker
                    // during a fling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 列表可向上滚动时显示回到顶部按钮
                        if (recyclerView.canScrollVertically(-1)) {
                            rootView?.findViewById<ImageView>(R.id.btn_to_top)?.visibility = View.VISIBLE
                        }else{
                            rootView?.findViewById<ImageView>(R.id.btn_to_top)?.visibility = View.GONE
                        }
                    }
                }
            })
        }
    }

    /**
     * The login check comes first, so a logged-out user never reaches the VIP test. A null
     * relation or isSeniorVip value falls to the else branch. Only the VIP branch loads data.
     */
    fun doRefresh() {
        when {
            !CommServer.getUserServer().isLogin -> {
                unloadView?.setVisible(true)
                easyView?.setVisible(false)
                vipView?.setVisible(false)
            }
            CommServer.getUserServer().login?.relation?.isSeniorVip == true -> {
                unloadView?.setVisible(false)
                easyView?.setVisible(false)
                vipView?.setVisible(true)
                swipeRefreshMoreLayout?.onAutoRefresh()
            }
            else -> {
                unloadView?.setVisible(false)
                easyView?.setVisible(true)
                vipView?.setVisible(false)
            }
        }

    }

    /**
     * Property initializers run at construction, before initData, so this is already set when
     * initVIPLoadView registers it.
     */
    private val onItemClickListener: OnItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The adapter is wildcard-typed, so the item is type-checked before its fields are
            // read; "follow" is passed as the source tag.
            adapter.data[position].let {
                if (it is RsqFollowConsignorItem) {
                    val consignorId = it.consignorId
                    OrderSourceOneHZActivity.start(context, it.companyName, consignorId, "follow")
                }
            }
        }

       override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemLongClick(adapter, view, position)
            // getItem returns null for a position out of range, which skips the menu.
            adapter.getItem(position)?.let {
                if (it is RsqFollowConsignorItem){
                    // A one-entry menu; picking it sends followId to the model, and onDelete
                    // answers on success.
                    listOf("删除").let { items ->
                        MenuDialogV1.instance(items).setClick { item, index ->
                            when(item){
                                "删除"->{
                                    viewModel?.delete(it.followId)
                                }
                            }
                        }
                    }.show(this@OrderMainListFollowFragment)
                }
            }
        }


    }


    /**
     * data is null when the request failed or was rejected; it is still passed on so the layout
     * can end its refresh state.
     */
    @LiveDataMatch
    fun onQueryData(data: PageList<RsqFollowConsignorItem>?) {
        swipeRefreshMoreLayout?.onRefreshCompale(data)
        // The hint footer is added only once, on the first result, whether that result succeeded
        // or not.
        if (mAdapter.footerLayoutCount <= 0){
            TextView(context).also {
                it.text = "通过货主二维码摘单的货主自动被关注"
                it.textSize = 12f
                it.setTextColor(Color.parseColor("#999999"))
                it.layoutParams = (LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).also {
                    it.marginStart = ResUtil.dp2px(15f)
                    it.topMargin = ResUtil.dp2px(10f)
                }
                mAdapter.addFooterView(it)
            }
        }
    }

    @LiveDataMatch
    fun onDelete() {
        // Reloads the list so that the removed consignor is no longer shown.
        swipeRefreshMoreLayout?.onAutoRefresh()
    }


}
