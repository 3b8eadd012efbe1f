/*
 * Binds each top-level entity oil card to a row showing its card number, balance and child card
 * count. Only the child link is registered for clicks, and the hosting screen receives those taps
 * as child clicks.
 */
package com.zalravo.plugin.driver.oilboss.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oilboss.entity.OilBossCar;

public class OilBossListAdapter extends BaseQuickAdapter<OilBossCar, com.chad.library.adapter.base.BaseViewHolder> {

    public OilBossListAdapter() {
        super(R.layout.driver_oil_boss_list_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, OilBossCar item) {
        helper.setText(R.id.tv_id, item.getCardNo());
        helper.setText(R.id.tv_money, item.getOilCardMoney());
        helper.setText(R.id.tv_size, item.getThreeCardCount());
        helper.addOnClickListener(R.id.tv_child);
    }
}
