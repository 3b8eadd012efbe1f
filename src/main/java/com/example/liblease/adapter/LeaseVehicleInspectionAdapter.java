/*
 * Binds each vehicle inspection record to a list row and collects the pass or refuse result chosen
 * for every row. convert fills in the tractor fields and shows each trailer field, and the trailer
 * heading, only when it has text. It also sets the pass and refuse button images from the record's
 * local inspection state and registers both buttons as child click targets of the base adapter.
 * The caller handles those clicks and reports each chosen record through setInspectionState. Once
 * as many records as the list holds have been reported, they are converted to request entities and
 * passed to the listener, and clearSelectData resets the collection.
 */
package com.example.liblease.adapter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.liblease.NumberUtils;
import com.example.liblease.R;
import com.example.liblease.req.ELeaseVehicleInspection;
import com.example.liblease.rsp.RspLeaseVehicleInspection;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆检验结果adapter
 */
public class LeaseVehicleInspectionAdapter extends BaseQuickAdapter<RspLeaseVehicleInspection, BaseViewHolder> {


    /**
     * Chosen records keyed by their hashCode, so reporting the same record again replaces its
     * entry instead of adding one, and the count reaches the list size only when that many
     * distinct keys are present.
     */
    private SparseArray<RspLeaseVehicleInspection> tempData = new SparseArray<>();

    public LeaseVehicleInspectionAdapter() {
        super(R.layout.lease_vehicle_inspection_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspLeaseVehicleInspection item) {
        helper.setText(R.id.tv_tractor_factory, item.getManufacturerName())
                .setText(R.id.tv_tractor_name, item.getSeriesName())
                .setText(R.id.tv_tractor_number, item.getTractorVinNo())
                .setText(R.id.tv_tractor_engine_number, item.getTractorEngineNo());
        // The label uses the one-based position, so the first row passes 1 to
        // NumberUtils.toChinese.
        helper.setText(R.id.tv_current_vehicle, "车辆" + NumberUtils.toChinese(helper.getAdapterPosition() + 1));
        // 拖车
        String tctFactory = item.getTrailerManufacturerName();
        String tctName = item.getTrailerSeriesName();
        String tctNumber = item.getTrailerVinNo();
        // setGone with false hides the row, so each trailer row appears only when its value is
        // non-empty.
        if (TextUtils.isEmpty(tctFactory)) {
            helper.setGone(R.id.rl_trailer_factory, false);
        } else {
            helper.setGone(R.id.rl_trailer_factory, true)
                    .setText(R.id.tv_trailer_factory, tctFactory);
        }
        if (TextUtils.isEmpty(tctName)) {
            helper.setGone(R.id.rl_trailer_name, false);
        } else {
            helper.setGone(R.id.rl_trailer_name, true)
                    .setText(R.id.tv_trailer_name, tctName);
        }
        if (TextUtils.isEmpty(tctNumber)) {
            helper.setGone(R.id.rl_trailer_number, false);
        } else {
            helper.setGone(R.id.rl_trailer_number, true)
                    .setText(R.id.tv_trailer_number, tctNumber);
        }

        // The trailer heading is hidden only when all three trailer values are empty.
        if (TextUtils.isEmpty(tctNumber) && TextUtils.isEmpty(tctName) && TextUtils.isEmpty(tctFactory)) {
            helper.setGone(R.id.rl_trailer_title, false);
        } else {
            helper.setGone(R.id.rl_trailer_title, true);
        }

        // With no state both buttons keep their active images; state "1" greys the pass button,
        // and any other value greys the refuse button.
        if (TextUtils.isEmpty(item.getLocalInspectionState())) {
            helper.setBackgroundRes(R.id.iv_pass, R.drawable.lease_vehicle_inspection_pass_blue)
                    .setBackgroundRes(R.id.iv_refuse, R.drawable.lease_vehicle_inspection_refuse_red);
        } else {
            if (TextUtils.equals(item.getLocalInspectionState(), "1")) {
                helper.setBackgroundRes(R.id.iv_pass, R.drawable.lease_vehicle_inspection_pass_gray)
                        .setBackgroundRes(R.id.iv_refuse, R.drawable.lease_vehicle_inspection_refuse_red);
            } else {
                helper.setBackgroundRes(R.id.iv_pass, R.drawable.lease_vehicle_inspection_pass_blue)
                        .setBackgroundRes(R.id.iv_refuse, R.drawable.lease_vehicle_inspection_refuse_gray);
            }
        }
        helper.addOnClickListener(R.id.iv_pass)
                .addOnClickListener(R.id.iv_refuse);
    }

    /**
     * 设置检验结果
     *
     * @param inspection
     */
    public void setInspectionState(RspLeaseVehicleInspection inspection) {
        tempData.put(inspection.hashCode(), inspection);
        notifyDataSetChanged();
        // Once the counts match, every further call sends the full list again, so a later change
        // is re-sent as well. SparseArray iterates by ascending key, so the list follows hashCode
        // order, not row order.
        if (tempData.size() == mData.size()) {
            if (listener == null) {
                return;
            }
            ArrayList<ELeaseVehicleInspection> tempList = new ArrayList<>();
            for (int i = 0; i < tempData.size(); i++) {
                RspLeaseVehicleInspection temp = tempData.valueAt(i);
                ELeaseVehicleInspection temp2 = new ELeaseVehicleInspection();
                temp2.setInspectionState(temp.getLocalInspectionState());
                temp2.setRentOrderId(temp.getRentOrderId());
                temp2.setVehicleInspectionId(temp.getVehicleInspectionId());
                tempList.add(temp2);
            }
            listener.onSelectListener(tempList);
        }
    }


    /**
     * 清除已选数据
     */
    public void clearSelectData() {
        // Without clearing, old entries would count toward the list size on the next round.
        if (tempData == null) {
            return;
        }
        tempData.clear();
    }


    public void setOnSelectListner(OnSelectListener listner) {
        this.listener = listner;
    }

    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelectListener(List<ELeaseVehicleInspection> selectList);
    }
}
