/*
 * Fills one card of the enterprise vehicle list for each VehicleBean: a round thumbnail or a
 * fallback icon, plate number, creation time, a type and load label, status text and two optional
 * action buttons. The buttons are only registered as child clicks, so the hosting list's listener
 * gets them by view id and decides what to do.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.certificate.R
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.utils.imgloader.Options

/**
 *  企业车辆管理列表的数据
 */
class EnterPriseVehicleManagerAdapterV1 : BaseQuickAdapter<VehicleBean, BaseViewHolder>(R.layout.enter_prise_vehicle_management_item) {

    private var listStatus: String? = ""

    override fun convert(helper: BaseViewHolder, item: VehicleBean) {
        val civCar = helper.getView<ImageView>(R.id.iv_car)
        //空字符串
        if (item.plantainUrl.isNullOrEmpty()) {
            civCar.setImageResource(R.drawable.car_icon)
        } else {
            // car_icon is also the placeholder and error image, so the slot shows the same icon
            // while loading or when the load fails.
            ImgUtil.loadUrl(civCar, HttpURLConfig.getUrlImage(item.plantainUrl), Options.creator()
                    .setCircle(true)
                    .setError(R.drawable.car_icon)
                    .setPlaceholder(R.drawable.car_icon))
        }

        helper.setText(R.id.tv_plate_number, item.plateNumber)//设置车牌号
        helper.setText(R.id.tv_time, item.createdTime)//时间

        //设置 具体的吨位
        val vehicleFlag = item.vehicleFlag
        // Flag "1" prefixes the load with 普通 and "2" with 半挂. For example, flag "2" with load 30
        // gives 半挂/30吨. Any other flag clears bearing_ton.
        if (TextUtils.equals("1", vehicleFlag)) {
            helper.setText(R.id.bearing_ton, "普通/" + item.vehicleLoad + "吨")
        } else if (TextUtils.equals("2", vehicleFlag)) {
            helper.setText(R.id.bearing_ton, "半挂/" + item.vehicleLoad + "吨")
        } else {
            helper.setText(R.id.bearing_ton, "")
        }

        val vehicleStatus = item.vehicleStatus //状态
        helper.setText(R.id.tv_state, vehicleStatus) //车辆状态

        // Registration happens on every bind because rows are recycled; the host tells the two
        // buttons apart by id.
        helper.addOnClickListener(R.id.tvUrgeExamine)// 催办审核
        helper.addOnClickListener(R.id.tvRiskBtn)  // 风险车辆排查

        // setGone shows the view when the flag is true and hides it when false, so the rlUrge
        // container is hidden only when neither button is shown.
        helper.setGone(R.id.rlUrge, item.isShowRemindAuditBtn || item.isShowRiskBtn)
        helper.setGone(R.id.tvUrgeExamine, item.isShowRemindAuditBtn)
        helper.setGone(R.id.tvRiskBtn, item.isShowRiskBtn)
    }


    fun setListStatus(listStatus: String?) {
        this.listStatus = listStatus
    }

}
