/*
 * Shows coupons that cannot be applied as greyed-out list rows, and keeps a toggled selection of
 * them keyed by each coupon's key. convert fills the text, applies grey colours and the
 * used-coupon background, hides the checkbox, then picks the amount layout from the coupon type
 * and discount type. selectItem and existItem read and change the shared SparseArray, and
 * getSelect hands out that same array.
 */
package com.zalravo.plugin.order.source.pick.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;

public class PickNotAvalibleCouponAdapter extends BaseQuickAdapter<EPickUserCoupon, BaseViewHolder> {
    /**
     * Keyed by each coupon's getKey(); the 3 is only an initial capacity, and the array grows as
     * more coupons are toggled.
     */
    SparseArray<EPickUserCoupon> select =new SparseArray<>(3);

    public PickNotAvalibleCouponAdapter() {
        super(R.layout.order_pick_coupon_adapter);
    }

    /**
     * Returns the live field, so callers see later toggles and their own edits change the
     * adapter's state.
     */
    public SparseArray<EPickUserCoupon> getSelect() {
        return select;
    }

    @Override
    protected void convert(BaseViewHolder helper, EPickUserCoupon item) {
        helper.setText(R.id.tv_coupon_money, item.getCouponUnitMoney());
        helper.setText(R.id.tv_coupon_type_name, item.getCouponTypeIdUI());
        helper.setText(R.id.tv_min_money, "满" + item.getMinMoney() + "元可用");
        helper.setText(R.id.tv_validity_time, item.getValidityTime());

        int color66 = ResUtil.getResColor(R.color.text_66);
        helper.setTextColor(R.id.tv_coupon_money, color66);
        helper.setTextColor(R.id.tv_coupon_type_name, color66);
        helper.setTextColor(R.id.tv_min_money, color66);
        helper.setTextColor(R.id.tv_validity_time, ResUtil.getResColor(R.color.text_99));

        helper.setImageResource(R.id.iv_coupon_bg, R.drawable.order_coupon_main_item_used_bg);
        helper.setGone(R.id.cb_select, false);
        if (TextUtils.equals(item.getCouponTypeId(), "1")) {
            helper.setVisible(R.id.tv_min_money, true);
            helper.setVisible(R.id.moneyIcon, true);
        }else if(TextUtils.equals(item.getCouponTypeId(), "2")){
            // Discount type "1" keeps the amount text with the money icon; type "0" swaps the
            // amount for a ratio, so "8.5" renders as "8.5" followed by a small grey "折".
            if(TextUtils.equals(item.getDiscountType(), "1")){
                helper.setVisible(R.id.tv_min_money, false);
                helper.setVisible(R.id.moneyIcon, true);
            }else if(TextUtils.equals(item.getDiscountType(), "0")){
                // A ratio of 10.0 means the coupon covers the full amount
                if(TextUtils.equals(item.getDiscountRatio(), "10.0")){
                    helper.setText(R.id.tv_coupon_money, Html.fromHtml("<font color =\"#666666\"><small><small>全额抵用</small></small></font>"));
                }else{
                    helper.setText(R.id.tv_coupon_money, Html.fromHtml(item.getDiscountRatio()+"<font color =\"#666666\"><small><small>折</small></small></font>"));
                }

                helper.setVisible(R.id.tv_min_money, false);
                helper.setVisible(R.id.moneyIcon, false);
            }
        }
    }

    /**
     * A toggle: the first call on a coupon adds it, a second removes it, and notifyItemChanged
     * rebinds that row.
     */
    public void selectItem(int position){
        EPickUserCoupon data = getItem(position);
        if(select.get(data.getKey())!=null){
            select.remove(data.getKey());
        }else{
            select.put(data.getKey(), data);
        }
        notifyItemChanged(position);
    }

    /**
     * True only while the coupon at this position is in the selection.
     */
    public boolean existItem(int position){
        EPickUserCoupon data = getItem(position);
        return select.get(data.getKey())!=null;
    }
}
