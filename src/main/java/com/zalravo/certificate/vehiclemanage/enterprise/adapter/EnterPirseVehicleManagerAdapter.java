/*
 * Binds each VehicleBean into one vehicle_management_item row: a circular car photo, the plate
 * number, the creation time and a load label built from the vehicle flag. convert runs for each
 * bound row and sets every view it touches on each call, so a recycled row never keeps an earlier
 * vehicle's text.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.certificate.R;
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;

public class EnterPirseVehicleManagerAdapter extends BaseQuickAdapter<VehicleBean, BaseViewHolder> {

    public EnterPirseVehicleManagerAdapter() {
        super(R.layout.vehicle_management_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleBean item) {

        ImageView imagePic = helper.getView(R.id.iv_car);
        // The image URL is the bean's relative path passed through HttpURLConfig.getUrlImage;
        // car_icon shows while the image loads and again if loading fails.
        ImgUtil.loadUrl(imagePic, HttpURLConfig.getUrlImage(item.getPlantainUrl()),
                Options.creator().setCircle(true).setError(R.drawable.car_icon).setPlaceholder(R.drawable.car_icon));

        helper.setText(R.id.tv_plate_number, item.getPlateNumber());
        helper.setText(R.id.tv_time, item.getCreatedTime());

        String vehicleFlag = item.getVehicleFlag();
        // Only flags "1" and "2" write the tonnage text; any other value clears bearing_ton.
        if (TextUtils.equals("1", vehicleFlag)){
            // For example, flag "1" with load "30" gives "普通/30吨"; flag "2" with the same load
            // gives "半挂/30吨".
            helper.setText(R.id.bearing_ton, "普通/" + item.getVehicleLoad() + "吨");
        }else if (TextUtils.equals("2", vehicleFlag)){
            helper.setText(R.id.bearing_ton, "半挂/" + item.getVehicleLoad() + "吨");
        }else {
            helper.setText(R.id.bearing_ton, "");
        }
        item.getFreezeType();
    }

}
