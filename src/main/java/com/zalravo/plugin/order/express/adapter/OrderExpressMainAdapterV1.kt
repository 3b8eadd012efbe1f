/*
 * Binds deposit-management rows to one shared card layout and chooses the binding by each
 * wrapper's view type. Type 0 rows get reject and agree buttons whose visibility follows the row's
 * adjust flag. Type 1 rows show the same fields with those buttons hidden. Both paths unwrap the
 * wrapper's data, fill the order, route, goods, company, amount and state text through extension
 * formatters, and then tint the state label by applyState. Button click listeners are registered
 * only for type 0, so a host screen receives child clicks from those rows alone.
 */
package com.zalravo.plugin.order.express.adapter

import android.support.v4.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.express.model.entity.UserExpressDataWrapperV1
import com.zalravo.plugin.order.express.req.RspDepositManageList
import com.zalravo.plugin.order.express.req.formatEndAddress
import com.zalravo.plugin.order.express.req.formatGoodsInfo
import com.zalravo.plugin.order.express.req.formatStartAddress
import com.zalravo.plugin.order.express.req.showApplyState
import com.zalravo.plugin.order.express.req.showClaimReason
import com.zalravo.plugin.order.express.req.showConsignorDeposit
import com.zalravo.plugin.order.express.req.showReceiptMoney

/**
 * Passing null starts the adapter with no data list; rows are supplied later by whoever owns the
 * adapter.
 */
class OrderExpressMainAdapterV1 : BaseMultiItemQuickAdapter<UserExpressDataWrapperV1, BaseViewHolder>(null) {

    /**
     * Both view types map to the same layout, so the two kinds of row differ only in what convert2
     * and convert3 show, hide and make clickable.
     */
    init {
        addItemType(0, R.layout.order_express_main_list_2)
        addItemType(1, R.layout.order_express_main_list_2)
    }

    /**
     * Each row is unwrapped to its data before binding; a view type other than 0 or 1 matches no
     * branch, so nothing is bound for it.
     */
    override fun convert(helper: BaseViewHolder, item: UserExpressDataWrapperV1) {
        when (helper.itemViewType) {
            0 -> {
                convert2(helper, item.data)
            }
            1 -> {
                convert3(helper, item.data)
            }
        }
    }

    private fun convert2(helper: BaseViewHolder, item: RspDepositManageList) {
        // Computed once so the same string both decides visibility and fills the view: with
        // setGone, an empty string hides tv_goods_info and any other value shows it.
        val goodsInfo = item.formatGoodsInfo()
        // Every view is set on each bind, which matters because rows are recycled. The buttons,
        // divider and button area show only when StringUtil.isTrue accepts agreeAdjustFlag and are
        // hidden otherwise. havemoney is always hidden.
        helper.setText(R.id.tv_order, "运单号：" + item.orderId)
                .setText(R.id.tv_origin, item.formatStartAddress())
                .setText(R.id.tv_end, item.formatEndAddress())
                .setGone(R.id.tv_goods_info, goodsInfo.isNotEmpty())
                .setText(R.id.tv_goods_info, goodsInfo)
                .setText(R.id.tv_company, item.consignorCompany)
                .setText(R.id.tv_car_plate_number,item.showReceiptMoney())
                .setText(R.id.tv_car_boss,item.showConsignorDeposit())
                .setGone(R.id.havemoney,false)
                .addOnClickListener(R.id.tvReject)
                .addOnClickListener(R.id.tvAgree)
                .setText(R.id.tvState,item.showApplyState())
                .setText(R.id.tvRemark,"备注："+item.showClaimReason())
                .setGone(R.id.tvReject,StringUtil.isTrue(item.agreeAdjustFlag))
                .setGone(R.id.tvAgree,StringUtil.isTrue(item.agreeAdjustFlag))
                .setGone(R.id.viewLine2,StringUtil.isTrue(item.agreeAdjustFlag))
                .setGone(R.id.view_btn,StringUtil.isTrue(item.agreeAdjustFlag))
        // A color is set on every bind, fallback included, so a recycled row never keeps another
        // state's color; for example, applyState "5" gives color_64C06C and "3" falls through to
        // color_F5A623.
        when(item.applyState){
            "2"->{
                helper.setTextColor(R.id.tvState,ContextCompat.getColor(mContext,R.color.color_FF602E))
            }
            "5"->{
                helper.setTextColor(R.id.tvState,ContextCompat.getColor(mContext,R.color.color_64C06C))
            }
            else->{
                helper.setTextColor(R.id.tvState,ContextCompat.getColor(mContext,R.color.color_F5A623))
            }
        }
    }

    private fun convert3(helper: BaseViewHolder, item: RspDepositManageList) {
        val goodsInfo = item.formatGoodsInfo()
        // Shows the same fields as convert2, but the action buttons, divider and button area are
        // hidden without condition and no click listeners are added, so these rows take no
        // actions.
        helper.setText(R.id.tv_order, "运单号：" + item.orderId)
                .setText(R.id.tv_origin, item.formatStartAddress())
                .setText(R.id.tv_end, item.formatEndAddress())
                .setGone(R.id.tv_goods_info, goodsInfo.isNotEmpty())
                .setText(R.id.tv_goods_info, goodsInfo)
                .setText(R.id.tv_company, item.consignorCompany)
                .setText(R.id.tv_car_plate_number,item.showReceiptMoney())
                .setText(R.id.tv_car_boss,item.showConsignorDeposit())
                .setGone(R.id.havemoney,false)
                .setText(R.id.tvState,item.showApplyState())
                .setText(R.id.tvRemark,"备注："+item.showClaimReason())
                .setGone(R.id.tvAgree,false)
                .setGone(R.id.tvReject,false)
                .setGone(R.id.viewLine2,false)
                .setGone(R.id.view_btn,false)
        when(item.applyState){
            "2"->{
                helper.setTextColor(R.id.tvState,ContextCompat.getColor(mContext,R.color.color_FF602E))
            }
            "5"->{
                helper.setTextColor(R.id.tvState,ContextCompat.getColor(mContext,R.color.color_64C06C))
            }
            else->{
                helper.setTextColor(R.id.tvState,ContextCompat.getColor(mContext,R.color.color_F5A623))
            }
        }
    }
}
