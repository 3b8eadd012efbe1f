/*
 * Collects the tonnage or volume a carrier plans to take when picking an order, and reacts to that
 * input. The showUI overloads load order state from goods or a waybill, decide whether the weight
 * section is shown, and request the load-limit query; onQueryDepositInfoBatchGoods then stores the
 * limit and shows a warning. Each edit of the input recomputes a service fee from the status
 * passed to setDelistPrePayStatus and sends it to PrepaidMoneyListener. A one-second-debounced
 * stream also posts a MoneyWeightEvent and calls the host's OnChangeWeightListener. check
 * validates the weight before picking, and a click opens the coupon screen with the computed
 * freight price.
 */
package com.zalravo.plugin.order.source.pick.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.utils.UtilTool;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EBoss;
import com.zalravo.comm.data.entity.EGoods;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.utils.NumUtil;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.UseCouponActivity;
import com.zalravo.plugin.order.source.pick.entity.DelistPrePayStatus;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.entity.RBulkGoods;
import com.zalravo.plugin.order.source.pick.event.MoneyWeightEvent;
import com.zalravo.plugin.order.source.pick.event.PrePaidEvent;
import com.zalravo.plugin.order.source.pick.model.OrderPickWeightPacketModel;
import com.zalravo.plugin.order.source.pick.model.request.ReqDepositInfoBatchGoods;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryMyCoupon;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

public class OrderPickWeightPacketFragment extends AbstractLifecycleFragment<OrderPickWeightPacketModel> implements View.OnClickListener {

    private TextView tvLable;
    private TextView tvToast;
    private TextView tvUnit;
    private EditTextCloseView etInputPrice;
    private String mCarrierMaxWeightOrVolume;
    /**
     * Holds the whole-order money when freightType is "0" and the unit money otherwise, as chosen
     * in showUI.
     */
    private String moneyType;//单价或者单吨价格
    private String freightType;
    private View clWeight;
    private String orderId;
    private String cargoCategory;
    /**
     * When true, showUI reads the big-carrier money fields, and batch orders always show the
     * weight input.
     */
    private boolean cys;
    /**
     * Goods weight returned by getChangeWeight when the input is not on screen.
     */
    private String weight;
    private PrepaidMoneyListener prepaidMoneyListener;

    /**
     * Receives the updated prepay status and the rounded service fee after each parseable edit of
     * the input.
     */
    public interface PrepaidMoneyListener {
        void prepaidMoney(DelistPrePayStatus delistPrePayStatus, String money);
    }

    @Override
    public int getLayout() {
        return R.layout.order_pick_weight_packet_fragment;
    }

    @Override
    public void initData(View view) {
        tvLable = view.findViewById(R.id.tv_lable);
        tvToast = view.findViewById(R.id.tv_toast);
        tvUnit = view.findViewById(R.id.tv_unit);
        etInputPrice = view.findViewById(R.id.et_input_price);
        clWeight = view.findViewById(R.id.cl_weight);
        UtilTool.setEditTextInputSize(etInputPrice, 3);
        // Fires only after the text has stayed unchanged for one second; empty text is ignored, so
        // clearing the field sends nothing.
        Disposable disposable = RxTextView.textChangeEvents(etInputPrice).debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(textViewTextChangeEvent -> {
                    String content = textViewTextChangeEvent.text().toString();
                    if (!TextUtils.isEmpty(content)) {
                        // The second event field is always sent empty from here.
                        postEvent(new MoneyWeightEvent(etInputPrice.getText().toString(), ""));
                        if (mCallback != null) {
                            String weight = etInputPrice.getText().toString();
                            mCallback.onChangeWeightListener(weight);
                        }
                        UmsAgent.onEvent(getContext(), "pick_detail_weight", CommServer.getUserServer().getLogin().getUserId());
                    }
                });
        // Hands the subscription to the base class so it is disposed with the fragment rather than
        // leaking.
        putDisposable(disposable);
        initListener();
    }


    /*******  预付款相关          *****************************************************************************************************/

    private DelistPrePayStatus mData;

    /**
     * Must be set before the input is edited, because the fee calculation in initListener reads
     * rates from this object.
     */
    public void setDelistPrePayStatus(DelistPrePayStatus data) {
        this.mData = data;
    }

    @RxBusEvent(from = "是否展示智运红包")
    public void onPrePaidEvent(PrePaidEvent event) {

    }

    @RxBusEvent(from = "切换关联车老板")
    public void onSwitchUserBossSuccess(EBoss data) {
    }

    /**
     * Label wording depends on isPolicyCargo ("1" switches the phrase), and the unit is tonnes
     * when cargoCategory is "1", cubic metres otherwise.
     */
    @LiveDataMatch(tag = "查询载重预警成功")
    public void onQueryDepositInfoBatchGoods(RBulkGoods data) {
        mCarrierMaxWeightOrVolume = data.getCarrierMaxWeightOrVolume();//预计承运吨位不得超过
        isPolicyCargo = data.getIsPolicyCargo();
        String des = "预计承运吨位不得超过";
        if (TextUtils.equals(isPolicyCargo, "0")) {
            des = "预计承运吨位不得超过";
        } else if (TextUtils.equals(isPolicyCargo, "1")) {
            des = "最大承载力须小于";
        }
        if (TextUtils.equals(cargoCategory, "1")) {
            tvToast.setText(des + mCarrierMaxWeightOrVolume + "吨！");
        } else {
            tvToast.setText(des + mCarrierMaxWeightOrVolume + "方！");
        }
    }

    private void initListener() {
        etInputPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String weight = etInputPrice.getText().toString().trim();
                    if (!TextUtils.isEmpty(weight)) {
                        double dWight = Double.parseDouble(weight);//载重
                        double dPreRatio = Double.parseDouble(mData.getPreRatio());//预收费比率
                        double dCarrierUnitMoney = Double.parseDouble(mData.getPbCarrierUnitMoney());//单位租车金
                        double dServiceCoefficient = Double.parseDouble(mData.getServiceCoefficient());//物流服务系数
                        // Example: weight 10, ratio 50, unit money 200, coefficient 1 gives
                        // 10*50/100=5, *200=1000, *0.18=180, /360=0.5, *1=0.5, +1=1.5.
                        double serviceMoney = dWight * dPreRatio / 100 * dCarrierUnitMoney * 0.18 / 360 * dServiceCoefficient + 1;//服务费
                        // String.valueOf on the rounded double drops trailing zeros, so 1.5 is
                        // stored as "1.5", not "1.50".
                        mData.setServiceMoney(String.valueOf(getTwoDecimalNum(serviceMoney)));//服务费
                        mData.setWeight(weight);//载重
                        if (prepaidMoneyListener != null) {
                            prepaidMoneyListener.prepaidMoney(mData, String.valueOf(getTwoDecimalNum(serviceMoney)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setPrepaidMoneyListener(PrepaidMoneyListener prepaidMoneyListener) {
        this.prepaidMoneyListener = prepaidMoneyListener;
    }

    private String defaultCouponMoney;
    private int applicable;

    @Override
    public void onClick(View v) {
        // For freightType "1" the price is unit money times the typed weight, with empty values as
        // 0 (120 per tonne and 30 typed gives 3600); otherwise moneyType is already the total.
        double priceMoney = 0;
        if (TextUtils.equals("1", freightType)) {
            String weight = etInputPrice.getText().toString();
            priceMoney = NumUtil.mulEgnorNull(Double.parseDouble(TextUtils.isEmpty(moneyType) ? "0" : moneyType), Double.parseDouble(TextUtils.isEmpty(weight) ? "0" : weight));
        } else {
            priceMoney = Double.parseDouble(TextUtils.isEmpty(moneyType) ? "0" : moneyType);
        }
        String userId = "";
        String content = etInputPrice.getText().toString();
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
        UmsAgent.onEvent(getContext(), "pick_coupon", userId);
        // Passes the raw input text, not the validated weight, together with the computed price.
        UseCouponActivity.startContentUI(getContext(), orderId, content, priceMoney);
        UmsAgent.onEvent(getContext(), "pick_detail_coupon", userId);
    }


    private String isPolicyCargo;// 政策性商品 0否  1是
    private String vehicleWeight;

    /**
     * Prefers the huge order id when present, and that same presence marks the order as batch.
     */
    public void showUI(boolean cys, EGoods goods) {
        this.vehicleWeight = goods.getVehicleWeight();
        String hugeOrderId = goods.getHugeOrderId();
        this.cys = cys;
        this.weight = goods.getWeight();
        this.orderId = TextUtils.isEmpty(goods.getHugeOrderId()) ? goods.getOrderId() : goods.getHugeOrderId();
        this.cargoCategory = goods.getCargoCategory();
        this.freightType = goods.getFreightType();
        this.batch = !TextUtils.isEmpty(goods.getHugeOrderId());
        if (cys) {
            // freightType "0" selects the whole-order money; any other value selects the unit
            // money.
            this.moneyType = TextUtils.equals("0", freightType) ? goods.getPbBigCarrierMoney() : goods.getPbBigCarrierUnitMoney();
        } else {
            this.moneyType = TextUtils.equals("0", freightType) ? goods.getPbCarrierMoney() : goods.getPbCarrierUnitMoney();
        }
        showUI(goods.getWeight());
    }

    /**
     * A waybill counts as batch when it has a yard id or its source type is "2", and its money
     * comes from the display amount.
     */
    public void showUI(boolean cys, EWaybill goods) {
        this.vehicleWeight = goods.getVehicleWeight();
        String orderSourceType = goods.getOrderSourceType();
        this.cys = cys;
        this.orderId = goods.getOrderId();
        this.cargoCategory = goods.getCargoCategory();
        this.freightType = goods.getFreightType();
        this.weight = goods.getWeight();
        this.moneyType = goods.getDisplayMoney();
        this.batch = !TextUtils.isEmpty(goods.getYardId()) || TextUtils.equals("2", orderSourceType);
        showUI(goods.getWeight());
    }

    private boolean batch;

    /**
     * Batch orders show the input only for cys or a non-"0" freight type. Non-batch orders hide it
     * but prefill it, which also triggers the fee watcher. The query result arrives later in
     * onQueryDepositInfoBatchGoods.
     */
    private void showUI(String weight) {
        if (batch) {
            if (cys || !TextUtils.equals(freightType, "0")) {
                clWeight.setVisibility(View.VISIBLE);
                if (TextUtils.equals("1", cargoCategory)) {
                    tvUnit.setText("吨");
                    tvLable.setText("预计承运吨位(吨)");
                } else {
                    tvUnit.setText("方");
                    tvLable.setText("预计承运方位(方)");
                }
            } else {
                clWeight.setVisibility(View.GONE);
            }
        } else {
            clWeight.setVisibility(View.GONE);
            etInputPrice.setText(weight);
        }
        //查询载重预警
        getViewModel().queryDepositInfoBatchGoods(new ReqDepositInfoBatchGoods(cargoCategory, orderId, getChangeWeight(), ""));
    }

    /**
     * isShown is false when the enclosing weight section is GONE, so hidden layouts fall back to
     * the goods weight.
     */
    public String getChangeWeight() {
        if (etInputPrice.isShown()) {
            return etInputPrice.getText().toString();
        }
        return weight;
    }

    @LiveDataMatch(tag = "可用优惠券数量")
    public void onQueryMyCouponSuccess(ReqQueryMyCoupon.ECoupon<EPickUserCoupon> eCouponBaseRsp) {
    }

    @LiveDataMatch(tag = "选择可用优惠券,由消息传递")
    public void onSelectCouponSuccess(String userCouponIds, String money) {
    }


    /**
     * Skips input validation only for batch, non-cys orders with freightType "0", which take the
     * vehicle weight instead. If the input is visible, an empty value fails. A value above the
     * limit fails only when isPolicyCargo is "0" (limit "30", input "35" rejects). A hidden input
     * leaves bacthWeight unchanged.
     */
    public boolean check(UIPickData pickData) {
        if (cys || !TextUtils.equals(freightType, "0") || !batch) {
            if (etInputPrice.isShown()) {
                String bacthWeight = etInputPrice.getText().toString();
                if (TextUtils.isEmpty(bacthWeight)) {
                    showToast("请输入摘单吨位");
                    return false;
                }
                if (toDouble(bacthWeight) > toDouble(mCarrierMaxWeightOrVolume) && TextUtils.equals(isPolicyCargo, "0")) {
                    showToast("输入的载重不能超过预计承运吨位");
                    return false;
                }
                pickData.bacthWeight = bacthWeight;
            }
        } else {
            pickData.bacthWeight = vehicleWeight;
        }
        // Coupon ids are always cleared, whatever path was taken above.
        pickData.userCouponIds = "";
        return true;
    }

    /**
     * 保留两位小数
     * @param num
     * @return
     */
    public double getTwoDecimalNum(double num) {
        // BigDecimal.valueOf uses the double's decimal string, so 1.005 becomes 1.01.
        return BigDecimal.valueOf(num).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }


    /**
     * Null or unparseable input yields 0.0 instead of throwing, so callers can compare unchecked
     * strings.
     */
    private static double toDouble(Object obj) {
        try {
            return obj == null ? 0.0D : Double.parseDouble(obj.toString());
        } catch (NumberFormatException e) {
            return 0.0D;
        }
    }

    /**
     * Set in onAttach; the debounced stream checks it for null before calling.
     */
    private OnChangeWeightListener mCallback;

    /**
     * The host context must implement OnChangeWeightListener; otherwise attaching fails with a
     * ClassCastException naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (OnChangeWeightListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnChangeWeightListener");
        }
    }
}
