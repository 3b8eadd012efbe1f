/*
 * Collects an offline freight quote: the amount, a validity period and, when one is set, a display
 * of the block price. initData binds the views and must run first, because showUI(EGoods) or
 * showUI(EWaybill) writes into them. showUI then stores the order id, cargo category and freight
 * type, and sets the price label and unit. The order id is needed before the validity label is
 * tapped, since that tap sends it in the validity-list request. The reply opens a menu in
 * onQueryValidityTimeListSuccess, which stores the chosen dictKey, and check later copies the
 * typed amount and that key into UIPickData.
 */
package com.zalravo.plugin.order.source.pick.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilTool;
import com.zalravo.comm.data.entity.EGoods;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.comm.widget.dialog.MenuDialogV1;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.offline.bean.TenderBidData;
import com.zalravo.plugin.order.source.pick.offline.model.OrderOfflineModel;
import com.zalravo.plugin.order.source.pick.offline.request.ReqTenderBidData;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * 线下货源报价
 */
public class OrderOfflineOfferMoneyWeightPacketFragment extends AbstractLifecycleFragment<OrderOfflineModel>
        implements View.OnClickListener {
    private EditTextCloseView etMoneyInputPrice;//输入金额
    private TextView tvMoneyLable;//轻重泡货单位标签
    private TextView tvMoneyUnit;//报价金额单位
    private TextView tvValidity;//报价有效期
    private TextView tvBidPriceTitle;//拦标价title
    private TextView tvBidPriceValue;//拦标价金额

    /**
     * Starts empty, so check refuses the quote until an item has been picked in the validity menu.
     */
    private String dictKey = "";
    private String cargoCategory;//货物分类
    private String orderId; //订单id
    private String freightType;

    @Override
    public int getLayout() {
        return R.layout.order_offline_offer_money_weight_packet_fragment;
    }

    @Override
    public void initData(View view) {
        tvMoneyLable = view.findViewById(R.id.tv_money_lable);
        tvMoneyUnit = view.findViewById(R.id.tv_money_unit);
        etMoneyInputPrice = view.findViewById(R.id.et_money_input_price);
        tvValidity = view.findViewById(R.id.tv_validate);
        tvBidPriceValue = view.findViewById(R.id.tvBidPriceValue);
        tvBidPriceTitle = view.findViewById(R.id.tvBidPriceTitle);

        tvValidity.setOnClickListener(this);
        tvBidPriceTitle.setOnClickListener(this);

        UtilTool.setEditTextInputSize(etMoneyInputPrice, 2);
    }

    /**
     * Category "1" takes the per-ton branch, and any other value, null included, takes the
     * per-cubic-metre branch. Within each branch freightType "1" means a unit price and any other
     * value a whole-vehicle price in plain 元. Example: category "2" with freight type "1" shows 单价
     * and 元/方.
     */
    private void showUI(String cargoCategory, String freightType) {
        if (TextUtils.equals("1", cargoCategory)) {//重货
            if (TextUtils.equals("1", freightType)) {//单价 元/吨
                tvMoneyUnit.setText("元/吨");
                tvMoneyLable.setText("单价");
            } else {
                tvMoneyUnit.setText("元");
                tvMoneyLable.setText("包车价");
            }
        } else {//轻货、泡货
            if (TextUtils.equals("1", freightType)) {//单价 元/方
                tvMoneyUnit.setText("元/方");
                tvMoneyLable.setText("单价");
            } else {
                tvMoneyUnit.setText("元");
                tvMoneyLable.setText("包车价");
            }
        }
    }

    /**
     * Receives the result of queryValidityTimeList sent from onClick. A null list opens no menu
     * and leaves any earlier dictKey in place. Menu rows show getValue, and picking one shows that
     * value and keeps its dictKey for check.
     */
    @LiveDataMatch
    public void onQueryValidityTimeListSuccess(TenderBidData list) {
        List<TenderBidData.ValidityTime> validityTimeList = list.getExpectValidityTimeList();
        if (validityTimeList != null) {
            MenuDialogV1.instance(validityTimeList)
                    .setFlatMap(new Function1<TenderBidData.ValidityTime, String>() {
                        @Override
                        public String invoke(TenderBidData.ValidityTime validityTime) {
                            return validityTime.getValue();
                        }
                    })
                    .setTitle("请选择时间范围")
                    .setClick((o, index) -> {
                        String selectTime = o.getValue();
                        tvValidity.setText(selectTime);
                        dictKey = o.getDictKey();
                        return null;
                    })
                    .show(this);
        }
    }

    /**
     * The huge order id wins when it is non-empty, otherwise the plain order id is used. The
     * block-price title and value are hidden together when blockMoney is empty, but the value text
     * is still set either way.
     */
    public void showUI(EGoods goods) {
        cargoCategory = goods.getCargoCategory();
        orderId = TextUtils.isEmpty(goods.getHugeOrderId()) ? goods.getOrderId() : goods.getHugeOrderId();
        freightType = goods.getFreightType();

        showUI(goods.getCargoCategory(), freightType);
        String blockMoney = goods.getBlockMoney();
        tvBidPriceTitle.setVisibility(TextUtils.isEmpty(blockMoney) ? View.GONE : View.VISIBLE);
        tvBidPriceValue.setVisibility(TextUtils.isEmpty(blockMoney) ? View.GONE : View.VISIBLE);
        tvBidPriceValue.setText(blockMoney + "元");
    }

    /**
     * Same flow for a waybill, with the yard id taking the place of the huge order id.
     */
    public void showUI(EWaybill goods) {
        cargoCategory = goods.getCargoCategory();
        orderId = TextUtils.isEmpty(goods.getYardId()) ? goods.getOrderId() : goods.getYardId();
        freightType = goods.getFreightType();
        showUI(cargoCategory, freightType);
        String blockMoney = goods.getBlockMoney();
        tvBidPriceTitle.setVisibility(TextUtils.isEmpty(blockMoney) ? View.GONE : View.VISIBLE);
        tvBidPriceValue.setVisibility(TextUtils.isEmpty(blockMoney) ? View.GONE : View.VISIBLE);
        tvBidPriceValue.setText(blockMoney + "元");
    }

    /**
     * The validity tap only sends the request, and the menu appears later when the result reaches
     * onQueryValidityTimeListSuccess. The title tap shows a one-button notice.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_validate) {
            getViewModel().queryValidityTimeList(new ReqTenderBidData(orderId));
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
     * The amount is checked only for emptiness, not parsed or compared with the block price. It is
     * written into pickData before the validity check, so a false return for a missing period
     * still leaves carrierBidingMoney set.
     */
    public boolean check(UIPickData pickData) {
        String money = etMoneyInputPrice.getText().toString();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入正确报价金额");
            return false;
        }
        pickData.carrierBidingMoney = money;
        if (!TextUtils.isEmpty(dictKey)) {
            pickData.expectValidityHours = dictKey;
            return true;
        } else {
            showToast("请选择报价有效期！");
            return false;
        }
    }
}
