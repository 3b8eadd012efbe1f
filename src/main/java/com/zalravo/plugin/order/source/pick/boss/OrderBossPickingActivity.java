/*
 * Runs the screen where a carrier boss picks a cargo order: it decodes the order JSON passed in
 * the intent, fills one shared UIPickData, and starts several queries through BossPickModel and
 * the embedded fragments. Fragments report back through listeners (prepaid money, oil, insurance,
 * weight, overload), and the view model's results arrive in the LiveDataMatch-tagged methods
 * below. The OK button runs the fragment checks and the agreement check, then submits. The deposit
 * dialog leads to carrierOrderDelist, and the pick result opens either a success page or a failure
 * page whose RESULT_OK closes this screen.
 */
package com.zalravo.plugin.order.source.pick.boss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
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
import com.zalravo.plugin.order.source.pick.CheckRecordsLinkActivity;
import com.zalravo.plugin.order.source.pick.GoodInfoView;
import com.zalravo.plugin.order.source.pick.OrderPickOfferFailActivity;
import com.zalravo.plugin.order.source.pick.OrderPickSuccessActivity;
import com.zalravo.plugin.order.source.pick.PickSourceTools;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.DelistPrePayStatus;
import com.zalravo.plugin.order.source.pick.entity.EBondMoney;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;
import com.zalravo.plugin.order.source.pick.entity.ServiceCharge;
import com.zalravo.plugin.order.source.pick.event.PrePaidEvent;
import com.zalravo.plugin.order.source.pick.fragment.FAEventListener;
import com.zalravo.plugin.order.source.pick.fragment.OnChangeWeightListener;
import com.zalravo.plugin.order.source.pick.fragment.OnOverLoadListener;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferCarFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferDriverFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferGistFragment;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferInsuranceFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferOilFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickWeightPacketFragment;
import com.zalravo.plugin.order.source.pick.model.BossPickModel;
import com.zalravo.plugin.order.source.pick.model.request.ReqAddOrderOtherBankcardCharge;
import com.zalravo.plugin.order.source.pick.model.request.ReqBossDelistPrePayStatus;
import com.zalravo.plugin.order.source.pick.wight.PickOfferAgreementView;
import com.zalravo.plugin.order.source.pick.wight.PrePaidHonestyDialog;
import com.zalravo.plugin.order.source.pick.wight.ServiceChargeDialog;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

import java.util.ArrayList;
import java.util.List;

public class OrderBossPickingActivity extends AbstractLifecycleActivity<BossPickModel> implements  View.OnClickListener, OnChangeWeightListener, OnOverLoadListener {

    private AppToolber appToolber;

    private PickOfferAgreementView agreement_view;
    private RadioButton rbPreyPayTrue;
    private RadioButton rbPreyPayFalse;
    private TextView tvPaymentMoney;

    /**
     * 0 不同意  1 同意
     */
    private String haveOtherBankcardCharge;

    /**
     * Declared but not assigned here; the deposit data reaches showBoundMoneyDialog directly as a
     * parameter.
     */
    private EBondMoney bondMoneyData;

    /**
     * Packs the order JSON, scene and action into extras; init reads only "data" and "scene", and
     * scene defaults to -1, which falls into the waybill branch.
     */
    public static void startContentUI(Context context, PickSourceTools pick) {
        Intent intent = new Intent(context, OrderBossPickingActivity.class);
        intent.putExtra("data", pick.data);
        intent.putExtra("scene", pick.scene);
        intent.putExtra("action", pick.action);
        context.startActivity(intent);
    }


    /**
     * Fragments are looked up from the layout in initView, so each field is null until onCreate
     * has run initView.
     */
    OrderPickOfferCarFragmnet pickCarFragmnet;
    OrderPickOfferDriverFragmnet pickDriverFragmnet;
    OrderPickOfferOilFragmnet pickOilFragmnet;
    OrderPickOfferInsuranceFragmnet pickInsuranceFragmnet;
    OrderPickWeightPacketFragment pickBacthWeightPacket;
    OrderPickOfferGistFragment pickOfferGistFragment;

    TextView mBtOk;
    private ConstraintLayout clRun;


    /**
     * Latest prepay status, replaced both by the weight-packet fragment's callback and by
     * onBossDelistPrePayStatus, whichever arrives last.
     */
    private DelistPrePayStatus mData;

    /**
     * The order matters: initView binds the fragments that init queries, and init calls
     * getAgreementUI, which binds agreement_view, used by the radio listeners and the prepay
     * handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_picking_boss_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
        init();
        initListener();
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        FragmentManager fragmentManager = getSupportFragmentManager();
        pickDriverFragmnet = (OrderPickOfferDriverFragmnet) fragmentManager.findFragmentById(R.id.select_driver);
        pickCarFragmnet = (OrderPickOfferCarFragmnet) fragmentManager.findFragmentById(R.id.select_car);
        pickOilFragmnet = (OrderPickOfferOilFragmnet) fragmentManager.findFragmentById(R.id.select_oil);
        pickBacthWeightPacket = (OrderPickWeightPacketFragment) fragmentManager.findFragmentById(R.id.select_weight_packet);
        pickOfferGistFragment = (OrderPickOfferGistFragment) fragmentManager.findFragmentById(R.id.settle_value);
        pickInsuranceFragmnet = (OrderPickOfferInsuranceFragmnet) fragmentManager.findFragmentById(R.id.select_insurance);
        tvPaymentMoney = findViewById(R.id.tv_payment_money);
        clRun = findViewById(R.id.cl_run);
        mBtOk = findViewById(R.id.bt_ok);
        rbPreyPayTrue = findViewById(R.id.rbPreyPayTrue);
        rbPreyPayFalse = findViewById(R.id.rbPreyPayFalse);
        mBtOk.setOnClickListener(this);
    }


    private void initListener() {
        // The weight-packet fragment reports a recalculated prepay status and display amount,
        // which overwrite the label and mData.
        pickBacthWeightPacket.setPrepaidMoneyListener((data, prepaidMoney) -> {
            tvPaymentMoney.setText(prepaidMoney);
            mData = data;
        });

        // Only reacts when the button is enabled, so programmatic checks made while the buttons
        // are disabled (preStatus "2") do not switch prepay on.
        rbPreyPayTrue.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && buttonView.isEnabled()) {
                agreement_view.showKey(2, 3);
                isAdvance = "1";
                postEvent(new PrePaidEvent(true));
                uiRequestData.userCouponIds = "";
                rbPreyPayFalse.setChecked(false);
            }
        });

        // Unchecking prepay asks first: cancel drops agreement keys 2 and 3, unchecks prepay and
        // sets isAdvance to "0"; OK restores prepay and clears the selected coupons.
        rbPreyPayFalse.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && buttonView.isEnabled()) {
                DialogBuilder alertTemple = new DialogBuilder();
                alertTemple.setCancelable(false);
                alertTemple.setTitle("提示");
                alertTemple.setMessage("放弃使用运费预付服务,将无法收到预付运费");
                alertTemple.setCancelText("放弃使用");
                alertTemple.setOKText("继续使用");
                alertTemple.setCancelListener((dialog, which) -> {
                    agreement_view.remoKey(2, 3);
                    rbPreyPayTrue.setChecked(false);
                    postEvent(new PrePaidEvent(false));
                    isAdvance = "0";
                    dialog.dismiss();
                });
                alertTemple.setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    agreement_view.showKey(2, 3);
                    rbPreyPayTrue.setChecked(true);
                    rbPreyPayFalse.setChecked(false);
                    postEvent(new PrePaidEvent(true));
                    uiRequestData.userCouponIds = "";
                    dialog.dismiss();
                });
                showDialog(alertTemple);
            }
        });

        // Logs a back event with the current user id before closing.
        appToolber.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(this, "pick_detail_back", CommServer.getUserServer().getLogin().getUserId());
            finish();

        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_ok) {
            sendRequest();
        }
    }

    /**
     * Every fragment check runs before any early return, so each one can fill uiRequestData and
     * show its own feedback even when the agreement box is unchecked.
     */
    private void sendRequest() {
        uiRequestData.isAdvance = isAdvance;
        boolean driver = pickDriverFragmnet.check(uiRequestData);
        // Fills uiRequestData; its return value is not one of the conditions that allow
        // submission.
        pickOilFragmnet.check(uiRequestData);
        boolean car = pickCarFragmnet.check(uiRequestData);
        boolean weightpacket = pickBacthWeightPacket.check(uiRequestData);
        // 保险校验，通过后可回调重新提交
        boolean insurance;
        // A missing insurance fragment counts as passed; otherwise the fragment gets a callback
        // that re-runs sendRequest, which repeats every check from the start.
        if (pickInsuranceFragmnet == null) {
            insurance = true;
        } else insurance = pickInsuranceFragmnet.check(uiRequestData, new Runnable() {
            @Override
            public void run() {
                sendRequest();
            }
        });

        // Submission stops here with a toast naming the agreement text when the box is unchecked.
        if (!agreement_view.getCheckBox().isChecked()) {
            showToast("请阅读并勾选" + agreement_view.getAgreementText());
            return;
        }
        // 是否是预付单
        if (rbPreyPayTrue.isChecked()) {
            uiRequestData.isAdvanceButtonOn = "1";
        } else {
            uiRequestData.isAdvanceButtonOn = "2";
        }

        // All four checks must pass. For example, driver=true, car=true, weightpacket=false
        // submits nothing.
        if (driver && car && weightpacket && insurance) {
            // The user id falls back to the empty string when no login is available, so the
            // analytics calls still run.
            String userId = "";
            ELogin login = CommServer.getUserServer().getLogin();
            if (login != null) {
                userId = login.getUserId();
            }
            UmsAgent.onEvent(this, "pick_pick", userId);
            // Batch orders go to the cargo-money policy check, all others to the
            // transaction-amount limit; both feed the result handlers below.
            if (uiRequestData.batchType) {
                getViewModel().queryPolicyCargoMoneyCheck(uiRequestData);
            } else {
                // 限制金额
                getViewModel().limitTransactionAmount(uiRequestData);
            }

            UmsAgent.onEvent(this, "pick_detail_pick", userId);
        }
    }

    private String cargoCategory;
    /**
     * One request object is shared by every fragment check and by every view-model call on this
     * screen.
     */
    final UIPickData uiRequestData = new UIPickData();


    /**
     * Any exception while parsing or querying, such as malformed JSON, is shown as a dialog toast
     * instead of closing the screen.
     */
    private void init() {
        try {
            GoodInfoView infoView = findViewById(R.id.goodInfoView);
            String data = getIntent().getStringExtra("data");
            int scene = getIntent().getIntExtra("scene", -1);
            String finalOrderTypeReq;

            // Source scene: a non-empty hugeOrderId marks a batch order and also becomes the
            // orderId, so a goods item with hugeOrderId "H1" and orderId "O1" is sent as orderId
            // "H1" with batchType true.
            if (scene == PickSourceTools.SCENE_SOURCE) {
                EGoods goods = new Gson().fromJson(data, EGoods.class);
                cargoCategory = goods.getCargoCategory();
                uiRequestData.consignorUserId = goods.getConsignorUserId();
                uiRequestData.batchType = !TextUtils.isEmpty(goods.getHugeOrderId());
                uiRequestData.price = goods.getPrice();
                uiRequestData.freightType = goods.getFreightType();
                if (!TextUtils.isEmpty(goods.getHugeOrderId())) {
                    uiRequestData.orderId = goods.getHugeOrderId();
                } else {
                    uiRequestData.orderId = goods.getOrderId();
                }
                pickBacthWeightPacket.showUI(false, goods);
                infoView.showData(false, goods);
            } else {
                // Any other scene decodes a waybill; it is a batch when yardId is non-empty or
                // orderSourceType is "2", and it keeps its own orderId.
                EWaybill goods = new Gson().fromJson(data, EWaybill.class);
                cargoCategory = goods.getCargoCategory();
                uiRequestData.consignorUserId = goods.getConsignorUserId();
                uiRequestData.orderId = goods.getOrderId();
                uiRequestData.batchType = !TextUtils.isEmpty(goods.getYardId()) || TextUtils.equals("2", goods.getOrderSourceType());
                uiRequestData.price = goods.getDisplayMoney();
                uiRequestData.freightType = goods.getFreightType();
                pickBacthWeightPacket.showUI(false, goods);
                infoView.showData(true, goods);
            }

            getAgreementUI();
            // The prepay query is sent order type "2" for batch orders and "1" for the rest.
            finalOrderTypeReq = uiRequestData.batchType ? "2" : "1";
            pickCarFragmnet.queryCarrierBossRelationList();


            ReqBossDelistPrePayStatus req = new ReqBossDelistPrePayStatus();
            req.setOrderId(uiRequestData.orderId);
            req.setOrderType(finalOrderTypeReq);
            getViewModel().queryBossDelistPrePayStatus(req);
            pickOfferGistFragment.queryOrderInfoBFDelist(uiRequestData.orderId, uiRequestData.batchType);

            getViewModel().checkHasOtherBankcard(uiRequestData.orderId);

            pickOilFragmnet.queryOrderConfig(uiRequestData, mFAEventListener);
            // The oil and insurance fragments report their checkbox state through
            // mFAEventListener, which toggles the matching agreement entries.
            pickInsuranceFragmnet.queryCarrierPolicyState(uiRequestData, mFAEventListener);
        } catch (Exception e) {
            showDialogToast(e.getMessage());
        }
    }

    /**
     * Deposit query succeeded; the user must confirm the dialog before the order is actually
     * delisted.
     */
    @LiveDataMatch(tag = "【议价流程 4】查询保证金成功,进入下一步议价")
    public void onQueryBondMoneyCouponSuccess(EBondMoney data) {
        showBoundMoneyDialog(data);
    }


    /**
     * A null coupon is ignored; otherwise its id is kept as the default and copied into the
     * request as the deposit coupon.
     */
    @RxBusEvent(from = "选择可用优惠券,由消息传递")
    public void onSelectCouponSuccess(EPickUserCoupon pickUserCoupon) {
        if (pickUserCoupon != null) {
            defaultUserCouponId = pickUserCoupon.getUserCouponId();
            uiRequestData.bondMoneyCouponId = defaultUserCouponId;
        }
    }

    /**
     * The message comes from the server result; agreeing sends carrierOrderDelist with the same
     * uiRequestData, while cancelling only closes the dialog and leaves the screen open.
     */
    private void showBoundMoneyDialog(EBondMoney data) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setCancelText("取消");

        dialogBuilder.setMessage(data.getResultMsg());
        dialogBuilder.setOKText("同意");
        dialogBuilder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogBuilder.DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                getViewModel().carrierOrderDelist(uiRequestData);
            }
        });
        dialogBuilder.setCancelListener(new DialogBuilder.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogBuilder.DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        showDialog(dialogBuilder);
    }

    /**
     * On success the success page opens and this screen closes. On failure, result code "OD023058"
     * only shows the server message in place, and any other failure opens the failure page with
     * request code 1000.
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
        // Only the failure page started with request code 1000 and returning RESULT_OK closes this
        // screen.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish();
        }
    }


    /**
     * Reads the vehicle from uiRequestData, so a vehicle must already be stored there when this
     * result arrives.
     */
    @LiveDataMatch(tag = "重卡车辆安全检查校验-跳转到h5页面")
    public void onQueryCheckRecordsLink() {
        CheckRecordsLinkActivity.startContentUI(this, uiRequestData.orderId, uiRequestData.vehicle.getVehicleId(), uiRequestData.vehicle.getPlateNumber());
    }

    @LiveDataMatch(tag = "重卡车辆安全检查校验-跳转到培训列表")
    public void onJumptoTrain() {
        // When no main plugin server is registered the event is ignored.
        AMainServer mainServer = AMainServer.getPluginServer();
        if (mainServer != null) {
            mainServer.jumpTrainActivity(this);
        }
    }


    /**
     * Starts as "0" (no prepay) until a radio listener or the prepay status changes it;
     * sendRequest copies it into the request.
     */
    private String isAdvance = "0";
    private String defaultCouponUnitMoney;
    private String defaultUserCouponId = "";

    /**
     * preStatus "0" hides the prepay block, and "2" shows it locked on "no prepay" with both
     * buttons disabled. "1" shows it with prepay checked and coupons cleared; any other value
     * leaves the block unchanged.
     */
    @LiveDataMatch(tag = "车老板预付")
    public void onBossDelistPrePayStatus(DelistPrePayStatus data) {
        mData = data;

        if (TextUtils.equals(data.getPreStatus(), "0")) {
            clRun.setVisibility(View.GONE);
            agreement_view.remoKey(2);
        } else if (TextUtils.equals(data.getPreStatus(), "2")) {
            clRun.setVisibility(View.VISIBLE);
            rbPreyPayTrue.setEnabled(false);
            rbPreyPayFalse.setEnabled(false);
            rbPreyPayFalse.setChecked(true);
            rbPreyPayTrue.setChecked(false);
            agreement_view.remoKey(2);
            isAdvance = "0";
        } else if (TextUtils.equals(mData.getPreStatus(), "1")) {
            clRun.setVisibility(View.VISIBLE);
            rbPreyPayFalse.setChecked(false);
            rbPreyPayTrue.setChecked(true);
            postEvent(new PrePaidEvent(true));
            uiRequestData.userCouponIds = "";
        }

        // Batch orders hand the status to the weight-packet fragment, which reports the amount
        // back through its prepaid listener; single orders show the service-fee estimate here.
        if (uiRequestData.batchType) {
            pickBacthWeightPacket.setDelistPrePayStatus(mData);
        } else {

            tvPaymentMoney.setText("服务费预估金额" + data.getServiceMoney() + "元");
        }
    }

    /**
     * Both buttons send the server's currTime and the orderId back with "0" for reject or "1" for
     * agree, recording the choice first so bankcardChargeSuccess can read it.
     */
    @LiveDataMatch(tag = "查询服务费")
    public void checkHasOtherBankcardSuccess(BaseRsp<ServiceCharge> data) {
        // 拒绝传 0，同意传 1
        new ServiceChargeDialog()
                .setDescription(data.getData().getResultMsg())

                .setServiceChargeListener(new ServiceChargeDialog.ServiceChargeListener() {
                    @Override
                    public void reject() {
                        ReqAddOrderOtherBankcardCharge req = new ReqAddOrderOtherBankcardCharge();
                        req.setCurrTime(data.getData().getCurrTime());
                        haveOtherBankcardCharge = "0";
                        req.setHaveOtherBankcardCharge(haveOtherBankcardCharge);
                        req.setOrderId(uiRequestData.orderId);
                        getViewModel().bankcardCharge(req);
                    }

                    @Override
                    public void agree() {
                        ReqAddOrderOtherBankcardCharge req = new ReqAddOrderOtherBankcardCharge();
                        req.setCurrTime(data.getData().getCurrTime());
                        haveOtherBankcardCharge = "1";
                        req.setHaveOtherBankcardCharge(haveOtherBankcardCharge);
                        req.setOrderId(uiRequestData.orderId);
                        getViewModel().bankcardCharge(req);
                    }
                })
                .show(this);
    }

    /**
     * Rejecting disables OK and closes the screen; any other recorded value, including none,
     * enables OK.
     */
    @LiveDataMatch(tag = "服务费同意、拒绝")
    public void bankcardChargeSuccess() {
        // 不同意关闭当前页面
        if (TextUtils.equals(haveOtherBankcardCharge,"0")){
            mBtOk.setEnabled(false);
            finish();
        }
        else{
            mBtOk.setEnabled(true);
        }
    }

    /**
     * Only cargo category "1" passes the edited weight on to the car fragment's overload hint.
     */
    @Override
    public void onChangeWeightListener(String weight) {
        // 仅重量捆包货源同步超载提示
        if (TextUtils.equals("1", cargoCategory)) {
            pickCarFragmnet.setTvOverLoad(weight);
        }
    }

    /**
     * When the vehicle changes, the overload hint is refreshed with the weight currently held by
     * the weight-packet fragment, and the oil fragment receives the new vehicle.
     */
    @Override
    public void onOverLoadListener(EVehicle data) {
        if (TextUtils.equals("1", cargoCategory)) {
            String changeWeight = pickBacthWeightPacket.getChangeWeight();
            pickCarFragmnet.setTvOverLoad(changeWeight);
            pickOilFragmnet.setPickVehicleChange(data);
        }
    }

    @LiveDataMatch
    public void onInsuranceFragment(boolean show) {
    }

    /**
     * Keys 1 and 4 match the oil and cargo-protection agreements added in getAgreementUI, so each
     * checkbox shows or hides its own agreement.
     */
    private FAEventListener mFAEventListener = new FAEventListener() {

        @Override
        public void checkOilListene(boolean check) {
            if (check) {
                agreement_view.showKey(1);
            } else {
                agreement_view.remoKey(1);
            }
        }

        @Override
        public void checkInsuranceListene(boolean check) {
            if (check) {
                agreement_view.showKey(4);
            } else {
                agreement_view.remoKey(4);
            }
        }
    };

    /**
     * Builds the agreement list with ids 0, 1 and 4, and only id 0 is passed true. The contract
     * URL carries the orderId, and the timestamp parameter makes each built URL differ.
     */
    private void getAgreementUI() {
        List<PickOfferAgreementView.Agreement> agreementList = new ArrayList<>(5);
        // 电子合同预览
        agreementList.add(new PickOfferAgreementView.Agreement(0, true, "电子合同预览", HttpURLConfig.getWebUrl() + "form_h5/contract/index.html?_t=" + System.currentTimeMillis() + "#/carBoss?orderId=" + uiRequestData.orderId));
        // 油品使用说明
        agreementList.add(new PickOfferAgreementView.Agreement(1, false, "油品使用说明", HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/oilDesc")));
        // 货物保障服务协议
        agreementList.add(new PickOfferAgreementView.Agreement(4, false, "货物保障服务协议", HttpURLConfig.getWebUrl("form_h5/documents/cargoProtectionService.html")));
        agreement_view = findViewById(R.id.agreement_view);
        agreement_view.addDataAll(agreementList);
        // An agreement whose title equals this string opens the honesty dialog and returns true;
        // any other returns false.
        agreement_view.setListener(agreement -> {
            if (TextUtils.equals(agreement.title, "诚信声明")) {
                new PrePaidHonestyDialog().show(this);
                return true;
            }
            return false;
        });
    }

}
