/*
 * Binds each VehicleBean into a car-owner vehicle list row: image, plate, creation time, a
 * type-and-tonnage label, status text and seven action buttons. Each button's visibility mirrors
 * one boolean flag on the bean, and the row's action area is shown only when the bean reports at
 * least one button. Taps on the buttons are registered as child clicks, so the owning screen
 * handles them through the adapter's child-click listener rather than through row clicks.
 */
package com.zalravo.certificate.vehiclemanage.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.certificate.R;
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;

/**
 * 车老板车辆管理列表
 */
public class CarOwnerVehicleManagerAdapter extends BaseQuickAdapter<VehicleBean, BaseViewHolder> {
    public CarOwnerVehicleManagerAdapter() {
        super(R.layout.carowner_vehicle_management_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, VehicleBean item) {

        ImageView imageView = helper.getView(R.id.iv_car);
        // With no image path the local car icon is set directly and no load starts; otherwise the
        // path is resolved to a full URL and loaded as a circle, with the same icon shown while
        // loading or on error.
        if (TextUtils.isEmpty(item.getPlantainUrl())) {
            imageView.setImageResource(R.drawable.car_icon);
        } else {
            ImgUtil.loadUrl(imageView,
                    HttpURLConfig.getUrlImage(item.getPlantainUrl()),
                    Options.creator().setCircle(true).setError(R.drawable.car_icon)
                            .setPlaceholder(R.drawable.car_icon));
        }
        helper.setText(R.id.tv_plate_number, item.getPlateNumber());
        helper.setText(R.id.tv_time, item.getCreatedTime());
        // Registered ids must match buttons in the row layout; a button left out here gets no
        // child-click callback.
        helper.addOnClickListener(R.id.tv_agree);
        helper.addOnClickListener(R.id.tv_reject);
        helper.addOnClickListener(R.id.tv_final_judgment);
        helper.addOnClickListener(R.id.tv_resubmit);
        helper.addOnClickListener(R.id.tv_perfect);
        helper.addOnClickListener(R.id.tvUrgeExamine);
        helper.addOnClickListener(R.id.tv_perfect_risk);
        //1-普通车 2-半挂车
        String vehicleFlag = item.getVehicleFlag();
        // Any flag other than "1" or "2" clears bearing_ton.
        if (TextUtils.equals("1", vehicleFlag)) {
            // Example: flag "1" with load "30" shows 普通/30吨.
            helper.setText(R.id.bearing_ton, "普通" + "/" + item.getVehicleLoad() + "吨");
        } else if (TextUtils.equals("2", vehicleFlag)) {
            helper.setText(R.id.bearing_ton, "半挂" + "/" + item.getVehicleLoad() + "吨");
        } else {
            helper.setText(R.id.bearing_ton, "");
        }
        String vehicleStatus = item.getVehicleStatus();

        helper.setText(R.id.tv_state, vehicleStatus);

        // setGone shows the view when the flag is true and hides it otherwise; isView is true when
        // any of the seven button flags is, so a row with no buttons loses its action area.
        helper.setGone(R.id.view, item.isView());
        helper.setGone(R.id.rl_root, item.isView());
        helper.setGone(R.id.tvUrgeExamine, item.isShowRemindAuditBtn());
        // Same effect as passing isShowRiskBtn straight to setGone.
        if (item.isShowRiskBtn()) {
            helper.setGone(R.id.tv_perfect_risk, true);
        }else{
            helper.setGone(R.id.tv_perfect_risk, false);
        }
        helper.setGone(R.id.tv_final_judgment, item.isShowFinalExamineBtn());

        helper.setGone(R.id.tv_resubmit, item.isShowSubmitBtn());
        helper.setGone(R.id.tv_agree, item.isShowAgreeBtn());
        helper.setGone(R.id.tv_reject, item.isShowRefuseBtn());
        helper.setGone(R.id.tv_perfect, item.isShowPerfectBtn());
    }
}
