/*
 * Lets the user price an order and pick a driver and a vehicle. init decodes the "data" extra as
 * EGoods or EWaybill according to the "scene" extra, stores the order id in uiRequestData, shows
 * the order in the money/weight fragment and asks the view model for tender data. Confirm runs the
 * money, driver and car checks on uiRequestData and calls queryBidOrder only when every check
 * passes. onOfferResult then opens the success or failure screen. The fragment fields are filled
 * in initView, which onCreate runs before init.
 */
package com.zalravo.plugin.order.source.pick.offline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EGoods;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.OrderOfferSuccessActivity;
import com.zalravo.plugin.order.source.pick.OrderPickOfferFailActivity;
import com.zalravo.plugin.order.source.pick.PickSourceTools;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.offline.bean.TenderBidData;
import com.zalravo.plugin.order.source.pick.fragment.OrderOfflineOfferMoneyWeightPacketFragment;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferCarFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferDriverFragmnet;
import com.zalravo.plugin.order.source.pick.offline.model.OrderOfflineModel;
import com.zalravo.plugin.order.source.pick.offline.request.ReqTenderBidData;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

/**
 * 报价：填写报价，选择司机及车辆
 */

public class OrderOfflineCysOfferActivity extends AbstractLifecycleActivity<OrderOfflineModel> implements View.OnClickListener {

    /**
     * The extras come from PickSourceTools; init reads back only "data" and "scene".
     */
    public static void startContentUI(Context context, PickSourceTools data) {
        Intent intent = new Intent(context, OrderOfflineCysOfferActivity.class);
        intent.putExtra("data", data.data);
        intent.putExtra("scene", data.scene);
        intent.putExtra("action", data.action);
        context.startActivity(intent);
    }

    private TextView tvOfferDes;
    AppToolber appToolber;
    OrderPickOfferDriverFragmnet pickDriverFragmnet;
    OrderPickOfferCarFragmnet pickCarFragmnet;
    OrderOfflineOfferMoneyWeightPacketFragment pickBacthWeightPacket;
    TextView mBtOk;
    /**
     * Shared request object: init sets sceneSource and orderId, and the three fragment checks each
     * receive it before queryBidOrder sends it.
     */
    final UIPickData uiRequestData = new UIPickData();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_offerline_cys_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
        init();
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tvOfferDes = findViewById(R.id.tv_offer_des);
        FragmentManager fm = getSupportFragmentManager();
        pickDriverFragmnet = (OrderPickOfferDriverFragmnet) fm.findFragmentById(R.id.select_driver);
        pickCarFragmnet = (OrderPickOfferCarFragmnet) fm.findFragmentById(R.id.select_car);
        // Layout-declared fragments, found once setContentView has run; a cast fails if another
        // type sits at that id.
        pickBacthWeightPacket = (OrderOfflineOfferMoneyWeightPacketFragment) fm.findFragmentById(R.id.input_money_weight_packet);

        findViewById(R.id.iv_close).setOnClickListener(this);
        mBtOk = findViewById(R.id.bt_ok);
        mBtOk.setOnClickListener(this);
        // Toolbar back logs an analytics event with the logged-in user's id, then closes.
        appToolber.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(this, "join_detail_back", CommServer.getUserServer().getLogin().getUserId());

            finish();

        });
    }

    private void init() {
        try {
            String data = getIntent().getStringExtra("data");
            // SCENE_SOURCE selects EGoods parsing; any other value, including the -1 given for a
            // missing extra, selects EWaybill.
            uiRequestData.sceneSource = getIntent().getIntExtra("scene", -1);
            if (uiRequestData.sceneSource == PickSourceTools.SCENE_SOURCE) {
                // Gson returns null for a null string, so a missing "data" extra throws on the
                // next call and ends in the catch.
                EGoods eGoods = new Gson().fromJson(data, EGoods.class);
                pickBacthWeightPacket.showUI(eGoods);
                uiRequestData.orderId = eGoods.getOrderId();
                setShowMoneyType(eGoods.getFreightType());
            } else {
                EWaybill eWaybill = new Gson().fromJson(data, EWaybill.class);
                uiRequestData.orderId = eWaybill.getOrderId();
                pickBacthWeightPacket.showUI(eWaybill);
                setShowMoneyType(eWaybill.getFreightType());
            }
            // Sent only if everything above succeeded, with the order id just stored.
            getViewModel().queryValidityTimeList(new ReqTenderBidData(uiRequestData.orderId));
        } catch (Exception e) {
            // Any exception is shown as a dialog with its message; the tender query is then not
            // sent.
            showDialogToast(e.getMessage());
        }
    }

    /**
     * Read-only row with no arrow and orange text. freightType "0" gets the first label, and
     * anything else, null included, gets the second.
     */
    private void setShowMoneyType(String freightType) {
        InputViewClick view = findViewById(R.id.show_money_type);
        view.setArrowVisible(false);
        view.getTvContent().setTextColor(Color.parseColor("#FF602E"));
        view.setContent(TextUtils.equals("0", freightType) ? "包车价" : "单价");
    }

    @LiveDataMatch
    public void onQueryValidityTimeListSuccess(TenderBidData data) {
        // A null count would be concatenated as the text "null".
        String biddingCount = data.getExpectTenderNum();
        tvOfferDes.setText("       现在已有" + biddingCount + "人报价，请填写合理报价，这样会提高成交率。报价结束后货主会选取一个最合适的。");
    }

    @Override
    public void onClick(View view) {
        // The close icon only hides the notice block and skips the disable/enable pair.
        if (view.getId() == R.id.iv_close) {
            findViewById(R.id.cl_toast).setVisibility(View.GONE);
            return;
        }
        // Disabled during the synchronous checks and re-enabled before return, whatever their
        // outcome.
        view.setEnabled(false);
        if (view.getId() == R.id.bt_ok) {
            // Each check is evaluated before combining, so every fragment receives uiRequestData
            // even after an earlier failure; only all three true leads to queryBidOrder.
            boolean pickBacthWeightPacketFlag = pickBacthWeightPacket.check(uiRequestData);
            boolean pickDriverFragmnetFlag = pickDriverFragmnet.check(uiRequestData);
            boolean pickCarFragmnetFlag = pickCarFragmnet.check(uiRequestData);

            if (pickBacthWeightPacketFlag && pickCarFragmnetFlag && pickDriverFragmnetFlag) {
                getViewModel().queryBidOrder(uiRequestData);
            }
        }
        view.setEnabled(true);
    }

    @LiveDataMatch(tag = "摘单结果")
    public void onOfferResult(BaseRsp<ResultData> data) {
        // Success opens the success screen with "1" and closes this one. Failure opens the failure
        // screen with the server message and code 1000, leaving this screen open.
        if (data.success()) {
            OrderOfferSuccessActivity.start(this,"1");
            finish();
            return;
        }

        OrderPickOfferFailActivity.start(this, data.getMsg(), 1000);
    }

}
