/*
 * Opens logistics tracking for one order. start puts the order ID in the intent, and on first
 * creation the activity adds a WaybillStatusFragment built from that ID into frame_layout. The
 * status bar is tinted with the title background color on every creation.
 */
package com.zalravo.plugin.order.waybill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.waybill.status.WaybillStatusFragment;

/**
 * Action : 物流跟踪
 */
public class WaybillStatusActivity extends AbstractLifecycleActivity {

    public static final String EXTRA_ORDER_ID_STRING = "extra_order_id_string";

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, WaybillStatusActivity.class);
        intent.putExtra(EXTRA_ORDER_ID_STRING, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_waybill_status_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        // On recreation the fragment manager restores the tracking fragment itself. Adding it only
        // when there is no saved state keeps a single copy.
        if (savedInstanceState == null) {
            initView();
        }
    }

    private void initView(){
        // A missing extra yields null, which is passed as is to WaybillStatusFragment.start.
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID_STRING);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame_layout, WaybillStatusFragment.start(orderId));
        fragmentTransaction.commit();
    }

}
