/*
 * Binds each VehicleUseBean to a list row, showing the creation time, applicant and plate number
 * as labelled text. Depending on state, the row also shows either the agree and reject buttons or
 * a status line. Taps on the three registered child views are handled by
 * VehicleUseManagementActivity.onItemChildClick.
 */
package com.zalravo.user.vehicleuse.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.user.vehicleuse.bean.VehicleUseBean
import com.obnovan.minials.R

/**
 * 车辆管理adapter
 */

class VehicleUseAdapter : BaseQuickAdapter<VehicleUseBean, BaseViewHolder>(R.layout.vehicle_use_item) {

    override fun convert(helper: BaseViewHolder, item: VehicleUseBean) {

        // Only ids registered here pass their taps to the activity's onItemChildClick; a view left
        // out gives no callback.
        helper.addOnClickListener(R.id.tv_source_details)
        helper.addOnClickListener(R.id.tv_reject)
        helper.addOnClickListener(R.id.tv_agree)
        // 申请时间
        helper.setText(R.id.tv_time, "申请时间：" + item.createdTime)
        //申请人
        helper.setText(R.id.tv_apply_person, "申请人：" + item.createdByName)
        // 车牌号
        helper.setText(R.id.tv_plate_number, "车牌号：" + item.plateNumber)
        // setGone(id, true) shows a view and false removes it. So state "0" shows both buttons and
        // their dividers and hides tv_state, while "1" and "2" do the opposite and write the
        // outcome into tv_state. Each branch sets all five views because rows are recycled and
        // would otherwise keep an earlier row's visibility.
        when {
            //待审核
            TextUtils.equals(item.state, "0") -> {
                helper.setGone(R.id.view1, true)
                helper.setGone(R.id.view_2, true)
                helper.setGone(R.id.tv_agree, true)
                helper.setGone(R.id.tv_reject, true)
                helper.setGone(R.id.tv_state, false)
            }
            //已同意
            TextUtils.equals(item.state, "1") -> {
                helper.setGone(R.id.view1, false)
                helper.setGone(R.id.view_2, false)
                helper.setGone(R.id.tv_agree, false)
                helper.setGone(R.id.tv_reject, false)
                helper.setGone(R.id.tv_state, true)
                helper.setText(R.id.tv_state, "状态： 已同意")
            }
            // 已拒绝
            TextUtils.equals(item.state, "2") -> {
                helper.setGone(R.id.view1, false)
                helper.setGone(R.id.view_2, false)
                helper.setGone(R.id.tv_agree, false)
                helper.setGone(R.id.tv_reject, false)
                helper.setGone(R.id.tv_state, true)
                helper.setText(R.id.tv_state, "状态： 已拒绝")
            }
        }
    }
}
