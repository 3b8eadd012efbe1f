/*
 * Lists friends by name and mobile number, masking numbers by default. One adapter-wide flag
 * decides for every row whether the full or the hidePhoneNum form is shown. hideMobilePart flips
 * that flag and redraws every row, and getShowMobile returns the label for the matching toggle.
 */
package com.zalravo.plugin.order.changecarrier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.changecarrier.req.RspFriendData
import com.zalravo.plugin.order.changecarrier.req.hidePhoneNum

/**
 * 本部好友列表
 */
class OrderChangeCarrierPeopleAdapter : BaseQuickAdapter<RspFriendData, BaseViewHolder>(R.layout.order_change_carrier_people_list_item) {

    private var showMobile = false

    override fun convert(helper: BaseViewHolder, item: RspFriendData) {
        helper.setText(R.id.tv_name,item.customerName)//姓名
                .setText(R.id.tv_mobile,item.mobile)//手机号
        val mobile = item.mobile
        // The flag is read on each bind, so a change only shows once rows are rebound.
        if (showMobile)
            helper.setText(R.id.tv_mobile,mobile)
        else
            helper.setText(R.id.tv_mobile,item.hidePhoneNum())
    }

    //切换是否隐藏部分手机号码
    fun hideMobilePart() {
        // The list is redrawn in full because every visible row must switch format together.
        showMobile = !showMobile
        notifyDataSetChanged()

    }


    /**
     * The label names the action the next hideMobilePart call performs: "隐藏号码" while numbers are
     * shown and "显示号码" while they are masked, starting masked.
     */
    fun getShowMobile(): String {
        return if (showMobile){
            "隐藏号码"
        }else{
            "显示号码"
        }
    }

}
