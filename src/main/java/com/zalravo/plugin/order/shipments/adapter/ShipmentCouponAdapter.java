/*
 * Binds a list of user coupons into rows and tracks which one the user has picked. convert() fills
 * each recycled row from the coupon's fields. It picks the amount text and visible labels by
 * coupon type and discount type, and styles the row as selectable only after setUser(true).
 * setSelect() toggles a coupon in mSelectArray, keyed by the item's hashCode(), and redraws every
 * row, so convert() reads that array to set each checkbox. getSelectArray() hands the same array
 * to the caller.
 */
package com.zalravo.plugin.order.shipments.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;

/**
 * 优惠券选择
 */
public class ShipmentCouponAdapter extends BaseQuickAdapter<EPickUserCoupon, BaseViewHolder> {

    /**
     * Selected coupons keyed by item.hashCode(); setSelect keeps at most one entry here.
     */
    SparseArray<EPickUserCoupon> mSelectArray = new SparseArray<>(5);

    int color50 = Color.parseColor("#5088fc");
    int color66 = ResUtil.getResColor(R.color.text_66);
    /**
     * When false, rows get the grey colour and used background, and the checkbox stays hidden.
     */
    boolean user = false;

    public ShipmentCouponAdapter() {
        super(R.layout.order_pick_coupon_adapter);
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    @Override
    protected void convert(BaseViewHolder helper, EPickUserCoupon item) {
        // The toast and checkbox start gone on each bind because rows are recycled; later branches
        // turn them back on. Checkbox taps reach the adapter's child-click listener.
        helper.setText(R.id.tv_coupon_money, item.getCouponUnitMoney())
                        .setText(R.id.tv_coupon_type_name, item.getCouponTypeIdUI())
                        .setText(R.id.tv_min_money, "满" + item.getMinMoney() + "元可用")
                        .setText(R.id.tv_validity_time, item.getValidityTime())
                        .setGone(R.id.tv_toast, false)
                        .setGone(R.id.cb_select, false)
                        .addOnClickListener(R.id.cb_select)
        ;

        // The icon and minimum-spend label start visible on every bind; coupon type "2" hides them
        // as its discount type needs.
        helper.setVisible(R.id.moneyIcon, true);
        helper.setVisible(R.id.tv_min_money, true);
        if (TextUtils.equals("1", item.getCouponTypeId())) {//是通用券
            helper.setVisible(R.id.moneyIcon, true);
            helper.setVisible(R.id.tv_min_money, true);
        } else if (TextUtils.equals(item.getCouponTypeId(), "2")) {
            if (TextUtils.equals(item.getDiscountType(), "1")) {
                helper.setVisible(R.id.moneyIcon, true);
                helper.setVisible(R.id.tv_min_money,false);
            } else if (TextUtils.equals(item.getDiscountType(), "0")) {//是折扣券
                // The ratio is compared as text: "10.0" shows full-value use, "8.5" shows "8.5折",
                // and "10" would show "10折".
                if (TextUtils.equals(item.getDiscountRatio(), "10.0")) {
                    helper.setText(R.id.tv_coupon_money, "全额抵用");
                } else {
                    helper.setText(R.id.tv_coupon_money, item.getDiscountRatio() + "折");
                }

                helper.setVisible(R.id.moneyIcon, false);
                helper.setVisible(R.id.tv_min_money,false);
            }
        }
        // This checks couponType, a separate field from the couponTypeId tested above.
        if (TextUtils.equals("3", item.getCouponType())) {
            helper.setGone(R.id.tv_toast, true)
                    .setText(R.id.tv_toast, "订单不满足使用优惠条件");
        }
        if (user) {
            helper.setImageResource(R.id.iv_coupon_bg, R.drawable.order_coupon_main_item_unused_bg);
            helper.setTextColor(R.id.tv_coupon_money, color50);
            helper.setTextColor(R.id.tv_coupon_type_name, color50);
            // The checkbox state comes only from mSelectArray, which setSelect updates before
            // redrawing.
            if (mSelectArray.get(item.hashCode()) != null) {
                helper.setGone(R.id.cb_select, true).setChecked(R.id.cb_select, true);
            } else {
                helper.setGone(R.id.cb_select, true).setChecked(R.id.cb_select, false);
            }
        } else {
            helper.setTextColor(R.id.tv_coupon_money, color66);
            helper.setTextColor(R.id.tv_coupon_type_name, color66);
            helper.setImageResource(R.id.iv_coupon_bg, R.drawable.order_coupon_main_item_used_bg);
            helper.setGone(R.id.cb_select, false);
        }
    }

    /**
     * Toggles the coupon at position: tapping A gives {A}, tapping B then clears A and stores {B},
     * and tapping B again empties the array. position must point at an existing item, because its
     * hashCode() is read.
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
     * Returns the live array, not a copy; changes to it alter which rows convert() shows as
     * checked.
     */
    public SparseArray<EPickUserCoupon> getSelectArray() {
        return mSelectArray;
    }

}
