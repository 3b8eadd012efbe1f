/*
 * Binds each driver's name, mobile number and plate number into one row of the
 * order_pick_driver_adapter layout.
 */
package com.zalravo.plugin.order.source.pick.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.entity.EDriverUser;

/**
 * 司机适配器
 */
public class OrderDriverAdapter extends BaseQuickAdapter<EDriverUser, BaseViewHolder> {

    public OrderDriverAdapter() {
        super(R.layout.order_pick_driver_adapter);
    }


    /**
     * Each value is set as plain text, with no formatting or checks.
     */
    @Override
    protected void convert(BaseViewHolder helper, EDriverUser item) {
        helper.setText(R.id.tv_name, item.getDriverName());
        helper.setText(R.id.tv_phone, item.getDriverMobile());
        helper.setText(R.id.tv_plateNumber, item.getPlateNumber());
    }
}
