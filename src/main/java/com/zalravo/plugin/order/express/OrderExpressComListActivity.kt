/*
 * Lets the user pick an express company and hands it back to the screen that launched it. start
 * opens it for a result, and initData triggers an automatic refresh whose callback asks the view
 * model for the list. The answer arrives in onGetNetInfoSuccess, which fills the list as one page.
 * Tapping an item returns it as JSON with RESULT_OK, and the caller decodes it with obtainData.
 */
package com.zalravo.plugin.order.express

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.express.adapter.OrderExpressCompanyAdapter
import com.zalravo.plugin.order.express.model.OrderExpressComListModel
import com.zalravo.plugin.order.express.req.ExpressCompanysList

/**
 * 选择快递公司
 */
class OrderExpressComListActivity : BaseActivity<OrderExpressComListModel>() {

    private val swipeRefreshMoreLayout by lazy { findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout) }

    override fun getLayout() = R.layout.order_express_com_list_activity

    override fun bindView(bundle: Bundle?) {
        val orderExpressCompanyAdapter = OrderExpressCompanyAdapter()
        swipeRefreshMoreLayout.run {
            setAdapter(orderExpressCompanyAdapter, false)
            // 设置空布局
            setEmptyView(CommEmptyView.creatorDef(this@OrderExpressComListActivity))
            // item 样式
            addItemDecorationSize(ResUtil.dp2px(7f))
            // 点击事件
            addOnItemListener(onItemClickListener)
            setOnLoadListener(object : OnLoadingListener {
                // Every refresh reloads the full list, and nowPage is ignored because the data is
                // not paged.
                override fun onRefreshUI(nowPage: Int) {
                    viewModel?.queryData()
                }

                // Left empty because onGetNetInfoSuccess always reports one total page, so there
                // is nothing more to load.
                override fun onLoadMoreUI(nowPage: Int) {
                }

            })
        }
    }

    override fun initData() {
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    @LiveDataMatch
    fun onGetNetInfoSuccess(data: List<ExpressCompanysList>?) {
        // Wraps the unpaged list as a single page: for example, 12 companies give nowPage 1,
        // totalPage 1, pageSize 12 and totalSize 12. Null data becomes an empty page of size 0, so
        // the refresh still completes.
        swipeRefreshMoreLayout.onRefreshCompale(PageList<ExpressCompanysList>().apply {
            nowPage = 1
            totalPage = 1
            pageSize = data?.size ?: 0
            totalSize = data?.size ?: 0
            rootArray = data ?: emptyList()
        })
    }

    /**
     * Set during construction, before bindView runs, so it is already assigned when it is
     * registered on the list even though it is declared below bindView.
     */
    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            (adapter.getItem(position) as? ExpressCompanysList)?.let {
                // Passes the company as a JSON string so that obtainData can parse it back into an
                // ExpressCompanysList.
                val data = Intent().apply { putExtra(EXTRA_EXPRESS_COMPANY_DATA, JsonUtil.toJson(it)) }
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    companion object {

        //快递公司数据key
        private const val EXTRA_EXPRESS_COMPANY_DATA = "extra_express_company_data"

        /**
         * 跳转到选择快递公司页面
         */
        @JvmStatic
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, OrderExpressComListActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * 返回intent里快递公司
         */
        @JvmStatic
        fun obtainData(intent: Intent?): ExpressCompanysList {
            // Never returns null: a missing intent or extra yields a new ExpressCompanysList(), so
            // callers get an empty object when nothing was returned.
            return intent?.getStringExtra(EXTRA_EXPRESS_COMPANY_DATA)?.let { JsonUtil.toJsonObject(it, ExpressCompanysList::class.java) }
                    ?: ExpressCompanysList()
        }
    }
}
