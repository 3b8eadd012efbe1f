/*
 * Success screen shown after a pick, holding the order id passed in. Its OK button posts
 * RxEventPickOffer(0) and closes. Its navigation button reads the logged-in user's id, falling
 * back to an empty string when no login is stored, starts ActionNavigation for this order with
 * flag "1", records an analytics event tagged with that user id, and closes.
 */
package com.zalravo.plugin.order.source.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.navigation.ActionNavigation;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;

/**
 * Extends the raw AbstractLifecycleActivity type, so no view model type is fixed here; navigation
 * asks for a plain BaseViewModel instead.
 */
public class OrderPickSuccessActivity extends AbstractLifecycleActivity implements View.OnClickListener {

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderPickSuccessActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pick_success_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        findViewById(R.id.tv_success_ok).setOnClickListener(this);
        findViewById(R.id.tv_navigation).setOnClickListener(this);
        // Null when the caller did not put "orderId"; it is forwarded unchanged to
        // ActionNavigation.
        orderId = getIntent().getStringExtra("orderId");
    }


    private String orderId;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_success_ok) {
            postEvent(new RxEventPickOffer(0));
            super.finish();
        } else if (id == R.id.tv_navigation) {
            // Empty string rather than null, so the analytics call below always receives a string
            // even when no login is stored.
            String userId = "";
            ELogin login = CommServer.getUserServer().getLogin();
            if (login != null) {
                userId = login.getUserId();
            }
            // A BaseViewModel from this activity is handed to ActionNavigation so the navigation
            // request runs against this screen's lifecycle.
            BaseViewModel viewModel = getViewModel(BaseViewModel.class);
            new ActionNavigation()
                    .setOrderId(orderId)
                    .setFlag("1")
                    .start(this, viewModel);
            UmsAgent.onEvent(this, "pick_result&navigation", userId);
            finish();
        }
    }


}
