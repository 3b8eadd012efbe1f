/*
 * Binds coupon rows for the bill coupon list and keeps at most one selected coupon. convert styles
 * each row according to the user flag: when it is true the row is shown in an active style with a
 * checkbox reflecting the selection, otherwise it is greyed out with no checkbox. setSelect
 * toggles the selection for a position and redraws. getSelectArray exposes the live selection to
 * the caller.
 */
package com.zalravo.plugin.order.bill;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;

public class BillCouponAdapter extends BaseQuickAdapter<EPickUserCoupon, BaseViewHolder> {
    /**
     * Selected coupons keyed by hashCode(). setSelect keeps at most one entry.
     */
    SparseArray<EPickUserCoupon> mSelectArray = new SparseArray<>(5);
    int color50;
    int color66;
    /**
     * Chooses the usable or unusable look for every row. It should be set before the rows are
     * bound.
     */
    boolean user = false;

    public BillCouponAdapter() {
        super(R.layout.order_bill_coupon_adapter);
        color50 = Color.parseColor("#5088fc");
        color66 = ResUtil.getResColor(R.color.text_66);
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    @Override
    protected void convert(BaseViewHolder helper, EPickUserCoupon item) {


        // In this library setGone(id, false) hides a view, so the warning and checkbox start
        // hidden on every bind and recycled rows lose earlier state. The checkbox click is
        // forwarded to the adapter's child-click listener.
        helper.setText(R.id.tv_coupon_money, item.getCouponUnitMoney())
                .setText(R.id.tv_coupon_type_name, item.getCouponTypeIdUI())
                .setText(R.id.tv_min_money, "满任意金额可用")
                .setText(R.id.tv_validity_time, item.getValidityTime())
                .setGone(R.id.tv_toast, false)
                .setGone(R.id.cb_select, false)
                .addOnClickListener(R.id.cb_select);
        // Discount type "1" shows the currency icon next to the amount. Type "0" replaces the
        // amount with the ratio text.
        if (TextUtils.equals(item.getDiscountType(), "1")) {
            helper.setVisible(R.id.moneyIcon, true);
        } else if (TextUtils.equals(item.getDiscountType(), "0")) {
            // This is an exact string comparison: "10.0" shows the full-deduction text, "8.5"
            // shows "8.5折", and "10" would show "10折".
            if (TextUtils.equals(item.getDiscountRatio(), "10.0")) {
                helper.setText(R.id.tv_coupon_money, "全额抵用");
            } else {
                helper.setText(R.id.tv_coupon_money, item.getDiscountRatio() + "折");
            }
            helper.setVisible(R.id.moneyIcon, false);
        }
        // Coupons of type "3" show a warning that the order does not meet the conditions.
        if (TextUtils.equals("3", item.getCouponType())) {
            helper.setGone(R.id.tv_toast, true).setText(R.id.tv_toast, "订单不满足使用优惠条件");
        }
        if (user) {
            helper.setImageResource(R.id.iv_order_bill_coupon, R.drawable.order_bill_coupon_server_icon);
            helper.setImageResource(R.id.iv_coupon_bg, R.drawable.order_coupon_main_item_unused_bg);
            helper.setTextColor(R.id.tv_coupon_money, color50);
            helper.setTextColor(R.id.tv_coupon_type_name, color50);
            // The checkbox is checked only if this coupon's hashCode is in the selection. It is
            // set explicitly either way because views are reused.
            if (mSelectArray.get(item.hashCode()) != null) {
                helper.setGone(R.id.cb_select, true).setChecked(R.id.cb_select, true);
            } else {
                helper.setGone(R.id.cb_select, true).setChecked(R.id.cb_select, false);
            }
        } else {
            helper.setImageResource(R.id.iv_order_bill_coupon, R.drawable.order_bill_coupon_server_no_icon);
            helper.setTextColor(R.id.tv_coupon_money, color66);
            helper.setTextColor(R.id.tv_coupon_type_name, color66);
            helper.setImageResource(R.id.iv_coupon_bg, R.drawable.order_coupon_main_item_used_bg);
            helper.setGone(R.id.cb_select, false);
        }
    }

    /**
     * Tapping the selected coupon clears it. Tapping another replaces it. Example: A selected, tap
     * B, so A is removed and B stored; tap B again and the selection is empty.
     */
    public void setSelect(int position) {
        EPickUserCoupon item = getItem(position);
        if (mSelectArray.get(item.hashCode()) != null) {
            mSelectArray.remove(item.hashCode());
        } else {
            if (mSelectArray.size() >= 1) {
                mSelectArray.clear();
            }
            mSelectArray.put(item.hashCode(), item);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own array, so changes made by the caller affect the check marks on the
     * next redraw.
     */
    public SparseArray<EPickUserCoupon> getSelectArray() {
        return mSelectArray;
    }
}
