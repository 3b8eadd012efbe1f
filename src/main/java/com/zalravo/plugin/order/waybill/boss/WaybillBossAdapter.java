/*
 * A RecyclerView adapter that binds EWaybill items into order cards, each with a nested list of
 * exceptions and a row of action buttons. onCreateViewHolder runs once per holder and builds the
 * nested list with its own adapter, which it keeps in the list's tag. convert runs on every bind:
 * showCommUI first resets the shared fields to their defaults and returns the button layout,
 * initExceptionListView fills or hides the nested list, and then one state-specific method chosen
 * by orderQueryType adds buttons and reopens extra views. Holders are reused, so the defaults in
 * showCommUI must be applied before a state method overrides them. Clicks on a nested item's
 * handle button are reported with the parent waybill through ExceptionListViewAdapterListener.
 */
package com.zalravo.plugin.order.waybill.boss;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.RxTimeTextView;
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.waybill.ExceptionListViewAdapter;
import com.zalravo.plugin.order.waybill.ExceptionListViewAdapterListener;
import com.zalravo.plugin.order.waybill.WaybillButtonLayout;
import com.zalravo.plugin.order.waybill.entity.EExceptionInfo;
import com.zalravo.plugin.order.waybill.entity.EWaybill;
import com.zalravo.plugin.order.waybill.entity.EWaybillButton;

import java.util.List;

public class WaybillBossAdapter extends BaseQuickAdapter<EWaybill, BaseViewHolder> {

    /**
     * Handed to the button layout on every bind, together with the item and its position.
     */
    private WaybillButtonLayout.OnButtonClickListener onButtonClickListener;

    /**
     * Stays null until setExceptionListViewAdapterListener is called; handle clicks are then only
     * printed.
     */
    private ExceptionListViewAdapterListener exceptionListViewAdapterListener = null;

    public WaybillBossAdapter(WaybillButtonLayout.OnButtonClickListener onButtonClickListener) {
        super(R.layout.order_waybill_list_boss_adapter);
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, EWaybill item) {
        // Must come first: it restores the defaults left over from the last item bound to this
        // reused holder.
        WaybillButtonLayout layout = showCommUI(helper, item);
        layout.setAdapterPosition(item, helper.getAdapterPosition(), onButtonClickListener);
        initExceptionListView(helper, item);

        // Codes are compared as strings; any other code, including null, falls through to the
        // completed layout.
        if (TextUtils.equals("4", item.getOrderQueryType())) {
            //延迟发运
            showDelayShipmentUI(helper, item, layout);
        } else if (TextUtils.equals("5", item.getOrderQueryType())) {
            //卸货中
            showUnloadUI(helper, item, layout);
        } else if (TextUtils.equals("10", item.getOrderQueryType())) {
            //协商还价
            showBargainUI(helper, item, layout);
        } else if (TextUtils.equals("2", item.getOrderQueryType())) {
            //延迟摘牌
            showDelayDelistUI(helper, item, layout);
        } else if (TextUtils.equals("3", item.getOrderQueryType())) {
            //我要报价
            showMakeOffersUI(helper, item, layout);
        } else {
            //已完成
            showComplete(helper, item, layout);
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Setup happens here rather than in convert, so the item decoration and adapter are added
        // once per holder instead of once per bind.
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        RecyclerView listView = (RecyclerView) baseViewHolder.getView(R.id.exception_list_view);
        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(mContext));
            listView.addItemDecoration(new CommItemGirdDecoration(ResUtil.dp2px(7)));
            listView.setHasFixedSize(true);
            listView.setNestedScrollingEnabled(false);
            ExceptionListViewAdapter exceptionListViewAdapter = new ExceptionListViewAdapter();

            exceptionListViewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.tv_handle_item) {
                    // The position is read when the click happens, so it follows the waybill
                    // currently bound to the holder; a position that no longer maps to an item
                    // yields null from getItem and the click is dropped.
                    int adapterPosition = baseViewHolder.getAdapterPosition();
                    EWaybill waybill = (EWaybill) getItem(adapterPosition);
                    if (waybill == null) {
                        return;
                    }
                    EExceptionInfo exceptionInfo = exceptionListViewAdapter.getItem(position);
                    if (exceptionListViewAdapterListener != null) {
                        exceptionListViewAdapterListener.onClickToHandleBtn(waybill,exceptionInfo);
                    }
                    System.out.println("订单号:" + waybill.getOrderId() + waybill.getAllCargoName() + exceptionInfo.getExceptionName());
                }
            });

            listView.setAdapter(exceptionListViewAdapter);
            // The tag is how initExceptionListView finds this adapter on each bind without
            // creating a new one.
            listView.setTag(exceptionListViewAdapter);
        }
        return baseViewHolder;
    }

    private void initExceptionListView(BaseViewHolder helper, EWaybill item) {
        List<EExceptionInfo> exceptionInfoNew = item.getExceptionInfoNew();
        // A null or empty exception list hides the nested list.
        if (exceptionInfoNew != null && exceptionInfoNew.size() > 0) {
            // In BaseViewHolder, setGone takes a visible flag: true shows the view and false makes
            // it GONE, a convention used throughout this adapter.
            RecyclerView exceptionListView = helper.setGone(R.id.exception_list_view, true).getView(R.id.exception_list_view);
            // Relies on the tag set in onCreateViewHolder.
            ExceptionListViewAdapter exceptionListViewAdapter = (ExceptionListViewAdapter) exceptionListView.getTag();
            exceptionListViewAdapter.setNewData(item.getExceptionInfoNew());
        } else {
            helper.setGone(R.id.exception_list_view, false);
        }
    }



    /**
     * Returns the adapter so the call can be chained.
     */
    public BaseQuickAdapter setExceptionListViewAdapterListener(ExceptionListViewAdapterListener exceptionListViewAdapterListener) {
        this.exceptionListViewAdapterListener = exceptionListViewAdapterListener;
        return this;
    }

    private WaybillButtonLayout showCommUI(BaseViewHolder helper, EWaybill data) {
        String level = data.getComparsionLevel();
        // The rank is hidden when the level is empty, but the text is still set; a level of "3"
        // gives "第3名".
        helper.setGone(R.id.tv_rank, !TextUtils.isEmpty(level));
        helper.setText(R.id.tv_rank, "第" + level + "名");
        // The warning block starts hidden; showBargainUI may reopen it.
        helper.setGone(R.id.cl_warning, false).addOnClickListener(R.id.tv_handle);
        helper.setText(R.id.tv_order, data.getOrderId())
                .setGone(R.id.iv_toast, data.toastIcon())
                .setText(R.id.tv_toast, data.getOrderCurrentState())
                .addOnClickListener(R.id.iv_toast);
        // The countdown, bicycle label and batch row start hidden; only showDelayDelistUI can
        // reopen them.
        helper.setGone(R.id.cl_journey_start_time, false);
        helper.setGone(R.id.tv_bicycle, false).setGone(R.id.ll_bacth, false);
        helper.setGone(R.id.iv_paly_oil, data.oil())
                .setGone(R.id.tv_paly_prepay, data.advance())
                .setGone(R.id.iv_paly_receipt, data.receipt())
                .setGone(R.id.tv_money_type, data.payType())
                .setText(R.id.tv_money_type, data.payTypeContent())
                .setGone(R.id.iv_risk, data.risk());
        helper.setGone(R.id.iv_paly_preset, data.orderPresetFlag()).setImageResource(R.id.iv_paly_preset, data.getorderPresetFlagIcon());
        helper.setText(R.id.tv_paly_prepay, data.advanceText());

        helper.setText(R.id.tv_start, data.getAddressSatrt());
        helper.setText(R.id.tv_end, data.getAddressEnd());
        helper.setText(R.id.tv_vehicle_info, data.getAllCargoNameCarType());
        helper.setText(R.id.tv_company, data.getConsignorCompany());
        helper.setText(R.id.tv_price, data.getMoney());
        helper.setText(R.id.tv_money_title, data.getPriceTypeContent());
        // 先默认是抢单类型
        helper.setImageResource(R.id.iv_type, data.biddingType() ? R.drawable.base_order_type_bidding : R.drawable.base_order_type_rob);
        // 是否显示提车人
        helper.setGone(R.id.tv_pick_person, data.pickCarrier()).setText(R.id.tv_pick_person, data.getPickInfo());
        // The loading-time icon and text are shown or hidden together.
        if (data.showDelayShipmentIcon()) {
            helper.setGone(R.id.iv_loading_time, true).setGone(R.id.tv_loading_time, true);
            helper.setImageResource(R.id.iv_loading_time, R.drawable.base_order_shipmen_time);
            helper.setText(R.id.tv_loading_time, data.getDespatchtrTimeUI());
        } else {
            helper.setGone(R.id.iv_loading_time, false).setGone(R.id.tv_loading_time, false);
        }
        // The divider and the button layout are both visible only when the buttons report isAll.
        helper.setGone(R.id.vLine2, data.getButtons().isAll());

        helper.addOnClickListener(R.id.tv_copy).addOnClickListener(R.id.tv_order);
        // The navigation icon starts hidden; the delayed-shipment and unloading layouts turn it
        // on.
        helper.setGone(R.id.iv_dh, false).addOnClickListener(R.id.iv_dh);
        WaybillButtonLayout layout = ((WaybillButtonLayout) helper.getView(R.id.waybillButtonLayout));
        // Resets the layout before a state method fills in its buttons, so buttons from a previous
        // item do not carry over.
        layout.setGoneView();
        layout.setVisibility(!data.getButtons().isAll() ? View.GONE : View.VISIBLE);
        return layout;
    }

    /**
     * 延迟发运
     *
     * @param data
     * @param layout
     */
    private void showDelayShipmentUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout layout) {
        helper.setGone(R.id.iv_dh, true);
        EWaybillButton button = data.getButtons();
        // The flag array and the label array are paired by index, so both must keep the same five
        // entries in the same order.
        boolean[] bt = new boolean[]{button.isTrack(), button.isOrderStatus(), button.isBreachApply(), button.isUpdateVehicle(), button.isChangeTrs()};
        String[] name = new String[]{"在途跟踪", "运单状态", "违约申请", "指派车辆", "变更承运"};
        layout.show(bt, name);

    }

    /**
     * 卸货中
     *
     * @param helper
     * @param data
     */
    private void showUnloadUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout layout) {
        helper.setGone(R.id.iv_dh, true);
        layout.setOne(data.getButtons().isTrack(), "在途跟踪");
        layout.setTwo(data.getButtons().isOrderStatus(), "运单状态");
        layout.setThree(data.getButtons().isBreachApply(), "违约申请");
    }

    /**
     * 协商还价
     *
     * @param helper
     * @param data
     */
    private void showBargainUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout layout) {
        // For a bidding order with a block price, this replaces the price from showCommUI; a block
        // money of "5000" shows "拦标价 5000元".
        if (data.biddingType() && !TextUtils.isEmpty(data.getBlockMoney())) {
            helper.setText(R.id.tv_price, "拦标价 " + data.getBlockMoney() + "元");
        }
        layout.setOne(data.getButtons().isBreachApply(), "违约申请");
        layout.setTwo(data.getButtons().isContactDriver(), "联系司机");
        // The warning and handle text appear only with the bargaining flag; otherwise they stay
        // hidden from showCommUI.
        if (data.isShowBargainingFlag()) {
            helper.setGone(R.id.cl_warning, true)
                    .setText(R.id.tv_warning, data.getInterveneUI())
                    .setGone(R.id.tv_handle, true)
                    .setText(R.id.tv_handle, data.getShowHander());
        }
    }

    /**
     * 延迟摘牌
     *
     * @param helper
     * @param data
     */
    private void showDelayDelistUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout layout) {
        layout.setOne(data.getButtons().isGrabOrder(), "我要抢单");
        layout.setTwo(data.getButtons().isQuotePrice(), "我要报价");
        // The bicycle label is visible only when showBicycle matches all three codes, and its unit
        // comes from the cargo category.
        helper.setGone(R.id.tv_bicycle, showBicycle(data))
                .setText(R.id.tv_bicycle, showCargoCategory(data.getCargoCategory(), data.getVehicleWeight()));
        // Source type "2" shows the batch row, with the seek bar set to the delisted weight
        // proportion.
        if (TextUtils.equals("2", data.getOrderSourceType())) {
            helper.setGone(R.id.ll_bacth, true)
                    .setText(R.id.tv_patch_size, data.getRemainWeightDescription());
            SeekBar seekBar = (SeekBar) helper.getView(R.id.sb_batch);
            seekBar.setProgress(data.getDelistWeightProportion());
        } else {
            helper.setGone(R.id.ll_bacth, false);
        }
        if (data.biddingType() && !TextUtils.isEmpty(data.getBlockMoney())) {
            helper.setText(R.id.tv_price, "拦标价 " + data.getBlockMoney() + "元");
        }
        // Bidding orders run the countdown for state "1" with the expected period, and for state
        // "2" with "0" in place of it. Non-bidding orders run it only for state "2". In every
        // other state the countdown stays hidden from showCommUI.
        if (data.biddingType()) {
            if (TextUtils.equals("1", data.getOrderCurrentStateId())) {
                // Clears the toast text so the state appears as the countdown title instead.
                helper.setText(R.id.tv_toast, "");
                helper.setGone(R.id.cl_journey_start_time, true);
                helper.setText(R.id.tv_surplus_time_title, data.getOrderCurrentState());
                RxTimeTextView rxTimeTextView = (RxTimeTextView) helper.getView(R.id.tv_surplus_time);
                // The cached server time is the countdown's starting reference.
                rxTimeTextView.startInterval(CommServer.getCacheServer().getSystemTime(), data.getExpectPeriod(), data.getValidityPeriod(), data.getDespatchStartPeriod());
            } else if (TextUtils.equals("2", data.getOrderCurrentStateId())) {
                helper.setText(R.id.tv_toast, "");
                helper.setGone(R.id.cl_journey_start_time, true);
                helper.setText(R.id.tv_surplus_time_title, data.getOrderCurrentState());
                RxTimeTextView rxTimeTextView = (RxTimeTextView) helper.getView(R.id.tv_surplus_time);
                rxTimeTextView.startInterval(CommServer.getCacheServer().getSystemTime(), "0", data.getValidityPeriod(), data.getDespatchStartPeriod());
            }
        } else {
            if (TextUtils.equals("2", data.getOrderCurrentStateId())) {
                helper.setText(R.id.tv_toast, "");
                helper.setGone(R.id.cl_journey_start_time, true);
                helper.setText(R.id.tv_surplus_time_title, data.getOrderCurrentState());
                RxTimeTextView rxTimeTextView = (RxTimeTextView) helper.getView(R.id.tv_surplus_time);
                rxTimeTextView.startInterval(CommServer.getCacheServer().getSystemTime(), data.getExpectPeriod(), data.getValidityPeriod(), data.getDespatchStartPeriod());
            }
        }
    }

    /**
     * 我要报价
     *
     * @param helper
     * @param data
     */
    private void showMakeOffersUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout layout) {
        layout.setOne(data.getButtons().isReHangPrice(), "重新报价");
        layout.setTwo(data.getButtons().isCancelPrice(), "取消报价");
        layout.setThree(data.getButtons().isModifyPrice(), "修改报价");
    }

    /**
     * 已完成
     *
     * @param helper
     * @param data
     */
    private void showComplete(BaseViewHolder helper, EWaybill data, WaybillButtonLayout layout) {
        boolean four = false;
        // The fourth button is shown if either evaluation flag is set.
        if (data.getButtons().isLookEvaluation() || data.getButtons().isEvaluate()) {
            four = true;
        }
        // When both flags are set, "查看评价" wins over "评价".
        String fourTxt = (data.getButtons().isLookEvaluation() ? "查看评价" : "评价");
        layout.setOne(data.getButtons().isCarryAgain(), "再来一单");
        layout.setTwo(data.getButtons().isOrderStatus(), "运单状态");
        layout.setThree(data.getButtons().isBreachApply(), "违约申请");
        layout.setFour(four, fourTxt);
    }

    private boolean showBicycle(EWaybill data) {
        String orderSource = data.getOrderSourceType();
        String freightType = data.getFreightType();
        String orderModel = data.getOrderModel();
        // All three codes must match exactly; a null in any of them gives false.
        return TextUtils.equals(orderSource, "2") && TextUtils.equals(freightType, "0") && TextUtils.equals(orderModel, "0");
    }

    private String showCargoCategory(String id, String weight) {
        // Category "2" uses "方" and anything else "吨"; for example, category "1" with weight "30"
        // gives "单车  30  吨".
        if (TextUtils.equals(id, "2")) {
            return "单车  " + weight + "  方";
        } else {
            return "单车  " + weight + "  吨";
        }
    }
}
