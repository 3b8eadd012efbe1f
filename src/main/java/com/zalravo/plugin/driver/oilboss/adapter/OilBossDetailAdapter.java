/*
 * Renders one row per recharge record. The type given to the constructor decides, for the whole
 * list, whether rows look like completed recharges or pending requests. It follows the same
 * convention as OilBossDetailModel.queryPage, where 1 means successful and 2 means waiting.
 */
package com.zalravo.plugin.driver.oilboss.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oilboss.entity.OilBossDetail;

public class OilBossDetailAdapter extends BaseQuickAdapter<OilBossDetail, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * This field is public and is read on every bind, so changing it after creation changes how
     * later-bound rows look.
     */
    public int type;

    public OilBossDetailAdapter(int type) {
        super(R.layout.driver_oil_boss_detail_adapter);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OilBossDetail item) {
        // Only type 1 gets the success icon, a plus sign and "成功". Any other value, not just 2,
        // gets the pending look. For example, an amount of "50" shows as "+50" under type 1 and
        // "-50" otherwise.
        if (type == 1) {
            helper.setImageResource(R.id.iv_type, R.drawable.user_oil_boss_y);
            helper.setText(R.id.tv_title, "充值");
            helper.setText(R.id.tv_time, item.getCreateTime());
            helper.setText(R.id.tv_money, "+" + item.getApplyPayMoney());
            helper.setText(R.id.tv_state, "成功");
        } else {
            helper.setImageResource(R.id.iv_type, R.drawable.user_oil_boss_w);
            helper.setText(R.id.tv_title, "申请金额");
            helper.setText(R.id.tv_time, item.getCreateTime());
            helper.setText(R.id.tv_money, "-" + item.getApplyPayMoney());
            helper.setText(R.id.tv_state, "待充值");
        }
    }
}
