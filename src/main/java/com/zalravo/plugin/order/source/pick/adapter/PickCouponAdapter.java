/*
 * Draws usable coupons with multi-select, keyed by each coupon's getKey(). selectItem toggles a
 * coupon in select and redraws only that row. convert checks a row's box by looking up the same
 * key, so the checked state follows the data rather than the view position. existItem lets callers
 * ask whether the coupon at a given position is selected.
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

public class PickCouponAdapter extends BaseQuickAdapter<EPickUserCoupon, BaseViewHolder> {
    /**
     * The 3 is only an initial capacity, not a limit on how many coupons can be selected.
     */
    SparseArray<EPickUserCoupon> select = new SparseArray<>(3);

    public PickCouponAdapter() {
        super(R.layout.order_pick_coupon_adapter);
    }

    public SparseArray<EPickUserCoupon> getSelect() {
        return select;
    }

    @Override
    protected void convert(BaseViewHolder helper, EPickUserCoupon item) {
        helper.setText(R.id.tv_coupon_money, item.getCouponUnitMoney());
        helper.setText(R.id.tv_coupon_type_name, item.getCouponTypeIdUI());
        // A minimum of "100" is shown as "满100元可用".
        helper.setText(R.id.tv_min_money, "满" + item.getMinMoney() + "元可用");
        helper.setText(R.id.tv_validity_time, item.getValidityTime());
        // For couponType "3" the checkbox is made invisible. Because rows are reused, the branch
        // below sets it visible again for every other type.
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
        // The checked state comes from select, so it stays correct when rows are recycled during
        // scrolling.
        if (select.get(item.getKey()) != null) {
            helper.setChecked(R.id.cb_select, true);
        } else {
            helper.setChecked(R.id.cb_select, false);
        }

        // The same discount rules apply as in the bound-money adapters. Ratio "10.0" shows "全额抵用",
        // and any other ratio, such as "9.0", shows "9.0折".
        if (TextUtils.equals(item.getCouponTypeId(), "1")) {
            //现金券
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

    public void selectItem(int position) {
        EPickUserCoupon data = getItem(position);
        // Toggles the coupon: selecting it again removes it, and several coupons can be selected
        // at once.
        if (select.get(data.getKey()) != null) {
            select.remove(data.getKey());
        } else {
            select.put(data.getKey(), data);
        }
        // Only this row is redrawn, since the checked state of other rows does not depend on it.
        notifyItemChanged(position);
    }

    /**
     * 是否存在item
     **/
    public boolean existItem(int position) {
        // Uses the same getKey() lookup as convert, so the result matches the checkbox shown for
        // that row.
        EPickUserCoupon data = getItem(position);
        EPickUserCoupon epickUserCoupon = select.get(data.getKey());
        return epickUserCoupon != null;
    }


}
