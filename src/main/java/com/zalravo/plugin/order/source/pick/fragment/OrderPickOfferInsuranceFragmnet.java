/*
 * Shows and manages the cargo protection service choice on a quote: whether to buy it, the
 * expected fee and covered cargo value, and any special pricing. The host first calls
 * queryCarrierPolicyState, which stores the listener, the action and a fee request for the order,
 * then asks the view model for the policy state. That state arrives in onInsuranceFragment, which
 * sets visibility, forced or default selection and the pricing text. Fee queries are re-sent when
 * "yes" becomes checked, on tonnage/bid events and on a boss switch, and onMoney renders each
 * result. Before submitting, the host calls check to write carrierPolicyFlag, sometimes after a
 * confirmation dialog.
 */
package com.zalravo.plugin.order.source.pick.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.entity.EBoss;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.utils.NumUtil;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.lib_zstatistics.sdk.ZStatistics;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.ECarrierPolicyMoney;
import com.zalravo.plugin.order.source.pick.entity.ECarrierPolicyState;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;
import com.zalravo.plugin.order.source.pick.event.MoneyWeightEvent;
import com.zalravo.plugin.order.source.pick.model.OrderPickInsuranceModel;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryCarrierPolicyMoney;

/**
 * 报价 - 货物保障服务
 */
public class OrderPickOfferInsuranceFragmnet extends AbstractLifecycleFragment<OrderPickInsuranceModel> {

    /**
     * Latest policy state; null until onInsuranceFragment runs, which is why the "yes" listener
     * and the vehicle handler guard on it.
     */
    ECarrierPolicyState mPolicyState;
    /**
     * Created by queryCarrierPolicyState and reused for every fee query. onEventTonnage and
     * onSwitchUserBossSuccess use it without a null check, so queryCarrierPolicyState must run
     * before either of them.
     */
    ReqQueryCarrierPolicyMoney mQueryCarrierPolicyMoney;
    /**
     * Host callback told whenever "yes" is checked or unchecked, and by onHideInsuranceView with
     * the negated hide flag.
     */
    FAEventListener mFAEventListener;
    LinearLayout ll_special_pricing;
    TextView tv_money,tv_toast;
    RadioGroup radio_group;
    RadioButton rb_yes,rb_no;
    TextView tv_select_tast;
    TextView online_call;
    LinearLayout llBillingMethod;

    /**已购买保障服务人数 */
    private String mCount;
    /**
     * Last fee result. check reads it for the over-100 confirmation, and clearing it after
     * "confirm" makes later check calls skip the dialog until onMoney stores a new result.
     */
    private ECarrierPolicyMoney mMoney;
    /**
     *  活动优惠券提示
     */
    private String advanceCouponReminder;
    TextView tv_paid_fee;
    TextView tv_selection_tip;

    /**
     * 当前动作
     */
    String action;

    /**
     *计费方式
     */
    TextView tv_billing_plan;

    @Override
    public int getLayout() {
        return R.layout.order_picking_offer_insurance_fragment;
    }

    /**
     * Binds the views and wires the button listeners, then shows a zero fee until the first fee
     * result arrives.
     */
    @Override
    public void initData(View view) {
        tv_select_tast = view.findViewById(R.id.tv_select_tast);
        llBillingMethod = view.findViewById(R.id.llBillingMethod);
        // 是
        rb_yes = view.findViewById(R.id.rb_yes);
        // 否
        rb_no = view.findViewById(R.id.rb_no);
        radio_group=view.findViewById(R.id.radio_group);
        tv_money=view.findViewById(R.id.tv_money);
        tv_toast=view.findViewById(R.id.tv_toast);
        online_call=view.findViewById(R.id.online_call);
        ll_special_pricing = view.findViewById(R.id.ll_special_pricing);
        tv_billing_plan = view.findViewById(R.id.tv_billing_plan);
        tv_paid_fee=view.findViewById(R.id.tv_paid_fee);
        tv_selection_tip = view.findViewById(R.id.tv_selection_tip);

        // Opens the online service through the main plugin server; nothing happens if no server is
        // available.
        online_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AMainServer server = AMainServer.getPluginServer();
                if (server != null) {
                    server.openLineServer(getActivity());
                }
            }
        });
        // Notifies the host on every change in either direction; only the checked path queries the
        // fee, while the unchecked path clears the coupon selection.
        rb_yes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mFAEventListener != null) {
                mFAEventListener.checkInsuranceListene(isChecked);
            }
            if (isChecked) {
                // The state is not loaded yet, so no warning, pricing panel or fee query.
                if (mPolicyState == null) {
                    return;
                }
                // A risk alert flag of "1" shows a breakage-risk warning each time "yes" is
                // chosen.
                if (TextUtils.equals(mPolicyState.policyCargoRiskAlert, "1")) {
                    showToast("此类货物因属性原因，易发生破损风险，请注意运输安全。");
                }

                // The special pricing panel appears only when all three hold: the policy is
                // special, the rate is not standard, and auto-buy is off.
                if (TextUtils.equals("1", mPolicyState.getSpecialPolicyFlag()) && !TextUtils.equals("1", mPolicyState.getIsStandardRate()) && !TextUtils.equals("1", mPolicyState.getAutoBuyFlag())) {
                    ll_special_pricing.setVisibility(View.VISIBLE);
                }
                tv_select_tast.setVisibility(View.VISIBLE);
                // Each check of "yes" re-requests the fee, and the result comes back through
                // onMoney.
                getViewModel(OrderPickInsuranceModel.class).queryCarrierPolicyMoney(mQueryCarrierPolicyMoney);
                ZStatistics.onViewClick(buttonView);

            } else {
                // Unchecking "yes" drops the coupon and advance policy chosen on the coupon page.
                userCouponId = "";
                advancePolicyId = "";

            }
        });
        // Acts only on becoming checked; it hides the tip and pricing panel and clears the coupon
        // selection.
        rb_no.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tv_select_tast.setVisibility(View.GONE);
                userCouponId = "";
                advancePolicyId = "";
                ll_special_pricing.setVisibility(View.GONE);
                ZStatistics.onViewClick(buttonView);
            }
        });
        // Placeholder display: "¥0.0" fee and "预计保障货值0.0元".
        setShowTVMoney("0.0", "0.0");
    }

    /**
     * Entry point that the host must call before the other handlers are used; the fee request is
     * bound to pickData.orderId for the life of the fragment.
     */
    public void queryCarrierPolicyState(UIPickData pickData, FAEventListener listener) {
        mFAEventListener = listener;
        action = pickData.action;
        mQueryCarrierPolicyMoney = new ReqQueryCarrierPolicyMoney(pickData.orderId);
        getViewModel(OrderPickInsuranceModel.class).queryCarrierPolicyState(pickData.orderId);
    }

    /**
     * 是否默认/必须购买货运保障服务
     */
    @LiveDataMatch
    public void onInsuranceFragment(ECarrierPolicyState insurance) {
        // Runs on each state result. The "1" branch first re-enables both buttons and shows "no",
        // and the forced rules below can then lock the choice again. Programmatic checks of "yes"
        // fire the "yes" listener, which sends a fee query.
        mPolicyState = insurance;
        // The root tag records whether the service is offered; onHideInsuranceView reads it to
        // decide whether the view may reappear.
        if (TextUtils.equals("1", insurance.getIsCarrierPolicy())) {
            mRoot.setVisibility(View.VISIBLE);
            mRoot.setTag(true);
            rb_no.setVisibility(View.VISIBLE);
            rb_yes.setEnabled(true);
            rb_no.setEnabled(true);
            // Compulsory purchase: select "yes", hide "no", disable both buttons and show the
            // notice.
            if (TextUtils.equals("1", mPolicyState.getCompulsoryCarrierPolicy())) {
                tv_toast.setVisibility(View.VISIBLE);
                radio_group.check(R.id.rb_yes);
                rb_no.setVisibility(View.GONE);
                rb_yes.setEnabled(false);
                rb_no.setEnabled(false);
            }

            // The consignor-chose text takes precedence over the auto-buy text. If neither flag is
            // "1", the tip keeps whatever visibility it already had.
            if (TextUtils.equals("1", mPolicyState.getConsignorChoosesCarrierPolicy())) {
                tv_selection_tip.setVisibility(View.VISIBLE);
                tv_selection_tip.setText("注：本单托运方已要求承运方购买货物保障服务，不支持手动选择货物保障服务。");
            } else if (TextUtils.equals("1", mPolicyState.getSpecialPolicyFlag())) {
                if (TextUtils.equals("1", mPolicyState.getAutoBuyFlag())) {
                    tv_selection_tip.setVisibility(View.VISIBLE);
                    tv_selection_tip.setText("注:已授权平台配置自动购买模式，不支持手动选择保障服务。");
                } else {
                    tv_selection_tip.setVisibility(View.GONE);
                }
            }


            // With a special policy, auto-buy locks the choice the same way compulsory purchase
            // does.
            if (TextUtils.equals("1", mPolicyState.getSpecialPolicyFlag())) {
                if (TextUtils.equals("1", mPolicyState.getAutoBuyFlag())) {
                    radio_group.check(R.id.rb_yes);
                    rb_no.setVisibility(View.GONE);
                    rb_yes.setEnabled(false);
                    rb_no.setEnabled(false);
                }

                // A standard rate hides the pricing panel. Otherwise the panel follows the current
                // "yes" state, and the billing text is filled in.
                if (TextUtils.equals("1", mPolicyState.getIsStandardRate())) {
                    ll_special_pricing.setVisibility(View.GONE);
                } else {
                    if (rb_yes.isChecked()) {
                        ll_special_pricing.setVisibility(View.VISIBLE);
                    } else {
                        ll_special_pricing.setVisibility(View.GONE);
                    }
                    showPricingStrategy();
                }

            }

            // The default flag pre-selects "yes" but leaves both buttons enabled, so the user can
            // still switch to "no".
            if (TextUtils.equals("1", insurance.getDefaultPolicyFlag())) {
                if (radio_group.getCheckedRadioButtonId() != R.id.rb_yes) {
                    radio_group.check(R.id.rb_yes);
                }
            }
        } else {
            // Service not offered: the root is hidden and tagged false, so a later "not
            // whitelisted" event will not show it again.
            mRoot.setVisibility(View.GONE);
            mRoot.setTag(false);
        }
    }

    /**
     * Turns the strategy code into billing text. For example, strategy "2" with value "5" gives
     * "¥5元/吨", and strategy "3" with value "0.3" gives "货值*费率(0.3%)". Any other code leaves
     * tv_billing_plan unchanged.
     */
    private void showPricingStrategy() {
        // 按定价策略 1~4 展示计费方式
        String PricingStrategyValue = mPolicyState.getPriceStrategyValue();
        StringBuilder stringBuilder = new StringBuilder();
        switch (mPolicyState.getPricingStrategy()) {
            case "1":
                stringBuilder.append("¥").append(PricingStrategyValue).append("元/单");
                tv_billing_plan.setText(stringBuilder.toString());
                break;

            case "2":
                stringBuilder.append("¥").append(PricingStrategyValue).append("元/吨");
                tv_billing_plan.setText(stringBuilder.toString());
                break;

            case "3":
                stringBuilder.append("货值*费率(").append(PricingStrategyValue).append("%)");
                tv_billing_plan.setText(stringBuilder.toString());
                break;

            case "4":
                stringBuilder.append("运费*费率(").append(PricingStrategyValue).append("%)");
                tv_billing_plan.setText(stringBuilder.toString());
                break;

            default:
                break;
        }
    }

    /**
     * Returns true when the caller may continue now, and false when a toast or dialog was shown
     * instead. A hidden section writes flag "0". "Yes" writes "1"; then, if the fee is over 100
     * and the policy is not special, a dialog appears: "cancel" switches to "no", and "confirm"
     * clears mMoney and runs next. For example, a fee of "120.5" on a normal policy shows the
     * dialog and returns false, while "80" returns true. A fee that fails to parse is ignored, and
     * the method returns true.
     */
    public boolean check(UIPickData uiOffData, Runnable next) {
        if (mRoot.getVisibility() == View.VISIBLE) {
            if(rb_yes.isChecked()||rb_no.isChecked()){
                if(rb_yes.isChecked()){
                    uiOffData.carrierPolicyFlag = "1";
                    if(mMoney!=null&&!TextUtils.isEmpty(mMoney.getGuaranteeFee())){
                        try{
                            /**服务费超过100元且非特殊费率时，弹窗确认*/
                            if(Double.valueOf(mMoney.getGuaranteeFee())>100&&!TextUtils.equals("1", mPolicyState.getSpecialPolicyFlag())){
                                DialogBuilder dialogBuilder = new DialogBuilder();
                                dialogBuilder.setTitle("提示");
                                dialogBuilder.setMessage(String.format("此单预计扣除%s元货物保障服务费,保障货值%s元",mMoney.getGuaranteeFee(),mMoney.getCargoMoney()));
                                dialogBuilder.setCancelTextListener("暂不购买",(d,which)->{
                                    d.dismiss();
                                    radio_group.check(R.id.rb_no);
                                });
                                dialogBuilder.setOKTextListener("确认购买",(d,which)->{
                                    d.dismiss();
                                    mMoney=null;
                                    next.run();
                                });
                                showDialog(dialogBuilder);
                                return false;
                            }
                        }catch (Exception e){
                        }
                    }
                }else{
                    uiOffData.carrierPolicyFlag = "0";
                }
            }else{
                showToast("请选择是否购买货物保障服务!");
                return false;
            }
        } else {
            uiOffData.carrierPolicyFlag = "0";
        }
        return true;
    }

    @LiveDataMatch(tag = "查询已购买保障服务人数")
    public void onQueryTotalPolicyCountSuccess(String count) {
        // Stored only; nothing in this class reads the count.
        mCount = count;
    }

    @RxBusEvent(from = "监听普通货、批量货摘单吨位，报价价格与吨位")
    public void onEventTonnage(MoneyWeightEvent event) {
        if (event == null) {
            return;
        }
        mQueryCarrierPolicyMoney.setCarrierBidingMoney(event.getCarrierBidingMoney());
        mQueryCarrierPolicyMoney.setHeavy(event.getHeavy());
        getViewModel(OrderPickInsuranceModel.class).queryCarrierPolicyMoney(mQueryCarrierPolicyMoney); // 保险费
    }

    @LiveDataMatch(tag = "查询保障服务费返回")
    public void onMoney(ECarrierPolicyMoney money) {
        // Null results are ignored. The billing method row shows only when finalPriceSpecial is
        // "1", and the fee display is redrawn from the raw strings.
        if (money == null) {
            return;
        }
        mMoney = money;

        String finalPriceSpecial = money.getFinalPriceSpecial();
        if (TextUtils.equals("1", finalPriceSpecial)) {
            llBillingMethod.setVisibility(View.VISIBLE);
        } else {
            llBillingMethod.setVisibility(View.GONE);
        }

        setShowTVMoney(money.getGuaranteeFee(), money.getCargoMoney());
    }

    @RxBusEvent(from = "切换关联车老板")
    public void onSwitchUserBossSuccess(EBoss data) {
        getViewModel(OrderPickInsuranceModel.class).queryCarrierPolicyState(mQueryCarrierPolicyMoney.getOrderId());
        getViewModel(OrderPickInsuranceModel.class).queryCarrierPolicyMoney(mQueryCarrierPolicyMoney);
    }

    /**
     * Coupon and advance policy ids set from the coupon page result and cleared when "yes" is
     * unchecked or "no" is checked.
     */
    String userCouponId="";
    String advancePolicyId="";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1000 with RESULT_OK and a non-empty "json" extra. The coupon
        // id is stored, the advance policy id is cleared, and the current fee is parsed, left at 0
        // if parsing fails, passed through NumUtil.halfup and shown by showMoney.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            String json = data.getStringExtra("json");
            if (!TextUtils.isEmpty(json)) {
                EPickUserCoupon eUserCoupon = JsonUtil.toJsonObject(json, EPickUserCoupon.class);
                userCouponId = eUserCoupon.getUserCouponId();
                advancePolicyId = "";
                double money = 0;
                try {
                    money = Double.parseDouble(mMoney.getGuaranteeFee());
                } catch (Exception e) {
                }
                double plusmoney = 0;
                money = NumUtil.halfup(money - plusmoney);
                if (mMoney != null) {
                    showMoney(money);
                }

            }
        }
    }

    /**
     * Same layout as setShowTVMoney, but the original fee is struck through and followed by the
     * amount passed in. Any amount of 0 or less is shown as "0.0", and tv_paid_fee shows the same
     * value.
     */
    private void showMoney(double money){
        SpannableStringBuilder ssMoney = getMoneyBuilder();
        ssMoney.append("此单预计服务费");
        ssMoney.append("\n");

        SpannableString tvMoney1 = new SpannableString("¥"+mMoney.getGuaranteeFee());
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        tvMoney1.setSpan(strikethroughSpan, 0, tvMoney1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssMoney.append(tvMoney1).append("¥");
        if (money>0) {
            SpannableString tvMoney2 = new SpannableString(NumUtil.halfup(money) + "");
            StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
            tvMoney2.setSpan(styleSpan2, 0, tvMoney2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(1.2f);
            tvMoney2.setSpan(sizeSpan2, 0, tvMoney2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssMoney.append(tvMoney2);
            tv_paid_fee.setText("¥"+money);

        }else {
            SpannableString tvMoney2 = new SpannableString("0.0");
            StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
            tvMoney2.setSpan(styleSpan2, 0, tvMoney2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(1.2f);
            tvMoney2.setSpan(sizeSpan2, 0, tvMoney2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssMoney.append(tvMoney2);
            tv_paid_fee.setText("¥0.0");
        }

        ssMoney.append("\n");
        ssMoney.append(String.format("预计保障货值%s元", mMoney.getCargoMoney()));
        tv_money.setText(ssMoney);

    }


    /**
     * Builds the "购买" header, the fee label, the fee in bold at 1.2× size and the cargo value
     * line, and mirrors the fee into tv_paid_fee. The strings are shown exactly as given, with no
     * parsing.
     */
    private void setShowTVMoney(String guaranteeFee, String cargoMoney) {
        SpannableStringBuilder ssMoney = getMoneyBuilder();
        ssMoney.append("此单预计服务费");
        ssMoney.append("\n").append("¥");
        SpannableString tvMoney2 = new SpannableString(guaranteeFee);
        StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
        tvMoney2.setSpan(styleSpan2, 0, tvMoney2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(1.2f);
        tvMoney2.setSpan(sizeSpan2, 0, tvMoney2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssMoney.append(tvMoney2).append("\n");
        ssMoney.append(String.format("预计保障货值%s元", cargoMoney));
        tv_money.setText(ssMoney);
        tv_paid_fee.setText("¥"+guaranteeFee);
    }

    /**
     * 构建加粗、放大、着色的“购买”标题
     */
    private SpannableStringBuilder getMoneyBuilder() {
        // Returns a new builder on each call, ending in a newline so callers append the fee lines
        // below the header.
        SpannableStringBuilder ss = new SpannableStringBuilder();
        SpannableString tvMoney1 = new SpannableString("购买");
        RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(1.2f);
        tvMoney1.setSpan(sizeSpan1, 0, tvMoney1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5086FC"));
        tvMoney1.setSpan(colorSpan, 0, tvMoney1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
        tvMoney1.setSpan(styleSpan1, 0, tvMoney1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.append(tvMoney1).append("\n");
        return ss;
    }


    @RxBusEvent(from = "选择摘单车辆")
    public void onQueryExpectVehicleSuccess(EVehicle data) {
       if(mPolicyState!=null&&TextUtils.equals("1",mPolicyState.getCompulsoryCarrierPolicy())){
                if(TextUtils.equals("1",mPolicyState.getConsignorChoosesCarrierPolicy())){
                }
       }

    }


    @LiveDataMatch(tag = "正大白名单车辆")
    public void onHideInsuranceView(boolean data) {
        if(mFAEventListener!=null){
            mFAEventListener.checkInsuranceListene(!data);
        }
        if (data) {
            mRoot.setVisibility(View.GONE);
        } else {
            if((boolean)mRoot.getTag()){
                mRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    @LiveDataMatch
    public void onQueryPolicyyActivityCouponMoney(String money) {
        // Stored only; nothing in this class reads it.
        advanceCouponReminder = money;
    }
}
