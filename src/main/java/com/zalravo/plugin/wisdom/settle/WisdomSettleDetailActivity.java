/*
 * Shows one settled trade. The id passed to startContentUI travels as the "orderId" extra;
 * onCreate reads it, binds the views and asks the view model for the settlement detail, and
 * onSettleDetailSuccess later renders the response. The text views are cached by initView, so that
 * binding must run before any response is shown. Empty text fields in the response are shown as
 * "--", and money figures get the 元 suffix.
 */
package com.zalravo.plugin.wisdom.settle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.settle.WisdomSettleDetailModle;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleDetail;

/**
 * @describe 交易结算详情
 */
public class WisdomSettleDetailActivity extends AbstractLifecycleActivity<WisdomSettleDetailModle> {
    private String orderId;

    /**
     * This is the entry point in this code. The extra key must match the one read in onCreate,
     * otherwise orderId arrives as null.
     */
    public static void startContentUI(Context context, String orderId) {
        Intent intent = new Intent(context, WisdomSettleDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_settle_detail_activity);

        orderId = getIntent().getStringExtra("orderId");

        // Views are bound before the query is issued, so the fields are set before a response can
        // be rendered.
        initView();

        getViewModel().querySettleDetail(orderId);
    }

    private TextView tvTime;
    private TextView tvOrder;
    private TextView tvStartAddress;
    private TextView tvEndAddress;
    private TextView tvDealType;
    private TextView planNum;
    private TextView tvBondMoney;
    private TextView tvReleaseMoney;
    private TextView tvActualNum;
    private TextView tvPlanMoney;


    private void initView() {
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
        tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
        tvDealType = (TextView) findViewById(R.id.tv_deal_type);
        planNum = (TextView) findViewById(R.id.plan_num);
        tvBondMoney = (TextView) findViewById(R.id.tv_bond_money);
        tvReleaseMoney = (TextView) findViewById(R.id.tv_release_money);
        tvActualNum = (TextView) findViewById(R.id.tv_actual_num);
        tvPlanMoney = (TextView) findViewById(R.id.tv_plan_money);
    }

    @LiveDataMatch
    public void onSettleDetailSuccess(RspSettleDetail rspSettleDetail){
        if (rspSettleDetail==null){
            return;
        }
        tvTime.setText(rspSettleDetail.getSettleTime());
        tvOrder.setText(rspSettleDetail.getOrderId());
        // City and district are joined with no separator, and each empty part is replaced by "--":
        // city "X" with an empty district shows "X--".
        tvStartAddress.setText((TextUtils.isEmpty(rspSettleDetail.getDespatchCity())?"--":rspSettleDetail.getDespatchCity())+(TextUtils.isEmpty(rspSettleDetail.getDespatchDis())?"--":rspSettleDetail.getDespatchDis()));
        tvEndAddress.setText((TextUtils.isEmpty(rspSettleDetail.getDeliverCity())?"--":rspSettleDetail.getDeliverCity())+(TextUtils.isEmpty(rspSettleDetail.getDeliverDis())?"--":rspSettleDetail.getDeliverDis()));
        // Freight type is followed by the delisting amount and 元, with "--" for either empty part:
        // type "A" with an empty amount gives "A--元".
        tvDealType.setText((TextUtils.isEmpty(rspSettleDetail.getFreightType())?"--":rspSettleDetail.getFreightType())+(TextUtils.isEmpty(rspSettleDetail.getDelistMoney())?"--":rspSettleDetail.getDelistMoney())+"元");
        planNum.setText((TextUtils.isEmpty(rspSettleDetail.getWeight())?"--":rspSettleDetail.getWeight())+(TextUtils.isEmpty(rspSettleDetail.getUnit())?"--":rspSettleDetail.getUnit()));
        tvBondMoney.setText(rspSettleDetail.getBondFreezeMoney());
        tvReleaseMoney.setText(rspSettleDetail.getBondUnfreezeMoney());
        String slipLoad = rspSettleDetail.getSlipLoad();
        // With no slip load the quantity reads 未确认数量. Otherwise it is the slip load plus the unit,
        // so "20" with unit "吨" gives "20吨".
        if (TextUtils.isEmpty(slipLoad)){
            tvActualNum.setText("未确认数量");
        }else {
            tvActualNum.setText(slipLoad+(TextUtils.isEmpty(rspSettleDetail.getUnit())?"--":rspSettleDetail.getUnit()));
        }

        tvPlanMoney.setText(rspSettleDetail.getSettleMoney()+"元");
    }
}
