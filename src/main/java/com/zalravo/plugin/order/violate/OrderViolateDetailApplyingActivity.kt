/*
 * Shows one breach application and lets the user cancel it, reject it or agree to it. A caller
 * serializes an RspBreachApplyItem to JSON in the intent, and the activity parses it lazily on
 * first use. initData renders the list-item fields and asks the view model for the full detail by
 * breachApplyId. onBreachContractDetail renders that detail, stores it in mData and picks which
 * buttons to show. The cancel, reject and agree handlers all depend on mData, and each finished
 * action sets RESULT_OK and closes the screen.
 */
package com.zalravo.plugin.order.violate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.imageselector.ImageSelectView
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.itemdecoration.CommItemDecoration
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.violate.adapter.OrderViolateDetailAdapter
import com.zalravo.plugin.order.violate.model.OrderViolateDetail1Model
import com.zalravo.plugin.order.violate.req.RspBreachApplyItem
import com.zalravo.plugin.order.violate.req.RspQueryBreachApplyDetail
import com.zalravo.plugin.order.violate.req.formatApplyUserName
import com.zalravo.plugin.order.violate.req.formatBreachState
import com.zalravo.plugin.order.waybill.WaybillCommDetailActivity

class OrderViolateDetailApplyingActivity : BaseActivity<OrderViolateDetail1Model>() {

    companion object {

        /**
         * Intent key for the item's JSON: both start overloads write it and obtain reads it back.
         */
        private const val EXTRA_DATA = "extra_data"

        // 解析失败时返回空对象
        @JvmStatic
        fun obtain(intent: Intent?): RspBreachApplyItem {
            // A null intent or a missing extra also ends in a new default RspBreachApplyItem, so
            // callers never get null.
            return intent?.getStringExtra(EXTRA_DATA)
                ?.let { d -> JsonUtil.toJsonObject(d, RspBreachApplyItem::class.java) }
                ?: RspBreachApplyItem()
        }

        @JvmStatic
        fun start(context: Activity, data: RspBreachApplyItem, requestCode: Int) {

            val intent = Intent(context, OrderViolateDetailApplyingActivity::class.java)
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            context.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(fragment: Fragment, data: RspBreachApplyItem, requestCode: Int) {

            // The intent is built from fragment.context, and fragment.startActivityForResult sends
            // the result back to the fragment, not to its host activity.
            val intent = Intent(fragment.context, OrderViolateDetailApplyingActivity::class.java)
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * These views are looked up on first access, so nothing may touch them before the content view
     * holding these ids is set.
     */
    private val appToolbar by lazy { findViewById<AppToolber>(R.id.appToolber) }
    private val viewHide by lazy { findViewById<View>(R.id.view_hide) }
    private val tvHide by lazy { findViewById<TextView>(R.id.tv_hide) }
    private val tvOrderId by lazy { findViewById<TextView>(R.id.tv_order_id_value) }
    private val btnOrderDetail by lazy { findViewById<TextView>(R.id.btn_order_detail) }
    private val tvOwner by lazy { findViewById<TextView>(R.id.tv_owner_value) }
    private val tvViolateOrder by lazy { findViewById<TextView>(R.id.tv_violate_order_value) }
    private val tvViolatePeople by lazy { findViewById<TextView>(R.id.tv_violate_people_value) }
    private val tvViolateType by lazy { findViewById<TextView>(R.id.tv_violate_type_value) }
    private val tvViolateMoney by lazy { findViewById<TextView>(R.id.tv_violate_money_value) }
    private val tvIsEnd by lazy { findViewById<TextView>(R.id.tv_is_end_value) }
    private val tvisEndNotice by lazy { findViewById<TextView>(R.id.tv_is_end_notice) }
    private val tvRemarks by lazy { findViewById<TextView>(R.id.tv_remarks_value) }
    private val tvRemarksCount by lazy { findViewById<TextView>(R.id.tv_remarks_count) }
    private val imageSelectView by lazy { findViewById<ImageSelectView>(R.id.image_select_view) }
    private val tv_source_violate_money_title by lazy { findViewById<TextView>(R.id.tv_source_violate_money_title) }
    private val tv_source_violate_money_value by lazy { findViewById<TextView>(R.id.tv_source_violate_money_value) }
    private val tv_source_violate_premium_title by lazy { findViewById<TextView>(R.id.tv_source_violate_premium_title) }
    private val tv_source_violate_premium_value by lazy { findViewById<TextView>(R.id.tv_source_violate_premium_value) }
    private val btnCancel by lazy { findViewById<View>(R.id.btn_cancel) }
    private val viewBtn2 by lazy { findViewById<View>(R.id.view_btn_2) }
    private val btnReject by lazy { findViewById<View>(R.id.btn_reject) }
    private val btnAgree by lazy { findViewById<View>(R.id.btn_agree) }
    /**
     * Created along with the activity, attached to the list in bindView, and refilled from
     * entity.records each time a detail arrives.
     */
    private val adapter = OrderViolateDetailAdapter()

    /**
     * Stays null until the first detail arrives, and the cancel, reject and agree handlers refuse
     * to act while it is null.
     */
    private var mData: RspQueryBreachApplyDetail? = null

    // 依赖intent的数据
    private val mRspBreachApplyItem by lazy { obtain(intent) }

    override fun getLayout() = R.layout.order_violate_detail_1_applying_activity

    override fun bindView(savedInstanceState: Bundle?) {


        findViewById<RecyclerView>(R.id.recycler_view).apply {
            this.layoutManager = LinearLayoutManager(this@OrderViolateDetailApplyingActivity)
            this.isFocusable = false
            this.isNestedScrollingEnabled = false
            this.addItemDecoration(
                CommItemDecoration.createVertical(
                    this@OrderViolateDetailApplyingActivity,
                    ResUtil.getResColor(R.color.comm_divider_e3), 1
                )
            )
            this.adapter = this@OrderViolateDetailApplyingActivity.adapter
        }

        // Clicks on these four views come back through onSingleClick, which tells them apart by
        // view id.
        bindClickEvent(btnOrderDetail)
        bindClickEvent(btnCancel)
        bindClickEvent(btnReject)
        bindClickEvent(btnAgree)
    }

    override fun initData() {
        // Only fields from the intent's list item are shown here; the rest of the page waits for
        // the fetched detail.
        appToolbar.setTitle(mRspBreachApplyItem.formatBreachState())
        tvOrderId.text = mRspBreachApplyItem.orderId
        // Only states "1" and "2" show the banner, with different text; for any other state
        // viewHide keeps its layout visibility.
        when (mRspBreachApplyItem.state) {
            "1" -> {
                viewHide.visibility = View.VISIBLE
                tvHide.text = "等待对方处理违约申请！"
            }
            "2" -> {
                viewHide.visibility = View.VISIBLE
                tvHide.text = "您的违约申请平台已经介入"
            }
        }
        // If viewModel is null, no request is made, mData stays null, and every action button only
        // shows the "数据异常,请重试" toast.
        viewModel?.breachContractDetail(mRspBreachApplyItem.breachApplyId)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_order_detail -> {
                gotoSourceDetail(mRspBreachApplyItem.orderId)
            }
            R.id.btn_cancel -> {
                // Copied into a local so the dialog's OK lambda keeps using this detail, and so
                // the null check smart-casts.
                val rspQueryBreachApplyDetail = mData
                if (rspQueryBreachApplyDetail == null) {
                    showToast("数据异常,请重试")
                    return
                }
                DialogBuilder()
                    .setMessage("确定取消申请吗？")
                    .setOkListener { dialog, _ ->
                        dialog.dismiss()
                        // The order and application ids come from the fetched detail, not from the
                        // intent item.
                        viewModel?.retractBreachApply(
                            rspQueryBreachApplyDetail.orderId,
                            rspQueryBreachApplyDetail.breachApplyId
                        )
                    }
                    .let { showDialog(it) }
            }
            R.id.btn_reject -> {
                val rspQueryBreachApplyDetail = mData
                if (rspQueryBreachApplyDetail == null) {
                    showToast("数据异常,请重试")
                    return
                }
                DialogBuilder()
                    .setMessage("确定拒绝吗？")
                    .setOkListener { dialog, _ ->
                        dialog.dismiss()
                        // Reject sends the whole detail with "2", and the agree branch below sends
                        // it with "1".
                        viewModel?.decideBreach(rspQueryBreachApplyDetail, "2")
                    }
                    .let { showDialog(it) }
            }
            R.id.btn_agree -> {

                val rspQueryBreachApplyDetail = mData
                if (rspQueryBreachApplyDetail == null) {
                    showToast("数据异常,请重试")
                    return
                }

                DialogBuilder()
                    .setMessage("确定同意吗？")
                    .setOkListener { dialog, _ ->
                        dialog.dismiss()
                        viewModel?.decideBreach(rspQueryBreachApplyDetail, "1")
                    }
                    .let { showDialog(it) }
            }
        }
    }

    /**
     * Fills every detail field and stores the entity in mData first, so the action buttons work
     * once a detail has been shown.
     */
    private fun setDetailView(rspQueryBreachApplyDetail: RspQueryBreachApplyDetail) {

        mData = rspQueryBreachApplyDetail

        tvOwner.text = rspQueryBreachApplyDetail.formatApplyUserName()
        tvViolateOrder.text = rspQueryBreachApplyDetail.breachApplyNumber
        tvViolatePeople.text = rspQueryBreachApplyDetail.breachUserName
        tvViolateType.text = rspQueryBreachApplyDetail.leafBreachTypeName
        // isStop is read through StringUtil.isTrue both here and in the notice check below, so the
        // two always agree.
        tvIsEnd.text = if (StringUtil.isTrue(rspQueryBreachApplyDetail.isStop)) "是" else "否"

        // The notice needs isStop to be true and the intent item's state, not the detail's, to be
        // "3"; this method only ever makes it visible.
        if (StringUtil.isTrue(rspQueryBreachApplyDetail.isStop) && TextUtils.equals(
                "3",
                mRspBreachApplyItem.state
            )
        )
            tvisEndNotice.visibility = View.VISIBLE
        // The counter shows the remark's length over 150, so a remark of 12 characters shows
        // "(12/150)"; an empty remark hides both views.
        if (rspQueryBreachApplyDetail.remark.isNotEmpty()) {
            tvRemarks.visibility = View.VISIBLE
            tvRemarks.text = rspQueryBreachApplyDetail.remark
            tvRemarksCount.visibility = View.VISIBLE
            tvRemarksCount.text = "(${rspQueryBreachApplyDetail.remark.length}/150)"
        } else {
            tvRemarks.visibility = View.GONE
            tvRemarksCount.visibility = View.GONE
        }
        if (rspQueryBreachApplyDetail.files.isEmpty()) {
            imageSelectView.visibility = View.GONE
        } else {
            imageSelectView.visibility = View.VISIBLE
            // Each file becomes an EImage that carries only its fileUrl as netUrl, in the same
            // order as files.
            imageSelectView.setImgList(arrayListOf<EImage>().apply {
                rspQueryBreachApplyDetail.files.forEach {
                    add(EImage(netUrl = it.fileUrl))
                }
            })
        }

        // Both flags must be true. In that case the main amount shows packageBreachMoney, and the
        // original-money and premium rows appear. Otherwise those rows are hidden and the main
        // amount falls back to packageOrginBreachMoney.
        if (rspQueryBreachApplyDetail.isTransportStopped && rspQueryBreachApplyDetail.isNoEmptyBreachPolicyMoney) {
            tv_source_violate_premium_title.visibility = View.VISIBLE
            tv_source_violate_premium_value.visibility = View.VISIBLE
            tv_source_violate_money_title.visibility = View.VISIBLE
            tv_source_violate_money_value.visibility = View.VISIBLE
            tvViolateMoney.text = "${rspQueryBreachApplyDetail.packageBreachMoney}元"
            tv_source_violate_money_value.text =
                "${rspQueryBreachApplyDetail.packageOrginBreachMoney}元"
            tv_source_violate_premium_value.text =
                "${rspQueryBreachApplyDetail.packageBreachPolicyMoney}元"
        } else {
            tv_source_violate_premium_title.visibility = View.GONE
            tv_source_violate_premium_value.visibility = View.GONE
            tv_source_violate_money_title.visibility = View.GONE
            tv_source_violate_money_value.visibility = View.GONE
            tvViolateMoney.text = "${rspQueryBreachApplyDetail.packageOrginBreachMoney}元"
        }

    }

    // 源订单详情
    private fun gotoSourceDetail(orderId: String) {
        // Opens the waybill detail for the given order from this activity.
        WaybillCommDetailActivity.start(this, orderId)
    }

    @LiveDataMatch
    fun onBreachContractDetail(entity: RspQueryBreachApplyDetail) {
        // Renders the fields and stores mData before the record list and buttons are updated.
        setDetailView(entity)
        // The records replace whatever the adapter held, so a repeated detail does not pile up
        // rows.
        adapter.setNewData(entity.records)
        // If retracting is allowed, only btnCancel shows. Otherwise viewBtn2 shows only when the
        // detail's own state is "3", and in every other case neither shows.
        if (StringUtil.isTrue(entity.haveAllowedRetract)) {
            btnCancel.visibility = View.VISIBLE
            viewBtn2.visibility = View.GONE
        } else {
            if (entity.state == "3") {
                btnCancel.visibility = View.GONE
                viewBtn2.visibility = View.VISIBLE
            } else {
                btnCancel.visibility = View.GONE
                viewBtn2.visibility = View.GONE
            }
        }
    }

    @LiveDataMatch
    fun onRetractBreachApply() {
        showToast("处理成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    @LiveDataMatch
    fun onDecideBreach() {
        showToast("处理成功")
        setResult(Activity.RESULT_OK)
        finish()
    }
}
