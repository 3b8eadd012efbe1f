/*
 * A carrier uses this screen to take an order. It decodes the order passed in the intent as either
 * goods or waybill JSON and seeds a shared UIPickData with it. On confirm it asks the driver, car
 * and weight fragments to validate and fill that same object, then hands it to the view model.
 * Results come back through the LiveDataMatch and RxBus methods: a bond money dialog with coupon
 * text, then the delist call, then routing to a success or failure screen. initView must run
 * before init, because init drives the fragments that initView looks up. getAgreementUI must run
 * before any confirm click, because it is what assigns agreementView.
 */
package com.zalravo.plugin.order.source.pick.cys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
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
import com.zalravo.plugin.order.source.pick.fragment.FAEventListener;
import com.zalravo.plugin.order.source.pick.fragment.OnChangeWeightListener;
import com.zalravo.plugin.order.source.pick.fragment.OnOverLoadListener;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferCarFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferDriverFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferGistFragment;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferInsuranceFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickWeightPacketFragment;
import com.zalravo.plugin.order.source.pick.model.CysPickModel;
import com.zalravo.plugin.order.source.pick.model.OrderPickInsuranceModel;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBoundMoneyCoupon;
import com.zalravo.plugin.order.source.pick.wight.PickOfferAgreementView;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

import java.util.ArrayList;
import java.util.List;

/**
 * The weight and overload callbacks only feed the car fragment's overload display, and they do
 * nothing unless the cargo category is "1".
 */
public class OrderCysPickingActivity extends AbstractLifecycleActivity<CysPickModel> implements
        View.OnClickListener, OnChangeWeightListener, OnOverLoadListener {

    OrderPickOfferInsuranceFragmnet pickInsuranceFragmnet;
    OrderPickOfferCarFragmnet pickCarFragmnet;
    OrderPickOfferDriverFragmnet pickDriverFragmnet;
    OrderPickWeightPacketFragment pickBacthWeightPacket;
    OrderPickOfferGistFragment pickOfferGistFragment;
    TextView mBtOk;
    /**
     * The single request object for this screen. init writes the order fields, the fragment check
     * calls write the rest, and the coupon handlers write bondMoneyCouponId. Every view model call
     * passes it, so its state at call time is what gets sent.
     */
    final UIPickData uiRequestData = new UIPickData();
    /**
     * Set when the bond query succeeds, then reused by every bond dialog and by the coupon screen
     * jump.
     */
    private EBondMoney bondMoneyData;
    private String defaultCouponUnitMoney;
    private String defaultUserCouponId;
    private PickOfferAgreementView agreementView;
    /**
     * Copied from the decoded order; only the value "1" turns on the overload updates.
     */
    private String cargoCategory;

    /**
     * Packs the PickSourceTools fields as string and int extras; init reads back "data" and
     * "scene".
     */
    public static void startContentUI(Context context, PickSourceTools pick) {
        Intent intent = new Intent(context, OrderCysPickingActivity.class);
        intent.putExtra("data", pick.data);
        intent.putExtra("scene", pick.scene);
        intent.putExtra("action", pick.action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_picking_cys_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        // Runs before init, because init calls methods on the fragment fields that initView
        // assigns.
        initView();
        init();
    }

    private void initView() {
        AppToolber appToolber = findViewById(R.id.appToolber);
        FragmentManager fragmentManager = getSupportFragmentManager();
        pickDriverFragmnet = (OrderPickOfferDriverFragmnet) fragmentManager.findFragmentById(R.id.select_driver);
        pickCarFragmnet = (OrderPickOfferCarFragmnet) fragmentManager.findFragmentById(R.id.select_car);
        pickBacthWeightPacket = (OrderPickWeightPacketFragment) fragmentManager.findFragmentById(R.id.select_weight_packet);
        pickOfferGistFragment = (OrderPickOfferGistFragment) fragmentManager.findFragmentById(R.id.settle_value);
        mBtOk = findViewById(R.id.bt_ok);
        mBtOk.setOnClickListener(this);
        appToolber.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(this, "pick_detail_back", CommServer.getUserServer().getLogin().getUserId());
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_ok) {
            // All three checks are called unconditionally rather than chained with &&. That way
            // each fragment runs its check against uiRequestData even when an earlier one fails.
            boolean driver = pickDriverFragmnet.check(uiRequestData);
            boolean car = pickCarFragmnet.check(uiRequestData);
            boolean weightpacket = pickBacthWeightPacket.check(uiRequestData);
            boolean insurance = true;
            // The agreement checkbox is tested only after the fragment checks. If it is unticked,
            // a toast naming the agreement text is shown and nothing is sent, whatever the checks
            // returned.
            if (!agreementView.getCheckBox().isChecked()) {
                showToast("请阅读并勾选" + agreementView.getAgreementText());
                return;
            }
            if (driver && car && weightpacket && insurance) {
                // Falls back to an empty user id for the event when no login is stored.
                String userId = "";
                ELogin eLogin = CommServer.getUserServer().getLogin();
                if (eLogin != null) {
                    userId = eLogin.getUserId();
                }
                UmsAgent.onEvent(this, "pick_pick", userId);
                // Batch orders start with the policy cargo money check, the others with the
                // vehicle transport check; both receive the same uiRequestData.
                if (uiRequestData.batchType) {
                    getViewModel().queryPolicyCargoMoneyCheck(uiRequestData);
                } else {
                    getViewModel().checkVehicleTransport(uiRequestData);
                }
                UmsAgent.onEvent(this, "pick_detail_pick", CommServer.getUserServer().getLogin().getUserId());
            }
        }
    }

    private void init() {
        try {
            GoodInfoView goodInfoView = findViewById(R.id.goodInfoView);
            String data = getIntent().getStringExtra("data");
            // A missing extra gives -1, which is not SCENE_SOURCE, so the data is then parsed as
            // an EWaybill.
            int scene = getIntent().getIntExtra("scene", -1);
            if (scene == PickSourceTools.SCENE_SOURCE) {
                EGoods eGoods = new Gson().fromJson(data, EGoods.class);
                cargoCategory = eGoods.getCargoCategory();
                uiRequestData.consignorUserId = eGoods.getConsignorUserId();
                // Example: hugeOrderId "H1" and orderId "O1" make the order a batch with orderId
                // "H1". An empty hugeOrderId gives a non-batch order with orderId "O1".
                uiRequestData.batchType = !TextUtils.isEmpty(eGoods.getHugeOrderId());
                uiRequestData.orderId = uiRequestData.batchType ? eGoods.getHugeOrderId() : eGoods.getOrderId();
                pickBacthWeightPacket.showUI(true, eGoods);
                goodInfoView.showData(true, eGoods);
            } else {
                EWaybill eWaybill = new Gson().fromJson(data, EWaybill.class);
                cargoCategory = eWaybill.getCargoCategory();
                uiRequestData.consignorUserId = eWaybill.getConsignorUserId();
                // A waybill counts as a batch when it has a yard id or its source type is "2", but
                // orderId always stays the waybill's own id.
                uiRequestData.batchType = !TextUtils.isEmpty(eWaybill.getYardId()) || TextUtils.equals("2", eWaybill.getOrderSourceType());
                uiRequestData.orderId = eWaybill.getOrderId();
                pickBacthWeightPacket.showUI(true, eWaybill);
                goodInfoView.showData(true, eWaybill);
            }
            // Must follow the orderId assignment above, because the contract preview URL embeds
            // uiRequestData.orderId.
            getAgreementUI();
            pickCarFragmnet.queryCarrierBossRelationList();
            pickOfferGistFragment.queryOrderInfoBFDelist(uiRequestData.orderId, uiRequestData.batchType);
            getViewModel(OrderPickInsuranceModel.class).queryCarrierPolicyState(uiRequestData.orderId);
        } catch (Exception e) {
            showDialogToast(e.getMessage());
        }
    }

    /**
     * Builds the dialog text from the coupon summary. Example: applicable 2 with
     * defaultCouponUnitMoney "10" first picks the coupons-available text, then replaces it with
     * the reduced-by-10 text and stores the default coupon id on the request. A null coupon leaves
     * the text empty and the coupon fields at their earlier values.
     */
    @LiveDataMatch(tag = "【议价流程 4】查询保证金成功,进入下一步议价")
    public void onQueryBondMoneyCouponSuccess(ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon> coupon, EBondMoney bondMoneyData) {
        this.bondMoneyData = bondMoneyData;
        String boundMoney = "";
        if (coupon != null) {
            if (coupon.applicable > 0) {
                boundMoney = "您有优惠券可用";
            } else {
                boundMoney = "无可用优惠券";
            }
            defaultCouponUnitMoney = coupon.defaultCouponUnitMoney;
            if (!TextUtils.isEmpty(defaultCouponUnitMoney)) {
                boundMoney = "已为您减免" + defaultCouponUnitMoney + "元";
                defaultUserCouponId = coupon.defaultUserCouponId;
                uiRequestData.bondMoneyCouponId = defaultUserCouponId;
            }
        }
        showBoundMoneyDialog(boundMoney, defaultCouponUnitMoney);
    }

    /**
     * A coupon chosen on the coupon screen arrives as a bus event. It replaces the coupon id on
     * the request and opens a new bond dialog with that coupon's amount.
     */
    @RxBusEvent(from = "选择可用优惠券,由消息传递")
    public void onSelectCouponSuccess(EPickUserCoupon eCoupon) {
        if (eCoupon != null) {
            defaultUserCouponId = eCoupon.getUserCouponId();
            showBoundMoneyDialog("已为您减免" + eCoupon.getCouponUnitMoney() + "元", eCoupon.getCouponUnitMoney());
            uiRequestData.bondMoneyCouponId = defaultUserCouponId;
        }
    }

    /**
     * Each call builds and shows a fresh dialog over bondMoneyData. Agreeing sends the delist
     * request with the coupon id currently on uiRequestData, and the coupon link passes that id on
     * to the coupon screen.
     */
    private void showBoundMoneyDialog(String boundMoneyDes, String couponMoney) {
        new DeslistOfferQueryMoneyDialog(this, bondMoneyData)
                .setBoundValue(boundMoneyDes)
                .setBoundCouponMoney(couponMoney)
                .setOnBoundMoneyListener(new DeslistOfferQueryMoneyDialog.OnBoundMoneyListener() {
                    @Override
                    public void agree() {
                        getViewModel().carrierOrderDelist(uiRequestData);
                    }

                    @Override
                    public void jumpCoupon() {
                        BoundMoneyCouponActivity.startContentUI(OrderCysPickingActivity.this, uiRequestData.orderId, bondMoneyData.getBondMoney(), uiRequestData.bondMoneyCouponId);
                    }
                }).show();
    }

    /**
     * On success this opens the success screen and closes itself. For result code OD023058 the
     * server message is shown in a dialog and the screen stays open. Any other failure opens the
     * failure screen with request code 1000.
     */
    @LiveDataMatch(tag = "摘单结果")
    public void onPickOrderResult(BaseRsp<ResultData> rsp) {
        if (rsp.success()) {
            OrderPickSuccessActivity.start(this, uiRequestData.orderId);
            finish();
        } else {
            if (TextUtils.equals(rsp.getData().getResultCode(), "OD023058")) {
                showDialogToast(rsp.getData().getResultMsg());
            } else {
                OrderPickOfferFailActivity.start(this, rsp.getMsg(), 1000);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The failure screen returning RESULT_OK for request 1000 closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish();
        }
    }

    @LiveDataMatch(tag = "重卡车辆安全检查校验-跳转到h5页面")
    public void onQueryCheckRecordsLink() {
        // Reads the vehicle id and plate from uiRequestData.vehicle, so the vehicle must already
        // be set on the request when this result arrives.
        CheckRecordsLinkActivity.startContentUI(this, uiRequestData.orderId, uiRequestData.vehicle.getVehicleId(), uiRequestData.vehicle.getPlateNumber());
    }

    @LiveDataMatch(tag = "重卡车辆安全检查校验-跳转到培训列表")
    public void onJumptoTrain() {
        // When no main plugin server is available, the training jump is silently skipped.
        AMainServer amailServer = AMainServer.getPluginServer();
        if (amailServer != null) {
            amailServer.jumpTrainActivity(this);
        }
    }

    @Override
    public void onChangeWeightListener(String weight) {
        // Pushes the newly entered weight into the car fragment's overload display.
        if (TextUtils.equals("1", cargoCategory)) {
            pickCarFragmnet.setTvOverLoad(weight);
        }
    }

    @Override
    public void onOverLoadListener(EVehicle eVehicle) {
        // After a vehicle change, re-evaluates overload using the weight currently held by the
        // weight packet fragment.
        if (TextUtils.equals("1", cargoCategory)) {
            String changeWeight = pickBacthWeightPacket.getChangeWeight();
            pickCarFragmnet.setTvOverLoad(changeWeight);
        }
    }

    @LiveDataMatch
    public void onInsuranceFragment(boolean check) {
    }

    /**
     * Key 1 is the service agreement added by getAgreementUI. Ticking insurance shows that entry
     * and unticking removes it; the oil callback does nothing.
     */
    private FAEventListener mFAEventListener = new FAEventListener() {
        @Override
        public void checkOilListene(boolean check) {

        }

        @Override
        public void checkInsuranceListene(boolean check) {
            if (check) {
                agreementView.showKey(1);
            } else {
                agreementView.remoKey(1);
            }
        }
    };

    private void getAgreementUI() {
        // Key 0 is the contract preview, whose URL carries the current time as the _t parameter
        // and the order id after the hash. Key 1 is the service agreement, created with false, and
        // it is the entry that the insurance listener shows or removes.
        List<PickOfferAgreementView.Agreement> agreements = new ArrayList<>(5);
        agreements.add(new PickOfferAgreementView.Agreement(0, true, "电子合同预览", HttpURLConfig.getWebUrl() + "form_h5/contract/index.html?_t=" + System.currentTimeMillis() + "#/logisticsCompany?orderId=" + uiRequestData.orderId));
        agreements.add(new PickOfferAgreementView.Agreement(1, false, "服务协议说明", HttpURLConfig.getWebUrl("form_h5/documents/cargoProtectionService.html")));

        agreementView = findViewById(R.id.agreement_view);
        agreementView.addDataAll(agreements);
    }

}
