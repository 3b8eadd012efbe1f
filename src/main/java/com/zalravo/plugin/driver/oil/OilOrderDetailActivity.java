/*
 * Shows one fuel order's details. onCreate reads the trade ID and card type from the Intent built
 * by startContentUI and asks the view model for that order. onInfoSuccess then fills the labels,
 * and a null result leaves the screen unfilled. Empty price, total and discount values each get
 * fixed fallback text instead of blank labels.
 */
package com.zalravo.plugin.driver.oil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.EOilOrderInfo;
import com.zalravo.plugin.driver.oil.model.OilOrderModel;

/**
 * 加油详情
 */

public class OilOrderDetailActivity extends AbstractLifecycleActivity<OilOrderModel> {
    private TextView  tvOilstate;
    private TextView  tvMoney;
    private TextView  tvStatus;
    private TextView  tvDanMoney;
    private TextView  tvTotalMoney;
    private TextView  tvZg;
    private TextView  tvOrderId;
    private TextView  tvTime;

    /**
     * The extra keys written here must match the keys read in onCreate.
     */
    public static void startContentUI(Context context, String tradeId,String oilcardType) {
        Intent intent = new Intent(context, OilOrderDetailActivity.class);
        intent.putExtra("tradeId", tradeId);
        intent.putExtra("oilcardType", oilcardType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_oil_order_detail_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
        // Both values may be null if the screen is opened without startContentUI, and they are
        // passed to the query as they are.
        String tradeId = getIntent().getStringExtra("tradeId");
        String oilcardType = getIntent().getStringExtra("oilcardType");
        getViewModel().queryOrderDetail(tradeId,oilcardType);
    }

    private void initView() {
        tvOilstate = findViewById(R.id.tv_oilstate);
        tvMoney = findViewById(R.id.tv_money);

        tvStatus = findViewById(R.id.tv_status);
        tvDanMoney = findViewById(R.id.tv_dan_money);

        tvTotalMoney = findViewById(R.id.tv_totalMoney);
        tvZg = findViewById(R.id.tv_zg);

        tvOrderId = findViewById(R.id.tv_orderId);
        tvTime = findViewById(R.id.tv_time);
    }

    @LiveDataMatch()
    public void onInfoSuccess(EOilOrderInfo bean) {
        if(bean==null){
            return;
        }
        tvOilstate.setText(bean.getGasStation());
        tvStatus.setText(bean.getTradeState());
        tvMoney.setText(bean.getMoney());
        // An empty unit price shows as "￥/升"; a price of 7.5 shows as "￥7.5/升".
        tvDanMoney.setText(TextUtils.isEmpty(bean.getOilPrice())?"￥/升":"￥"+bean.getOilPrice()+"/升");
        // An empty total shows as "￥ 元"; otherwise the total follows "￥" with no unit.
        tvTotalMoney.setText(TextUtils.isEmpty(bean.getTotalMoney())?"￥ 元":"￥"+bean.getTotalMoney());
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        // An empty discount shows as "0", and any other value gets a minus sign. For example, a
        // discount of 5 gives "-5".
        SpannableString span2 = new SpannableString(TextUtils.isEmpty(bean.getDiscountMoney())?"0":"-"+bean.getDiscountMoney());
        // Only the number part is coloured, because "元" is appended after this span, so a discount
        // of 5 reads "-5元" with just "-5" coloured.
        span2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff602e")), 0, span2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder2.append(span2);
        builder2.append("元");
        tvZg.setText(builder2);
        tvOrderId.setText(bean.getTradeNo());
        tvTime.setText(bean.getCreateTime());
    }

}
