/*
 * Confirmation screen shown after an offer succeeds. The "flag" extra decides whether the block
 * with id cl is hidden ("1") or shown ("0"); any other value, including a missing extra, leaves
 * the layout's own visibility. The OK button posts RxEventPickOffer(0) on the event bus and
 * closes.
 */
package com.zalravo.plugin.order.source.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.calvidor.lib.event.RxBusEventManager;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;

public class OrderOfferSuccessActivity extends FragmentActivity implements View.OnClickListener {

    public static void start(Context context, String flag) {
        Intent intent = new Intent(context, OrderOfferSuccessActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_offer_success_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        findViewById(R.id.tv_success_ok).setOnClickListener(this);
        ConstraintLayout cl = findViewById(R.id.cl);
        String flag = getIntent().getStringExtra("flag");
        // TextUtils.equals accepts a null flag without throwing, so a missing extra simply matches
        // neither branch.
        if (TextUtils.equals(flag, "1")) {
            cl.setVisibility(View.GONE);
        } else if (TextUtils.equals(flag, "0")) {
            cl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Posted before the screen closes, so listeners on the event bus can react to the
        // completed offer as this screen goes away.
        RxBusEventManager.postEvent(new RxEventPickOffer(0));
        super.finish();
    }
}
