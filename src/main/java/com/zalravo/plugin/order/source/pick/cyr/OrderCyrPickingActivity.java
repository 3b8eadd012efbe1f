/*
 * Runs the screen where a carrier picks up (accepts) a cargo order. It decodes the order JSON from
 * the launching intent into one shared UIPickData. On confirm, the embedded fragments check their
 * sections against that same object in a fixed order, and the view model is called. Answers come
 * back through the @LiveDataMatch and @RxBusEvent methods: the bond money dialog, coupon choice,
 * pick result, vehicle safety jumps and the service-charge dialog. initView must run before init,
 * and getAgreementUI (called from init) must run before any agreementView use.
 */
package com.zalravo.plugin.order.source.pick.cyr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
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
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.BoundMoneyCouponActivity;
import com.zalravo.plugin.order.source.pick.CheckRecordsLinkActivity;
import com.zalravo.plugin.order.source.pick.GoodInfoView;
import com.zalravo.plugin.order.source.pick.OrderPickOfferFailActivity;
import com.zalravo.plugin.order.source.pick.OrderPickSuccessActivity;
import com.zalravo.plugin.order.source.pick.PickSourceTools;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.dialog.DeslistOfferQueryMoneyDialog;
import com.zalravo.plugin.order.source.pick.entity.EBondMoney;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;
import com.zalravo.plugin.order.source.pick.entity.ServiceCharge;
import com.zalravo.plugin.order.source.pick.event.MoneyWeightEvent;
import com.zalravo.plugin.order.source.pick.fragment.FAEventListener;
import com.zalravo.plugin.order.source.pick.fragment.OnChangeWeightListener;
import com.zalravo.plugin.order.source.pick.fragment.OnOverLoadListener;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferCarFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferInsuranceFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferOilFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickWeightPacketFragment;
import com.zalravo.plugin.order.source.pick.model.CyrPickModel;
import com.zalravo.plugin.order.source.pick.model.OrderPickInsuranceModel;
import com.zalravo.plugin.order.source.pick.model.request.ReqAddOrderOtherBankcardCharge;
import com.zalravo.plugin.order.source.pick.wight.PickOfferAgreementView;
import com.zalravo.plugin.order.source.pick.wight.ServiceChargeDialog;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 摘单页
 */
public class OrderCyrPickingActivity extends AbstractLifecycleActivity<CyrPickModel>
        implements OnChangeWeightListener, OnOverLoadListener {

    /**
     * Puts the three PickSourceTools fields into the extras that init reads back. "scene" is read
     * with getIntExtra, so it must be stored as an int or init sees -1 and takes the waybill
     * branch.
     */
    public static void startContentUI(Context context, PickSourceTools pick) {

        Intent intent = new Intent(context, OrderCyrPickingActivity.class);
        intent.putExtra("data", pick.data);
        intent.putExtra("scene", pick.scene);
        intent.putExtra("action", pick.action);
        context.startActivity(intent);
    }

    /**
     * Resolved from the layout in initView; sendRequest passes uiRequestData to each of them for
     * its check.
     */
    OrderPickPersonFragmnet pickPersonFragmnet;
    OrderPickOfferCarFragmnet pickCarFragmnet;
    OrderPickOfferOilFragmnet pickOilFragmnet;
    OrderPickOfferInsuranceFragmnet pickInsuranceFragmnet;
    OrderPickWeightPacketFragment pickBacthWeightPacket;

    private PickOfferAgreementView agreementView;
    private AppToolber appToolber;
    /**
     * The one request object shared by init, every fragment check and every view-model call, so
     * values written by one step stay visible to the later ones.
     */
    final UIPickData uiRequestData = new UIPickData();

    TextView mBtOk;

    /**
     * Starts empty and is replaced only when a coupon event arrives.
     */
    private String defaultUserCouponId = "";
    private EBondMoney bondMoneyData;
    private boolean relevanceBoss;
    private String cargoCategory;//货物种类
    private MoneyWeightEvent insuranceMoneyWeight;
    private String defaultCouponUnitMoney;
    /**
     * Holds "0" or "1" as set by the service-charge dialog; bankcardChargeSuccess reads it to
     * decide whether to close the screen.
     */
    private String haveOtherBankcardCharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views and fragments, and initView must
        // finish before init calls into those fragments.
        setContentView(R.layout.order_picking_cyr_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
        initListener();
        init();
    }

    private void initListener() {
        appToolber.setLeftOnClickListener(v -> {
            finish();
            UmsAgent.onEvent(this, "pick_detail_back", CommServer.getUserServer().getLogin().getUserId());
        });
    }

    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        appToolber = findViewById(R.id.appToolber);
        pickPersonFragmnet = (OrderPickPersonFragmnet) fm.findFragmentById(R.id.select_person);
        pickCarFragmnet = (OrderPickOfferCarFragmnet) fm.findFragmentById(R.id.select_car);
        pickOilFragmnet = (OrderPickOfferOilFragmnet) fm.findFragmentById(R.id.select_oil);
        pickBacthWeightPacket = (OrderPickWeightPacketFragment) fm.findFragmentById(R.id.select_weight_packet);
        pickInsuranceFragmnet = (OrderPickOfferInsuranceFragmnet) fm.findFragmentById(R.id.select_insurance);
        mBtOk = findViewById(R.id.bt_ok);
        pickCarFragmnet.setOfferOrPick("2");
        pickOilFragmnet.setOfferOrPick("2");

        // Clicks are throttled to one per 1000 ms so a double tap cannot submit twice; the
        // disposable is handed to putDisposable to be released with the activity.
        Disposable disposable = UtilRxView.clicks(mBtOk, 1000L, o -> {
            sendRequest();
        });
        putDisposable(disposable);
    }

    private void sendRequest() {
        // Checks run in a fixed order and the method returns at the first one that fails, so later
        // sections are not checked until the earlier ones pass.
        boolean selectboss = pickPersonFragmnet.checkParams(uiRequestData);
        if (!selectboss) {
            return;
        }
        boolean car = pickCarFragmnet.check(uiRequestData);
        if (!car) {
            return;
        }
        boolean oil = pickOilFragmnet.check(uiRequestData);
        if (!oil) {
            return;
        }
        boolean packet = pickBacthWeightPacket.check(uiRequestData);
        if (!packet) {
            return;
        }
        // The insurance check gets a callback that re-enters sendRequest, so it can restart the
        // whole submission later; that restart re-runs every earlier check.
        boolean insurance = pickInsuranceFragmnet.check(uiRequestData, new Runnable() {
            @Override
            public void run() {
                sendRequest();
            }
        });
        if (!insurance) {
            return;
        }
        if (!agreementView.getCheckBox().isChecked()) {
            showToast("请阅读并勾选" + agreementView.getAgreementText());
            return;
        }

        // Falls back to an empty user id when nobody is logged in.
        String userId = "";
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
        UmsAgent.onEvent(this, "pick_pick", userId);
        // Batch orders go through the policy cargo-money check first, and others go to the
        // transaction-limit check. Each call only starts a view-model flow whose outcome arrives
        // in the annotated methods below.
        if (uiRequestData.batchType) {
            getViewModel().queryPolicyCargoMoneyCheck(uiRequestData);
        } else {
            getViewModel().limitTransactionAmount(uiRequestData);
        }

        UmsAgent.onEvent(this, "pick_detail_pick", userId);
    }

    private void init() {
        try {
            GoodInfoView goodInfoView = findViewById(R.id.goodInfoView);
            String data = getIntent().getStringExtra("data");
            int scene = getIntent().getIntExtra("scene", -1);
            // SCENE_SOURCE data is decoded as EGoods; any other scene, including the default -1,
            // is decoded as EWaybill.
            if (scene == PickSourceTools.SCENE_SOURCE) {
                EGoods goods = new Gson().fromJson(data, EGoods.class);
                cargoCategory = goods.getCargoCategory();
                uiRequestData.consignorUserId = goods.getConsignorUserId();
                // An order is batch when its huge-order id is non-empty, and then that id becomes
                // the orderId. For example, an empty huge-order id gives batchType false and
                // orderId set from getOrderId().
                uiRequestData.batchType = TextUtils.isEmpty(goods.getHugeOrderId()) ? false : true;
                uiRequestData.orderId = uiRequestData.batchType ? goods.getHugeOrderId() : goods.getOrderId();
                uiRequestData.price = goods.getPrice();
                uiRequestData.freightType = goods.getFreightType();

                pickBacthWeightPacket.showUI(false, goods);
                goodInfoView.showData(false, goods);
            } else {
                EWaybill goods = new Gson().fromJson(data, EWaybill.class);
                cargoCategory = goods.getCargoCategory();
                uiRequestData.consignorUserId = goods.getConsignorUserId();
                // A waybill is batch when yardId is non-empty or orderSourceType equals "2". Empty
                // yardId with type "1" gives false; empty yardId with type "2" gives true. Unlike
                // the goods branch, orderId is always the waybill's own id.
                uiRequestData.batchType =
                        TextUtils.isEmpty(goods.getYardId()) && !TextUtils.equals("2", goods.getOrderSourceType()) ? false
                                : true;
                uiRequestData.orderId = goods.getOrderId();
                uiRequestData.price = goods.getDisplayMoney();
                uiRequestData.freightType = goods.getFreightType();

                pickBacthWeightPacket.showUI(false, goods);
                goodInfoView.showData(false, goods);
            }

            // Must come after orderId is set, because the contract URL built there embeds
            // uiRequestData.orderId.
            this.getAgreementUI();
            pickPersonFragmnet.setFAEventListener(mFAEventListener);
            pickCarFragmnet.queryCarrierBossRelationList();
            pickOilFragmnet.queryOrderConfig(uiRequestData, mFAEventListener);
            //查询是否有其他储蓄卡
            getViewModel().checkHasOtherBankcard(uiRequestData.orderId);
            pickInsuranceFragmnet.queryCarrierPolicyState(uiRequestData, mFAEventListener);
        } catch (Exception e) {
            // Any exception, for example from unparsable JSON, is shown as a dialog, and the setup
            // steps after the failing line are skipped.
            showDialogToast(e.getMessage());
        }
    }

    /**
     * Shared with the person, oil and insurance fragments. Keys 1 and 2 toggled here are the oil
     * and cargo-protection entries built in getAgreementUI.
     */
    private FAEventListener mFAEventListener = new FAEventListener() {
        @Override
        public void changeCysAndBoss(EBoss data) {
            // Changing the selected boss re-queries the insurance policy state through the
            // separate OrderPickInsuranceModel view model.
            getViewModel(OrderPickInsuranceModel.class).queryCarrierPolicyState(uiRequestData.orderId);
        }

        @Override
        public void checkOilListene(boolean isCheck) {
            if (isCheck) {
                agreementView.showKey(1);
            } else {
                agreementView.remoKey(1);
            }
        }

        @Override
        public void checkInsuranceListene(boolean isCheck) {
            if (isCheck) {
                agreementView.showKey(2);
            } else {
                agreementView.remoKey(2);
            }
        }
    };

    /**
     * 【议价流程 4】查询保证金成功,进入下一步议价
     */
    @LiveDataMatch(tag = "【议价流程 4】查询保证金成功,进入下一步议价")
    public void onQueryBondMoneyCouponSuccess(EBondMoney data) {
        // The bond money is kept so the dialog and the coupon screen can read it. relevanceBoss is
        // false when no login exists, and the dialog's first text is passed empty here.
        bondMoneyData = data;
        String relevanceBossDes = "";
        ELogin elogin = CommServer.getUserServer().getLogin();
        if (elogin != null && elogin.relevanceBoss()) {
            relevanceBoss = true;
        } else {
            relevanceBoss = false;
        }
        showBoundMoneyDialog(relevanceBossDes, defaultCouponUnitMoney);
    }


    private void showBoundMoneyDialog(String boundValue, String boundCouponMoney) {
        // A new dialog is built on every call. Agree submits the delist request with the current
        // uiRequestData. The coupon jump passes the current bondMoneyCouponId, and the chosen
        // coupon comes back through onSelectCouponSuccess, which shows the dialog again.
        new DeslistOfferQueryMoneyDialog(this, bondMoneyData).setBoundValue(boundValue)
                .setBoundCouponMoney(boundCouponMoney)
                .setRelevanceBoss(relevanceBoss)
                .setOnBoundMoneyListener(new DeslistOfferQueryMoneyDialog.OnBoundMoneyListener() {
                    @Override
                    public void agree() {
                        getViewModel().carrierOrderDelist(uiRequestData);
                    }

                    @Override
                    public void jumpCoupon() {
                        BoundMoneyCouponActivity.startContentUI(OrderCyrPickingActivity.this,
                                uiRequestData.orderId, bondMoneyData.getBondMoney(), uiRequestData.bondMoneyCouponId);
                    }
                }).show();
    }


    /**
     * 选择了可用优惠券,由消息传递
     */
    @RxBusEvent(from = "选择可用优惠券,由消息传递")
    public void onSelectCouponSuccess(EPickUserCoupon pickUserCoupon) {
        // A null coupon is ignored. With a coupon unit money of "50", the dialog shows "已为您减免50元".
        // The coupon id is written into uiRequestData, which agree reads only when tapped, so the
        // submission carries the new coupon.
        if (pickUserCoupon != null) {
            defaultUserCouponId = pickUserCoupon.getUserCouponId();
            showBoundMoneyDialog("已为您减免" + pickUserCoupon.getCouponUnitMoney() + "元",
                    pickUserCoupon.getCouponUnitMoney());
            uiRequestData.bondMoneyCouponId = defaultUserCouponId;
        }
    }

    /**
     * 摘单结果
     */
    @LiveDataMatch(tag = "摘单结果")
    public void onPickOrderResult(BaseRsp<ResultData> rspBase) {
        // Success opens the success screen and closes this one. Failure reads getData(): one
        // specific result code shows its message in place, and any other code opens the fail
        // screen with request code 1000.
        if (rspBase.success()) {
            OrderPickSuccessActivity.start(this, uiRequestData.orderId);
            finish();
        } else {
            if (TextUtils.equals(rspBase.getData().getResultCode(), "OD023058")) {
                showDialogToast(rspBase.getData().getResultMsg());
            } else {
                OrderPickOfferFailActivity.start(this, rspBase.getMsg(), 1000);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 1000 used for the fail screen; a RESULT_OK answer from it also closes this
        // screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            finish();
        }
    }

    /**
     * 重卡车辆安全检查校验-跳转到h5页面
     */
    @LiveDataMatch(tag = "重卡车辆安全检查校验-跳转到h5页面")
    public void onQueryCheckRecordsLink() {
        // Relies on uiRequestData.vehicle being set before this result arrives, because its id and
        // plate number are passed to the check page.
        CheckRecordsLinkActivity.startContentUI(this, uiRequestData.orderId, uiRequestData.vehicle.getVehicleId(),
                uiRequestData.vehicle.getPlateNumber());
    }

    @LiveDataMatch(tag = "重卡车辆安全检查校验-跳转到培训列表")
    public void onJumptoTrain() {
        // When the plugin server is unavailable, nothing happens.
        AMainServer amserver = AMainServer.getPluginServer();
        if (amserver != null) {
            amserver.jumpTrainActivity(this);
        }
    }

    /**
     * 查询服务费
     */
    @LiveDataMatch(tag = "查询服务费")
    public void checkHasOtherBankcardSuccess(BaseRsp<ServiceCharge> data) {
        // The dialog text comes from the response. Both buttons send bankcardCharge with the
        // response's currTime and the order id and differ only in the "0" or "1" flag, which is
        // also kept in haveOtherBankcardCharge for the follow-up result.
        new ServiceChargeDialog().setDescription(data.getData().getResultMsg()).setServiceChargeListener(new ServiceChargeDialog.ServiceChargeListener() {
            @Override
            public void reject() {
                //拒绝
                ReqAddOrderOtherBankcardCharge reqAddOrderDeduct = new ReqAddOrderOtherBankcardCharge();
                reqAddOrderDeduct.setCurrTime(data.getData().getCurrTime());
                haveOtherBankcardCharge = "0";
                reqAddOrderDeduct.setHaveOtherBankcardCharge(haveOtherBankcardCharge);
                reqAddOrderDeduct.setOrderId(uiRequestData.orderId);
                getViewModel().bankcardCharge(reqAddOrderDeduct);
            }

            @Override
            public void agree() {
                //同意
                ReqAddOrderOtherBankcardCharge reqAddOrderDeduct = new ReqAddOrderOtherBankcardCharge();
                reqAddOrderDeduct.setCurrTime(data.getData().getCurrTime());
                haveOtherBankcardCharge = "1";
                reqAddOrderDeduct.setHaveOtherBankcardCharge(haveOtherBankcardCharge);
                reqAddOrderDeduct.setOrderId(uiRequestData.orderId);
                getViewModel().bankcardCharge(reqAddOrderDeduct);
            }
        }).show(this);
    }

    /**
     * 服务费同意、拒绝
     */
    @LiveDataMatch(tag = "服务费同意、拒绝")
    public void bankcardChargeSuccess() {
        // After a reject ("0") the confirm button is disabled and the screen closes; after an
        // agree it is enabled.
        if (TextUtils.equals(haveOtherBankcardCharge, "0")) {
            //拒绝
            mBtOk.setEnabled(false);
            finish();
        } else {
            mBtOk.setEnabled(true);
        }
    }

    @Override
    public void onChangeWeightListener(String packetTotalWeight) {
        // Only when cargoCategory equals "1" does the new packet weight update the car fragment's
        // overload display.
        if(TextUtils.equals("1",cargoCategory)){
            pickCarFragmnet.setTvOverLoad(packetTotalWeight);
        }
    }

    @Override
    public void onOverLoadListener(EVehicle selectVehicle) {
        if(TextUtils.equals("1",cargoCategory)){
            // On a vehicle change, the overload display is recomputed from the packet fragment's
            // current weight and the oil fragment is told the new vehicle, again only for
            // cargoCategory "1".
            String totalWeight = pickBacthWeightPacket.getChangeWeight();
            pickCarFragmnet.setTvOverLoad(totalWeight);
            pickOilFragmnet.setPickVehicleChange(selectVehicle);
        }
    }

    @RxBusEvent(from = "监听批量货摘单吨位，报价价格与吨位")
    public void onEventTonnage(MoneyWeightEvent data) {
        insuranceMoneyWeight = data;
    }


    @LiveDataMatch
    public void onInsuranceFragment(boolean checked){
    }

    private void getAgreementUI() {
        // Key 0 is built with true and the others with false. The contract URL joins getWebUrl()
        // with a path, while the others pass the path into getWebUrl. Each _t parameter carries
        // the current time, so every build gives a distinct URL.
        List<PickOfferAgreementView.Agreement> agreements = new ArrayList<>(5);
        agreements.add(new PickOfferAgreementView.Agreement(
                0,
                true,
                "电子合同预览",
                HttpURLConfig.getWebUrl() + "form_h5/contract/index.html?_t=" + System.currentTimeMillis() + "#/driver?orderId=" + uiRequestData.orderId
        ));
        agreements.add(new PickOfferAgreementView.Agreement(
                3,
                false,
                "装卸货安全告知书",
                HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/saftyNotice")
        ));
        agreements.add(new PickOfferAgreementView.Agreement(
                1,
                false,
                "油品使用说明",
                HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/oilDesc")
        ));
        agreements.add(new PickOfferAgreementView.Agreement(
                2,
                false,
                "货物保障服务协议",
                HttpURLConfig.getWebUrl("form_h5/documents/cargoProtectionService.html")
        ));
        // agreementView is assigned here and not in initView, so listener callbacks and
        // sendRequest depend on init having reached this point.
        agreementView = findViewById(R.id.agreement_view);
        agreementView.addDataAll(agreements);
        agreementView.setListener(agreement -> {
            // Key 3 opens the safety notice screen and returns true to mark it handled; every
            // other key returns false and is left to the view's default handling.
            switch (agreement.key) {
                case 3:
                    PickOfferSafeActivity.start(this);
                    return true;
            }
            return false;
        });
    }
}
