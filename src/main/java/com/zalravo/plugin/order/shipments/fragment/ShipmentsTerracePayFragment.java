/*
 * Drives the prepaid-freight section of a shipment form: it shows or hides the prepay switch, the
 * payment-way picker, the service-fee text and the coupon row, then writes the user's choices into
 * a ShipmentUI in checkParams. setData must supply the scene, state, goods info, advance info and
 * listener before initData runs, because initData reads them right away. Changes flow through the
 * shared fields advanceWay, serverMoney and userCouponIds. The radio listener, the way picker, the
 * coupon screen result and LiveData callbacks each update those fields and then refresh the fee
 * text through showHanderPaymentMoney.
 */
package com.zalravo.plugin.order.shipments.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.utils.NumUtil;
import com.zalravo.comm.widget.dialog.MenuDialogV1;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.shipments.ShipmentsCouponActivity;
import com.zalravo.plugin.order.shipments.entity.EAdvanceInfo;
import com.zalravo.plugin.order.shipments.entity.EAdvanceServiceMoney;
import com.zalravo.plugin.order.shipments.entity.EAdvanceType;
import com.zalravo.plugin.order.shipments.entity.RxUserPayMent;
import com.zalravo.plugin.order.shipments.entity.ShipmentUI;
import com.zalravo.plugin.order.shipments.entity.ShipmentsEGoodInfo;
import com.zalravo.plugin.order.shipments.model.ShipmentsTerracePaymentModel;
import com.zalravo.plugin.order.shipments.view.RedTextView;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;

import java.util.List;

public class ShipmentsTerracePayFragment extends ShipmentsBaseFragment<ShipmentsTerracePaymentModel> implements View.OnClickListener {

    /**
     * Scene code set by setData. A value of 1 forces prepay on and hides the yes/no buttons, 2
     * uses the second layout with the buttons hidden, and any other value uses the first layout
     * with the switch visible.
     */
    private int senceAdvance;
    String userId = "";

    public static ShipmentsTerracePayFragment newFragment() {
        return new ShipmentsTerracePayFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.order_shipments_terrace_payment_check_fragment;
    }

    /**
     * Type code of the chosen prepay way, such as "1", "2" or "3". A value of "2" hides the fee
     * and the coupon views.
     */
    private String advanceWay;
    private String advanceState;
    private View cl_play_ui;
    private View ll_play_type;
    private View ll_coupon;
    private RadioGroup rbOpen;
    private RedTextView tvPaymentMoney;
    private TextView tvFavourable, tvPacket, tvAdvanceType;
    private ShipmentsEGoodInfo shipmentsEGoodInfo;
    /**
     * Empty or null means no coupon is chosen, so checkParams falls back to the coupon amount type
     * and money from advanceInfo.
     */
    private String userCouponIds;
    private OpenCloseListenter openCloseListenter;
    /**
     * Service fee kept as text. It is filled from advanceInfo on the first enable and replaced
     * when a new fee arrives.
     */
    private String serverMoney;
    private EAdvanceInfo advanceInfo;


    @Override
    public void initData(View view) {
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
        tvPacket = view.findViewById(R.id.tv_packet);
        cl_play_ui = view.findViewById(R.id.cl_play_ui);
        ll_coupon = view.findViewById(R.id.ll_coupon);
        tvPaymentMoney = view.findViewById(R.id.tv_payment_money);
        tvFavourable = view.findViewById(R.id.tv_favourable);
        rbOpen = view.findViewById(R.id.rb_list);
        tvAdvanceType = view.findViewById(R.id.tv_play_type);
        ll_play_type = view.findViewById(R.id.ll_play_type);

        tvAdvanceType.setOnClickListener(this);
        tvPacket.setOnClickListener(this);
        // With state "2", any coupon already attached to the order is asked for, and the answer
        // arrives in onHasCouponInfoSuccess.
        if(TextUtils.equals("2", advanceState)){
            getViewModel().queryDeliverOrderCoupon(shipmentsEGoodInfo.getOrderId());
        }
        if (advanceInfo.isAdvance()) {
            if (TextUtils.equals("2", advanceInfo.getAdvanceType())) {
                ll_play_type.setVisibility(View.VISIBLE);
            } else {
                ll_play_type.setVisibility(View.GONE);
            }
            // Scene 1 switches tvPaymentMoney and tvFavourable to the views in the second layout,
            // so later visibility and text calls act on those views.
            if (senceAdvance == 1) {
                view.findViewById(R.id.cl_run2).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cl_run).setVisibility(View.GONE);
                tvPaymentMoney = view.findViewById(R.id.tv_payment_money2);
                tvFavourable = view.findViewById(R.id.tv_favourable2);

                view.findViewById(R.id.rb_yeas).setVisibility(View.GONE);
                view.findViewById(R.id.rb_no).setVisibility(View.GONE);
                ll_play_type.setVisibility(View.GONE);
                // advanceWay is set before check() fires the listener, so setEnableCheck already
                // sees the order's way, for example hiding the fee views for "2".
                advanceWay = shipmentsEGoodInfo.getAdvanceWay();
                rbOpen.setOnCheckedChangeListener(palyCheckedChangeListener);
                rbOpen.check(R.id.rb_yeas);
                if(TextUtils.equals("2",shipmentsEGoodInfo.getAdvanceWay())){
                    view.findViewById(R.id.cl_run2).setVisibility(View.GONE);
                    tvPaymentMoney.setVisibility(View.GONE);
                    tvFavourable.setVisibility(View.GONE);
                    ll_coupon.setVisibility(View.GONE);
                }
            } else {
                if (senceAdvance == 2) {
                    view.findViewById(R.id.cl_run2).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.cl_run).setVisibility(View.GONE);
                    tvPaymentMoney = view.findViewById(R.id.tv_payment_money2);
                    tvFavourable = view.findViewById(R.id.tv_favourable2);
                    view.findViewById(R.id.rb_yeas).setVisibility(View.GONE);
                    view.findViewById(R.id.rb_no).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.cl_run).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.cl_run2).setVisibility(View.GONE);
                }
                // The listener is attached before check(), so checking "yes" right away runs
                // setEnableCheck(true) and loads the fee.
                rbOpen.setOnCheckedChangeListener(palyCheckedChangeListener);
                rbOpen.check(R.id.rb_yeas);

                List<EAdvanceType> advanceTypes = advanceInfo.getAdvanceWay();
                if (advanceTypes != null && !advanceTypes.isEmpty()) {
                    EAdvanceType selectType = null;
                    // With several ways, type "1" wins at once; otherwise the last "3" seen is
                    // kept. For example [3, 2, 1] gives "1", [2, 3] gives "3", and [2, 4] gives
                    // null, which setSelectAdvanceType ignores.
                    if (advanceTypes.size() == 1) {
                        selectType = advanceTypes.get(0);
                    } else {
                        for (EAdvanceType type : advanceTypes) {
                            if (TextUtils.equals("1", type.getType())) {
                                selectType = type;
                                break;
                            }

                            if (TextUtils.equals("3", type.getType())) {
                                selectType = type;
                            }
                        }

                    }
                    // init=true only updates the views and posts the event, without fetching fees
                    // or coupon counts.
                    setSelectAdvanceType(true, selectType);
                }
            }
        } else {
            if (!TextUtils.isEmpty(advanceInfo.getNoAdvanceReason())) {
                final DialogBuilder builder = new DialogBuilder();
                builder.setHideCancel(true);
                builder.setOKText("知道了");
                builder.setMessage(advanceInfo.getNoAdvanceReason());
                showDialog(builder);
            }
            // The listener is never attached in this branch, so checking "no" opens no dialog, and
            // setEnableCheck(false) is called directly to hide the section.
            view.findViewById(R.id.rb_yeas).setEnabled(false);
            view.findViewById(R.id.rb_no).setEnabled(false);
            rbOpen.check(R.id.rb_no);
            setEnableCheck(false);
        }
    }


    public void setData(int senceAdvance, String advanceState, ShipmentsEGoodInfo shipmentsEGoodInfo, EAdvanceInfo advanceInfo, OpenCloseListenter openCloseListenter) {
        this.senceAdvance = senceAdvance;
        this.advanceInfo = advanceInfo;
        this.advanceState = advanceState;
        this.shipmentsEGoodInfo = shipmentsEGoodInfo;
        this.openCloseListenter = openCloseListenter;
    }

    /**
     * Reacts to the yes/no switch. "Yes" enables the section. "No" asks for confirmation: the
     * cancel button really turns prepay off, and the OK button checks "yes" again.
     */
    private RadioGroup.OnCheckedChangeListener palyCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            UmsAgent.onEvent(getActivity(), "send_detail_prepay", userId);
            if (checkedId == R.id.rb_yeas) {
                setEnableCheck(true);
            } else {
                DialogBuilder alertTemple = new DialogBuilder();
                alertTemple.setCancelable(false);
                alertTemple.setTitle("提示");
                alertTemple.setMessage("放弃使用运费预付服务,将无法收到预付运费");
                alertTemple.setCancelText("放弃使用");
                alertTemple.setOKText("继续使用");
                alertTemple.setCancelListener((dialog, which) -> {
                    dialog.dismiss();
                    setEnableCheck(false);
                });
                alertTemple.setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    // The listener is detached while "yes" is checked again so the change does not
                    // run this callback a second time; it is then reattached.
                    rbOpen.setOnCheckedChangeListener(null);
                    rbOpen.check(R.id.rb_yeas);
                    rbOpen.setOnCheckedChangeListener(palyCheckedChangeListener);
                });
                showDialog(alertTemple);
            }
        }
    };

    /**
     * Shows or hides the prepay section and tells openCloseListenter. When enabling, it loads the
     * fee once, fills the coupon row, refreshes the fee text and, if a way is known, posts it as
     * an EAdvanceType after one second.
     */
    private void setEnableCheck(boolean isChecked) {
        cl_play_ui.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        tvPaymentMoney.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        setShowFavourable(isChecked);
        if (isChecked) {
            //服务费
            if (TextUtils.isEmpty(serverMoney)) {
                serverMoney = advanceInfo.getNewAdvanceServiceMoney();
                tvPaymentMoney.setText("服务费预估金额" + serverMoney + "元");
            }
            openCloseListenter.openFragment(!advanceInfo.checkNoPeopleCarImg());
            //优惠券信息
            if(TextUtils.equals("4", advanceInfo.getAdvanceType())){
                ll_coupon.setVisibility(View.GONE);
            } else {
                if (advanceInfo.isCouponShow()) {
                    tvFavourable.setText(advanceInfo.getCouponContext());
                }
                // A preselected coupon takes priority. The shown deduction is the smaller of fee
                // and discount: fee 5 with discount 8 shows "-￥5.0元". If the fee cannot be parsed,
                // server stays 0 and "-￥0.0元" is shown.
                if (!TextUtils.isEmpty(advanceInfo.getUserCouponId())) {
                    double discountMoney = getDiscountMoney();
                    double server = 0;
                    try {
                        //服务费
                        if (!TextUtils.isEmpty(serverMoney)) {
                            server = Double.parseDouble(serverMoney);
                        }
                    } catch (Exception e) {
                    }
                    tvPacket.setText("-￥" + (server > discountMoney ? discountMoney : server) + "元");
                    userCouponIds = advanceInfo.getUserCouponId();
                    setShowFavourable(false);
                } else {
                    // With no preselected coupon, the selection is cleared and the available count
                    // is fetched against the current fee, arriving in onCouponSizeSuccess.
                    userCouponIds = "";
                    getViewModel().getUseCouponSize(shipmentsEGoodInfo.getOrderId(), serverMoney);
                }
                showHanderPaymentMoney();
            }
            if(TextUtils.equals("2",advanceWay)){
                tvPaymentMoney.setVisibility(View.GONE);
                ll_coupon.setVisibility(View.GONE);
                tvFavourable.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(advanceWay)) {
                ll_coupon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EAdvanceType advanceType = new EAdvanceType();
                        advanceType.setType(advanceWay);
                        postEvent(advanceType);
                    }
                }, 1000);
            }
        } else {
            openCloseListenter.colseFragment();
        }
    }

    @Override
    public void onClick(View v) {
        // The picker lists advanceInfo's ways. The chosen index is passed back as a full selection
        // (init=false), so fee and coupons are reloaded.
        if (v == tvAdvanceType) {
            final List<EAdvanceType> advanceWays = advanceInfo.getAdvanceWay();
            if (advanceWays != null) {
                MenuDialogV1.instance(advanceWays).setTitle("请选择").setClick((dialog, which) -> {
                    setSelectAdvanceType(false, advanceWays.get(which));
                    return null;
                }).show(getActivity());
            }
        } else if (v == tvPacket) {
            UmsAgent.onEvent(getContext(), "send_detail_PrepayCoupon", userId);
            // Request code 1000 is the one onActivityResult checks. The current fee and selection
            // are passed so the coupon screen can price against them.
            ShipmentsCouponActivity.startContentUI(this, shipmentsEGoodInfo.getOrderId(), serverMoney, userCouponIds, 1000);
        }
    }

    /**
     * Applies a prepay way. Way "2" hides the fee and the coupon views. Other ways show them; on a
     * user choice, way "3" requests a new fee, while the rest reuse advanceInfo's fee and may
     * reset the coupon.
     */
    private void setSelectAdvanceType(boolean init, EAdvanceType advanceType) {
        if (advanceType == null) {
            return;
        }
        // The event is posted after one second whatever the way, including the init path that
        // returns early below.
        ll_coupon.postDelayed(new Runnable() {
            @Override
            public void run() {
                postEvent(advanceType);
            }
        }, 1000);

        advanceWay = advanceType.getType();
        tvAdvanceType.setText(advanceType.getDesc());
        if(TextUtils.equals("2",advanceWay)){
            tvPaymentMoney.setVisibility(View.GONE);
            ll_coupon.setVisibility(View.GONE);
            tvFavourable.setVisibility(View.GONE);
        } else {
            tvPaymentMoney.setVisibility(View.VISIBLE);
            ll_coupon.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(userCouponIds)) {
                setShowFavourable(true);
            }
            if (init) {
                return;
            }
            if (TextUtils.equals("3", advanceWay)) {
                getViewModel().queryNewAdvanceServiceMoney(shipmentsEGoodInfo.getOrderId(), shipmentsEGoodInfo.getDetailId(), advanceWay);
            } else {
                serverMoney = advanceInfo.getNewAdvanceServiceMoney();
                tvPaymentMoney.setText("服务费预估金额" + serverMoney + "元");
                // The coupon is reset only if none was preselected or the current one is still the
                // preselected one; a coupon picked by hand on the coupon screen is kept.
                if (TextUtils.isEmpty(advanceInfo.getUserCouponId()) || TextUtils.equals(advanceInfo.getUserCouponId(), userCouponIds)) {
                    userCouponIds = "";
                    getViewModel().getUseCouponSize(shipmentsEGoodInfo.getOrderId(), serverMoney);
                }
            }
            showHanderPaymentMoney();
        }
    }

    @Override
    public boolean checkParams(ShipmentUI shipmentUI) {
        if (senceAdvance == 1) {
            // In scene 1 prepay is always on; way "2" sends empty coupon fields.
            if(TextUtils.equals("2", shipmentsEGoodInfo.getAdvanceWay())){
                shipmentUI.userCouponIds = "";
                shipmentUI.couponAmountType = "";
                shipmentUI.couponMoney = "";
            } else {
                // Without a chosen coupon id, the default coupon's amount type and money from
                // advanceInfo are sent instead.
                if (TextUtils.isEmpty(userCouponIds)) {
                    shipmentUI.userCouponIds = "";
                    shipmentUI.couponAmountType = advanceInfo.getCouponAmountType();
                    shipmentUI.couponMoney = advanceInfo.getCouponMoney();
                } else {
                    shipmentUI.userCouponIds = userCouponIds;
                }
            }

            shipmentUI.advanceWay = advanceWay;
            shipmentUI.isAdvanceButtonOn = "1";
        } else if (rbOpen.getCheckedRadioButtonId() == R.id.rb_yeas) {
            if (TextUtils.isEmpty(userCouponIds)) {
                shipmentUI.userCouponIds = "";
                shipmentUI.couponAmountType = advanceInfo.getCouponAmountType();
                shipmentUI.couponMoney = advanceInfo.getCouponMoney();
            } else {
                shipmentUI.userCouponIds = userCouponIds;
            }
            // The way check applies only while the picker row is shown; advance type "2" is the
            // case where initData makes it visible.
            if(ll_play_type.isShown()){
                if (TextUtils.isEmpty(advanceWay)) {
                    showToast("请选择预付方式");
                    return false;
                }
                if(TextUtils.equals("2", advanceWay)){
                    shipmentUI.userCouponIds = "";
                    shipmentUI.couponAmountType = "";
                    shipmentUI.couponMoney = "";
                }
            }

            shipmentUI.advanceWay = advanceWay;
            shipmentUI.isAdvanceButtonOn = "1";
        } else {
            shipmentUI.advanceWay = "";
            shipmentUI.isAdvanceButtonOn = "2";
        }
        return true;
    }

    @LiveDataMatch(tag = "优惠券可用数量")
    public void onCouponSizeSuccess(int size) {
        // A count of zero or less shows the "none available" text; otherwise it shows the count,
        // for example "3张可用".
        tvPacket.setText(size <= 0 ? "无可用红包" : (size + "张可用"));
    }

    @LiveDataMatch(tag = "预付驳回带出抵用券")
    public void onHasCouponInfoSuccess(EPickUserCoupon data) {
        if (!TextUtils.isEmpty(data.getUserCouponId())) {
            userCouponIds = data.getUserCouponId();
            Double backMoney = TextUtils.isEmpty(data.getDiscountAmount()) ? 0 : Double.valueOf(data.getDiscountAmount());
            Double server = 0.0;
            //服务费
            if (!TextUtils.isEmpty(serverMoney)) {
                server = Double.parseDouble(serverMoney);
            }
            tvPacket.setText("-￥" + (server > backMoney ? backMoney : server) + "元");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request 1000 from the coupon screen are handled. An empty "ID" means no
        // coupon was chosen, so the count is fetched again and the coupon hint is shown again.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            userCouponIds = data.getStringExtra("ID");
            if (TextUtils.isEmpty(userCouponIds)) {
                getViewModel().getUseCouponSize(shipmentsEGoodInfo.getOrderId(), serverMoney);
                setShowFavourable(true);
            } else {
                // "MONEY" is the chosen coupon's deduction, capped at the fee: fee 12 with money
                // 15 shows "-￥12.0元".
                Double backMoney = data.getDoubleExtra("MONEY", 0);
                Double server = 0.0;
                //服务费
                if (!TextUtils.isEmpty(serverMoney)) {
                    server = Double.parseDouble(serverMoney);
                }
                tvPacket.setText("-￥" + (server > backMoney ? backMoney : server) + "元");
                setShowFavourable(false);
            }
            showHanderPaymentMoney();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setShowFavourable(boolean show) {
        // The hint is visible only when it is asked for and advanceInfo allows coupon display.
        tvFavourable.setVisibility(show && advanceInfo.isCouponShow() ? View.VISIBLE : View.GONE);
    }

    /**
     * Deduction of the preselected coupon. For type "0" the ratio gives fee × (1 − ratio/10): fee
     * 20 with ratio 8 gives 20 × 0.2. A ratio of 10 or 100 becomes 0, so the deduction equals the
     * whole fee. Type "1" uses the fixed unit money. Any other type, or a parse failure, gives 0.
     */
    private double getDiscountMoney() {
        double discount = 0;
        if ("0".equals(advanceInfo.getDiscountType())) {
            //折扣
            try {
                double sm = Double.parseDouble(serverMoney);
                double discountRatio = Double.parseDouble(advanceInfo.getDiscountRatio());
                if (discountRatio == 10 || discountRatio == 100) {
                    discountRatio = 0;
                }
                discount = NumUtil.halfup(NumUtil.mul(sm, 1 - NumUtil.div(discountRatio, 10, 2)));
            } catch (Exception error) {
                discount = 0;
            }
        } else if ("1".equals(advanceInfo.getDiscountType())) {
            //满减
            try {
                discount = Double.parseDouble(advanceInfo.getCouponUnitMoney());
            } catch (Exception error) {
                discount = 0;
            }
        }
        return discount;
    }

    @LiveDataMatch(tag = "预付服务费提示")
    public void opeTenrracePaymentDialog(EAdvanceServiceMoney serviceMoney) {
        serverMoney = serviceMoney.getRealAdvanceServiceMoney();
        tvPaymentMoney.setText("服务费预估金额" + serverMoney + "元");
        if (TextUtils.isEmpty(advanceInfo.getUserCouponId()) || TextUtils.equals(advanceInfo.getUserCouponId(), userCouponIds)) {
            userCouponIds = "";
            getViewModel().getUseCouponSize(shipmentsEGoodInfo.getOrderId(), serverMoney);
        }
        showHanderPaymentMoney();
    }


    /**
     * Refreshes the fee text. If the coupon hint is visible and the coupon amount type is not "3",
     * it posts RxUserPayMent(true) after 500 ms and shows the fee next to the reduced amount.
     * Otherwise it posts false and shows only the fee.
     */
    private void showHanderPaymentMoney() {
        if (tvFavourable.getVisibility() == View.VISIBLE && !TextUtils.equals("3", advanceInfo.getCouponAmountType())) {
            tvFavourable.postDelayed(() -> postEvent(new RxUserPayMent(true)), 500);
            try {
                double server = 0;
                //服务费
                if (!TextUtils.isEmpty(serverMoney)) {
                    server = Double.parseDouble(serverMoney);
                }
                // A fee of zero or less, or no coupon money, shows just the fee with no reduced
                // amount.
                if (server <= 0 || TextUtils.isEmpty(advanceInfo.getCouponMoney())) {
                    tvPaymentMoney.setNoText("服务费预估金额￥" + serverMoney);
                    return;
                }

                double money = Double.parseDouble(advanceInfo.getCouponMoney());
                if (money <= 0) {
                    tvPaymentMoney.setNoText("服务费预估金额￥" + serverMoney);
                    return;
                }
                // Amount type "2" treats the money as a ratio: fee 20 with money 8 gives 20 × (1 −
                // 8/10). Other types subtract it as a fixed sum: fee 20 with money 5 gives 15. A
                // negative result is clamped to 0.
                if (TextUtils.equals("2", advanceInfo.getCouponAmountType())) {
                    if (money == 10 || money == 100) {
                        money = 0;
                    }
                    //折扣
                    money = NumUtil.halfup(NumUtil.mul(server, 1 - NumUtil.div(money, 10, 2)));
                } else {
                    //满减
                    money = NumUtil.halfup(server - money);
                }
                if (money < 0) {
                    money = 0;
                }
                // The range starts at index 7, the "￥" after the seven-character label, and spans
                // serverMoney plus that sign: for "12.5" the indices are 7 to 12.
                tvPaymentMoney.setShowText("服务费预估金额￥" + serverMoney + " ￥" + money, 7, 7 + serverMoney.length() + 1);
            } catch (Exception ex) {
                tvPaymentMoney.setNoText("服务费预估金额￥" + serverMoney);
            }

        } else {
            postEvent(new RxUserPayMent(false));
            tvPaymentMoney.setNoText("服务费预估金额" + serverMoney + "元");
        }

    }

    /**
     * Callbacks to the host. openFragment runs when prepay is enabled, with a flag from
     * advanceInfo.checkNoPeopleCarImg() inverted, and colseFragment runs when it is disabled.
     */
    public interface OpenCloseListenter {
        void openFragment(boolean open);

        void colseFragment();
    }
}
