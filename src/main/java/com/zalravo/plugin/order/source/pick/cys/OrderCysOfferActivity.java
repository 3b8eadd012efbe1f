/*
 * A screen where a carrier submits or revises a price offer on a freight order. The order arrives
 * as JSON in an intent extra. It sets up the weight and price, driver, vehicle and gist fragments,
 * then starts several queries through the view model. On confirm, the fragments' check methods
 * fill the shared uiRequestData. View-model results then come back through the @LiveDataMatch
 * handlers, which chain onward: several of them lead to step2, the bond-money result opens the
 * bond dialog, and that dialog's agree calls orderBidding, whose result opens a success or failure
 * screen. A coupon picked on another screen arrives as an RxBus event and updates the coupon id
 * held in uiRequestData.
 */
package com.zalravo.plugin.order.source.pick.cys;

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
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EGoods;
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
import com.zalravo.plugin.order.source.pick.entity.EDriverUser;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;
import com.zalravo.plugin.order.source.pick.entity.ValidityTimeList;
import com.zalravo.plugin.order.source.pick.fragment.FAEventListener;
import com.zalravo.plugin.order.source.pick.fragment.OnChangeWeightListener;
import com.zalravo.plugin.order.source.pick.fragment.OnOverLoadListener;
import com.zalravo.plugin.order.source.pick.fragment.OrderOfferMoneyWeightPacketFragment;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferCarFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferDriverFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferGistFragment;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferInsuranceFragmnet;
import com.zalravo.plugin.order.source.pick.model.CysOfferModel;
import com.zalravo.plugin.order.source.pick.model.OrderPickInsuranceModel;
import com.zalravo.plugin.order.source.pick.model.request.BiddingCount;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBoundMoneyCoupon;
import com.zalravo.plugin.order.source.pick.model.request.ReqValidityTimeList;
import com.zalravo.plugin.order.source.pick.model.request.TimeConflict;
import com.zalravo.plugin.order.source.pick.wight.PickOfferAgreementView;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the weight-change and overload listeners so that the car fragment's overload label
 * follows the entered weight, but only when cargoCategory is "1".
 */
public class OrderCysOfferActivity extends AbstractLifecycleActivity<CysOfferModel>
        implements View.OnClickListener, OnChangeWeightListener, OnOverLoadListener {
    OrderOfferMoneyWeightPacketFragment pickBacthWeightPacket;
    OrderPickOfferCarFragmnet pickCarFragmnet;
    AppToolber appToolber;
    OrderPickOfferDriverFragmnet pickDriverFragmnet;
    OrderPickOfferGistFragment pickOfferGistFragment;
    OrderPickOfferInsuranceFragmnet pickInsuranceFragmnet;
    TextView mBtOk;
    // 保证金金额
    private EBondMoney bondMoneyData;
    // 优惠金额
    private String defaultCouponUnitMoney;
    // 优惠券id
    private String defaultUserCouponId = "";
    private PickOfferAgreementView agreementView;
    private String cargoCategory;
    private TextView tvOfferDes;
    /**
     * One final instance shared through the whole flow: the fragment checks write into it, and
     * every view-model call and result handler reads from it.
     */
    final UIPickData uiRequestData = new UIPickData();

    /**
     * When scene equals PickSourceTools.SCENE_SOURCE, data must be EGoods JSON; otherwise init
     * parses it as EWaybill JSON, so the extras have to match.
     */
    public static void startContentUI(Context context, PickSourceTools pick) {
        Intent intent = new Intent(context, OrderCysOfferActivity.class);
        intent.putExtra("data", pick.data);
        intent.putExtra("scene", pick.scene);
        intent.putExtra("action", pick.action);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_offer_cys_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        // initView must run before init, because init calls into the fragments that initView looks
        // up.
        initView();
        init();
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tvOfferDes = findViewById(R.id.tv_offer_des);
        FragmentManager manager = getSupportFragmentManager();
        pickDriverFragmnet = ((OrderPickOfferDriverFragmnet) manager.findFragmentById(R.id.select_driver));
        pickCarFragmnet = ((OrderPickOfferCarFragmnet) manager.findFragmentById(R.id.select_car));
        pickBacthWeightPacket = ((OrderOfferMoneyWeightPacketFragment) manager.findFragmentById(R.id.input_money_weight_packet));
        pickOfferGistFragment = ((OrderPickOfferGistFragment) manager.findFragmentById(R.id.settle_value));

        findViewById(R.id.iv_close).setOnClickListener(this);

        mBtOk = findViewById(R.id.bt_ok);
        mBtOk.setOnClickListener(this);

        // Logs the back event with the logged-in user id before closing.
        appToolber.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(this, "join_detail_back", CommServer.getUserServer().getLogin().getUserId());
            finish();
        });
    }

    /**
     * For a source-scene goods record, the order is a batch when hugeOrderId is non-empty, and
     * then that id becomes orderId. For example, hugeOrderId "H1" and orderId "O1" give batchType
     * true and orderId "H1". For a waybill, the order is a batch when yardId is non-empty or
     * orderSourceType is "2", but orderId is always the waybill's own id.
     */
    private void init() {
        try {
            String dataJson = getIntent().getStringExtra("data");
            uiRequestData.sceneSource = getIntent().getIntExtra("scene", -1);
            if (uiRequestData.sceneSource == PickSourceTools.SCENE_SOURCE) {
                EGoods data = new Gson().fromJson(dataJson, EGoods.class);
                cargoCategory = data.getCargoCategory();
                uiRequestData.batchType = !TextUtils.isEmpty(data.getHugeOrderId());
                uiRequestData.orderId = uiRequestData.batchType ? data.getHugeOrderId() : data.getOrderId();
                pickBacthWeightPacket.showUI(uiRequestData.batchType, data);
                setShowMoneyType(data.getFreightType());
            } else {
                EWaybill data = new Gson().fromJson(dataJson, EWaybill.class);
                cargoCategory = data.getCargoCategory();
                uiRequestData.batchType = !TextUtils.isEmpty(data.getYardId()) || TextUtils.equals("2", data.getOrderSourceType());
                uiRequestData.orderId = data.getOrderId();
                pickBacthWeightPacket.showUI(uiRequestData.batchType, data);
                setShowMoneyType(data.getFreightType());
            }
            // Runs after orderId is set, because the contract preview URL embeds it; it also
            // assigns agreementView, which onClick relies on.
            getAgreementUI();
            uiRequestData.action = getIntent().getStringExtra("action");
            if (TextUtils.equals("offer_again", uiRequestData.action)) {
                appToolber.setTitle("修改报价");
            }
            // These queries use the orderId and batchType resolved above, so they must stay after
            // the parsing step.
            pickCarFragmnet.queryCarrierBossRelationList();
            pickOfferGistFragment.queryOrderInfoBFDelist(uiRequestData.orderId, uiRequestData.batchType);
            getViewModel().queryValidityTimeList(new ReqValidityTimeList(uiRequestData.orderId));
            getViewModel(OrderPickInsuranceModel.class).queryCarrierPolicyState(uiRequestData.orderId);

        } catch (Exception e) {
            // A missing or malformed data extra ends up here. The exception message is shown in a
            // dialog and none of the queries above are sent.
            showDialogToast(e.getMessage());
        }
    }

    /**
     * A freightType of "0" shows the whole-vehicle price label, and any other value, including
     * null, shows unit price. The arrow is hidden because this field only displays a value.
     */
    private void setShowMoneyType(String freightType) {
        InputViewClick viewClick = findViewById(R.id.show_money_type);
        viewClick.setArrowVisible(false);
        viewClick.getTvContent().setTextColor(Color.parseColor("#FF602E"));
        viewClick.setContent(TextUtils.equals("0", freightType) ? "包车价" : "单价");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // The close icon only hides the cl_toast banner; it does not remove it.
            findViewById(R.id.cl_toast).setVisibility(View.GONE);
        } else if (v.getId() == R.id.bt_ok) {
            // The three checks are separate statements, so all of them run even when an earlier
            // one fails, and each fills its part of uiRequestData.
            boolean weight = pickBacthWeightPacket.check(uiRequestData);
            boolean driver = pickDriverFragmnet.check(uiRequestData);
            boolean car = pickCarFragmnet.check(uiRequestData);
            boolean isven = true;
            // An unchecked agreement returns early, so the join event below is not logged in that
            // case.
            if (!agreementView.getCheckBox().isChecked()) {
                showToast("请阅读并勾选" + agreementView.getAgreementText());
                return;
            } else {
                // Routing by action: "offer" checks vehicle transport first, "offer_cancle_again"
                // goes straight to step2, and anything else (for example "offer_again" or null)
                // queries the bidding count first. Each route runs only when every check passed.
                if (TextUtils.equals("offer", uiRequestData.action)) {
                    if (weight && car && driver && isven)
                        getViewModel().checkVehicleTransport(uiRequestData);
                } else if (TextUtils.equals("offer_cancle_again", uiRequestData.action)) {
                    if (weight && car && driver && isven)
                        getViewModel().step2(uiRequestData);
                } else {
                    if (weight && car && driver && isven)
                        getViewModel().queryBiddingCount(uiRequestData);
                }
            }
            // Logged whenever the agreement is checked, even if validation failed and nothing was
            // sent.
            UmsAgent.onEvent(this, "join_detail_join", CommServer.getUserServer().getLogin().getUserId());
        }
    }

    @LiveDataMatch
    public void onQueryValidityTimeListSuccess(ValidityTimeList data) {
        String biddingCount = data.getBiddingCount();
        tvOfferDes.setText("       现在已有" + biddingCount + "人报价，请填写合理报价，这样会提高成交率。报价结束后货主会选取一个最合适的。");
        if (TextUtils.equals("offer_cancle_again", uiRequestData.action) || TextUtils.equals("offer_again", uiRequestData.action)) {
            // 重新报价 Or 撤销后再次报价
            String carrierId = data.getChosenCarrierId();
            String vehicleId = data.getVehicleId();
            String plateNumber = data.getPlateNumber();
            String chosenCarrierCustomerName = data.getChosenCarrierCustomerName();
            String chosenCarrierMobile = data.getChosenCarrierMobile();
            EDriverUser user = new EDriverUser();
            user.setCarrierId(carrierId);
            user.setCarrierName(chosenCarrierCustomerName);
            user.setCarrierMobile(chosenCarrierMobile);
            pickDriverFragmnet.setSelectedDriver(user);
            EVehicle vehicle = new EVehicle();
            vehicle.setPlateNumber(plateNumber);
            vehicle.setVehicleId(vehicleId);
            vehicle.setFuelType(data.getFuelType());
            vehicle.setVehicleLoad(data.getVehicleLoad());
            vehicle.setIsGlobalHeavyTruck(data.getIsGlobalHeavyTruck());
            vehicle.setExamineType(data.getExamineType());
            pickCarFragmnet.setSelectCar(vehicle);
        }

        //期望到货时间
        List<ValidityTimeList.ValidityTime> arriveTimeList = data.getArriveTimeList();
        // The expected-arrival row is shown only for "offer" with a non-empty arriveTimeList; a
        // null or empty list, or any other action, hides it.
        if (arriveTimeList != null && arriveTimeList.size() > 0) {
            if (TextUtils.equals("offer", uiRequestData.action)) {
                pickBacthWeightPacket.setArrivalTimeVisible();
            } else {
                pickBacthWeightPacket.setArrivalTimeGone();
            }
        } else {
            pickBacthWeightPacket.setArrivalTimeGone();
        }

    }

    @LiveDataMatch
    public void onQueryBiddingCountSuccess(BiddingCount data) {
        // A canRebidFlag of "0" shows a dialog that cannot be cancelled, but its only button still
        // continues to step2. So both branches end in step2, and the dialog only delivers the
        // server's message first.
        if (TextUtils.equals(data.getCanRebidFlag(), "0")) {
            //   检查是否可以再次报价
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("提示");
            builder.setCancelable(false);
            builder.setOKText("我知道了");
            builder.setMessage(data.getResultMsg());
            builder.setOkListener((dialog, which) -> {
                getViewModel().step2(uiRequestData);
                dialog.dismiss();
            });
            showDialog(builder);
        } else {
            getViewModel().step2(uiRequestData);
        }
    }

    @LiveDataMatch
    public void onQueryExpectTimeSuccess(TimeConflict data) {
        //期望到货时间
        String haveBossBidding = data.getHaveBossBidding();
        String haveSelfBidding = data.getHaveSelfBidding();
        // A conflict exists when either flag is "1". Continue proceeds to step2. Back jumps to the
        // order screen only if the plugin server is available, and this activity stays open.
        if (TextUtils.equals("1", haveBossBidding) || TextUtils.equals("1", haveSelfBidding)) {
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("提示");
            builder.setCancelText("返回");
            builder.setOKText("继续报价");
            builder.setMessage("您有相近时间段内货源，请您确认是否继续报价。");
            builder.setOkListener((dialog, which) -> {
                getViewModel().step2(uiRequestData);
                dialog.dismiss();
            });
            builder.setCancelListener((dialogInterface, i) -> {
                AMainServer server = AMainServer.getPluginServer();
                if (server != null) {
                    server.jumpToOrder(this);
                }
            });
            showDialog(builder);
        } else {
            getViewModel().step2(uiRequestData);
        }
    }

    @LiveDataMatch(tag = "【议价流程 4】查询保证金成功,进入下一步议价")
    public void onQueryBondMoneyCouponSuccess(ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon> coupon, EBondMoney data) {
        bondMoneyData = data;
        String str = "";
        if (coupon != null) {
            if (coupon.applicable > 0) {
                str = "您有优惠券可用";
            } else {
                str = "无可用优惠券";
            }
            defaultCouponUnitMoney = coupon.defaultCouponUnitMoney;
            // When there is no default amount, defaultUserCouponId and
            // uiRequestData.bondMoneyCouponId keep whatever value they held before.
            if (!TextUtils.isEmpty(defaultCouponUnitMoney)) {
                str = "已为您减免" + defaultCouponUnitMoney + "元";
                defaultUserCouponId = coupon.defaultUserCouponId;
                uiRequestData.bondMoneyCouponId = defaultUserCouponId;
            }
        }
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage(TextUtils.equals("offer_again", uiRequestData.action) ? "是否重新报价吗？" : "确认要报价吗？");
        // The lambda needs an effectively final copy, because str is reassigned above.
        String finalStr = str;
        dialogBuilder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            showBoundMoneyDialog(finalStr, defaultCouponUnitMoney);
        });
        showDialog(dialogBuilder);
    }

    @RxBusEvent(from = "选择可用优惠券,由消息传递")
    public void onSelectCouponSuccess(EPickUserCoupon pickUserCoupon) {
        if (pickUserCoupon != null) {
            defaultUserCouponId = pickUserCoupon.getUserCouponId();
            String str = "已为您减免" + pickUserCoupon.getCouponUnitMoney() + "元";
            showBoundMoneyDialog(str, pickUserCoupon.getCouponUnitMoney());
            uiRequestData.bondMoneyCouponId = defaultUserCouponId;
        }
    }

    /**
     * Builds a new dialog on every call and needs bondMoneyData to be non-null. Agree submits the
     * bid with the current uiRequestData. jumpCoupon opens the coupon list with the order id, the
     * bond amount and the coupon id currently selected.
     */
    private void showBoundMoneyDialog(String str, String couponUnitMoney) {
        DeslistOfferQueryMoneyDialog queryMoneyDialog = new DeslistOfferQueryMoneyDialog(this, bondMoneyData);
        queryMoneyDialog.setBoundValue(str)
                .setBoundCouponMoney(couponUnitMoney)
                .setOnBoundMoneyListener(new DeslistOfferQueryMoneyDialog.OnBoundMoneyListener() {
                    @Override
                    public void agree() {
                        getViewModel().orderBidding(uiRequestData);
                    }

                    @Override
                    public void jumpCoupon() {
                        BoundMoneyCouponActivity.startContentUI(OrderCysOfferActivity.this, uiRequestData.orderId, bondMoneyData.getBondMoney(), uiRequestData.bondMoneyCouponId);
                    }
                }).show();
    }

    @LiveDataMatch(tag = "摘单结果")
    public void onOfferResult(BaseRsp<ResultData> data) {
        // On success it opens the success screen and closes this one. On failure it opens the
        // failure screen with request code 1000 and stays open until that screen returns a result.
        if (data.success()) {
            OrderOfferSuccessActivity.start(this, "0");
            finish();
        } else {
            OrderPickOfferFailActivity.start(this, data.getMsg(), 1000);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the failure screen started in onOfferResult; only a RESULT_OK reply from it
        // closes this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            finish();
        }
    }

    @LiveDataMatch(tag = "重卡车辆安全检查校验-跳转到h5页面")
    public void onQueryCheckRecordsLink() {
        // Reads uiRequestData.vehicle, which the car fragment's check fills in, so this handler
        // depends on the confirm checks having run first.
        CheckRecordsLinkActivity.startContentUI(this, uiRequestData.orderId, uiRequestData.vehicle.getVehicleId(), uiRequestData.vehicle.getPlateNumber());
    }

    @LiveDataMatch(tag = "重卡车辆安全检查校验-跳转到培训列表")
    public void onJumptoTrain() {
        // The training page opens only when the plugin server is available; otherwise nothing
        // happens.
        AMainServer server = AMainServer.getPluginServer();
        if (server != null)
            server.jumpTrainActivity(this);
    }

    @Override
    public void onChangeWeightListener(String weight) {
        // A weight change is forwarded to the car fragment's overload label only for cargoCategory
        // "1".
        if (TextUtils.equals("1", cargoCategory))
            pickCarFragmnet.setTvOverLoad(weight);
    }

    @Override
    public void onOverLoadListener(EVehicle data) {
        if (TextUtils.equals("1", cargoCategory)) {
            String weight = pickBacthWeightPacket.getChangeWeight();
            pickCarFragmnet.setTvOverLoad(weight);
        }
    }


    @LiveDataMatch
    public void onInsuranceFragment(boolean isShow) {
    }

    /**
     * Ticking the insurance option shows agreement key 1 (the service agreement) and unticking
     * removes it; the oil callback does nothing.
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
        List<PickOfferAgreementView.Agreement> agreements = new ArrayList<>(5);
        // Key 0, the contract preview, starts with true and carries the current time in its query
        // string, so each build produces a distinct URL. Key 1 starts with false and is toggled
        // only through showKey and remoKey.
        agreements.add(new PickOfferAgreementView.Agreement(0, true, "电子合同预览", HttpURLConfig.getWebUrl() + "form_h5/contract/index.html?_t=" + System.currentTimeMillis() + "#/logisticsCompany?orderId=" + uiRequestData.orderId));
        agreements.add(new PickOfferAgreementView.Agreement(1, false, "服务协议说明", HttpURLConfig.getWebUrl("form_h5/documents/cargoProtectionService.html")));
        agreementView = findViewById(R.id.agreement_view);
        agreementView.addDataAll(agreements);
    }

}
