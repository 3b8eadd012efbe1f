/*
 * Collects a carrier's quote for one goods order or waybill: a price, a weight or volume when the
 * weight row is shown, a validity window, an optional arrival time and coupons. showUI must run
 * after initData, since it writes to the views and sets orderId, which every view-model request
 * carries. The two inputs are merged and debounced. Once the required fields are filled, the
 * fragment asks the view model for coupons and the load warning and posts a MoneyWeightEvent.
 * Results return through the LiveDataMatch methods, which fill the fields that check later copies
 * into UIPickData.
 */
package com.zalravo.plugin.order.source.pick.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilTool;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EBoss;
import com.zalravo.comm.data.entity.EGoods;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.utils.NumUtil;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.comm.widget.dialog.MenuDialogV1;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.UseCouponActivity;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.entity.RBulkGoods;
import com.zalravo.plugin.order.source.pick.entity.ValidityTimeList;
import com.zalravo.plugin.order.source.pick.event.MoneyWeightEvent;
import com.zalravo.plugin.order.source.pick.model.OrderPickWeightPacketModel;
import com.zalravo.plugin.order.source.pick.model.request.ReqDepositInfoBatchGoods;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryMyCoupon;
import com.zalravo.plugin.order.source.pick.model.request.ReqValidityTimeList;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

public class OrderOfferMoneyWeightPacketFragment extends AbstractLifecycleFragment<OrderPickWeightPacketModel> implements View.OnClickListener {

    private TextView tvMoneyLable;
    private TextView tvMoneyUnit;
    private TextView tv_money_toast;
    private EditTextCloseView etMoneyInputPrice;

    private TextView tvWeightLable;
    private TextView tvWeightToast;
    private EditTextCloseView etWeightInputPrice;
    private View clWeight;
    private TextView tvPacket;
    private LinearLayout llPacket;
    private TextView tvBidPriceValue;
    private TextView tvBidPriceTitle;
    private TextView tvArrivalTime;
    private LinearLayout llArrivalTime;

    private TextView tvValidity;

    /**
     * Key of the validity window picked in the dialog; it stays empty until a pick is made, and
     * check refuses to submit while it is empty.
     */
    private String dictKey = "";

    /**
     * Weight from the goods or waybill given to showUI; getChangeWeight falls back to it when the
     * weight input is not visible.
     */
    private String weight;

    private String orderId;
    private String freightType;
    private String isPolicyCargo;
    /**
     * Upper limit from the load-warning reply; check compares the typed weight against it only
     * once it is non-empty.
     */
    private String mCarrierMaxWeightOrVolume;
    private String cargoCategory;
    /**
     * Comma-joined coupon ids. onQueryMyCouponSuccess resets it and rebuilds it from the default
     * coupons, and onSelectCouponSuccess replaces it with the user's choice.
     */
    private String userCouponIds;

    /**
     * Stays null until the arrival dialog has loaded; a non-empty list is what makes an arrival
     * time mandatory in check.
     */
    private List<ValidityTimeList.ValidityTime> arriveTimeList;
    private String arriveTime = "";

    /**
     * Set in onAttach only when the host context implements OnChangeWeightListener, otherwise
     * null, so every use must check for null.
     */
    private OnChangeWeightListener mCallback;


    @Override
    public int getLayout() {
        return R.layout.order_offer_money_weight_packet_fragment;
    }

    @Override
    public void initData(View view) {
        tvMoneyLable = view.findViewById(R.id.tv_money_lable);
        tvMoneyUnit = view.findViewById(R.id.tv_money_unit);
        tv_money_toast = view.findViewById(R.id.tv_money_toast);
        etMoneyInputPrice = view.findViewById(R.id.et_money_input_price);

        tvWeightLable = view.findViewById(R.id.tv_weight_lable);
        tvWeightToast = view.findViewById(R.id.tv_weight_toast);
        etWeightInputPrice = view.findViewById(R.id.et_weight_input_price);
        clWeight = view.findViewById(R.id.cl_weight);
        tvPacket = view.findViewById(R.id.tv_packet);
        llPacket = view.findViewById(R.id.ll_packet);
        tvValidity = view.findViewById(R.id.tv_validate);
        tvBidPriceValue = view.findViewById(R.id.tvBidPriceValue);
        tvBidPriceTitle = view.findViewById(R.id.tvBidPriceTitle);
        tvPacket.setOnClickListener(this);
        tvValidity.setOnClickListener(this);
        tvBidPriceTitle.setOnClickListener(this);

        tvArrivalTime = view.findViewById(R.id.tv_arrival_time);
        llArrivalTime = view.findViewById(R.id.ll_arrival_time);
        tvArrivalTime.setOnClickListener(this);

        UtilTool.setEditTextInputSize(etMoneyInputPrice, 2);
        UtilTool.setEditTextInputSize(etWeightInputPrice, 3);


        // RxTextView.textChanges emits the current text on subscription, so combineLatest yields a
        // first value at once. It then yields again on each edit to either field, giving true only
        // when every visible required field is non-empty.
        Disposable disposable = Observable.combineLatest(RxTextView.textChanges(etMoneyInputPrice),
                RxTextView.textChanges(etWeightInputPrice),
                (charSequence, charSequence2) -> {
                    // isShown also checks ancestor visibility, so a hidden weight row makes the
                    // price alone sufficient.
                    if (etWeightInputPrice.isShown()) {
                        return !TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(charSequence2);
                    } else {
                        return !TextUtils.isEmpty(charSequence);
                    }
                })
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        //报价页面参数统计
                        String money = etMoneyInputPrice.getText().toString();
                        String heavy = etWeightInputPrice.getText().toString();

                        getViewModel().queryMyCoupon(orderId, money, heavy);

                        UmsAgent.onEvent(getContext(), "join_detail_price", CommServer.getUserServer().getLogin().getUserId());
                        UmsAgent.onEvent(getContext(), "join_detail_weight", CommServer.getUserServer().getLogin().getUserId());

                        //查询载重预警
                        getViewModel().queryDepositInfoBatchGoods(new ReqDepositInfoBatchGoods(cargoCategory, orderId, getChangeWeight(), money));

                        postEvent(new MoneyWeightEvent(heavy, money));
                    }
                    // Runs even when the combined value is false, so the host also hears about a
                    // cleared weight field.
                    if (mCallback != null && etWeightInputPrice.isShown()) {
                        mCallback.onChangeWeightListener(etWeightInputPrice.getText().toString());
                    }
                });
        // Hands the subscription to the base fragment so it is held with the fragment's other
        // disposables.
        putDisposable(disposable);

        ELogin login = CommServer.getUserServer().getLogin();
        // Logins linked to a boss get no coupon row; check also sends an empty coupon list for
        // them.
        if (login != null && login.relevanceBoss()) {
            llPacket.setVisibility(View.GONE);
        }
    }


    /**
     * Re-evaluates the same boss test after a switch, restoring the coupon row when the new login
     * is not linked.
     */
    @RxBusEvent(from = "切换关联车老板")
    public void onSwitchUserBossSuccess(EBoss data) {
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null && login.relevanceBoss()) {
            llPacket.setVisibility(View.GONE);
        } else {
            llPacket.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets labels only. A cargo value of "1" selects tonne wording and any other value cubic
     * metres; freightType "1" selects a per-unit price and any other value a lump sum. A
     * haveInvoice value of "0" marks prices as excluding tax.
     */
    private void showUI(String cargo, String freightType, String haveInvoice, boolean isShowClWeight) {

        tv_money_toast.setText(TextUtils.equals("0", haveInvoice) ? "指不提供发票的运价" : "指提供发票的运价");

        clWeight.setVisibility(isShowClWeight ? View.VISIBLE : View.GONE);
        // Both the row and the input are toggled, because getChangeWeight tests the input's own
        // visibility.
        etWeightInputPrice.setVisibility(isShowClWeight ? View.VISIBLE : View.GONE);

        if (TextUtils.equals("1", cargo)) {
            if (TextUtils.equals("1", freightType)) {
                tvMoneyUnit.setText("元/吨");
                tvMoneyLable.setText("单价" + (TextUtils.equals("0", haveInvoice) ? "(不含税)" : "(含税)"));
            } else {
                tvMoneyUnit.setText("元");
                tvMoneyLable.setText("包车价" + (TextUtils.equals("0", haveInvoice) ? "(不含税)" : "(含税)"));
            }

            tvWeightLable.setText("预计承运吨位(吨)");
            // These fixed limits are only placeholders; onQueryDepositInfoBatchGoods overwrites
            // the hint with the server limit when its reply arrives.
            tvWeightToast.setText("预计承运吨位不得超过200吨");
        } else {

            if (TextUtils.equals("1", freightType)) {
                tvMoneyUnit.setText("元/方");
                tvMoneyLable.setText("单价" + (TextUtils.equals("0", haveInvoice) ? "(不含税)" : "(含税)"));
            } else {
                tvMoneyUnit.setText("元");
                tvMoneyLable.setText("包车价" + (TextUtils.equals("0", haveInvoice) ? "(不含税)" : "(含税)"));
            }

            tvWeightLable.setText("预计承运方位(方)");
            tvWeightToast.setText("预计承运方位不得超过400方");
        }

    }


    /**
     * Reply to the validity-list request made in onClick. Picking an entry shows its value and
     * stores its dictKey, which check requires.
     */
    @LiveDataMatch
    public void onQueryValidityTimeListSuccess(ValidityTimeList list) {
        List<ValidityTimeList.ValidityTime> validityTimeList = list.getDictDtoList();
        if (null != validityTimeList) {
            MenuDialogV1.instance(validityTimeList)
                    .setFlatMap(new Function1<ValidityTimeList.ValidityTime, String>() {

                        @Override
                        public String invoke(ValidityTimeList.ValidityTime validityTime) {
                            return validityTime.getValue();
                        }
                    })
                    .setTitle("请选择时间范围")
                    .setClick((o, index) -> {
                        String selectTime = o.getValue();
                        tvValidity.setText(selectTime);
                        dictKey = o.getDictKey();
                        return null;
                    }).show(this);
        }
    }


    /**
     * Reply to the arrival-list request. The list is kept for check, and the picked value is
     * stored without the hours suffix that is added only for display.
     */
    @LiveDataMatch
    public void onQueryArriveTimeListSuccess(ValidityTimeList list) {
        arriveTimeList = list.getArriveTimeList();
        if (null != arriveTimeList) {
            MenuDialogV1.instance(arriveTimeList)
                    .setFlatMap(new Function1<ValidityTimeList.ValidityTime, String>() {

                        @Override
                        public String invoke(ValidityTimeList.ValidityTime validityTime) {
                            return validityTime.getValue() + "小时";
                        }
                    })
                    .setTitle("请选择到厂时间")
                    .setClick((o, index) -> {
                        arriveTime = o.getValue();
                        tvArrivalTime.setText(arriveTime + "小时");
                        return null;
                    }).show(this);
        }
    }

    public void setArrivalTimeGone() {
        llArrivalTime.setVisibility(View.GONE);
    }

    public void setArrivalTimeVisible() {
        llArrivalTime.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the weight hint from the server limit. isPolicyCargo "1" switches the wording, and
     * cargoCategory picks the unit. For example, a limit of "30" with cargo "1" and policy "0"
     * gives the tonne wording ending in 30吨！.
     */
    @LiveDataMatch(tag = "查询载重预警成功")
    public void onQueryDepositInfoBatchGoods(RBulkGoods data) {
        mCarrierMaxWeightOrVolume = data.getCarrierMaxWeightOrVolume();
        isPolicyCargo = data.getIsPolicyCargo();
        String des = "预计承运吨位不得超过";
        if (TextUtils.equals(isPolicyCargo, "0")) {
            des = "预计承运吨位不得超过";
        } else if (TextUtils.equals(isPolicyCargo, "1")) {
            des = "最大承载力须小于";
        }

        if (TextUtils.equals(cargoCategory, "1")) {
            tvWeightToast.setText(des + mCarrierMaxWeightOrVolume + "吨！");
        } else {
            tvWeightToast.setText(des + mCarrierMaxWeightOrVolume + "方！");
        }
    }


    /**
     * Entry point for a goods order. A huge order id takes precedence over the plain order id, and
     * the weight is prefilled only when there is no huge order id. The first load-warning query is
     * sent with an empty price.
     */
    public void showUI(boolean batchType, EGoods goods) {

        cargoCategory = goods.getCargoCategory();
        orderId = TextUtils.isEmpty(goods.getHugeOrderId()) ? goods.getOrderId() : goods.getHugeOrderId();
        freightType = goods.getFreightType();
        weight = goods.getWeight();
        if (TextUtils.isEmpty(goods.getHugeOrderId())) {
            etWeightInputPrice.setText(goods.getWeight());
        }

        showUI(goods.getCargoCategory(), freightType, goods.getHaveInvoice(), batchType);

        String blockMoney = goods.getBlockMoney();
        // The bid-ceiling row appears only when blockMoney is non-empty, and tapping its title
        // explains the limit.
        tvBidPriceTitle.setVisibility(TextUtils.isEmpty(blockMoney) ? View.GONE : View.VISIBLE);
        tvBidPriceValue.setVisibility(TextUtils.isEmpty(blockMoney) ? View.GONE : View.VISIBLE);
        tvBidPriceValue.setText(blockMoney + "元");

        //查询载重预警
        getViewModel().queryDepositInfoBatchGoods(new ReqDepositInfoBatchGoods(cargoCategory, orderId, getChangeWeight(), ""));

    }

    /**
     * Same flow for a waybill. A yard id takes precedence over the order id, and the weight is
     * prefilled only when batchType is false, which is also the case where the weight row is
     * hidden.
     */
    public void showUI(boolean batchType, EWaybill goods) {

        cargoCategory = goods.getCargoCategory();
        orderId = TextUtils.isEmpty(goods.getYardId()) ? goods.getOrderId() : goods.getYardId();
        freightType = goods.getFreightType();
        weight = goods.getWeight();
        if (!batchType) {
            etWeightInputPrice.setText(goods.getWeight());
        }

        showUI(cargoCategory, freightType, goods.getHaveInvoice(), batchType);

        String blockMoney = goods.getBlockMoney();
        tvBidPriceTitle.setVisibility(TextUtils.isEmpty(blockMoney) ? View.GONE : View.VISIBLE);
        tvBidPriceValue.setVisibility(TextUtils.isEmpty(blockMoney) ? View.GONE : View.VISIBLE);
        tvBidPriceValue.setText(blockMoney + "元");

        //查询载重预警
        getViewModel().queryDepositInfoBatchGoods(new ReqDepositInfoBatchGoods(cargoCategory, orderId, getChangeWeight(), ""));

    }


    /**
     * Tests the input's own visibility, not isShown. It therefore reads the field whenever it was
     * made visible by showUI, even if a parent is hidden.
     */
    public String getChangeWeight() {
        if (etWeightInputPrice.getVisibility() == View.VISIBLE) {
            return etWeightInputPrice.getText().toString();
        } else {
            return weight;
        }
    }


    @Override
    public void onClick(View v) {
        // The validity and arrival taps only fire requests; the dialogs open later in the matching
        // LiveDataMatch methods, once the lists arrive.
        if (v.getId() == R.id.tv_validate) {
            getViewModel().queryValidityTimeList(new ReqValidityTimeList(orderId));
        } else if (v.getId() == R.id.tv_arrival_time) {
            getViewModel().queryArriveTimeList(new ReqValidityTimeList(orderId));
        } else if (v.getId() == R.id.tv_packet) {
            //查询单运单的可用优惠券
            String money = etMoneyInputPrice.getText().toString().trim();
            String weight = etWeightInputPrice.getText().toString().trim();
            double financial;
            // With freightType "1" (a per-unit price), the amount handed to the coupon screen is
            // derived from both price and weight through NumUtil.mulEgnorNull; otherwise it is the
            // price alone. An empty field counts as 0.00.
            if (TextUtils.equals(freightType, "1")) {
                financial = NumUtil.mulEgnorNull(TextUtils.isEmpty(money) ? 0.00 : Double.parseDouble(money),
                        TextUtils.isEmpty(weight) ? 0.00 : Double.parseDouble(weight));
            } else {
                financial = TextUtils.isEmpty(money) ? 0.00 : Double.parseDouble(money);
            }
            String heavy = etWeightInputPrice.getText().toString();


            String goodsCode = orderId;
            UseCouponActivity.startContentUI(getContext(), goodsCode, heavy, money, financial);
            UmsAgent.onEvent(getContext(), "join_detail_coupon", CommServer.getUserServer().getLogin().getUserId());

        } else if (v.getId() == R.id.tvBidPriceTitle) {
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("提示");
            builder.setHideCancel(true);
            builder.setOKText("我知道了");
            builder.setMessage("报价不能高于拦标价");
            builder.setOkListener((dialog, which) -> dialog.dismiss());
            showDialog(builder);
        }
    }


    /**
     * 报价校验
     */
    public boolean check(UIPickData pickData) {
        // Steps run in a fixed order, and each failure shows a toast and returns false. Fields
        // already written to pickData before a failure stay written, so a false result can leave
        // pickData partly filled.
        String money = etMoneyInputPrice.getText().toString();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入正确报价金额");
            return false;
        }
        if (clWeight.isShown()) {
            String bacthWeight = etWeightInputPrice.getText().toString();
            if (TextUtils.isEmpty(bacthWeight)) {
                showToast("请输入报价吨位");
                return false;
            }
            // Exceeding the limit blocks only when isPolicyCargo is "0". With a limit of 30 and 35
            // typed in, policy "0" fails, while policy "1" passes to the next step.
            if (!TextUtils.isEmpty(mCarrierMaxWeightOrVolume)
                    && Double.parseDouble(bacthWeight) > Double.parseDouble(mCarrierMaxWeightOrVolume)) {
                if (TextUtils.equals(isPolicyCargo, "0")) {
                    showToast("输入的载重不能超过预计承运吨位");
                    return false;
                }
            }
            pickData.bacthWeight = bacthWeight;
        }

        //判断是否是车老板。车老板不上传优惠券
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null && login.relevanceBoss()) {
            pickData.userCouponIds = "";
        } else {
            pickData.userCouponIds = userCouponIds;
        }

        pickData.carrierBidingMoney = money;
        if (!TextUtils.isEmpty(dictKey)) {
            pickData.expectValidityHours = dictKey;
        } else {
            showToast("请选择报价有效期！");
            return false;
        }

        // The arrival time is required only when a non-empty list has been loaded and the action
        // is "offer"; other actions skip it.
        if (arriveTimeList != null && arriveTimeList.size() > 0) {
            if (TextUtils.equals("offer", pickData.action)) {
                if (TextUtils.isEmpty(arriveTime)) {
                    showToast("请选择报到厂时间！");
                    return false;
                } else {
                    pickData.arriveTime = arriveTime;
                }
            }
        }


        return true;
    }

    /**
     * 可用优惠券查询结果，拼接默认优惠券id
     */
    @LiveDataMatch(tag = "可用优惠券数量")
    public void onQueryMyCouponSuccess(ReqQueryMyCoupon.ECoupon<EPickUserCoupon> eCoupon) {
        // A null reply leaves the current ids and text untouched. Otherwise the ids are cleared
        // first, so a reply without default coupons drops any earlier default selection and only
        // shows the applicable count.
        if (eCoupon != null) {
            userCouponIds = "";
            int applicable = eCoupon.applicable;
            List<String> defaultCouponList = eCoupon.defaultCouponList;
            String defaultCouponMoney = eCoupon.defaultCouponMoney;
            if (TextUtils.isEmpty(defaultCouponMoney)) {
                tvPacket.setText(applicable + "个可用");
            } else {
                tvPacket.setText("+ " + defaultCouponMoney);
                if (defaultCouponList != null && defaultCouponList.size() > 0) {
                    int size = defaultCouponList.size();
                    StringBuilder stringBuilder = new StringBuilder(100);
                    // Joins ids with commas and no trailing separator; for example, ["a","b"]
                    // becomes "a,b".
                    for (int i = 0; i < size; i++) {
                        stringBuilder.append(defaultCouponList.get(i));
                        if (i < (size - 1)) {
                            stringBuilder.append(",");
                        }
                    }
                    userCouponIds = stringBuilder.toString();
                }
            }
        }
    }

    /**
     * 选择优惠券之后的返回数据更新
     *
     * @param userCouponIds 优惠券id
     * @param couponNum     红包价格
     */
    @LiveDataMatch(tag = "选择可用优惠券,由消息传递")
    public void onSelectCouponSuccess(String userCouponIds, String couponNum) {
        // Overwrites any default ids from the coupon query; an empty selection means no coupon is
        // sent with the quote.
        this.userCouponIds = userCouponIds;
        if (TextUtils.isEmpty(userCouponIds)) {
            tvPacket.setText("暂无可用");
        } else {
            tvPacket.setText("+" + couponNum + "元");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener only logs the cast failure, which leaves
            // mCallback null so the input subscriber skips the callback.
            mCallback = (OnChangeWeightListener) context;
        } catch (ClassCastException e) {
            Log.e("SelectWeight", e.getMessage());
        }
    }
}
