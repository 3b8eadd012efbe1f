/*
 * Shows the detail of one budget order. The static launcher packs an order id and type into the
 * intent. onCreate reads them back, binds the text views and asks the view model for the detail. A
 * RspBudgetDetail handed to onRechargeDetailSuccess then fills those views. The two extras are the
 * only state passed from the launcher to the screen.
 */
package com.zalravo.plugin.wisdom.budget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.budget.WisdomRechargeDetailModle;
import com.zalravo.plugin.wisdom.req.budget.ReqRechargeDetail;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetDetail;
import com.zalravo.plugin.wisdom.rsp.budget.RspRechargeDetail;

public class WisdomRechargeDetailActivity extends AbstractLifecycleActivity<WisdomRechargeDetailModle> {
    /**
     * The extra keys "ordId" and "ordType" must match the keys read in onCreate; a null id or type
     * is passed through unchanged.
     */
    public static void startContentUI(Context context, String ordId, String ordType) {
        Intent intent = new Intent(context, WisdomRechargeDetailActivity.class);
        intent.putExtra("ordId", ordId);
        intent.putExtra("ordType", ordType);
        context.startActivity(intent);
    }

    private AppToolber appToolber;

    private TextView tvMoneyBill, tvSerialNumber, tvChanle, tvType, tvState, tvTime,tvRemark;
    private String ordId;
    private String ordType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_recharge_detail_activity);
        // getStringExtra returns null for a missing extra, so a launch without these keys sends a
        // request with null fields.
        ordId = getIntent().getStringExtra("ordId");
        ordType = getIntent().getStringExtra("ordType");
        // Views are looked up before the request goes out, because the response handler writes
        // straight into these fields.
        initView();
        ReqRechargeDetail reqSettleBondDetail = new ReqRechargeDetail();
        reqSettleBondDetail.setOrdId(ordId);
        reqSettleBondDetail.setOrdType(ordType);
        getViewModel().querySettleBondDetail(reqSettleBondDetail);
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tvMoneyBill = findViewById(R.id.tv_money_bill);
        tvSerialNumber = findViewById(R.id.tv_serial_number);
        tvChanle = findViewById(R.id.tv_chanle);
        tvType = findViewById(R.id.tv_type);
        tvState = findViewById(R.id.tv_state);
        tvTime = findViewById(R.id.tv_time);
        tvRemark = findViewById(R.id.tv_remark);
    }

    @LiveDataMatch
    public void onRechargeDetailSuccess(RspBudgetDetail data) {
        // A null response leaves every view showing its layout default.
        if (data == null) {
            return;
        }
        RspRechargeDetail rechargeInfo = data.getRechargeInfo();
        tvSerialNumber.setText(data.getTradeImei());
        // Only the exact string "1" selects the first account label; any other value, including
        // null, gets the second.
        tvType.setText(TextUtils.equals("1",rechargeInfo.getAccountType())?"对公":"个人");
        String state = data.getTradingState();
        // Codes "1" and "2" each get their own label; every other state, such as "3", empty or
        // null, falls through to the last label.
        if (TextUtils.equals("1",state)) {
            tvState.setText("已提交待审核");
        } else if (TextUtils.equals("2",state)) {
            tvState.setText("失败");
        } else {
            tvState.setText("成功");
        }
        // The channel comes from the nested recharge info, while serial number, time, remark and
        // amount come from the top-level response.
        tvChanle.setText(rechargeInfo.getChannelTypeDesc());
        tvTime.setText(data.getCreateTime());
        tvRemark.setText(data.getRemark());
        tvMoneyBill.setText(data.getMoney());
    }
}
