/*
 * Lets the user rate a consultation, optionally pick one reason and add a note, then submit the
 * evaluation. One RecyclerView holds everything: a header with the rating bar, a two-column grid
 * of reasons, and a footer with the note field. Each new rating rebuilds
 * reqSatisfactionEvaluationAction and swaps the reason list to match the score. A reason tap
 * stores its code in that request, and the submit button adds the consultation id and note before
 * passing it to the view model's doEvaluation. On success the screen shows a toast, posts
 * RxSatisfactionSuccess on the bus and closes.
 */
package com.zalravo.user.satisfaction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration
import com.zalravo.user.satisfaction.adapter.SatisfactionEvaluationDetailAdapter
import com.zalravo.user.satisfaction.modle.SatisfactionEvaluationActionModel
import com.zalravo.user.satisfaction.req.ReqSatisfactionEvaluationAction
import com.zalravo.user.satisfaction.req.RxSatisfactionSuccess
import com.zalravo.user.satisfaction.rsp.RspSatisfactionReason
import com.zalravo.user.widget.RatingBarView
import com.obnovan.minials.R

/**
 * 客服满意度评价填写页
 */
class SatisfactionEvaluationActionActivity : BaseActivity<SatisfactionEvaluationActionModel>(), View.OnClickListener {

    /**
     * Hosts the header, the reason grid and the footer as one scrolling list.
     */
    private val swipeRefreshMoreLayout: RecyclerView by lazy { findViewById(R.id.swipe_refresh_more_layout) }

    private val tvAccept by lazy { findViewById<TextView>(R.id.tv_accept) }
    private val tvOrder by lazy { findViewById<TextView>(R.id.tv_order) }
    /**
     * These views are set only when initHeaderView and initFooterView inflate them, so they are
     * null before that and are reached through ?. calls.
     */
    private var cl2: ConstraintLayout? = null
    private var tvEvaluationBottom: TextView? = null
    private var rbReceipt: RatingBarView? = null
    private var sizeTv: TextView? = null
    private var noteTv: EditText? = null
    private var vBottomEmpty: View? = null
    /**
     * Read from the intent in bindView and copied into the request on submit.
     */
    private var consultationId = ""

    private var mAdapter = SatisfactionEvaluationDetailAdapter()
    /**
     * Filled in three steps: the level on rating, the reason on a grid tap, and the id and note on
     * submit; it is replaced on every rating.
     */
    private var reqSatisfactionEvaluationAction = ReqSatisfactionEvaluationAction()


    override fun getLayout(): Int = R.layout.satisfacton_evaluation_action_activity

    override fun initData() {
        // Two columns, so the five low-rating reasons take three rows, with one item in the last
        // row.
        swipeRefreshMoreLayout.layoutManager = GridLayoutManager(this, 2)
        swipeRefreshMoreLayout.addItemDecoration(CommItemGirdDecoration(ResUtil.dp2px(5F)))
        swipeRefreshMoreLayout.addOnItemTouchListener(menuTouchListener)
        initHeaderView()
        initFooterView()
        // Header and footer are attached before the adapter is set on the list.
        swipeRefreshMoreLayout.adapter = mAdapter
    }

    override fun bindView(bundle: Bundle?) {
        // The key must match the one written in start().
        consultationId = intent.getStringExtra("consultationId")
        tvOrder.text ="业务号：$consultationId"
        tvAccept.setOnClickListener(this)
    }

    /**
     * Marks the tapped reason as selected and stores its code; each tap overwrites the previous
     * code, so only the last reason is sent.
     */
    private val menuTouchListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val bean = adapter.data[position] as RspSatisfactionReason
            mAdapter.setSelected(bean)
            reqSatisfactionEvaluationAction.evaluateReason =bean.evaluateCode
        }
    }

    /**
     * Any earlier footer is removed first, so calling this again still leaves a single footer.
     */
    private fun initFooterView() {
        val footerView = LayoutInflater.from(this).inflate(R.layout.satisfaction_evaluation_action_footer, swipeRefreshMoreLayout, false)
        sizeTv = footerView.findViewById(R.id.sizeTv)
        noteTv = footerView.findViewById(R.id.noteTv)
        vBottomEmpty = footerView.findViewById(R.id.v_bottom_empty)
        mAdapter.removeAllFooterView()
        mAdapter.addFooterView(footerView)
    }

    private fun initHeaderView() {
        val headerView = LayoutInflater.from(this).inflate(R.layout.satisfaction_evaluation_action_header, swipeRefreshMoreLayout, false)
        cl2 = headerView.findViewById(R.id.cl_2)
        tvEvaluationBottom = headerView.findViewById<TextView>(R.id.tv_evaluation_bottom)
        rbReceipt = headerView.findViewById<RatingBarView>(R.id.rb_receipt)
        rbReceipt?.apply {
            setOnRatingListener(object : RatingBarView.OnRatingListener {
                // Example: a score of 2 gives a new request with level 2, shows codes 1–5 and cl2,
                // and hides the spacer; 3 shows no reasons, hides cl2 and shows the spacer; 4 or 5
                // shows codes 6–8.
                override fun onRating(viewType: Any?, ratingScore: Int) {
                    tvEvaluationBottom?.visibility = View.VISIBLE
                    tvEvaluationBottom?.text = EnumEvaluation.getEnumByKey(ratingScore).value
                    // A fresh request drops any reason chosen under an earlier score, so a reason
                    // from the other list is never sent with the new level.
                    reqSatisfactionEvaluationAction = ReqSatisfactionEvaluationAction()
                    reqSatisfactionEvaluationAction.evaluateLevel =ratingScore
                    when {
                        ratingScore <= 2 -> {//一星二星
                            mAdapter.clearSelectData()
                            initCl2(true)
                            initAdapterData(initStartContent1())
                            initEmpty(false)
                        }
                        // A neutral score gets no reason list, only the spacer.
                        ratingScore == 3 -> {
                            mAdapter.clearSelectData()
                            initCl2(false)
                            initAdapterData(arrayListOf())
                            initEmpty(true)
                        }
                        else -> {//四星及以上
                            mAdapter.clearSelectData()
                            initCl2(true)
                            initAdapterData(initStartContent2())
                            initEmpty(false)
                        }
                    }
                }
            })
        }

        mAdapter.removeAllHeaderView()
        mAdapter.addHeaderView(headerView)
    }

    /**
     * The level and reason are already in the request; only the id and note are added at tap time.
     * If nothing was rated, the request from construction is sent unchanged.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_accept ->{
                reqSatisfactionEvaluationAction.consultationId =consultationId
                // Trimmed, so leading and trailing whitespace is not sent.
                reqSatisfactionEvaluationAction.message=(noteTv?.text.toString()).trim()
                viewModel?.doEvaluation(reqSatisfactionEvaluationAction)
            }

        }

    }

    /**
     * The list stays visible in both branches; only cl2 is toggled.
     */
    private fun initCl2(flag: Boolean) {
        if (flag) {
            cl2?.run { visibility = View.VISIBLE }
            swipeRefreshMoreLayout.visibility = View.VISIBLE
        } else {
            cl2?.run { visibility = View.GONE }
            swipeRefreshMoreLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The spacer is shown only for the neutral score, when the grid is empty.
     */
    private fun initEmpty(flag: Boolean) {
        if (flag) {
            vBottomEmpty?.run { visibility = View.VISIBLE }
        } else {
            vBottomEmpty?.run { visibility = View.GONE }
        }
    }

    /**
     * Codes 1–5, shown for scores up to 2.
     */
    private fun initStartContent1(): ArrayList<RspSatisfactionReason> {
        val content1 = arrayListOf<RspSatisfactionReason>()
        content1.add(RspSatisfactionReason("处理时间过长",1))
        content1.add(RspSatisfactionReason("服务态度",2))
        content1.add(RspSatisfactionReason("系统因素",3))
        content1.add(RspSatisfactionReason("承诺未兑现",4))
        content1.add(RspSatisfactionReason("问题未解决",5))
        return content1
    }

    /**
     * Codes 6–8, shown for scores of 4 and above.
     */
    private fun initStartContent2(): ArrayList<RspSatisfactionReason> {
        val content2 = arrayListOf<RspSatisfactionReason>()
        content2.add(RspSatisfactionReason("服务态度好",6))
        content2.add(RspSatisfactionReason("解决速度快",7))
        content2.add(RspSatisfactionReason("服务专业",8))
        return content2
    }


    private fun initAdapterData(data: ArrayList<RspSatisfactionReason>) {
        mAdapter.setNewData(data)
    }

    /**
     * Runs when the view model reports a successful submission. The bus event lets the list screen
     * reload before this screen finishes.
     */
    @LiveDataMatch
    fun onSuccess(msg:String){
        showToast(msg)
        val eventSuccess =RxSatisfactionSuccess(true)
        RxBusEventManager.postEvent(eventSuccess)
        finish()
    }


    companion object {
        @JvmStatic
        fun start(context: Context?,consultationId:String) {
            // Does nothing when the context is null.
            if (context != null) {
                val intent = Intent(context, SatisfactionEvaluationActionActivity::class.java)
                intent.putExtra("consultationId",consultationId)
                context.startActivity(intent)
            }
        }
    }


}
