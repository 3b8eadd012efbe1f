/*
 * Draws coupons that cannot be used in a grey style, with the used background and the checkbox
 * hidden on every row. Like the usable-coupon adapter, selectItem records the position and toggles
 * the coupon in a SparseArray keyed by hashCode. existItem reports whether the coupon at a
 * position is currently in that array.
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

/***
 * 保证金券
 */
public class BoundMoneyNotAvalibleCouponAdapter extends BaseQuickAdapter<EPickUserCoupon, BaseViewHolder> {
    /**
     * Set by selectItem but never read in convert, since this list shows no checkbox.
     */
    private int mPosition ;
        SparseArray<EPickUserCoupon> select = new SparseArray<>();

    public BoundMoneyNotAvalibleCouponAdapter() {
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

        helper.setText(R.id.tv_min_money, "满任意金额可用");
        helper.setText(R.id.tv_validity_time, item.getValidityTime());
        // One grey colour is used for the amount, the type name and the minimum text alike. Only
        // the validity text uses a lighter grey.
        int color = ResUtil.getResColor(R.color.text_66);
        helper.setTextColor(R.id.tv_coupon_money, color);
        helper.setTextColor(R.id.tv_coupon_type_name, color);
        helper.setTextColor(R.id.tv_min_money, color);
        helper.setTextColor(R.id.tv_validity_time, ResUtil.getResColor(R.color.text_99));



        helper.setImageResource(R.id.iv_coupon_bg, R.drawable.order_coupon_main_item_used_bg);



        // setGone with false sets the checkbox to GONE for every row, so selection state is never
        // shown here.
        helper.setGone(R.id.cb_select, false);




        // Uses the same type and discount branches as the usable list. The discount text is set in
        // grey (#666666) rather than white, to match this style.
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
                    helper.setText(R.id.tv_coupon_money, Html.fromHtml("<font color =\"#666666\"><small><small>全额抵用</small></small></font>"));
                } else {
                    helper.setText(R.id.tv_coupon_money, Html.fromHtml(item.getDiscountRatio() + ("<font color =\"#666666\"><small><small>折</small></small></font>")));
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
        // getItem runs before the mData check, and mPosition is set even when the method returns
        // early.
        EPickUserCoupon data = getItem(position);
        mPosition = position;
        if(mData == null){
            return;
        }
        // This is a toggle: a coupon already stored is removed, and any other coupon is added.
        EPickUserCoupon tempValue = select.get(data.hashCode());
        if(tempValue == null){
            select.put(data.hashCode(),data);
        }else{
            select.remove(data.hashCode());
        }
        notifyDataSetChanged();
    }

    /**
     * 是否存在item
     **/
    public boolean existItem(int position) {
        // Looks up the coupon at this position by its hashCode in select. It returns false when
        // the coupon was never toggled or has been toggled an even number of times.
        EPickUserCoupon data = getItem(position);
        EPickUserCoupon epickUserCoupon = select.get(data.hashCode());
        return  epickUserCoupon!=null;
    }
}
