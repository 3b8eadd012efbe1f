/*
 * Shows one saved customer-service rating, found by the evaluateId passed to start. initData hands
 * that id to SatisfactionEvaluationDetailModel.queryData. The loaded
 * RspSatisfactionEvaluationDetail arrives in onSuccess, which fills the order, star, level,
 * reason, message and time views. bindView makes the star row non-clickable, so RatingBarView
 * ignores taps and only displays the stored level.
 */
package com.zalravo.user.satisfaction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.obnovan.minials.R
import com.zalravo.user.satisfaction.modle.SatisfactionEvaluationDetailModel
import com.zalravo.user.satisfaction.rsp.RspSatisfactionEvaluationDetail
import com.zalravo.user.widget.RatingBarView

/**
 * 客服满意度评价详情: the rating already given to a consultation, read only.
 */
class SatisfactionEvaluationDetailActivity : BaseActivity<SatisfactionEvaluationDetailModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context, evaluateId: String?) {
            val intent = Intent(context, SatisfactionEvaluationDetailActivity::class.java)
            intent.putExtra("evaluateId", evaluateId)
            context.startActivity(intent)
        }
    }

    /**
     * The views are looked up lazily on first access, so none of them may be read before the
     * layout from getLayout is in place.
     */
    private val tvOrder by lazy { findViewById<TextView>(R.id.tv_order) }
    private val rbReceipt by lazy { findViewById<RatingBarView>(R.id.rb_receipt) }
    private val tvLevel by lazy { findViewById<TextView>(R.id.tv_evaluation_bottom) }
    private val tvReason by lazy { findViewById<TextView>(R.id.tv_satisfaction) }
    private val tvMessage by lazy { findViewById<TextView>(R.id.tv_message) }
    private val tvTime by lazy { findViewById<TextView>(R.id.tv_time) }

    override fun getLayout(): Int = R.layout.user_satisfaction_detail_activity

    override fun bindView(bundle: Bundle?) {
        rbReceipt.isClickable = false
    }

    override fun initData() {
        // A missing extra is sent as an empty id rather than null.
        viewModel?.queryData(intent.getStringExtra("evaluateId") ?: "")
    }

    @LiveDataMatch
    fun onSuccess(data: RspSatisfactionEvaluationDetail) {
        tvOrder.text = "业务号：${data.consultationId}"
        // setStarCount clamps the level to 0 to 5, so a level of 7 lights all five stars and 0
        // lights none.
        rbReceipt.setStarCount(data.evaluateLevel)
        tvLevel.text = EnumEvaluation.getEnumByKey(data.evaluateLevel).value
        tvReason.text = data.evaluateReason
        tvMessage.text = data.message
        tvTime.text = data.createTime
    }
}
