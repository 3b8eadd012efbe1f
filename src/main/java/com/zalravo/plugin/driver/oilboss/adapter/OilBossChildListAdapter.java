/*
 * Binds each child card under an entity oil card to a row, showing the entity card number,
 * balance, card id, plate, and the paid and waiting amounts. It also registers three tappable
 * views, which the hosting screen receives through the adapter's child-click callback.
 */
package com.zalravo.plugin.driver.oilboss.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oilboss.entity.OilBossChildCar;

public class OilBossChildListAdapter extends BaseQuickAdapter<OilBossChildCar, com.chad.library.adapter.base.BaseViewHolder> {

    public OilBossChildListAdapter() {
        super(R.layout.driver_oil_boss_child_list_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, OilBossChildCar item) {
        // The entity card and balance rows always keep their "实体卡: " and "余额: " prefixes. An empty
        // field becomes an empty suffix, so "余额: 120" shows as "余额: " when there is no balance.
        helper.setText(R.id.tv_zu_id
                , "实体卡: " + (TextUtils.isEmpty(item.getEntityCardNo()) ? "" : item.getEntityCardNo()));
        helper.setText(R.id.tv_zu_money
                , "余额: " + (!TextUtils.isEmpty(item.getOilCardMoney()) ? item.getOilCardMoney() : ""));
        helper.setText(R.id.tv_id, item.getThreeCardNo());
        helper.setText(R.id.tv_car, item.getPlateNumber());
        helper.setText(R.id.tv_y_money, item.getAlreadyPayMoney());
        helper.setText(R.id.tv_d_money, item.getWaitPayMoney());
        // Assign, paid amount and waiting amount all report taps, and the listener tells them
        // apart by view id.
        helper.addOnClickListener(R.id.tv_assignment);
        helper.addOnClickListener(R.id.tv_y_money);
        helper.addOnClickListener(R.id.tv_d_money);
    }
}
