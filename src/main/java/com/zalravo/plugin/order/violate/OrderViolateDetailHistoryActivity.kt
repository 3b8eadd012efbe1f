/*
 * Shows one breach-contract record as a read-only screen. The breach number comes in as an intent
 * extra, and initData asks the view model to load that record. The result arrives in
 * onBreachContractDetail, which fills the text views and keeps the item in mData. The order-detail
 * button reads mData to open the waybill screen for the record's orderId. Any back-order image
 * URLs appear in a grid that cannot be edited, and tapping one opens a full-screen preview.
 */
package com.zalravo.plugin.order.violate

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.data.entity.EProcessFile
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.violate.model.OrderViolateDetail4Model
import com.zalravo.plugin.order.violate.req.RspBreachContractItem
import com.zalravo.plugin.order.waybill.WaybillCommDetailActivity

class OrderViolateDetailHistoryActivity: BaseActivity<OrderViolateDetail4Model>() {
    /**
     * Falls back to an empty string when the extra is absent, so this is never null; the same
     * string is also shown as the order number.
     */
    private val mBreachNumber: String by lazy { intent.getStringExtra(EXTRA_BREACH_NUM) ?: "" }
    /**
     * Stays null until the detail arrives, so the click handler has to check it before reading
     * orderId.
     */
    private var mData: RspBreachContractItem? = null

    /**
     * Each view is looked up on first access, so these may only be touched after the layout from
     * getLayout is in place.
     */
    private val tvOrder by lazy {  findViewById<TextView>( R.id.tv_order_value) }
    private val tvOrderId by lazy {  findViewById<TextView>( R.id.tv_order_id_value) }
    private val btnOrderDetail by lazy {  findViewById<TextView>( R.id.btn_order_detail) }
    private val tvViolateType by lazy {  findViewById<TextView>( R.id.tv_violate_type_value) }
    private val tvComplainant by lazy {  findViewById<TextView>( R.id.tv_complainant_value) }
    private val tvRespondent by lazy {  findViewById<TextView>( R.id.tv_respondent_value) }
    private val tvComplainantPhone by lazy {  findViewById<TextView>( R.id.tv_complainant_phone_value) }
    private val tvRespondentPhone by lazy {  findViewById<TextView>( R.id.tv_respondent_phone_value) }
    private val tvTime by lazy {  findViewById<TextView>( R.id.tv_time_value) }
    private val tvRemarks by lazy {  findViewById<TextView>( R.id.tv_remarks_value) }
    private val tvMoney by lazy {  findViewById<TextView>( R.id.tv_money_value) }
    private val ispOrder by lazy {  findViewById<ImageSelectProgressView>( R.id.isp_order) }

    private val tvViolateState: TextView by lazy {findViewById(R.id.tv_violate_state)}
    private val tvBackOrder: TextView by lazy {findViewById(R.id.tv_back_order)}

    companion object {
        private const val EXTRA_BREACH_NUM = "extra_breach_num"

        @JvmStatic
        fun start(fragment: Fragment, breachNumber: String){
            val intent = Intent(fragment.context, OrderViolateDetailHistoryActivity::class.java).apply {
                putExtra(EXTRA_BREACH_NUM, breachNumber)
            }
            fragment.startActivity(intent)
        }
    }

    override fun getLayout() = R.layout.order_violate_detail_4_history_activity

    override fun bindView(savedInstanceState: Bundle?) {
        // Only this button is registered, so it is the one view that onSingleClick handles.
        bindClickEvent(btnOrderDetail)
    }

    override fun initData() {
        viewModel?.breachContractDetail(mBreachNumber)
    }

    @LiveDataMatch
    fun onBreachContractDetail(data: RspBreachContractItem) {
        mData = data
        tvOrderId.text = data.orderId
        // This field shows the breach number, not the order id.
        tvOrder.text = mBreachNumber
        tvViolateType.text = data.leafBreachTypeName
        tvComplainant.text = data.complaintUserName
        tvRespondent.text = data.beComplaintUserName
        tvComplainantPhone.text = data.complaintUserMobile
        tvRespondentPhone.text = data.beComplaintUserMobile
        tvTime.text = data.createdTime
        tvRemarks.text = data.remark
        // The amount goes through a plain string template with the yuan sign appended, with no
        // rounding or formatting.
        tvMoney.text = "${data.indemnityMoney}元"
        // Only the exact string "1" counts as terminated; "0", any other value or null all give
        // "否".
        val isClose = if (TextUtils.equals("1", data.stopFlag)) "是" else "否"
        tvViolateState.text = "是否违约终止:   $isClose"

        // An empty list hides both the image grid and its label, so no blank section is left on
        // screen.
        data.backOrderFiles.apply {
            if (isEmpty()) {
                ispOrder.visibility = View.GONE
                tvBackOrder.visibility = View.GONE
            } else {
                ispOrder.visibility = View.VISIBLE
                tvBackOrder.visibility = View.VISIBLE
                // Each URL string is wrapped in an EProcessFile because the grid only accepts that
                // type.
                val listImage: MutableList<EProcessFile> = java.util.ArrayList()
                forEach {
                    listImage.add(EProcessFile().apply {
                        imagUrl = it
                    })
                }
                ispOrder.setShowSize(listImage.size, 4)
                ispOrder.setNewData(listImage)
                // Deletion is turned off so the grid only displays the images.
                ispOrder.setDelete(false)
                ispOrder.setOnItemSelectListener(object :
                    ImageSelectProgressView.OnItemSelectListener {
                    override fun onLookImageClick(file: MutableList<EProcessFile>, position: Int) {
                        // Each stored path goes through HttpURLConfig.getUrlImage to become a
                        // network URL, and the tapped position is passed on so the preview opens
                        // on that image.
                        val listImg: MutableList<EImage> = java.util.ArrayList(file.size)
                        for (processFile in file) {
                            val image = EImage()
                            image.netUrl = HttpURLConfig.getUrlImage(processFile.imagUrl)
                            listImg.add(image)
                        }
                        ImagePreviewActivity.start(this@OrderViolateDetailHistoryActivity, listImg, position)
                    }

                    // The select, delete and upload callbacks are left empty because this screen
                    // never edits images.
                    override fun onSelectImageClick(surplus: Int) {}

                    override fun onDelateClick(position: Int) {}

                    override fun onUpImageClick(file: String) {}
                })
            }
        }
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_order_detail -> {
                // Does nothing if the button is tapped before the detail has loaded.
                mData?.run {
                    gotoSourceDetail(this.orderId)
                }
            }
        }
    }

    /*** 进入运单详情 **/
    private fun gotoSourceDetail(orderId: String) {
        WaybillCommDetailActivity.start(this, orderId)
    }
}
