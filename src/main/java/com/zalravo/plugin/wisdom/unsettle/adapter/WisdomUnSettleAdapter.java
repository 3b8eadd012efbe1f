/*
 * Binds each RspUnSettle to a row of the wisdom_settle_item layout: the route cities, the cargo
 * and slip load joined by a bar, the receive time, and the money followed by 元.
 */
package com.zalravo.plugin.wisdom.unsettle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rsp.unsettle.RspUnSettle;

/**
 * 未结算交易：线路、货物|实际数量、收货时间、金额
 */
public class WisdomUnSettleAdapter extends BaseQuickAdapter<RspUnSettle, BaseViewHolder> {

    public WisdomUnSettleAdapter() {
        super(R.layout.wisdom_settle_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspUnSettle item) {
        String cargoName = TextUtils.isEmpty(item.getCargoName()) ? "" : item.getCargoName();
        // Missing values are filled differently. A missing cargo name leaves the left side blank
        // and a missing slipLoad shows --, so a row with neither reads "|--".
        String slipLoad = TextUtils.isEmpty(item.getSlipLoad()) ? "--" : item.getSlipLoad();
        helper.setText(R.id.tv_start_address, item.getDespatchCity())
                .setText(R.id.tv_end_address, item.getDeliverCity())
                .setText(R.id.tv_content, cargoName + "|" + slipLoad)
                .setText(R.id.tv_time, item.getReceiveTime())
                .setText(R.id.tv_money, item.getReceiveMoney() + "元");
    }
}
