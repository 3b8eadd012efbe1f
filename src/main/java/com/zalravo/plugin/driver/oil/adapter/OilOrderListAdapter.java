/*
 * Binds each fuel order to a list row showing creation time, trade state, station name, station
 * picture and two amount lines. An empty time or station name falls back to an empty string. The
 * picture is loaded from the image base URL plus the order's path, or replaced by a bundled
 * station icon when no path is given. Both amount lines are built as spannable text so that only
 * the number is colored.
 */
package com.zalravo.plugin.driver.oil.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.EOilOrder;

public class OilOrderListAdapter extends BaseQuickAdapter<EOilOrder, BaseViewHolder> {

    public Context context;

    public OilOrderListAdapter(Context context) {
        super(R.layout.driver_oil_order_list_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EOilOrder item) {
        helper.setText(R.id.creattime, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
        helper.setText(R.id.tradestate, item.getTradeState());
        helper.setText(R.id.oilstation, TextUtils.isEmpty(item.getGasStation()) ? "" : item.getGasStation());
        ImageView iv = helper.getView(R.id.oilpic);
        if (!TextUtils.isEmpty(item.getGasStationHeadpic())) {
            // The stored path is joined to the configured image base URL before it is loaded.
            ImgUtil.loadFile(iv, HttpURLConfig.getUrlImage() + item.getGasStationHeadpic());
        } else {
            iv.setImageResource(R.drawable.driver_oil_station_icon);
        }

        // For money "120.00" this yields "实际支付  120.00元" with only "120.00" in dark gray, while
        // the label and unit keep the view's default color.
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append("实际支付  ");
        SpannableString text = new SpannableString(item.getMoney());
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.append(text);
        sp.append("元");
        helper.setText(R.id.paymoney, sp);


        SpannableStringBuilder sps = new SpannableStringBuilder();
        sps.append("为您节省  ");
        // The saving line follows the same pattern, but the discount amount is drawn in orange.
        SpannableString texts = new SpannableString(item.getDiscountMoney());
        texts.setSpan(new ForegroundColorSpan(Color.parseColor("#FF602E")), 0, texts.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sps.append(texts);
        sps.append("元");
        helper.setText(R.id.savemoney, sps);
    }
}
