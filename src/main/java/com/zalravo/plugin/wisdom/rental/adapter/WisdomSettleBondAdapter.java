/*
 * Binds each settlement bond record to one list row, filling the title, summary, time and amount
 * text views from the item's getters.
 */
package com.zalravo.plugin.wisdom.rental.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalSettleBond;

public class WisdomSettleBondAdapter extends BaseQuickAdapter<RspRentalSettleBond, BaseViewHolder> {

    public WisdomSettleBondAdapter() {
        super(R.layout.rental_wisdom_settle_bond_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspRentalSettleBond item) {
        // A null or empty abstract remark shows a "--" placeholder after the summary label. The
        // money value is appended with the yuan suffix, so a money value of 12.5 displays as
        // 12.5元.
        helper.setText(R.id.tv_title, item.getOperateRemark())
                .setText(R.id.tv_abstract, TextUtils.isEmpty(item.getAbstractRemark()) ? "摘要：--" : "摘要：" + item.getAbstractRemark())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_money, item.getMoney() + "元");
    }
}
