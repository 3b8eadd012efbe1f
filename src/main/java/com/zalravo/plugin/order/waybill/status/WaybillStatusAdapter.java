/*
 * Binds one row per waybill status step. The cyr flag, set by the owning fragment, is passed to
 * each item to choose its time, icon and label. The connector line under a row is hidden on the
 * last row and colored by the item's isOK state.
 */
package com.zalravo.plugin.order.waybill.status;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.waybill.entity.EWaybillStatus;

public class WaybillStatusAdapter extends BaseQuickAdapter<EWaybillStatus, BaseViewHolder> {
    public WaybillStatusAdapter() {
        super(R.layout.order_waybill_status_adapter);
    }

    /**
     * Read on every bind, so it must be set before the list is refreshed for the rows to use it.
     */
    boolean cyr = false;

    public void setCyr(boolean cyr) {
        this.cyr = cyr;
    }

    @Override
    protected void convert(BaseViewHolder helper, EWaybillStatus item) {
        helper.setText(R.id.tv_title, item.getText());
        helper.setText(R.id.tv_time, item.getTime(cyr));
        helper.setImageResource(R.id.iv_icon, item.getIcon(cyr));
        helper.setText(R.id.tv_lable, item.getLable(cyr));
         TextView tv_line = helper.getView(R.id.tv_line);
        final int pos = helper.getAdapterPosition();
        // For 4 rows, only position 3 hides its connector, so the timeline ends at the final step.
        tv_line.setVisibility(pos == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        // Completed steps get a blue connector and the others a light grey one.
        tv_line.setBackgroundColor(Color.parseColor(item.isOK() ? "#5086FC" : "#ffe3e3e3"));
    }
}
