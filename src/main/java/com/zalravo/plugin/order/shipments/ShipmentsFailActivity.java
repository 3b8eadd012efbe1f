/*
 * Shows a failure screen after either a shipment or an advance-payment application fails; the
 * "type" launch extra picks the image and title. A service-hotline line is built with the number
 * in blue, and tapping it dials that number. The other two clickable views just close the screen.
 */
package com.zalravo.plugin.order.shipments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.plugin.order.R;

public class ShipmentsFailActivity extends AbstractLifecycleActivity implements View.OnClickListener {

    private ImageView ivSuccessImage;
    private TextView tvSuccessTitle;
    private TextView tvServiceLine;
    private TextView tvFailOk;
    private TextView tvServicePhone;

    /**
     * 0普通发货1预付款
     */
    public static void start(Context context, String type) {
        // Only "0" is tested later. Any other value, including "1" or null, gets the
        // advance-payment image and title.
        Intent intent = new Intent(context, ShipmentsFailActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_shipments_fail_activity);

        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        // initView must run after setContentView, because every findViewById call in it needs the
        // inflated layout.
        initView();
    }

    private void initView() {
        ivSuccessImage = (ImageView) findViewById(R.id.iv_success_image);
        tvSuccessTitle = (TextView) findViewById(R.id.tv_success_title);

        tvServiceLine = (TextView) findViewById(R.id.tv_service_line);
        tvServiceLine.setOnClickListener(this);
        tvFailOk = (TextView) findViewById(R.id.tv_fail_ok);
        tvFailOk.setOnClickListener(this);
        tvServicePhone = (TextView) findViewById(R.id.tv_service_phone);
        tvServicePhone.setOnClickListener(this);

        String type = getIntent().getStringExtra("type");
        // TextUtils.equals is null-safe, so a missing extra falls into the advance-payment branch
        // instead of throwing.
        if (TextUtils.equals("0", type)) {
            ivSuccessImage.setImageResource(R.drawable.comm_recycler_empty_2_nothing_info);
            tvSuccessTitle.setText("发货失败");
        } else {
            ivSuccessImage.setImageResource(R.drawable.base_list_empty_ic_def);
            tvSuccessTitle.setText("预付款申请提交失败");
        }

        if (tvServicePhone != null) {
            // The label is the hotline prefix followed by the number. The number is wrapped in its
            // own span, covering 0 to the number's length, so only the digits are coloured.
            SpannableStringBuilder phonesb = new SpannableStringBuilder("客服热线");
            SpannableString phoneSS = new SpannableString("0000-12345678");
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the number from
            // taking on the blue colour.
            phoneSS.setSpan(new ForegroundColorSpan(Color.parseColor("#3c75ed")), 0, "0000-12345678".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            phonesb.append(phoneSS);
            tvServicePhone.setText(phonesb);
        }
    }

    @Override
    public void onClick(View v) {
        // tv_service_line and tv_fail_ok both just finish; only the phone line does anything else.
        if (v.getId() == R.id.tv_service_line) {
            finish();
        } else if (v.getId() == R.id.tv_fail_ok) {
            finish();
        } else if (v.getId() == R.id.tv_service_phone) {
            // The hotline is passed to PhoneUtil with the application context, so the call does
            // not hold onto this activity.
            PhoneUtil.callPhone(getApplicationContext(), "0000-12345678");
        }
    }

}
