/*
 * Shows each fuel card's balance, name and an icon picked by card type: type "1" gets
 * driver_oil_icon_jy, and any other value, null included, gets driver_oil_icon_zc.
 */
package com.zalravo.plugin.driver.oil.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.EOilCrad;

public class OilsListAdapter extends BaseQuickAdapter<EOilCrad, BaseViewHolder> {

    public OilsListAdapter() {
        super(R.layout.driver_oils_list_adapter);
    }


    @Override
    protected void convert(BaseViewHolder helper, EOilCrad item) {

        helper.setText(R.id.tv_money, "余额：" + item.getOilcardMoney())
                .setText(R.id.tv_name, item.getOilcardName())
                .setImageResource(R.id.iv_icon, TextUtils.equals(item.getOilcardType(), "1") ? R.drawable.driver_oil_icon_jy : R.drawable.driver_oil_icon_zc);

    }
}
