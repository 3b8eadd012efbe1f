/*
 * Binds each loading-fee record to a list row, putting a label before the waybill number and the
 * amount and the yuan sign after the amount.
 */
package com.zalravo.plugin.order.stevedore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.stevedore.model.ESteveDore;

/**
 * Row of the loading-fee list, with "look detail" and "edit" buttons.
 */
public class SteveDoreAdapter extends BaseQuickAdapter<ESteveDore, BaseViewHolder> {

    public SteveDoreAdapter() {
        super(R.layout.order_stevedore_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ESteveDore item) {
        // The two buttons are registered as child clicks, so the screen tells look-detail from
        // edit by view id in its item-child click listener.
        helper.setText(R.id.tv_order_id, "运单号：" + item.getOrderId())
                .setText(R.id.tv_money, "装卸费：" + item.getMoney() + "元")
                .setText(R.id.tv_time, item.getCreatedTime())
                .addOnClickListener(R.id.tv_look_detail, R.id.tv_edit);
    }
}
