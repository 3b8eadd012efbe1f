/*
 * Shows the outcome of a QR fuel payment, using the ROilEncodeResult passed in the "data" extra.
 * On success it shows the paid amount and, when there is a discount, the struck-through total and
 * the discount. On failure it shows a retry button and a tappable support number that dials it.
 * The bottom button closes the screen; after a failure it first reopens OilEncodeActivity without
 * coupon extras.
 */
package com.zalravo.plugin.driver.oil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.ROilEncodeResult;

public class OilEncodePayStatusActivity extends FragmentActivity {
    /**
     * onCreate reads the "data" extra without a null check, so the screen must be started with a
     * result.
     */
    public static void startContentUI(Context context, ROilEncodeResult result) {
        Intent intent = new Intent(context, OilEncodePayStatusActivity.class);
        intent.putExtra("data", result);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oil_encode_success_activity);
        ImageView ivStatus = findViewById(R.id.iv_status);
        TextView tvStatus = findViewById(R.id.tv_status);
        TextView tvMoney = findViewById(R.id.tv_money);
        TextView tvPhone = findViewById(R.id.tv_phone);
        TextView tvOk = findViewById(R.id.tv_ok);
        ROilEncodeResult result = getIntent().getParcelableExtra("data");
        // The success flag is captured once for use in the button's click listener.
        boolean success = result.isPaySuccess();
        tvStatus.setText(result.getPayResult());
        if (result.isPaySuccess()) {
            // The discount row is filled only when a discount is present. setFlags replaces every
            // paint flag, which is why anti-aliasing is switched back on right after the
            // strike-through.
            if (!TextUtils.isEmpty(result.getDiscountMoney())) {
                TextView tvTotalMoney = findViewById(R.id.tv_total_money);
                TextView tvDiscountMoney = findViewById(R.id.tv_discount_money);
                tvTotalMoney.setText("￥" + result.getTotalMoney());
                tvTotalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvTotalMoney.getPaint().setAntiAlias(true);
                tvDiscountMoney.setText("优惠" + result.getDiscountMoney());
            }
            ivStatus.setImageResource(R.drawable.oil_encode_pay_success);
            tvMoney.setText("￥" + result.getMoney());
            tvOk.setText("完成");
            tvPhone.setVisibility(View.GONE);
        } else {
            ivStatus.setImageResource(R.drawable.oil_encode_pay_fail);
            tvOk.setText("重新支付");
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText("客服：0000-00000000");
        }
        // The listener is attached in both cases, but the view is hidden on success, so it can
        // only be tapped after a failure.
        tvPhone.setOnClickListener(v -> {
            PhoneUtil.callPhone(OilEncodePayStatusActivity.this, "0000-00000000");
        });
        tvOk.setOnClickListener(v -> {
            // After a failure, the button reopens the scan screen through the launcher that takes
            // no coupon, then closes this screen.
            if (!success) {
                OilEncodeActivity.startContentUI(OilEncodePayStatusActivity.this);
            }
            finish();
        });
    }
}
