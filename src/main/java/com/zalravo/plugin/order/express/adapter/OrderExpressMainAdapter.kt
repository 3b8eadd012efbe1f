/*
 * Binds carrier waybill rows in two forms: view type 0 uses the waiting layout through convert0,
 * and view type 1 uses the finished layout through convert1. Both fill the waybill number,
 * addresses, goods text and carrier text built by the format extension functions. Both also read
 * the logged-in user's relation flags to decide which fields and buttons are visible. Buttons
 * register child click listeners, so taps are reported through the adapter's item-child click
 * callback. Because view holders are recycled, the branches in each bind method set the same views
 * so a row does not keep a previous row's state.
 */
package com.zalravo.plugin.order.express.adapter

import android.content.res.ColorStateList
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.ResUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.express.model.entity.UserExpressDataWrapper
import com.zalravo.plugin.order.express.req.RspCarrierExpressData
import com.zalravo.plugin.order.express.req.formatCarrierInfo
import com.zalravo.plugin.order.express.req.formatEndAddress
import com.zalravo.plugin.order.express.req.formatGoodsInfo
import com.zalravo.plugin.order.express.req.formatStartAddress
import com.zalravo.plugin.order.express.req.formatStateStr

class OrderExpressMainAdapter : BaseMultiItemQuickAdapter<UserExpressDataWrapper, BaseViewHolder>(null) {

    init {
        addItemType(0, R.layout.order_express_main_list_wait_item)
        addItemType(1, R.layout.order_express_main_list_end_item)
    }

    override fun convert(helper: BaseViewHolder, item: UserExpressDataWrapper) {
        when (helper.itemViewType) {
            0 -> {
                convert0(helper, item.data)
            }
            1 -> {
                convert1(helper, item.data)
            }

        }
    }

    /**
     * setGone shows a view when passed true and makes it GONE when passed false. The goods and
     * carrier lines appear only when their text is non-empty, and the plate number appears only
     * for users who are not carriers. The deposit mark appears only when depositState is "1". The
     * offline-gain button appears only for carriers, and the call button only for bosses.
     */
    private fun convert0(helper: BaseViewHolder, item: RspCarrierExpressData) {
        val formatGoodsInfo = item.formatGoodsInfo()
        val formatCarrierInfo = item.formatCarrierInfo()
        // With no logged-in user or no relation, each role flag evaluates to false.
        val user = CommServer.getUserServer().login
        val isCarrier = user?.relation?.isCarrier == true
        val isBoss = user?.relation?.isBoss == true
        val isCys = user?.relation?.isCys == true
        helper.setText(R.id.tv_order, "运单号：${item.orderId}")
                .setText(R.id.tv_state, item.formatStateStr())
                .setText(R.id.tv_origin, item.formatStartAddress())
                .setText(R.id.tv_end, item.formatEndAddress())
                .setGone(R.id.tv_goods_info, formatGoodsInfo.isNotEmpty())
                .setText(R.id.tv_goods_info, formatGoodsInfo)
                .setText(R.id.tv_company, item.consignorCompany)
                .setGone(R.id.tv_car_plate_number, !isCarrier)
                .setText(R.id.tv_car_plate_number, item.plateNumber)
                .setGone(R.id.havemoney, TextUtils.equals("1", item.depositState))
                .setGone(R.id.tv_car_boss, formatCarrierInfo.isNotEmpty())
                .setText(R.id.tv_car_boss, formatCarrierInfo)
                .addOnClickListener(R.id.btn_input)
                .setGone(R.id.btn_input, false)
                .setGone(R.id.btn_under_line_gain, isCarrier)
                .addOnClickListener(R.id.btn_under_line_gain)
                .addOnClickListener(R.id.btn_call)
                .setGone(R.id.btn_call, isBoss)
                .setText(R.id.btn_input, "快递录入")

        val sendType = item.sendType
        val stateView = helper.getView<TextView>(R.id.tv_state)
        // On the first bind of this view, its layout text colors are stored as a tag keyed by the
        // view's own id. Later binds of the recycled view use that tag to undo the grey color set
        // for sign state "4".
        if (stateView.getTag(R.id.tv_state) == null) {
            stateView.setTag(R.id.tv_state, stateView.textColors)
        }
        // Sign state "4" marks the row as sent back, so the orange marker and divider are shown.
        // For send types "1" and "2", the state text is replaced by the delivery way in grey. For
        // any other send type, the state text is cleared and hidden.
        if (TextUtils.equals(item.signState, "4")) {
            helper.setVisible(R.id.view_line, true)
            helper.setVisible(R.id.tv_sign_in, true)
            helper.setText(R.id.tv_sign_in, "已打回")
                    .setTextColor(R.id.tv_sign_in, ContextCompat.getColor(mContext, R.color.text_orange))

            when (sendType) {
                "1" -> {
                    helper.setGone(R.id.tv_state, true)
                    helper.setText(R.id.tv_state, "快递送达")
                            .setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.text_66))
                }
                "2" -> {
                    helper.setGone(R.id.tv_state, true)
                    helper.setText(R.id.tv_state, "线下送达")
                            .setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.text_66))
                }
                else -> {
                    helper.setGone(R.id.tv_state, false)
                    helper.setText(R.id.tv_state, "")
                }
            }
        } else {
            // setVisible hides with INVISIBLE, so the marker and divider keep their space. The
            // state text is shown again with its stored colors, since a previous sent-back row may
            // have turned it grey.
            helper.setVisible(R.id.view_line, false)
            helper.setVisible(R.id.tv_sign_in, false)
            helper.setGone(R.id.tv_state, true)
            stateView.setTextColor(stateView.getTag(R.id.tv_state) as ColorStateList)
        }
    }

    /**
     * tv_sign_state shows how the waybill was delivered and tv_sign_in shows its signing state,
     * each chosen from a string code. The divider and the query button are decided afterwards.
     */
    private fun convert1(helper: BaseViewHolder, item: RspCarrierExpressData) {
        val formatGoodsInfo = item.formatGoodsInfo()
        val formatCarrierInfo = item.formatCarrierInfo()
        val user = CommServer.getUserServer().login
        val isCarrier = user?.relation?.isCarrier == true
        val isBoss = user?.relation?.isBoss == true
        helper.setText(R.id.tv_order, "运单号：${item.orderId}")
                .setText(R.id.tv_origin, item.formatStartAddress())
                .setText(R.id.tv_end, item.formatEndAddress())
                .setGone(R.id.tv_goods_info, formatGoodsInfo.isNotEmpty())
                .setText(R.id.tv_goods_info, formatGoodsInfo)
                .setText(R.id.tv_company, item.consignorCompany)
                .setGone(R.id.tv_car_plate_number, !isCarrier)
                .setText(R.id.tv_car_plate_number, item.plateNumber)
                .setGone(R.id.tv_car_boss, formatCarrierInfo.isNotEmpty())
                .setGone(R.id.havemoney, TextUtils.equals("1", item.depositState))
                .setText(R.id.tv_car_boss, formatCarrierInfo)
                .addOnClickListener(R.id.btn_query)
                .addOnClickListener(R.id.btn_re_input)

        helper.setGone(R.id.btn_re_input, false)

        val sendType = item.sendType

        // 通过signState 判断

        val signState = item.signState
        when (sendType) {
            "1" -> {
                helper.setGone(R.id.tv_sign_state, true)
                helper.setText(R.id.tv_sign_state, "快递送达")
            }
            "2" -> {
                helper.setGone(R.id.tv_sign_state, true)
                helper.setText(R.id.tv_sign_state, "线下送达")
            }
            else -> {
                helper.setGone(R.id.tv_sign_state, false)
                helper.setText(R.id.tv_sign_state, "")
            }
        }

        // Codes "1" and "5" share the signed label. An unknown or null code leaves the label
        // empty, which also hides the divider below.
        when (signState) {
            "0" -> {
                helper.setText(R.id.tv_sign_in, "未签收")
                        .setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_blue))
            }
            "1", "5" -> {
                helper.setText(R.id.tv_sign_in, "已签收")
                        .setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_66))
                        .setGone(R.id.btn_re_input, false)
            }
            "3" -> {
                helper.setText(R.id.tv_sign_in, "待录入")
                        .setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_blue))
            }
            "4" -> {
                helper.setText(R.id.tv_sign_in, "已打回")
                        .setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_orange))
            }
            else -> {
                helper.setText(R.id.tv_sign_in, "")
            }
        }

        // Both texts are read back from the views just filled and then trimmed, so the divider
        // shows only when both labels have text. For example, sendType "1" with signState "0"
        // shows the divider, while sendType "3" clears tv_sign_state and hides it.
        val redOrBlueText = helper.getView<TextView>(R.id.tv_sign_state).text.toString().trim()
        val blackText = helper.getView<TextView>(R.id.tv_sign_in).text.toString().trim()

        if (!TextUtils.isEmpty(redOrBlueText) && !TextUtils.isEmpty(blackText)) {
            helper.setGone(R.id.view_line, true)
        } else {
            helper.setGone(R.id.view_line, false)
        }

        //显示查询
        if (sendType == "0" || sendType == "2") {
            // The query button is hidden for send types "0" and "2" and shown for every other
            // value, including "1" and null.
            helper.setGone(R.id.btn_query, false)
        } else {
            helper.setGone(R.id.btn_query, true)
        }
    }
}
