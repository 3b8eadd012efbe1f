/*
 * Binds VehicleBean rows for the plain vehicle list: image, plate, creation time, type-and-tonnage
 * label and status. Unlike the car-owner adapter it exposes a single action button, tvUrgeExamine,
 * whose label and container visibility depend on two bean flags, and that button is the only
 * child-click source.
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

public class VehicleManagerAdapter extends BaseQuickAdapter<VehicleBean, BaseViewHolder> {
    public VehicleManagerAdapter() {
        super(R.layout.vehicle_management_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, VehicleBean item) {

        ImageView imageView = helper.getView(R.id.iv_car);
        // The image load starts even for an empty path; the car icon serves as placeholder and
        // error image.
        ImgUtil.loadUrl(imageView,
                HttpURLConfig.getUrlImage(item.getPlantainUrl()),
                Options.creator().setCircle(true).setError(R.drawable.car_icon)
                        .setPlaceholder(R.drawable.car_icon));

        helper.setText(R.id.tv_plate_number, item.getPlateNumber());
        helper.setText(R.id.tv_time, item.getCreatedTime());
        helper.addOnClickListener(R.id.tvUrgeExamine);
        //1-普通车 2-半挂车
        String vehicleFlag = item.getVehicleFlag();
        if (TextUtils.equals("1", vehicleFlag)) {
            helper.setText(R.id.bearing_ton, "普通" + "/" + item.getVehicleLoad() + "吨");
        } else if (TextUtils.equals("2", vehicleFlag)) {
            helper.setText(R.id.bearing_ton, "半挂" + "/" + item.getVehicleLoad() + "吨");
        } else {
            helper.setText(R.id.bearing_ton, "");
        }
        String vehicleStatus = item.getVehicleStatus();
        helper.setText(R.id.tv_state, vehicleStatus);
        // Remind takes priority over risk: with both flags true the button reads 催审核, with only
        // the risk flag it reads 去完善, and with neither the rlUrge container is hidden. Because one
        // view carries both labels, a click handler has to look at the item's flags to tell the
        // two actions apart.
        if (item.isShowRemindAuditBtn()) {
            helper.setGone(R.id.rlUrge, true);
            helper.setText(R.id.tvUrgeExamine, "催审核");
        } else {
            if (item.isShowRiskBtn()) {
                helper.setGone(R.id.rlUrge, true);
                helper.setText(R.id.tvUrgeExamine, "去完善");
            } else {
                helper.setGone(R.id.rlUrge, false);
            }
        }
    }
}
