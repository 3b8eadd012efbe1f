/*
 * Binds fuel-account ledger entries to rows and splits them into expense and income by finance
 * type. Type "2" is an expense: the waybill number and its divider are hidden, and the amount is
 * shown as negative in orange. Any other type is income: the waybill number is shown, the amount
 * gets a plus sign in blue, and a platform subsidy note may follow. A discount line appears only
 * when a discount amount is present.
 */
package com.zalravo.plugin.driver.oil.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.EOilOrdRecord;

public class OilRecordListAdapter extends BaseQuickAdapter<EOilOrdRecord, BaseViewHolder> {

    public OilRecordListAdapter() {
        super(R.layout.driver_oil_record_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, EOilOrdRecord item) {

        holder.setText(R.id.oil_record_item_time, item.getCreateTime());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Both branches set the visibility of the order number and the divider, because a recycled
        // row would otherwise keep the previous entry's state.
        if (TextUtils.equals("2", item.getFinanceType())) {
            holder.getView(R.id.oil_record_item_order_number).setVisibility(View.GONE);
            holder.getView(R.id.view_line).setVisibility(View.GONE);
            spannableStringBuilder.append("支出 ");
            String money = "-" + item.getMoney();
            SpannableString spannableStringZhiChu = new SpannableString(money);

            spannableStringZhiChu.setSpan(new ForegroundColorSpan(Color.parseColor("#FF602E")), 0, money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableStringZhiChu);
            spannableStringBuilder.append("元");
        } else {
            holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
            holder.getView(R.id.oil_record_item_order_number).setVisibility(View.VISIBLE);
            holder.setText(R.id.oil_record_item_order_number, "运单号：" + item.getOrderId());
            spannableStringBuilder.append("收入 ");
            // A minus sign already in the amount is kept, so "-20" shows as "收入 -20元" while "50"
            // becomes "收入 +50元".
            String money = item.getMoney().contains("-") ? item.getMoney() : "+" + item.getMoney();
            SpannableString spannableStringShouru = new SpannableString(money);
            spannableStringShouru.setSpan(new ForegroundColorSpan(Color.parseColor("#5086FC")), 0, money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableStringShouru).append("元");
            // The subsidy note is skipped when it is empty or exactly "0"; a rebate of "5" on "50"
            // yields "收入 +50元(包含平台补贴5元)".
            if (!TextUtils.isEmpty(item.getOilRebateMoney()) && !TextUtils.equals("0", item.getOilRebateMoney())) {
                spannableStringBuilder.append("(包含平台补贴" + item.getOilRebateMoney() + "元)");
            }
        }

        if (!TextUtils.isEmpty(item.getDiscountMoney())) {
            holder.setVisible(R.id.tv_youhuidi, true);
            holder.setText(R.id.tv_youhuidi, "优惠抵扣 "+item.getDiscountMoney()+"元");
        } else {
            holder.getView(R.id.tv_youhuidi).setVisibility(View.GONE);
        }

        holder.setText(R.id.oil_record_item_disbursement_type, spannableStringBuilder);

    }

}
