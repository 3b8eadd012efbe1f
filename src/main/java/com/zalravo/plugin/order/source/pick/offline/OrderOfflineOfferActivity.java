/*
 * Lets the user price an order; a new offer also takes the offering person and a vehicle, while a
 * revised offer takes only the price. init decodes the "data" extra as EGoods or EWaybill by
 * "scene" and fills uiOffData. It then reads the "action" extra, hides the person and car
 * fragments for "offer_again" and "offer_cancle_again", and requests tender data. The tender-data
 * handler shows the bidder count and, when the alert flag is "1", a tips dialog whose reject
 * closes the screen. Confirm goes through sendRequest, which validates and then calls
 * queryBidOrder. A failure screen started with code 1000 that returns RESULT_OK closes this screen
 * too.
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
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EGoods;
import com.zalravo.comm.data.entity.ELogin;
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
import com.zalravo.plugin.order.source.pick.cyr.OrderOfferPersonFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderOfflineOfferMoneyWeightPacketFragment;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferCarFragmnet;
import com.zalravo.plugin.order.source.pick.offline.bean.TenderBidData;
import com.zalravo.plugin.order.source.pick.offline.model.OrderOfflineModel;
import com.zalravo.plugin.order.source.pick.offline.request.ReqTenderBidData;
import com.zalravo.plugin.order.source.pick.wight.OfferTipsDialog;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

import io.reactivex.disposables.Disposable;

/**
 * 报价：填写报价，选择报价人及车辆；修改报价时只填写报价
 */

public class OrderOfflineOfferActivity extends AbstractLifecycleActivity<OrderOfflineModel> implements View.OnClickListener {

    /**
     * All three extras are read back by init, and "action" chooses between a new and a revised
     * offer.
     */
    public static void startContentUI(Context context, PickSourceTools data) {
        Intent intent = new Intent(context, OrderOfflineOfferActivity.class);
        intent.putExtra("data", data.data);
        intent.putExtra("scene", data.scene);
        intent.putExtra("action", data.action);
        context.startActivity(intent);
    }

    private TextView tvOfferDes;
    TextView btOk;
    AppToolber appToolber;
    OrderOfferPersonFragmnet pickPersonFragmnet;
    OrderPickOfferCarFragmnet pickCarFragmnet;
    OrderOfflineOfferMoneyWeightPacketFragment offerMoneyWeightPacketFragment;
    /**
     * Shared request object: init sets sceneSource, orderId, price and action, and the checks in
     * sendRequest receive it before queryBidOrder.
     */
    final UIPickData uiOffData = new UIPickData();
    /**
     * Stays null when no login exists; used by the back handler for analytics.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_offline_offer_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
        init();
        // This runs after initView, but the back lambda reads the userId field only when tapped,
        // so it sees the value set here.
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        findViewById(R.id.iv_close).setOnClickListener(this);
        tvOfferDes = findViewById(R.id.tv_offer_des);
        FragmentManager fm = getSupportFragmentManager();
        pickPersonFragmnet = (OrderOfferPersonFragmnet) fm.findFragmentById(R.id.select_person);
        pickCarFragmnet = (OrderPickOfferCarFragmnet) fm.findFragmentById(R.id.select_car);
        offerMoneyWeightPacketFragment = (OrderOfflineOfferMoneyWeightPacketFragment) fm.findFragmentById(R.id.input_money_weight_packet);
        btOk = findViewById(R.id.bt_ok);
        // Puts the car fragment in mode "1" before any check uses it.
        pickCarFragmnet.setOfferOrPick("1");
        // Confirm is not routed to onClick. Taps go through UtilRxView.clicks with a 1000L
        // argument, and the returned Disposable is handed to putDisposable.
        Disposable disposable = UtilRxView.clicks(btOk, 1000L, o -> {
            sendRequest();
        });
        putDisposable(disposable);
        appToolber.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(this, "join_detail_back", userId);

            finish();

        });

    }

    private void sendRequest() {
        // Checks run in order and each failure returns at once, so later fragments are not checked
        // after an earlier one fails.
        boolean pickBacthWeightPacketFlag = offerMoneyWeightPacketFragment.check(uiOffData);
        if (!pickBacthWeightPacketFlag) {
            return;
        }

        // Person and car are checked only for action "offer". For "offer_again",
        // "offer_cancle_again", null or any other value, only the money check applies. Example:
        // "offer_again" with a valid price goes straight to queryBidOrder.
        if (TextUtils.equals("offer", uiOffData.action)) {
            boolean pickPersonFragmnetFlag = pickPersonFragmnet.checkParams(uiOffData);
            if (!pickPersonFragmnetFlag) {
                return;
            }
            boolean pickCarFragmnetFlag = pickCarFragmnet.check(uiOffData);
            if (!pickCarFragmnetFlag) {
                return;
            }


        }
        getViewModel().queryBidOrder(uiOffData);
    }

    private void init() {
        try {
            String data = getIntent().getStringExtra("data");
            // SCENE_SOURCE selects EGoods parsing; any other value, including -1 for a missing
            // extra, selects EWaybill.
            uiOffData.sceneSource = getIntent().getIntExtra("scene", -1);
            if (uiOffData.sceneSource == PickSourceTools.SCENE_SOURCE) {
                // Gson returns null for a null string, so a missing "data" extra throws on
                // getOrderId and ends in the catch.
                EGoods eGoods = new Gson().fromJson(data, EGoods.class);
                uiOffData.orderId = eGoods.getOrderId();
                uiOffData.price = eGoods.getPrice();
                offerMoneyWeightPacketFragment.showUI(eGoods);
                setShowMoneyType(eGoods.getFreightType());
            } else {
                EWaybill eWaybill = new Gson().fromJson(data, EWaybill.class);
                uiOffData.orderId = eWaybill.getOrderId();
                uiOffData.price = eWaybill.getDisplayMoney();
                offerMoneyWeightPacketFragment.showUI(eWaybill);
                setShowMoneyType(eWaybill.getFreightType());
            }
            // action is assigned only after parsing succeeds; if parsing throws, it stays null and
            // sendRequest applies only the money check.
            uiOffData.action = getIntent().getStringExtra("action");
            // A revised offer retitles the toolbar and hides person and car. "offer_cancle_again"
            // hides them too but keeps the title.
            if (TextUtils.equals("offer_again", uiOffData.action)) {
                appToolber.setTitle("修改报价");
                pickPersonFragmnet.showVisibilityGone();
                pickCarFragmnet.showVisibilityGone();
            } else if (TextUtils.equals("offer_cancle_again", uiOffData.action)) {
                pickPersonFragmnet.showVisibilityGone();
                pickCarFragmnet.showVisibilityGone();
            }
            // Sent only when parsing and setup above succeeded.
            getViewModel().queryValidityTimeList(new ReqTenderBidData(uiOffData.orderId));
        } catch (Exception e) {
            // Any exception is shown as a dialog with its message, and the remaining init steps
            // are skipped.
            showDialogToast(e.getMessage());
        }
    }

    /**
     * Read-only row with no arrow and orange text. freightType "0" gets the first label, and any
     * other value, null included, gets the second.
     */
    private void setShowMoneyType(String freightType) {
        InputViewClick view = findViewById(R.id.show_money_type);
        view.setArrowVisible(false);
        view.getTvContent().setTextColor(Color.parseColor("#FF602E"));
        view.setContent(TextUtils.equals("0", freightType) ? "包车价" : "单价");
    }

    @LiveDataMatch
    public void onQueryValidityTimeListSuccess(TenderBidData data) {
        String biddingCount = data.getExpectTenderNum();
        // A null count would be concatenated as the text "null".
        tvOfferDes.setText("       现在已有" + biddingCount + "人报价，请填写合理报价，这样会提高成交率。报价结束后货主会选取一个最合适的。");
        // The dialog appears only when the flag is exactly "1". Reject disables confirm and closes
        // the screen; agree enables confirm.
        if (TextUtils.equals(data.getAlertNoticeFlag(), "1")) {
            OfferTipsDialog  dialog = new OfferTipsDialog();
            dialog.setDescription(data.getTips()).setOfferChangesListener(new OfferTipsDialog.OfferChargeListener() {
                                               @Override
                                               public void reject() {
                                                   btOk.setEnabled(false);
                                                   finish();
                                               }

                                               @Override
                                               public void agree() {
                                                   btOk.setEnabled(true);
                                               }
                                           }
            ).show(this);


        }
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is registered with this listener; it hides the notice block.
        if (view.getId() == R.id.iv_close) {
            findViewById(R.id.cl_toast).setVisibility(View.GONE);
        }

    }

    @LiveDataMatch(tag = "【议价流程4】议价成功")
    public void onOfferResult(BaseRsp<ResultData> data) {
        // Success opens the success screen with "1" and closes this one. Failure starts the
        // failure screen with the server message and code 1000, which onActivityResult listens
        // for.
        if (data.success()) {
            OrderOfferSuccessActivity.start(this,"1");
            finish();
            return;
        }

        OrderPickOfferFailActivity.start(this, data.getMsg(), 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the code passed to OrderPickOfferFailActivity.start in onOfferResult, so a
        // RESULT_OK from that screen also closes this one.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish();
        }
    }
}
