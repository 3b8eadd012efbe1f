/*
 * Binds one handed-over vehicle per row: tractor details always, trailer details only where
 * present, and a label numbered from the row's position.
 */
package com.example.liblease.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.liblease.NumberUtils;
import com.example.liblease.R;
import com.example.liblease.rsp.RspLeaseInterchange;

public class LeaseInterchangeAdapter extends BaseQuickAdapter<RspLeaseInterchange, BaseViewHolder> {

    public LeaseInterchangeAdapter() {
        super(R.layout.lease_interchange_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspLeaseInterchange item) {
        helper.setText(R.id.tv_tractor_factory, item.getManufacturerName())
                .setText(R.id.tv_tractor_name, item.getSeriesName())
                .setText(R.id.tv_tractor_number, item.getTractorVinNo())
                .setText(R.id.tv_tractor_engine_number, item.getTractorEngineNo());
        // The label uses the 1-based position, so the first row passes 1 to NumberUtils.toChinese.
        helper.setText(R.id.tv_current_vehicle, "车辆" + NumberUtils.toChinese(helper.getAdapterPosition() + 1));

        String trailerManufacturerName = item.getTrailerManufacturerName();
        String trailerSeriesName = item.getTrailerSeriesName();
        String trailerVinNo = item.getTrailerVinNo();
        // In this adapter library, setGone(id, true) shows a view and false removes it. Each
        // trailer row is hidden when its value is null or empty, and both branches set visibility
        // because recycled rows keep the previous item's state.
        if (TextUtils.isEmpty(trailerManufacturerName)) {
            helper.setGone(R.id.rl_trailer_factory, false);
        } else {
            helper.setGone(R.id.rl_trailer_factory, true);
            helper.setText(R.id.tv_trailer_factory, trailerManufacturerName);
        }
        if (TextUtils.isEmpty(trailerSeriesName)) {
            helper.setGone(R.id.rl_trailer_name, false);
        } else {
            helper.setGone(R.id.rl_trailer_name, true);
            helper.setText(R.id.tv_trailer_name, trailerSeriesName);
        }
        if (TextUtils.isEmpty(trailerVinNo)) {
            helper.setGone(R.id.rl_trailer_number, false);
        } else {
            helper.setGone(R.id.rl_trailer_number, true);
            helper.setText(R.id.tv_trailer_number, trailerVinNo);
        }
        // The trailer heading is removed only when all three trailer values are empty; for
        // example, a row with just a VIN keeps the heading and that one row.
        if (TextUtils.isEmpty(trailerVinNo) && TextUtils.isEmpty(trailerSeriesName) && TextUtils.isEmpty(trailerManufacturerName)) {
            helper.setGone(R.id.rl_trailer_title, false);
        } else {
            helper.setGone(R.id.rl_trailer_title, true);
        }
    }
}
