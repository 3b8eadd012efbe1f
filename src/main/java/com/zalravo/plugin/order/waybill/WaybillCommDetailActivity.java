/*
 * Hosts the waybill detail screen as a tabbed pager holding a single WaybillDetailFragment, built
 * from the order id and query type passed through start(). The back icon logs an analytics event
 * with the signed-in user id and finishes the activity. The right icon places a call to a fixed
 * number. RxBus events handled here either switch tabs or close the screen once a shipment,
 * receipt, pick or offer has succeeded.
 */
package com.zalravo.plugin.order.waybill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.shipments.entity.RxEventShipmentsBillSuccess;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;

import java.util.ArrayList;

public class WaybillCommDetailActivity extends AbstractLifecycleActivity<BaseViewModel> implements View.OnClickListener {

    public static final String EXTRA_ORDER_ID_STRING = "extra_order_id_string";
    private String orderId;
    private ImageView ivBack;
    private ImageView iv_right;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private String userId;
    /**
     * Overwritten in initExtraData, so it is null when the activity was started through the
     * overload without a query type.
     */
    private String queryType = "";

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, WaybillCommDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID_STRING, orderId);
        context.startActivity(intent);
    }

    /**
     * Both overloads use the same order-id key; the query type goes under a literal "queryType"
     * key that initExtraData reads back.
     */
    public static void start(Context context, String orderId, String queryType) {
        Intent intent = new Intent(context, WaybillCommDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID_STRING, orderId);
        intent.putExtra("queryType", queryType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_waybill_detail_web_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        // initView must run first because initExtraData attaches the pager to the tabLayout it
        // looks up.
        initView();
        initExtraData();
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            // userId stays null when nobody is logged in, and the back-tap analytics event is then
            // sent with null.
            userId = eLogin.getUserId();
        }
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        iv_right = findViewById(R.id.iv_right);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        ivBack.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    private void initExtraData() {
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID_STRING);

        queryType = getIntent().getStringExtra("queryType");

        // The title array and the fragment list must have matching lengths, one title per page.
        ArrayList<Fragment> mFragments = new ArrayList<>(1);
        String[] titleStingList = new String[]{"运单详情"};
        mFragments.add(WaybillDetailFragment.start(orderId,queryType));
        tabLayout.setViewPager(viewPager, titleStingList, this, mFragments);
    }


    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            // Sends the analytics event before finishing, using the user id captured in onCreate.
            UmsAgent.onEvent(this, "order_detail_back", userId);
            finish();
        } else if (v == iv_right) {
            PhoneUtil.callPhoneSoon(WaybillCommDetailActivity.this, "0000-00000000");
        }
    }


    @RxBusEvent(from = "运行详情中查看运单状态")
    public void onEventSelect(WaybillDetailFragment.RxEventSelectStatus selectStatus) {
        // Switches only when a second tab exists. With the single page built in initExtraData, the
        // count is 1 and nothing happens.
        if (tabLayout.getTabCount() > 1) {
            tabLayout.setCurrentTab(1);
        }
    }

    @RxBusEvent(from = " 发货成功 or 收货成功")
    public void onEventClose(RxEventShipmentsBillSuccess selectStatus) {
        // Closes the screen once shipment or receipt succeeds elsewhere.
        finish();
    }

    @RxBusEvent(from = " 摘单or 议价成功")
    public void onEventPickOfferClose(RxEventPickOffer selectStatus) {
        finish();
    }

}
