/*
 * Runs the screen where a boss submits a price offer on an order, either a goods source or an
 * existing waybill, choosing driver, vehicle, amount, oil and insurance options through embedded
 * fragments. One shared request object is filled first from the launching intent and then by each
 * fragment's check, and every later step reads it. Tapping the confirm button validates all
 * fragments and, depending on the action and batch flag, starts one of several view-model checks.
 * Their results come back through the @LiveDataMatch methods, which show confirmation dialogs and
 * chain on until the bond-money dialog or a warning leads to orderBidding. The final result opens
 * a success or failure screen.
 */
package com.zalravo.plugin.order.source.pick.boss;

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
import com.zalravo.plugin.order.source.pick.entity.EWarningType;
import com.zalravo.plugin.order.source.pick.entity.ValidityTimeList;
import com.zalravo.plugin.order.source.pick.fragment.FAEventListener;
import com.zalravo.plugin.order.source.pick.fragment.OnChangeWeightListener;
import com.zalravo.plugin.order.source.pick.fragment.OnOverLoadListener;
import com.zalravo.plugin.order.source.pick.fragment.OrderOfferMoneyWeightPacketFragment;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferCarFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferDriverFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferGistFragment;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferInsuranceFragmnet;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferOilFragmnet;
import com.zalravo.plugin.order.source.pick.model.BossOfferModel;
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
 * Also acts as the weight and overload listener for its fragments, so that weight and vehicle
 * changes can update the overload display when the cargo category is "1".
 */
public class OrderBossOfferActivity extends AbstractLifecycleActivity<BossOfferModel> implements View.OnClickListener, OnChangeWeightListener, OnOverLoadListener {

    AppToolber appToolber;
    OrderPickOfferDriverFragmnet pickDriverFragmnet;
    OrderPickOfferCarFragmnet pickCarFragmnet;
    OrderOfferMoneyWeightPacketFragment pickBacthWeightPacket;

    OrderPickOfferOilFragmnet pickOilFragmnet;

    OrderPickOfferInsuranceFragmnet pickInsuranceFragmnet;
    TextView mBtOk;
    private TextView tvOfferDes;

    /**
     * The single request object passed to every fragment check and view-model call. It is final so
     * the reference stays the same, and fragments and coupon callbacks write into its fields.
     */
    final UIPickData uiRequestData = new UIPickData();
    /**
     * Bond-money data from the latest coupon query. The bond-money dialog and the coupon page both
     * read it, so it must be set before showBoundMoneyDialog runs.
     */
    private EBondMoney bondMoneyData;


    /**
     * The three extra keys written here must match the ones read in init. The data extra is JSON
     * that init parses as EGoods or EWaybill depending on scene.
     */
    public static void startContentUI(Context context, PickSourceTools pick) {
        Intent intent = new Intent(context, OrderBossOfferActivity.class);
        intent.putExtra("data", pick.data);
        intent.putExtra("scene", pick.scene);
        intent.putExtra("action", pick.action);
        context.startActivity(intent);
    }

    OrderPickOfferGistFragment pickOfferGistFragment;
    private PickOfferAgreementView agreementView;

    /**
     * Coupon id sent with the offer. It is replaced by the server's default coupon or by one the
     * user picks on the coupon page.
     */
    private String defaultUserCouponId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_offer_boss_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
        // initView must run first because init uses the fragment and toolbar fields it fills.
        init();
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tvOfferDes = findViewById(R.id.tv_offer_des);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragments are static layout fragments, so they are looked up by container id. The
        // insurance fragment is not looked up here and stays null.
        pickDriverFragmnet = (OrderPickOfferDriverFragmnet) fragmentManager.findFragmentById(R.id.select_driver);
        pickCarFragmnet = (OrderPickOfferCarFragmnet) fragmentManager.findFragmentById(R.id.select_car);
        pickBacthWeightPacket = (OrderOfferMoneyWeightPacketFragment) fragmentManager.findFragmentById(R.id.input_money_weight_packet);
        pickOilFragmnet = (OrderPickOfferOilFragmnet) fragmentManager.findFragmentById(R.id.select_oil);
        pickOfferGistFragment = (OrderPickOfferGistFragment) fragmentManager.findFragmentById(R.id.settle_value);


        findViewById(R.id.iv_close).setOnClickListener(this);
        mBtOk = findViewById(R.id.bt_ok);
        mBtOk.setOnClickListener(this);

        appToolber.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(OrderBossOfferActivity.this, "join_detail_back", CommServer.getUserServer().getLogin().getUserId());
            finish();
        });

    }


    /**
     * Any exception here, such as a JSON parse failure or a null parsed object, is caught and
     * shown as a dialog toast. The queries after the failing line then never start.
     */
    private void init() {
        try {
            String data = getIntent().getStringExtra("data");
            // A missing scene gives -1, which is not SCENE_SOURCE, so the data is parsed as a
            // waybill.
            uiRequestData.sceneSource = getIntent().getIntExtra("scene", -1);
            if (uiRequestData.sceneSource == PickSourceTools.SCENE_SOURCE) {
                EGoods goods = new Gson().fromJson(data, EGoods.class);
                cargoCategory = goods.getCargoCategory();
                // For a goods source, a non-empty huge order id marks a batch offer, and that id
                // becomes the order id. For example, hugeOrderId "H1" with orderId "O1" gives
                // batchType true and orderId "H1".
                uiRequestData.batchType = !TextUtils.isEmpty(goods.getHugeOrderId());
                uiRequestData.orderId = uiRequestData.batchType ? goods.getHugeOrderId() : goods.getOrderId();
                uiRequestData.price = goods.getPrice();
                pickBacthWeightPacket.showUI(uiRequestData.batchType, goods);
                setShowMoneyType(goods.getFreightType());
            } else {
                EWaybill goods = new Gson().fromJson(data, EWaybill.class);
                cargoCategory = goods.getCargoCategory();
                // For a waybill, a non-empty yard id or an order source type of "2" makes it a
                // batch offer. The waybill's own order id is used either way.
                uiRequestData.batchType = !TextUtils.isEmpty(goods.getYardId()) || TextUtils.equals("2", goods.getOrderSourceType());
                uiRequestData.orderId = goods.getOrderId();
                uiRequestData.price = goods.getDisplayMoney();
                pickBacthWeightPacket.showUI(uiRequestData.batchType, goods);
                setShowMoneyType(goods.getFreightType());
            }
            // The agreement view has to exist before queryOrderConfig is called, because the
            // listener passed there calls agreementView when oil or insurance is toggled.
            getAgreementUI();
            uiRequestData.action = getIntent().getStringExtra("action");
            if (TextUtils.equals("offer_again", uiRequestData.action)) {
                appToolber.setTitle("修改报价");
                pickOilFragmnet.queryOrderConfig(uiRequestData, mFAEventListener);
            } else {
                pickOilFragmnet.queryOrderConfig(uiRequestData, mFAEventListener);
            }
            pickCarFragmnet.queryCarrierBossRelationList();
            pickOfferGistFragment.queryOrderInfoBFDelist(uiRequestData.orderId, uiRequestData.batchType);
            // The validity-time result decides whether arrival time is shown and, for re-offers,
            // restores the previous driver and vehicle.
            getViewModel().queryValidityTimeList(new ReqValidityTimeList(uiRequestData.orderId));

            getViewModel(OrderPickInsuranceModel.class)
                    .queryCarrierPolicyState(uiRequestData.orderId);

        } catch (Exception e) {
            showDialogToast(e.getMessage());
        }
    }

    /**
     * Shows the freight type as a read-only, highlighted field. Type "0" shows "包车价", and any
     * other value, including null, shows "单价".
     */
    private void setShowMoneyType(String freightType) {
        InputViewClick inputViewClick = findViewById(R.id.show_money_type);
        inputViewClick.setArrowVisible(false);
        inputViewClick.getTvContent().setTextColor(Color.parseColor("#FF602E"));
        inputViewClick.setContent(TextUtils.equals("0", freightType) ? "包车价" : "单价");
    }

    /**
     * Receives the validity-time result: it fills in the bidder count text, restores earlier
     * selections for re-offers and sets whether arrival time is shown.
     */
    @LiveDataMatch
    public void onQueryValidityTimeListSuccess(ValidityTimeList resultData) {
        final String biddingCount = resultData.getBiddingCount();
        tvOfferDes.setText("       现在已有" + biddingCount + "人报价，请填写合理报价，这样会提高成交率。报价结束后货主会选取一个最合适的。");

        // Only the two re-offer actions restore the earlier choice. The driver and vehicle are
        // rebuilt from the flat fields of the result and pushed into their fragments.
        if (TextUtils.equals("offer_cancle_again", uiRequestData.action) || TextUtils.equals("offer_again", uiRequestData.action)) {
            //重新报价，要回显司机与车辆
            final String chosenCarrierId = resultData.getChosenCarrierId();//司机id
            final String chosenVehicleId = resultData.getVehicleId();//车辆id
            final String chosenPlateNumber = resultData.getPlateNumber();//车牌号
            final String chosenCarrierCustomerName = resultData.getChosenCarrierCustomerName();//司机姓名
            final String chosenCarrierMobile = resultData.getChosenCarrierMobile();//司机电话

            EDriverUser eDriverUser = new EDriverUser();
            eDriverUser.setCarrierId(chosenCarrierId);
            eDriverUser.setCarrierName(chosenCarrierCustomerName);
            eDriverUser.setCarrierMobile(chosenCarrierMobile);
            pickDriverFragmnet.setSelectedDriver(eDriverUser);

            EVehicle eVehicle = new EVehicle();
            eVehicle.setPlateNumber(chosenPlateNumber);
            eVehicle.setVehicleId(chosenVehicleId);
            eVehicle.setFuelType(resultData.getFuelType());
            eVehicle.setVehicleLoad(resultData.getVehicleLoad());
            eVehicle.setIsGlobalHeavyTruck(resultData.getIsGlobalHeavyTruck());
            eVehicle.setExamineType(resultData.getExamineType());
            pickCarFragmnet.setSelectCar(eVehicle);
        }
        // Arrival time is shown only when the list is non-empty and the action is "offer". For
        // example, "offer_again" with three arrival times still hides it.
        final List<ValidityTimeList.ValidityTime> arriveTimeList = resultData.getArriveTimeList();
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_ok) {
            // The button is disabled for the synchronous run of sendRequest and enabled again
            // right after.
            v.setEnabled(false);
            sendRequest();
            v.setEnabled(true);
        } else if (v.getId() == R.id.iv_close) {
            // The close icon only hides the toast banner.
            findViewById(R.id.cl_toast).setVisibility(View.GONE);
        }
    }

    /**
     * Validates every fragment into uiRequestData, then picks the next view-model step by action
     * and batch flag. Batch offers always go to queryPolicyCargoMoneyCheck. Otherwise "offer" goes
     * to checkVehicleTransport, "offer_cancle_again" to limitTransactionAmount, and any other
     * action, including "offer_again" and null, to queryBiddingCount.
     */
    private void sendRequest() {
        // Each check runs as its own statement, so every fragment validates and reports even when
        // an earlier one has failed.
        boolean weightpacket = pickBacthWeightPacket.check(uiRequestData);
        boolean driver = pickDriverFragmnet.check(uiRequestData);
        boolean car = pickCarFragmnet.check(uiRequestData);
        boolean oil = pickOilFragmnet.check(uiRequestData);
        // A null insurance fragment counts as passed. The callback given to its check runs
        // sendRequest again from the start.
        boolean insurance = pickInsuranceFragmnet == null ? true : pickInsuranceFragmnet.check(uiRequestData, new Runnable() {
            @Override
            public void run() {
                sendRequest();
            }
        });
        if (TextUtils.equals("offer", uiRequestData.action)) {
            if (weightpacket && oil && car && driver && insurance) {
                if (uiRequestData.batchType) {
                    getViewModel().queryPolicyCargoMoneyCheck(uiRequestData);
                } else {
                    getViewModel().checkVehicleTransport(uiRequestData);
                }
            }
        } else if (TextUtils.equals("offer_cancle_again", uiRequestData.action)) {
            if (weightpacket && oil && car && driver && insurance) {
                if (uiRequestData.batchType) {
                    getViewModel().queryPolicyCargoMoneyCheck(uiRequestData);
                } else {
                    getViewModel().limitTransactionAmount(uiRequestData);
                }
            }
        } else {
            if (weightpacket && car && driver && oil && insurance) {
                if (uiRequestData.batchType) {
                    getViewModel().queryPolicyCargoMoneyCheck(uiRequestData);
                } else {
                    getViewModel().queryBiddingCount(uiRequestData);
                }
            }
        }
        // The analytics event is logged on every tap, whether or not validation passed.
        UmsAgent.onEvent(OrderBossOfferActivity.this, "join_detail_join", CommServer.getUserServer().getLogin().getUserId());
    }

    /**
     * A rebid flag of "0" shows a non-cancelable notice with the server message. In both branches
     * the flow goes on to limitTransactionAmount; the notice only delays it until the user taps
     * OK.
     */
    @LiveDataMatch
    public void onQueryBiddingCountSuccess(BiddingCount data) {
        if (TextUtils.equals(data.getCanRebidFlag(), "0")) {
            final DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setCancelable(false);
            dialogBuilder.setOKText("我知道了");
            dialogBuilder.setMessage(data.getResultMsg());
            dialogBuilder.setOkListener((dialog, which) -> {
                getViewModel().limitTransactionAmount(uiRequestData);
                dialog.dismiss();
            });
            showDialog(dialogBuilder);
        } else {
            getViewModel().limitTransactionAmount(uiRequestData);
        }
    }

    /**
     * When either the boss or the user already has a bid in a nearby time slot (flag "1"), the
     * user must confirm before limitTransactionAmount runs. Choosing back leaves for the order
     * screen, if the main plugin server is available.
     */
    @LiveDataMatch
    public void onQueryExpectTimeSuccess(TimeConflict data) {
        final String haveBossBidding = data.getHaveBossBidding();
        final String haveSelfBidding = data.getHaveSelfBidding();
        if (TextUtils.equals("1", haveBossBidding) || TextUtils.equals("1", haveSelfBidding)) {
            final DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setCancelText("返回");
            dialogBuilder.setOKText("继续报价");
            dialogBuilder.setMessage("您有相近时间段内货源，请您确认是否继续报价。");
            dialogBuilder.setOkListener((dialog, which) -> {
                getViewModel().limitTransactionAmount(uiRequestData);
                dialog.dismiss();
            });
            dialogBuilder.setCancelListener((dialogInterface, i) -> {
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) mainServer.jumpToOrder(this);
            });
            showDialog(dialogBuilder);
        } else {
            getViewModel().limitTransactionAmount(uiRequestData);
        }
    }

    /**
     * Warning type "2" asks for confirmation before orderBidding. Type "3" only shows the message
     * and stops the offer. Any other type bids at once.
     */
    @LiveDataMatch
    public void onCarrierThreshildWarningSuccess(EWarningType data) {
        if (TextUtils.equals("2", data.getWarningType())) {
            final DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage(data.getResultMsg());
            dialogBuilder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getViewModel().orderBidding(uiRequestData);
                }
            });
            showDialog(dialogBuilder);
        } else if (TextUtils.equals("3", data.getWarningType())) {
            showDialogToast(data.getResultMsg());
        } else {
            getViewModel().orderBidding(uiRequestData);
        }
    }

    /**
     * Builds the coupon label and then asks for confirmation before the bond-money dialog. With
     * data null the label stays empty. If applicable is above zero it says coupons are available,
     * otherwise that none are. A non-empty default amount overrides both: applicable 2 and amount
     * "50" give "已为您减免50元", and the default coupon id is set on the request.
     */
    @LiveDataMatch(tag = "【议价流程 4】查询保证金成功,进入下一步议价")
    public void onQueryBondMoneyCouponSuccess(ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon> data, EBondMoney bondMoney) {
        bondMoneyData = bondMoney;
        String bounMoney = "";
        if (data != null) {
            if (data.applicable > 0) {
                bounMoney = "您有优惠券可用";
            } else {
                bounMoney = "无可用优惠券";
            }
            defaultCouponUnitMoney = data.defaultCouponUnitMoney;
            if (!TextUtils.isEmpty(defaultCouponUnitMoney)) {
                bounMoney = "已为您减免" + data.defaultCouponUnitMoney + "元";
                defaultUserCouponId = data.defaultUserCouponId;
                uiRequestData.bondMoneyCouponId = defaultUserCouponId;
            }
        }
        final DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage(TextUtils.equals("offer_again", uiRequestData.action) ? "是否重新报价吗？" : "确认要报价吗？");
        String finalBounMoney = bounMoney;
        dialogBuilder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            // The lambda reads the defaultCouponUnitMoney field when OK is tapped, not its value
            // at the time the dialog was built.
            showBoundMoneyDialog(finalBounMoney, defaultCouponUnitMoney);
        });
        showDialog(dialogBuilder);
    }

    /**
     * Receives the coupon chosen on the coupon page through the event bus and reopens the
     * bond-money dialog with its amount. A null coupon is ignored and the previous choice is kept.
     */
    @RxBusEvent(from = "选择可用优惠券,由消息传递")
    public void onSelectCouponSuccess(EPickUserCoupon ePickUserCoupon) {
        if (ePickUserCoupon != null) {
            defaultUserCouponId = ePickUserCoupon.getUserCouponId();
            showBoundMoneyDialog(String.format("已为您减免%s元", ePickUserCoupon.getCouponUnitMoney()), ePickUserCoupon.getCouponUnitMoney());
            // Set after the dialog opens, but agree reads uiRequestData only when tapped, so the
            // new coupon id is in place by then.
            uiRequestData.bondMoneyCouponId = defaultUserCouponId;
        }
    }

    private String defaultCouponUnitMoney;

    /**
     * Shows the bond-money dialog. Agreeing submits orderBidding with the current request, and the
     * coupon link opens the coupon page with the order id, the bond amount and the coupon id
     * currently selected.
     */
    private void showBoundMoneyDialog(String bounMoney, String defaultCouponMoney) {
        new DeslistOfferQueryMoneyDialog(this, bondMoneyData)
                .setBoundValue(bounMoney)
                .setBoundCouponMoney(defaultCouponMoney)
                .setOnBoundMoneyListener(new DeslistOfferQueryMoneyDialog.OnBoundMoneyListener() {
                    @Override
                    public void agree() {
                        getViewModel().orderBidding(uiRequestData);
                    }

                    @Override
                    public void jumpCoupon() {
                        BoundMoneyCouponActivity.startContentUI(OrderBossOfferActivity.this, uiRequestData.orderId, bondMoneyData.getBondMoney(), uiRequestData.bondMoneyCouponId);
                    }
                }).show();
    }


    /**
     * On success this opens the success screen and closes itself. On failure it opens the fail
     * screen, and the 1000 passed there is the request code checked in onActivityResult.
     */
    @LiveDataMatch(tag = "摘单结果")
    public void onOfferResult(BaseRsp<ResultData> rsp) {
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
        // Only a RESULT_OK from request 1000, the fail screen, closes this screen. Other results
        // leave the offer open for another attempt.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            finish();
        }
    }

    /**
     * Opens the vehicle check-records page for the selected vehicle, so uiRequestData.vehicle must
     * be non-null when this result arrives.
     */
    @LiveDataMatch(tag = "重卡车辆安全检查校验-跳转到h5页面")
    public void onQueryCheckRecordsLink() {
        CheckRecordsLinkActivity.startContentUI(this, uiRequestData.orderId, uiRequestData.vehicle.getVehicleId(), uiRequestData.vehicle.getPlateNumber());
    }

    @LiveDataMatch(tag = "重卡车辆安全检查校验-跳转到培训列表")
    public void onJumptoTrain() {
        AMainServer mainServer = AMainServer.getPluginServer();
        if (mainServer != null) mainServer.jumpTrainActivity(this);
    }

    /**
     * Cargo category from the parsed order. Only "1" turns on the overload updates in the two
     * listener methods.
     */
    private String cargoCategory;

    /**
     * Called when the entered weight changes. It refreshes the car fragment's overload display
     * with the new weight.
     */
    @Override
    public void onChangeWeightListener(String weight) {
        if (TextUtils.equals("1", cargoCategory)) {
            pickCarFragmnet.setTvOverLoad(weight);
        }
    }

    /**
     * Called when the vehicle changes. It recomputes the overload display from the weight
     * currently entered and tells the oil fragment about the new vehicle.
     */
    @Override
    public void onOverLoadListener(EVehicle eVehicle) {
        if (TextUtils.equals("1", cargoCategory)) {
            String weight = pickBacthWeightPacket.getChangeWeight();
            pickCarFragmnet.setTvOverLoad(weight);
            pickOilFragmnet.setPickVehicleChange(eVehicle);
        }
    }

    @LiveDataMatch
    public void onInsuranceFragment(boolean show) {
    }

    /**
     * Links the oil and insurance toggles to agreement keys 1 and 2, matching the agreement ids
     * built in getAgreementUI, so each agreement is listed only while its option is checked.
     */
    private FAEventListener mFAEventListener = new FAEventListener() {
        @Override
        public void checkOilListene(boolean isChecked) {
            if (isChecked) {
                agreementView.showKey(1);
            } else {
                agreementView.remoKey(1);
            }
        }

        @Override
        public void checkInsuranceListene(boolean isChecked) {
            if (isChecked) {
                agreementView.showKey(2);
            } else {
                agreementView.remoKey(2);
            }
        }
    };
    /**
     * Builds the three agreements with ids 0, 1 and 2 and hands them to the agreement view. The
     * contract URL carries the order id, and two of the URLs add the current time as _t, so each
     * build gives a distinct address.
     */
    private void getAgreementUI() {
        final List<PickOfferAgreementView.Agreement> list = new ArrayList<>(5);
        list.add(new PickOfferAgreementView.Agreement(0, true, "电子合同预览", HttpURLConfig.getWebUrl() + "form_h5/contract/index.html?_t=" + System.currentTimeMillis() + "#/carBoss?orderId=" + uiRequestData.orderId));
        list.add(new PickOfferAgreementView.Agreement(1, true, "油品使用说明", HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/oilDesc")));
        list.add(new PickOfferAgreementView.Agreement(2, true, "服务协议说明", HttpURLConfig.getWebUrl("form_h5/documents/cargoProtectionService.html")));

        agreementView = findViewById(R.id.agreement_view);
        agreementView.addDataAll(list);
    }
}
