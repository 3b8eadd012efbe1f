/*
 * Runs the screen where a carrier places, redoes or changes a bid on a cargo order. The launching
 * Intent supplies the order JSON, the scene and the action; init turns these into the shared
 * UIPickData and sets up the fragments declared in the layout, which show and collect the driver,
 * vehicle, oil, price/weight and insurance parts. Pressing OK runs fragment checks, chosen by the
 * action, against that same UIPickData and then hands it to the view model. Results come back
 * through the @LiveDataMatch methods, which chain further view-model calls and dialogs until
 * orderBidding, whose response reaches onOfferResult. Coupon choices arrive as RxBus events and
 * feed back into the bond dialog.
 */
package com.zalravo.plugin.order.source.pick.cyr;

import android.app.Activity;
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
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EBoss;
import com.zalravo.comm.data.entity.EGoods;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.BoundMoneyCouponActivity;
import com.zalravo.plugin.order.source.pick.CheckRecordsLinkActivity;
import com.zalravo.plugin.order.source.pick.OrderOfferSuccessActivity;
import com.zalravo.plugin.order.source.pick.OrderPickOfferFailActivity;
import com.zalravo.plugin.order.source.pick.PickSourceTools;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.dialog.DeslistOfferQueryMoneyDialog;
import com.zalravo.plugin.order.source.pick.entity.EBondMoney;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;
import com.zalravo.plugin.order.source.pick.entity.EWarningType;
import com.zalravo.plugin.order.source.pick.entity.ValidityTimeList;
import com.zalravo.plugin.order.source.pick.event.MoneyWeightEvent;
import com.zalravo.plugin.order.source.pick.fragment.FAEventListener;
import com.zalravo.plugin.order.source.pick.fragment.OnChangeWeightListener;
import com.zalravo.plugin.order.source.pick.fragment.OnOverLoadListener;
import com.zalravo.plugin.order.source.pick.fragment.OrderOfferMoneyWeightPacketFragment;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferCarFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferGistFragment;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferInsuranceFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferOilFragmnet;
import com.zalravo.plugin.order.source.pick.model.CyrOfferModel;
import com.zalravo.plugin.order.source.pick.model.OrderPickInsuranceModel;
import com.zalravo.plugin.order.source.pick.model.request.BiddingCount;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBoundMoneyCoupon;
import com.zalravo.plugin.order.source.pick.model.request.ReqValidityTimeList;
import com.zalravo.plugin.order.source.pick.model.request.TimeConflict;
import com.zalravo.plugin.order.source.pick.wight.PickOfferAgreementView;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 承运人报价
 */
public class OrderCyrOfferActivity extends AbstractLifecycleActivity<CyrOfferModel> implements View.OnClickListener, OnChangeWeightListener, OnOverLoadListener {

    /**
     * Title becomes "修改报价" for the "offer_again" action; its back button logs "join_detail_back"
     * before finishing.
     */
    AppToolber appToolber;

    OrderPickOfferCarFragmnet pickCarFragmnet;//车辆 部分

    OrderPickOfferOilFragmnet pickOilFragmnet;//油

    OrderOfferMoneyWeightPacketFragment offerMoneyWeightPacketFragment;//报价 吨位

    OrderPickOfferGistFragment pickOfferGistFragment;

    OrderPickOfferInsuranceFragmnet pickInsuranceFragmnet;//保险

    OrderOfferPersonFragmnet pickPersonFragmnet;//选人 报价者

    TextView btOk;

    /**
     * Coupon id sent with the bid: set from the server default in onQueryBondMoneyCouponSuccess or
     * from a chosen coupon in onSelectCouponSuccess, and copied into uiOffData.bondMoneyCouponId.
     */
    private String defaultUserCouponId = "";
    /**
     * Reduction amount of the server's default coupon, passed to the bond dialog; it keeps its old
     * value when a later coupon response is null.
     */
    private String defaultCouponUnitMoney = "";

    /**
     * Set by onQueryValidityTimeListSuccess; "1" makes showBoundMoneyDialog bid at once. While it
     * is still null, the bond dialog is shown.
     */
    private String overTimeFlag;

    /**
     * Recomputed from the login on each coupon response; when true no coupon text or id is filled
     * in, and the flag is forwarded to the bond dialog.
     */
    private boolean relevanceBoss;

    /**
     * Bond data from the last coupon response, used to build the bond dialog and to pass the bond
     * amount to the coupon page.
     */
    private EBondMoney bondMoneyData;

    /**
     * Only the value "1" turns on the overload hints in onChangeWeightListener and
     * onOverLoadListener.
     */
    private String cargoCategory;

    /**
     * Stays null when no login is present; used only as the analytics argument.
     */
    private String userId;

    /**
     * Latest price/weight event received from onEventTonnage.
     */
    private MoneyWeightEvent insuranceMoneyWeight;

    private TextView tvOfferDes;

    /**
     * Built in getAgreementUI during init, so it is null until init reaches that call; sendRequest
     * and mFAEventListener use it afterwards.
     */
    private PickOfferAgreementView agreementView;

    /**
     * One request state for the whole screen: init sets scene, batch flag, order id, price and
     * action, every fragment check and view-model call receives this same object, and vehicle and
     * bondMoneyCouponId are read from it later.
     */
    final UIPickData uiOffData = new UIPickData();

    /**
     * Handed to the person, oil and insurance fragments; the keys 1 and 2 toggled here are the oil
     * and service agreement entries added in getAgreementUI.
     */
    private FAEventListener mFAEventListener = new FAEventListener() {
        @Override
        public void changeCysAndBoss(EBoss data) {
            // A change of carrier or boss re-queries the carrier's policy state for the current
            // order id.
            OrderPickInsuranceModel pickInsuranceModel = getViewModel(OrderPickInsuranceModel.class);
            pickInsuranceModel.queryCarrierPolicyState(uiOffData.orderId);
        }

        @Override
        public void checkOilListene(boolean check) {
            if (check) {
                agreementView.showKey(1);
            } else {
                agreementView.remoKey(1);
            }
        }

        @Override
        public void checkInsuranceListene(boolean check) {
            if (check) {
                agreementView.showKey(2);
            } else {
                agreementView.remoKey(2);
            }
        }
    };

    /**
     * The extra names "data", "scene" and "action" must match the ones init reads back.
     */
    public static void startContentUI(Context context, PickSourceTools pick) {
        Intent intent = new Intent(context, OrderCyrOfferActivity.class);
        intent.putExtra("data", pick.data);
        intent.putExtra("scene", pick.scene);
        intent.putExtra("action", pick.action);
        context.startActivity(intent);
    }

    /**
     * initView must come before init, because init uses the fragments and toolbar it looks up; the
     * user id is read after both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_offer_cyr_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
        init();
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            userId = eLogin.getUserId();
        }
    }

    /**
     * The casts assume the layout declares fragments of exactly these types under these ids, or a
     * ClassCastException is thrown at startup.
     */
    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        findViewById(R.id.iv_close).setOnClickListener(this);
        tvOfferDes = findViewById(R.id.tv_offer_des);

        FragmentManager manager = getSupportFragmentManager();
        pickPersonFragmnet = (OrderOfferPersonFragmnet) manager.findFragmentById(R.id.select_person);
        pickCarFragmnet = (OrderPickOfferCarFragmnet) manager.findFragmentById(R.id.select_car);
        pickOilFragmnet = (OrderPickOfferOilFragmnet) manager.findFragmentById(R.id.select_oil);
        offerMoneyWeightPacketFragment = (OrderOfferMoneyWeightPacketFragment) manager.findFragmentById(R.id.input_money_weight_packet);
        pickOfferGistFragment = (OrderPickOfferGistFragment) manager.findFragmentById(R.id.settle_value);
        pickInsuranceFragmnet = (OrderPickOfferInsuranceFragmnet) manager.findFragmentById(R.id.select_insurance);
        btOk = (TextView) findViewById(R.id.bt_ok);
        // Both fragments are told "1" before any query that init starts on them.
        pickCarFragmnet.setOfferOrPick("1");
        pickOilFragmnet.setOfferOrPick("1");
        // The Disposable of the OK-button click subscription is kept through putDisposable; the
        // 1000L argument is passed with the click handler.
        Disposable disposable = UtilRxView.clicks(btOk, 1000L, (v) -> sendRequest());
        putDisposable(disposable);
        appToolber.setLeftOnClickListener((v) -> {
            UmsAgent.onEvent(OrderCyrOfferActivity.this, "join_detail_back", userId);
            finish();
        });
    }

    /**
     * The action picks the checks: "offer" runs all of them, "offer_cancle_again" skips person and
     * car, and any other action (such as "offer_again") checks only weight and insurance. Each
     * failing check returns at once, so only one problem is reported per press and the analytics
     * event is not logged.
     */
    private void sendRequest() {
        //发送前check
        if (TextUtils.equals("offer", uiOffData.action)) {
            //初次报价
            boolean checkBoss = pickPersonFragmnet.checkParams(uiOffData);
            if (!checkBoss) return;

            boolean checkCar = pickCarFragmnet.check(uiOffData);
            if (!checkCar) return;

            boolean checkWeight = offerMoneyWeightPacketFragment.check(uiOffData);
            if (!checkWeight) return;

            boolean checkOile = pickOilFragmnet.check(uiOffData);
            if (!checkOile) return;

            // The insurance check receives sendRequest itself as a callback, so continuing from it
            // reruns every check from the top.
            boolean checkInsurance = pickInsuranceFragmnet.check(uiOffData, () -> sendRequest());
            if (!checkInsurance) return;

            // The agreement box is checked last, after every fragment check has passed.
            boolean checkBox = agreementView.getCheckBox().isChecked();
            if (!checkBox) {
                showToast("请阅读并勾选" + agreementView.getAgreementText());
                return;
            }

            // Batch orders always go to the policy/cargo money check; single orders first check
            // the carrier's transport qualification.
            if (uiOffData.batchType) {

                getViewModel().queryPolicyCargoMoneyCheck(uiOffData);

            } else {//摘单报价
                getViewModel().checkVehicleTransport(uiOffData);//承运人运力资格检测
            }

        } else if (TextUtils.equals("offer_cancle_again", uiOffData.action)) {
            //取消报价后再报价

            boolean checkWeight = offerMoneyWeightPacketFragment.check(uiOffData);
            if (!checkWeight) return;

            boolean checkOile = pickOilFragmnet.check(uiOffData);
            if (!checkOile) return;

            boolean checkInsurance = pickInsuranceFragmnet.check(uiOffData, () -> sendRequest());
            if (!checkInsurance) return;

            boolean checkBox = agreementView.getCheckBox().isChecked();
            if (!checkBox) {
                showToast("请阅读并勾选" + agreementView.getAgreementText());
                return;
            }

            if (uiOffData.batchType) {
                getViewModel().queryPolicyCargoMoneyCheck(uiOffData);

            } else {//摘单报价
                // After a cancelled bid, a single order goes straight to the amount limit,
                // skipping the bidding-count query used for a changed bid.
                getViewModel().limitTransactionAmount(uiOffData);
            }
        } else {

            boolean checkWeight = offerMoneyWeightPacketFragment.check(uiOffData);
            if (!checkWeight) return;

            boolean checkInsurance = pickInsuranceFragmnet.check(uiOffData, () -> sendRequest());
            if (!checkInsurance) return;

            boolean checkBox = agreementView.getCheckBox().isChecked();
            if (!checkBox) {
                showToast("请阅读并勾选" + agreementView.getAgreementText());
                return;
            }

            //修改报价
            if (uiOffData.batchType) {
                getViewModel().queryPolicyCargoMoneyCheck(uiOffData);
            } else {//摘单报价
                // A changed bid on a single order first asks for the bidding count;
                // onQueryBiddingCountSuccess continues the chain.
                getViewModel().queryBiddingCount(uiOffData);
            }

        }
        // Reached only when every check of the chosen branch has passed.
        UmsAgent.onEvent(OrderCyrOfferActivity.this, "join_detail_join", userId);
    }

    /**
     * 查询报价次数后再做校验
     */
    @LiveDataMatch
    public void onQueryBiddingCountSuccess(BiddingCount data) {
        // A canRebidFlag of "0" only informs: the dialog cannot be cancelled, and its OK button
        // still continues to limitTransactionAmount, just like the other branch.
        if (TextUtils.equals(data.getCanRebidFlag(), "0")) {
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("提示");
            builder.setCancelable(false);
            builder.setOKText("我知道了");
            builder.setMessage(data.getResultMsg());
            builder.setOkListener((dialog, which) -> {
                getViewModel().limitTransactionAmount(uiOffData);
                dialog.dismiss();
            });
            showDialog(builder);

        } else {
            getViewModel().limitTransactionAmount(uiOffData);
        }
    }

    @LiveDataMatch
    public void onQueryExpectTimeSuccess(TimeConflict data) {
        String bossBidding = data.getHaveBossBidding();
        String selfBidding = data.getHaveSelfBidding();

        // A "1" in either flag asks for confirmation; "继续报价" continues the chain, while "返回" opens
        // the order page through the main plugin server when one is available.
        if (TextUtils.equals("1", bossBidding) || TextUtils.equals("1", selfBidding)) {
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("提示");
            builder.setCancelText("返回");
            builder.setOKText("继续报价");
            builder.setMessage("您有相近时间段内货源，请您确认是否继续报价。");
            builder.setOkListener((dialog, which) -> {
                getViewModel().limitTransactionAmount(uiOffData);
                dialog.dismiss();
            });
            builder.setCancelListener((dialogInterface, i) -> {
                AMainServer mAMainServer = AMainServer.getPluginServer();
                if (mAMainServer != null) {
                    mAMainServer.jumpToOrder(this);
                }
            });
            showDialog(builder);

        } else {
            getViewModel().limitTransactionAmount(uiOffData);
        }
    }

    /**
     * The scene decides the JSON type: SCENE_SOURCE parses EGoods, anything else parses EWaybill.
     * For goods, a non-empty huge order id marks a batch and replaces the order id, e.g.
     * hugeOrderId "H1" and orderId "O1" give batchType true and orderId "H1". Any exception, such
     * as bad JSON or a missing "data" extra (Gson returns null, and the getter call then throws),
     * is shown in a dialog toast and skips the remaining setup.
     */
    private void init() {
        try {
            String data = getIntent().getStringExtra("data");
            // A missing scene defaults to -1, which takes the waybill branch.
            uiOffData.sceneSource = getIntent().getIntExtra("scene", -1);
            if (uiOffData.sceneSource == PickSourceTools.SCENE_SOURCE) {
                EGoods mGoods = new Gson().fromJson(data, EGoods.class);
                cargoCategory = mGoods.getCargoCategory();
                uiOffData.batchType = !TextUtils.isEmpty(mGoods.getHugeOrderId());
                uiOffData.orderId = uiOffData.batchType ? mGoods.getHugeOrderId() : mGoods.getOrderId();
                uiOffData.price = mGoods.getPrice();
                //初始化UI
                offerMoneyWeightPacketFragment.showUI(uiOffData.batchType, mGoods);
                setShowMoneyType(mGoods.getFreightType());
            } else {
                EWaybill mWayBill = new Gson().fromJson(data, EWaybill.class);
                cargoCategory = mWayBill.getCargoCategory();
                // A waybill counts as a batch when it has a yard id or its order source type is
                // "2".
                uiOffData.batchType = !TextUtils.isEmpty(mWayBill.getYardId()) || TextUtils.equals("2", mWayBill.getOrderSourceType());
                uiOffData.orderId = mWayBill.getOrderId();
                uiOffData.price = mWayBill.getDisplayMoney();
                //初始化UI
                offerMoneyWeightPacketFragment.showUI(uiOffData.batchType, mWayBill);
                setShowMoneyType(mWayBill.getFreightType());
            }
            // Runs after the order id is known, because the contract preview URL embeds it.
            getAgreementUI();

            uiOffData.action = getIntent().getStringExtra("action");
            // "offer_again" hides person, car and oil and starts no oil-config or boss-relation
            // query; "offer_cancle_again" hides person and car but still loads the oil config;
            // every other action loads both.
            if (TextUtils.equals("offer_again", uiOffData.action)) {
                appToolber.setTitle("修改报价");
                pickPersonFragmnet.showVisibilityGone();
                pickCarFragmnet.showVisibilityGone();
                pickOilFragmnet.showVisibilityGone();

            } else if (TextUtils.equals("offer_cancle_again", uiOffData.action)) {
                //取消后再报价  隐藏选人、选车
                pickPersonFragmnet.showVisibilityGone();
                pickCarFragmnet.showVisibilityGone();
                pickOilFragmnet.queryOrderConfig(uiOffData, mFAEventListener);
            } else {
                pickOilFragmnet.queryOrderConfig(uiOffData, mFAEventListener);
                pickCarFragmnet.queryCarrierBossRelationList();
            }
            // The calls from here run for every action.
            pickPersonFragmnet.setFAEventListener(mFAEventListener);
            pickOfferGistFragment.queryOrderInfoBFDelist(uiOffData.orderId, uiOffData.batchType);
            getViewModel().queryValidityTimeList(new ReqValidityTimeList(uiOffData.orderId));
            pickInsuranceFragmnet.queryCarrierPolicyState(uiOffData, mFAEventListener);

        } catch (Exception e) {
            showDialogToast(e.getMessage());
        }
    }

    /**
     * 显示出价方式
     */
    private void setShowMoneyType(String freightType) {
        // A freight type of "0" shows the charter price label; any other value, null included,
        // shows the unit price label.
        InputViewClick item = findViewById(R.id.show_money_type);
        item.setArrowVisible(false);
        item.getTvContent().setTextColor(Color.parseColor("#FF602E"));
        item.setContent(TextUtils.equals("0", freightType) ? "包车价" : "单价");
    }

    @LiveDataMatch
    public void onQueryValidityTimeListSuccess(ValidityTimeList mValidityTimeList) {
        String biddingCount = mValidityTimeList.getBiddingCount();
        // Stored here and read later by showBoundMoneyDialog.
        overTimeFlag = mValidityTimeList.getOverTimeFlag();
        tvOfferDes.setText("       现在已有" + biddingCount + "人报价，请填写合理报价，这样会提高成交率。报价结束后货主会选取一个最合适的。");

        //设置是否显示到货时间
        List<ValidityTimeList.ValidityTime> arriveTimeList = mValidityTimeList.getArriveTimeList();

        // The arrival-time field appears only on a first "offer" and only when the server returned
        // at least one arrival time.
        if (arriveTimeList != null && arriveTimeList.size() > 0) {
            if (TextUtils.equals("offer", uiOffData.action)) {
                offerMoneyWeightPacketFragment.setArrivalTimeVisible();
            } else {
                offerMoneyWeightPacketFragment.setArrivalTimeGone();
            }
        } else {
            offerMoneyWeightPacketFragment.setArrivalTimeGone();
        }

    }


    @Override
    public void onClick(View v) {
        // The close icon is the only view registered with this listener; it hides the cl_toast
        // banner.
        if (v.getId() == R.id.iv_close) {
            findViewById(R.id.cl_toast).setVisibility(View.GONE);
        }
    }

    @LiveDataMatch
    public void onCarrierThreshildWarningSuccess(EWarningType warningType) {
        // Warning type "2" asks for confirmation before bidding, "3" shows the message and stops,
        // and any other value bids directly.
        if (TextUtils.equals("2", warningType.getWarningType())) {
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("提示");
            builder.setMessage(warningType.getResultMsg());
            builder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getViewModel().orderBidding(uiOffData);
                }
            });
            showDialog(builder);
        } else if (TextUtils.equals("3", warningType.getWarningType())) {
            showDialogToast(warningType.getResultMsg());
        } else {
            getViewModel().orderBidding(uiOffData);
        }
    }

    //查询优惠券能力 和 保证金金额
    @LiveDataMatch(tag = "【议价流程 4】查询保证金成功,进入下一步议价")
    public void onQueryBondMoneyCouponSuccess(ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon> mECoupon, EBondMoney mBondMoney) {
        // With no boss link, the coupon text depends on the response: applicable > 0 gives
        // "您有优惠券可用", otherwise "无可用优惠券", and a non-empty default amount overrides both, e.g. "5"
        // gives "已为您减免5元" and copies the default coupon id into uiOffData. With a boss link the
        // text stays empty and no coupon id is set.
        bondMoneyData = mBondMoney;
        String boundMoney = "";
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null && login.relevanceBoss()) {
            relevanceBoss = true;
        } else {
            relevanceBoss = false;
            if (mECoupon != null) {
                if (mECoupon.applicable > 0) {
                    boundMoney = "您有优惠券可用";
                } else {
                    boundMoney = "无可用优惠券";
                }

                defaultCouponUnitMoney = mECoupon.defaultCouponUnitMoney;
                if (!TextUtils.isEmpty(defaultCouponUnitMoney)) {
                    boundMoney = "已为您减免" + defaultCouponUnitMoney + "元";
                    if (!relevanceBoss) {
                        defaultUserCouponId = mECoupon.defaultUserCouponId;
                        uiOffData.bondMoneyCouponId = defaultUserCouponId;
                    }
                }
            }

        }


        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle("提示");
        // Only "offer_again" gets the re-bid wording; every other action asks to confirm a new
        // bid.
        dialogBuilder.setMessage(TextUtils.equals("offer_again", uiOffData.action) ? "是否重新报价吗？" : "确认要报价吗？");
        // boundMoney is reassigned above, so the lambda needs this final copy.
        final String finalBoundMoney = boundMoney;
        dialogBuilder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            showBoundMoneyDialog(finalBoundMoney, defaultCouponUnitMoney);
        });
        showDialog(dialogBuilder);
    }

    @RxBusEvent(from = "选择可用优惠券,由消息传递")
    public void onSelectCouponSuccess(EPickUserCoupon mUserCoupon) {
        // A null coupon is ignored; otherwise the dialog is rebuilt with the chosen reduction.
        // defaultCouponUnitMoney is left unchanged.
        if (mUserCoupon != null) {
            defaultUserCouponId = mUserCoupon.getUserCouponId();
            String boundMoneyCouponUnitText = "已为您减免" + mUserCoupon.getCouponUnitMoney() + "元";
            showBoundMoneyDialog(boundMoneyCouponUnitText, mUserCoupon.getCouponUnitMoney());
            uiOffData.bondMoneyCouponId = defaultUserCouponId;
        }
    }

    private void showBoundMoneyDialog(String BoundValue, String couponMoney) {
        // Only the overtime flag "1" skips the bond dialog and bids straight away.
        if (TextUtils.equals(overTimeFlag, "1")) {
            getViewModel().orderBidding(uiOffData);
        } else {
            new DeslistOfferQueryMoneyDialog(this, bondMoneyData)
                    .setBoundValue(BoundValue)
                    .setBoundCouponMoney(couponMoney)
                    .setRelevanceBoss(relevanceBoss)
                    .setOnBoundMoneyListener(new DeslistOfferQueryMoneyDialog.OnBoundMoneyListener() {
                        @Override
                        public void agree() {
                            getViewModel().orderBidding(uiOffData);
                        }

                        @Override
                        public void jumpCoupon() {
                            // Opens the coupon list with the coupon currently chosen; a new choice
                            // returns through onSelectCouponSuccess.
                            BoundMoneyCouponActivity.startContentUI(OrderCyrOfferActivity.this, uiOffData.orderId, bondMoneyData.getBondMoney(), uiOffData.bondMoneyCouponId);
                        }
                    })
                    .show();
        }
    }

    @LiveDataMatch(tag = "【议价流程4】议价成功")
    public void onOfferResult(BaseRsp<ResultData> rsp) {
        // On success the result page is opened with "0" and this screen closes; on failure the
        // fail page is started with request code 1000, which onActivityResult matches.
        if (rsp.success()) {
            OrderOfferSuccessActivity.start(this, "0");
            finish();
        } else {
            OrderPickOfferFailActivity.start(this, rsp.getMsg(), 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the fail page closes this screen; any other result leaves it open
        // for another attempt.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            finish();
        }
    }

    //h5 跳转检测页
    @LiveDataMatch(tag = "重卡车辆安全检查校验-跳转到h5页面")
    public void onQueryCheckRecordsLink() {
        // uiOffData.vehicle is not set anywhere in this activity, so it must already be filled
        // when this result arrives, or the call throws.
        CheckRecordsLinkActivity.startContentUI(this, uiOffData.orderId, uiOffData.vehicle.getVehicleId(), uiOffData.vehicle.getPlateNumber());
    }

    //跳转到培训列表
    @LiveDataMatch(tag = "重卡车辆安全检查校验-跳转到培训列表")
    public void onJumptoTrain() {
        AMainServer mAMainServer = AMainServer.getPluginServer();
        if (mAMainServer != null) {
            mAMainServer.jumpTrainActivity(this);
        }
    }

    //吨位变化时更新超载提示
    @Override
    public void onChangeWeightListener(String weight) {
        // The weight reported by the price/weight fragment updates the car fragment's overload
        // hint.
        if (TextUtils.equals("1", cargoCategory)) {
            pickCarFragmnet.setTvOverLoad(weight);
        }
    }

    //车辆变化时更新超载提示
    @Override
    public void onOverLoadListener(EVehicle vehicle) {
        // On a vehicle change the hint is recomputed from the weight currently entered, and the
        // oil fragment is told about the new vehicle.
        if (TextUtils.equals("1", cargoCategory)) {
            String changeWeight = offerMoneyWeightPacketFragment.getChangeWeight();
            pickCarFragmnet.setTvOverLoad(changeWeight);
            pickOilFragmnet.setPickVehicleChange(vehicle);
        }
    }

    @RxBusEvent(from = "监听批量货摘单吨位，报价价格与吨位")
    public void onEventTonnage(MoneyWeightEvent mMoneyWeightEvent) {
        // Only stores the event; nothing else runs when it arrives.
        insuranceMoneyWeight = mMoneyWeightEvent;
    }

    @LiveDataMatch
    public void onInsuranceFragment(boolean hasData) {
    }

    /**
     * Adds four agreement entries with keys 0, 3, 1 and 2, where 1 and 2 are the ones
     * mFAEventListener shows and removes. The _t timestamp in the first three URLs gives each
     * build a distinct address.
     */
    private void getAgreementUI() {
        List<PickOfferAgreementView.Agreement> mList = new ArrayList<>(5);
        mList.add(new PickOfferAgreementView.Agreement(0, true, "电子合同预览",
                HttpURLConfig.getWebUrl() + "form_h5/contract/index.html?_t=" + System.currentTimeMillis() + "#/driver?orderId=" + uiOffData.orderId));
        mList.add(new PickOfferAgreementView.Agreement(3, false, "装卸货安全告知书",
                HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/saftyNotice")));
        mList.add(new PickOfferAgreementView.Agreement(1, false, "油品使用说明",
                HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/oilDesc")));
        mList.add(new PickOfferAgreementView.Agreement(2, false, "服务协议说明",
                HttpURLConfig.getWebUrl("form_h5/documents/cargoProtectionService.html")));

        agreementView = findViewById(R.id.agreement_view);
        agreementView.addDataAll(mList);
        // Clicks on key 3 open PickOfferSafeActivity and report true; every other key reports
        // false.
        agreementView.setListener(agreement -> {
            if (agreement.key == 3) {
                PickOfferSafeActivity.start(this);
                return true;
            }
            return false;
        });
    }


}
