/*
 * Draws coupons in the selectable style, with blue text and the unused background, and tracks
 * selection in two ways. selectItem records the tapped position in mPosition, toggles the coupon
 * in a SparseArray keyed by its hashCode, and redraws every row. convert checks the box only on
 * the row whose adapter position equals mPosition. Callers read the toggled coupons through
 * getSelect.
 */
package com.zalravo.plugin.order.source.pick.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;

/***
 * 保证金券
 */
public class BoundMoneyCouponAdapter extends BaseQuickAdapter<EPickUserCoupon, BaseViewHolder> {
    /**
     * Holds the position of the last tapped row. It starts at -1, so no row is checked until
     * selectItem is called.
     */
    private int mPosition ;
        /**
         * Keyed by each coupon's hashCode(), so a lookup only finds a coupon whose hash has not
         * changed since it was stored.
         */
        SparseArray<EPickUserCoupon> select = new SparseArray<>();

    public BoundMoneyCouponAdapter() {
        super(R.layout.order_pick_coupon_adapter);
        mPosition = -1;
    }

    public SparseArray<EPickUserCoupon> getSelect() {
        return select;
    }

    @Override
    protected void convert(BaseViewHolder helper, EPickUserCoupon item) {
        helper.setText(R.id.tv_coupon_money, item.getCouponUnitMoney());
        helper.setText(R.id.tv_coupon_type_name, item.getCouponTypeIdUI());

        // This text is fixed and does not depend on the coupon's minimum amount.
        helper.setText(R.id.tv_min_money, "满任意金额可用");
        helper.setText(R.id.tv_validity_time, item.getValidityTime());
        // When couponType is "3" the checkbox is made invisible. Views are reused, so the matching
        // branch below must set it visible again for all other types.
        if (TextUtils.equals(item.getCouponType(), "3")) {
            helper.setVisible(R.id.cb_select, false);
        }

        helper.setImageResource(R.id.iv_coupon_bg, R.drawable.order_coupon_main_item_unused_bg);
        int color = Color.parseColor("#5088fc");
        helper.setTextColor(R.id.tv_coupon_money, color);
        helper.setTextColor(R.id.tv_coupon_type_name, color);
        helper.setTextColor(R.id.tv_min_money, ResUtil.getResColor(R.color.text_66));
        helper.setTextColor(R.id.tv_validity_time, ResUtil.getResColor(R.color.text_99));
        if (!TextUtils.equals(item.getCouponType(), "3")) {
            helper.setGone(R.id.cb_select, true);
        }
        // Only the row at mPosition is checked. The contents of select are not used here.
        if(mPosition ==  helper.getAdapterPosition()){
            helper.setChecked(R.id.cb_select, true);
        }else{
            helper.setChecked(R.id.cb_select, false);
        }

        // couponTypeId "1" shows the minimum text and money icon. For "2", discountType "1" hides
        // the minimum text, and "0" replaces the amount with the ratio, e.g. "8.5" shows "8.5折",
        // or with "全额抵用" when the ratio is exactly "10.0".
        if (TextUtils.equals(item.getCouponTypeId(), "1")) {
            helper.setVisible(R.id.tv_min_money, true);
            helper.setVisible(R.id.moneyIcon, true);
        } else if (TextUtils.equals(item.getCouponTypeId(), "2")) {
            //折扣
            if (TextUtils.equals(item.getDiscountType(), "1")) {
                //满减
                helper.setVisible(R.id.tv_min_money, false);
                helper.setVisible(R.id.moneyIcon, true);
            } else if (TextUtils.equals(item.getDiscountType(), "0")) {
                //折扣
                if (TextUtils.equals(item.getDiscountRatio(), "10.0")) {
                    helper.setText(R.id.tv_coupon_money, Html.fromHtml("<font color =\"#ffffff\"><small><small>全额抵用</small></small></font>"));
                } else {
                    helper.setText(R.id.tv_coupon_money, Html.fromHtml(item.getDiscountRatio() + ("<font color =\"#ffffff\"><small><small>折</small></small></font>")));
                }
                helper.setVisible(R.id.tv_min_money, false);
                helper.setVisible(R.id.moneyIcon, false);
            }

        }

    }

    /**
     * 选择一项
     */
    public void selectItem(int position) {
        // getItem runs before the mData check, and mPosition is updated even when that check
        // returns early.
        EPickUserCoupon data = getItem(position);
        mPosition = position;
        if(mData == null){
            return;
        }
        // Tapping the same coupon a second time removes it again.
        EPickUserCoupon tempValue = select.get(data.hashCode());
        if(tempValue == null){
            select.put(data.hashCode(),data);
        }else{
            select.remove(data.hashCode());
        }
        // Every row is refreshed, because the row that was checked before also has to be redrawn
        // unchecked.
        notifyDataSetChanged();
    }

}
