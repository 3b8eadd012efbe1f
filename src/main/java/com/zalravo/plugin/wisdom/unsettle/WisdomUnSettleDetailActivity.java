/*
 * Shows one unsettled trade. startContentUI passes a detail id as the "detailId" extra; onCreate
 * reads it, binds the views and asks the view model for the detail, and onSettleDetailSuccess
 * fills the views from the response. Unlike the settled detail screen, fields are joined without
 * "--" placeholders. The cargo category follows the weight and the slip load, and the time and
 * amount come from the receive fields.
 */
package com.zalravo.plugin.wisdom.unsettle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.unsettle.WisdomUnSettleDetailModle;
import com.zalravo.plugin.wisdom.rsp.unsettle.RspUnSettleDetail;

/**
 * @describe 未结算交易详情
 */
public class WisdomUnSettleDetailActivity extends AbstractLifecycleActivity<WisdomUnSettleDetailModle> {
    private String detailId;
    private AppToolber appToolber;

    /**
     * The extra key must match the one onCreate reads. The id passed in is the detailId of a row
     * in the unsettled list.
     */
    public static void startContentUI(Context context, String detailId) {
        Intent intent = new Intent(context, WisdomUnSettleDetailActivity.class);
        intent.putExtra("detailId", detailId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_unsettle_detail_activity);

        detailId = getIntent().getStringExtra("detailId");

        // Binding happens before the query, so the text view fields are set before a response can
        // be rendered.
        initView();

        getViewModel().querySettleDetail(detailId);
    }

    private TextView tvTime;
    private TextView tvOrder;
    private TextView tvStartAddress;
    private TextView tvEndAddress;
    private TextView tvDealType;
    private TextView planNum;
    private TextView tvActualNum;
    private TextView tvPlanMoney;


    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
        tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
        tvDealType = (TextView) findViewById(R.id.tv_deal_type);
        planNum = (TextView) findViewById(R.id.plan_num);
        tvActualNum = (TextView) findViewById(R.id.tv_actual_num);
        tvPlanMoney = (TextView) findViewById(R.id.tv_plan_money);

    }

    @LiveDataMatch
    public void onSettleDetailSuccess(RspUnSettleDetail rspUnSettleDetail){
        if (rspUnSettleDetail==null){
            return;
        }
        tvTime.setText(rspUnSettleDetail.getReceiveTime());
        tvOrder.setText(rspUnSettleDetail.getOrderId());
        tvStartAddress.setText(rspUnSettleDetail.getDespatchCity()+rspUnSettleDetail.getDespatchDis());
        tvEndAddress.setText(rspUnSettleDetail.getDeliverCity()+rspUnSettleDetail.getDeliverDis());
        tvDealType.setText(rspUnSettleDetail.getFreightType()+rspUnSettleDetail.getDelistMoney()+"元");
        planNum.setText(rspUnSettleDetail.getWeight()+rspUnSettleDetail.getCargoCategory());
        // An empty slip load shows 未确认数量. Otherwise the cargo category is appended, so "20" with
        // category "C" gives "20C".
        String slipLoad = rspUnSettleDetail.getSlipLoad();
        if (TextUtils.isEmpty(slipLoad)){
            tvActualNum.setText("未确认数量");
        }else {
            tvActualNum.setText(slipLoad+rspUnSettleDetail.getCargoCategory());
        }

        tvPlanMoney.setText(rspUnSettleDetail.getReceiveMoney()+"元");
    }
}
