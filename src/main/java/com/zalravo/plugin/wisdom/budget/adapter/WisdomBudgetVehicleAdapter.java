/*
 * Lists vehicle plates for multi-selection and tracks which ones are chosen. A selection is held
 * in one of two forms. The selectAll flag covers every row and leaves tempData empty. Otherwise
 * tempData holds explicit entries keyed by each row's index in getData(). setSelect and selectAll
 * change that state and redraw the whole list, and convert reads the same state to show each row's
 * mark.
 */
package com.zalravo.plugin.wisdom.budget.adapter;

import android.util.SparseArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetVehilcle;

/**
 * 车辆筛选：多选车牌，选中的车辆按位置记下
 */
public class WisdomBudgetVehicleAdapter extends BaseQuickAdapter<RspBudgetVehilcle, BaseViewHolder> {

    private final SparseArray<RspBudgetVehilcle> tempData = new SparseArray<>();
    private boolean selectAll;

    public WisdomBudgetVehicleAdapter() {
        super(R.layout.wisdom_select_bank_relation_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspBudgetVehilcle item) {
        // The index comes from indexOf, so if two rows hold equal items, both use the first one's
        // index and share one selection entry.
        int position = getData().indexOf(item);
        helper.setText(R.id.tvName, item.getPlateNumber())
                .setGone(R.id.iv_select_state, selectAll || tempData.get(position) != null);
    }

    /**
     * Selects or unselects the vehicle at position; unselecting one ends select-all.
     */
    public void setSelect(int position) {
        if (selectAll || tempData.get(position) != null) {
            // Select-all is first turned into explicit entries so that only the tapped row drops
            // out. For example, with three rows loaded under select-all, tapping row 1 leaves
            // entries 0 and 2 and clears the flag.
            if (selectAll) {
                selectAll = false;
                for (int i = 0; i < getData().size(); i++) {
                    tempData.put(i, getData().get(i));
                }
            }
            tempData.remove(position);
        } else {
            tempData.put(position, getData().get(position));
        }
        notifyDataSetChanged();
    }

    /**
     * Selects every vehicle, also those not loaded yet.
     */
    public void selectAll() {
        selectAll = true;
        // Entries are not needed while the flag is set, so callers must check isSelectAll() before
        // reading getTempData().
        tempData.clear();
        notifyDataSetChanged();
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * Returns the adapter's own array rather than a copy, so later taps change what the caller
     * holds.
     */
    public SparseArray<RspBudgetVehilcle> getTempData() {
        return tempData;
    }
}
