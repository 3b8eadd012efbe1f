/*
 * Shows a success screen after a shipment or an advance-payment application is submitted; a type
 * of "0" means shipment and anything else means advance payment. Besides the title and image, it
 * sets a process-stage label and follow-up instructions. The OK view closes the screen. The
 * navigation view starts ActionNavigation for the stored order id, logs an analytics event with
 * the current user id, then closes.
 */
package com.zalravo.plugin.order.shipments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.navigation.ActionNavigation;

public class ShipmentsSuccessActivity extends AbstractLifecycleActivity implements View.OnClickListener{

    private ImageView ivSuccessImage;
    private TextView tvSuccessTitle;
    private TextView tvSuccessToast;
    private TextView tvSuccessOk;
    private TextView mTvProcessToast;
    private String orderId;

    /**
     * orderId is only needed for the navigation action. type picks which texts initView shows.
     */
    public static void start(Context context, String type, String orderId){
        Intent intent = new Intent(context, ShipmentsSuccessActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_shipments_success_activity);

        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();

        // orderId is read after initView. That order is fine because the field is used only later,
        // when tv_navigation is clicked.
        orderId = getIntent().getStringExtra("orderId");
    }

    private void initView() {
        ivSuccessImage = (ImageView) findViewById(R.id.iv_success_image);
        tvSuccessTitle = (TextView) findViewById(R.id.tv_success_title);
        tvSuccessToast = (TextView) findViewById(R.id.tv_success_toast);
        tvSuccessOk = (TextView) findViewById(R.id.tv_success_ok);
        tvSuccessOk.setOnClickListener(this);
        mTvProcessToast = (TextView) findViewById(R.id.tv_process_toast);

        findViewById(R.id.tv_navigation).setOnClickListener(this);

        String type = getIntent().getStringExtra("type");
        // The shipment case shows the waiting-to-unload stage and reminders to unload in time and
        // photograph the receipt. Any other type, including null, shows the advance-payment review
        // text.
        if (TextUtils.equals("0", type)) {
            mTvProcessToast.setText("等待卸货");
            ivSuccessImage.setImageResource(R.drawable.comm_recycler_empty_2_ok_info);
            tvSuccessTitle.setText("恭喜，发货成功！");
            tvSuccessToast.setText("1.请及时卸货，如遇货主金额不足导致无法 卸货请联系货主\n2.卸货时的【回单】请记得拍照留存上传");
        } else {
            mTvProcessToast.setText("预付款申请");
            ivSuccessImage.setImageResource(R.drawable.base_tip_success);
            tvSuccessTitle.setText("预付款申请提交成功");
            tvSuccessToast.setText("审核通过后，我们会消息通知您");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_success_ok) {
            finish();
        } else if (v.getId() == R.id.tv_navigation) {
            // Uses the activity's BaseViewModel and hands it, along with the order id and flag
            // "2", to ActionNavigation.
            BaseViewModel baseViewModel = getViewModel(BaseViewModel.class);
            new ActionNavigation().setOrderId(orderId).setFlag("2").start(ShipmentsSuccessActivity.this,baseViewModel);
            // userId stays empty when nobody is logged in, so the event always carries a non-null
            // id string.
            String userId = "";
            ELogin login = CommServer.getUserServer().getLogin();
            if (login != null) {
                userId = (login.getUserId());
            }
            UmsAgent.onEvent(this,"deliver_result&navigation",userId);
            // Finishing after navigation starts and the event is sent removes this screen from the
            // back stack.
            finish();
        }
    }

}
