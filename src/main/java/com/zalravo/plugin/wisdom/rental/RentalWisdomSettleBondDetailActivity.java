/*
 * Shows one bond settlement record: the freezeId passed in by the list screen is queried once in
 * onCreate, and the success handler copies the record's fields into the text views.
 */
package com.zalravo.plugin.wisdom.rental;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rental.modle.RentalWisdomSettleBondDetailModle;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalSettleBondDetail;

public class RentalWisdomSettleBondDetailActivity extends AbstractLifecycleActivity<RentalWisdomSettleBondDetailModle> {

    private AppToolber appToolber;
    private TextView tvMoneyBill;
    private TextView tvSerialNumber;
    private TextView tvType;
    private TextView tvAbstract;
    private TextView tvTime;
    private TextView tvRemark;
    /**
     * Comes from the tapped row in the list screen; null if the extra is absent.
     */
    private String freezeId;

    public static void startContentUI(Context context, String freezeId) {
        Intent intent = new Intent(context, RentalWisdomSettleBondDetailActivity.class);
        intent.putExtra("freezeId", freezeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_wisdom_settle_bond_detail_activity);

        freezeId = getIntent().getStringExtra("freezeId");
        initView();
        // Runs after initView so the views are bound before the handler writes to them.
        getViewModel().querySettleBondDetail(freezeId);
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tvMoneyBill = findViewById(R.id.tv_money_bill);
        tvSerialNumber = findViewById(R.id.tv_serial_number);
        tvType = findViewById(R.id.tv_type);
        tvAbstract = findViewById(R.id.tv_abstract);
        tvTime = findViewById(R.id.tv_time);
        tvRemark = findViewById(R.id.tv_remark);
    }

    @LiveDataMatch
    public void onSettleBondDetailSuccess(RspRentalSettleBondDetail data) {
        // A null result leaves every view as the layout defined it.
        if (data == null) {
            return;
        }

        // The serial number row shows freezeImei, and the type row shows the record's title.
        tvSerialNumber.setText(data.getFreezeImei());
        tvType.setText(data.getTitle());
        tvAbstract.setText(data.getAbstractRemark());
        tvTime.setText(data.getCreateTime());
        tvRemark.setText(data.getRemark());
        // The amount is shown as received, with no unit added.
        tvMoneyBill.setText(data.getMoney());

    }
}
