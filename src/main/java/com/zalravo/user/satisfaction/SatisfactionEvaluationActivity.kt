/*
 * Shows a paged list of evaluation records in a SwipeRefreshMoreLayout. A refresh or load-more
 * calls onLoadUI with a page number, which goes to the view model's queryData. The view model's
 * results come back through onSuccess or onError and are passed to the layout. Tapping a record
 * opens the fill-in screen if it has no evaluateId, or the detail screen if it has one. A success
 * event from the fill-in screen triggers an automatic refresh.
 */
package com.zalravo.user.satisfaction

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.user.satisfaction.adapter.SatisfactionEvaluationAdapter
import com.zalravo.user.satisfaction.modle.SatisfactionEvaluationModel
import com.zalravo.user.satisfaction.req.RxSatisfactionSuccess
import com.zalravo.user.satisfaction.rsp.RspSatisfactionEvaluation
import com.obnovan.minials.R

class SatisfactionEvaluationActivity : BaseActivity<SatisfactionEvaluationModel>(), BaseQuickAdapter.OnItemClickListener {


    private val swipeRefreshMoreLayout: SwipeRefreshMoreLayout by lazy { findViewById(R.id.swipe_refresh_more_layout) }


    override fun getLayout(): Int = R.layout.satisfacton_evaluation_activity

    override fun initData() {
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    override fun bindView(bundle: Bundle?) {

        // The adapter, the empty view and the item listener are all registered on the layout,
        // which then owns list display and paging.
        val adapter = SatisfactionEvaluationAdapter()
        val emptyView = CommEmptyView.creatorDef(this)
        swipeRefreshMoreLayout.setAdapter(adapter, true)
        swipeRefreshMoreLayout.setEmptyView(emptyView)
        swipeRefreshMoreLayout.setRecyclerViewBgColor(Color.WHITE)
        swipeRefreshMoreLayout.addOnItemListener(this)
        swipeRefreshMoreLayout.setOnLoadListener2(object :OnLoadingListener2{
            // Both refresh and load-more end up here, with the page to ask for.
            override fun onLoadUI(it: Int) {
                viewModel?.queryData(it)
            }
        })
        swipeRefreshMoreLayout.onAutoRefresh()
    }


    /**
     * TextUtils.isEmpty treats null and "" alike, so both open the fill-in screen for that
     * consultation; any other evaluateId opens its detail.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val rspSatisfactionEvaluation = adapter.data[position] as RspSatisfactionEvaluation
        if (TextUtils.isEmpty(rspSatisfactionEvaluation.evaluateId)){
            SatisfactionEvaluationActionActivity.start(this,rspSatisfactionEvaluation.consultationId)
        }else{
            SatisfactionEvaluationDetailActivity.start(this,rspSatisfactionEvaluation.evaluateId)
        }

    }

    /**
     * Passes the loaded page back to the layout for display.
     */
    @LiveDataMatch
    fun onSuccess(data:PageList<RspSatisfactionEvaluation>){
        swipeRefreshMoreLayout.onRefreshCompale(data)
    }
    /**
     * Tells the layout that the load failed.
     */
    @LiveDataMatch
    fun onError(){
        swipeRefreshMoreLayout.onLoadMoreFail()
    }

    @RxBusEvent(from = "客服满意度评价填写")
    fun satisfactionSuccess(data:RxSatisfactionSuccess) {
        if (data.success) {
            swipeRefreshMoreLayout.onAutoRefresh()
        }
    }


    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Unlike the fill-in screen's start, there is no null check, since the context
            // parameter is non-null.
            val intent = Intent(context, SatisfactionEvaluationActivity::class.java)
            context.startActivity(intent)
        }
    }


}
