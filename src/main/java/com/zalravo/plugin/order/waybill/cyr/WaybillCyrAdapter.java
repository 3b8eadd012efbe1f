/*
 * Binds each waybill row of a carrier's list. convert first calls showCommUI, which fills the
 * fields every row shares and resets the shared four-slot button bar. It then fills the nested
 * exception list and passes that same bar to one of six per-state methods, chosen by the order
 * query type string. onCreateViewHolder builds one nested exception adapter per holder and keeps
 * it in the nested list's tag, so initExceptionListView reuses it on every rebind. Clicks in the
 * nested list go to the listener set by setExceptionListViewAdapterListener, which is read at
 * click time, so it may be set after holders exist.
 */
package com.zalravo.plugin.order.waybill.cyr;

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

import java.util.List;

/**
 * 承运人：运单适配器
 */
public class WaybillCyrAdapter extends BaseQuickAdapter<EWaybill, BaseViewHolder> {

    /**
     * Read inside the nested list's click lambdas each time they fire. While it is null, the
     * look-more and handle clicks are not forwarded.
     */
    private ExceptionListViewAdapterListener exceptionListViewAdapterListener = null;

    /**
     * Handed to every row's button layout on each bind, together with that row's item and
     * position.
     */
    private WaybillButtonLayout.OnButtonClickListener onButtonClickListener;

    public WaybillCyrAdapter(WaybillButtonLayout.OnButtonClickListener onButtonClickListener) {
        super(R.layout.order_waybill_list_cyr_adapter);
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, EWaybill item) {
        // This must run before the per-state methods. It puts the warning, countdown, batch and
        // back-cause views back to their default state, so a recycled holder does not keep a
        // previous row's state-specific views.
        WaybillButtonLayout buttonLayout = showCommUI(helper, item);
        // The position is read at bind time and stored in the layout together with the item.
        buttonLayout.setAdapterPosition(item, helper.getAdapterPosition(), onButtonClickListener);

        // 异常列表
        initExceptionListView(helper, item);

        // 我要拉单,延迟发货
        if (TextUtils.equals("4", item.getOrderQueryType())) {
            showDelayShipmentUI(helper, item, buttonLayout);
        } else if (TextUtils.equals("5", item.getOrderQueryType())) { // 我要拉单,待卸货
            showUnloadUI(helper, item, buttonLayout);
        } else if (TextUtils.equals("10", item.getOrderQueryType())) { // 我要拉单,议价中
            showBargainUI(helper, item, buttonLayout);
        } else if (TextUtils.equals("2", item.getOrderQueryType())) { // 我要拉单,延时摘单
            showDelayDelistUI(helper, item, buttonLayout);
        } else if (TextUtils.equals("3", item.getOrderQueryType())) { // 我要拉单,我要报价
            showMakeOffersUI(helper, item, buttonLayout);
        } else { // 我要拉单,已完成
            // Any query type not matched above lands here, including null or an unknown code.
            showComplete(helper, item, buttonLayout);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The nested list is configured once per holder here rather than in convert, so rebinding
        // a row never adds a second item decoration or a new adapter.
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        RecyclerView exceptionListView = baseViewHolder.getView(R.id.exception_list_view);

        // The guard keeps this working for a layout that has no exception_list_view.
        if (exceptionListView != null) {
            exceptionListView.setLayoutManager(new LinearLayoutManager(mContext));
            exceptionListView.addItemDecoration(new CommItemGirdDecoration(ResUtil.dp2px(7.0F)));
            exceptionListView.setHasFixedSize(true);
            // With nested scrolling off, the inner list does not take scroll gestures from the
            // outer list and simply lays out inside the row.
            exceptionListView.setNestedScrollingEnabled(false);
            ExceptionListViewAdapter exceptionListViewAdapter = new ExceptionListViewAdapter();
            // The isLook flag is ignored; only the full text is forwarded.
            exceptionListViewAdapter.setLookMoreListener((isLook, fullText) -> {
                if (exceptionListViewAdapterListener != null) {
                    exceptionListViewAdapterListener.onClickLookMore(fullText);
                }
            });
            // Only clicks on tv_handle_item are handled; other child clicks in the nested list do
            // nothing here.
            exceptionListViewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.tv_handle_item) {
                    // 去处理按钮点击
                    int adapterPosition = baseViewHolder.getAdapterPosition();
                    // The outer position is read when the click happens, not when the lambda is
                    // created, because the holder is reused for different waybills.
                    EWaybill waybill = getItem(adapterPosition);
                    EExceptionInfo exceptionInfo = exceptionListViewAdapter.getItem(position);
                    if (exceptionListViewAdapterListener != null) {
                        exceptionListViewAdapterListener.onClickToHandleBtn(waybill, exceptionInfo);
                    }
                    // This print runs even when no listener is set.
                    System.out.println("订单号:" + waybill.getOrderId() + waybill.getAllCargoName() + exceptionInfo.getExceptionName());
                }
            });
            exceptionListView.setAdapter(exceptionListViewAdapter);
            // initExceptionListView casts this tag back to ExceptionListViewAdapter, so the tag
            // must hold exactly this adapter.
            exceptionListView.setTag(exceptionListViewAdapter);
        }
        return baseViewHolder;
    }

    /**
     * Returns this adapter for chaining, typed as BaseQuickAdapter.
     */
    public BaseQuickAdapter setExceptionListViewAdapterListener(ExceptionListViewAdapterListener exceptionListViewAdapterListener) {
        this.exceptionListViewAdapterListener = exceptionListViewAdapterListener;
        return this;
    }

    private void initExceptionListView(BaseViewHolder helper, EWaybill item) {
        List<EExceptionInfo> exceptionInfoNew = item.getExceptionInfoNew();
        // A null or empty list hides the nested view. In BaseViewHolder.setGone the second
        // argument means visible, so true shows the view and false hides it.
        if (exceptionInfoNew != null && exceptionInfoNew.size() > 0) {
            helper.setGone(R.id.exception_list_view, true);
            RecyclerView exceptionListView = helper.getView(R.id.exception_list_view);
            ExceptionListViewAdapter exceptionListViewAdapter = (ExceptionListViewAdapter) exceptionListView.getTag();
            // Replaces the nested adapter's data with this waybill's exceptions, so rows recycled
            // from other waybills show no stale entries.
            exceptionListViewAdapter.setNewData(item.getExceptionInfoNew());
        } else {
            helper.setGone(R.id.exception_list_view, false);
        }
    }

    private WaybillButtonLayout showCommUI(BaseViewHolder helper, EWaybill data) {
        //第x名控制
        String comparsionLevel = data.getComparsionLevel();
        // The text is set even when the rank is hidden. For a level of "3" the row shows "第3名"; a
        // null or empty level hides the view.
        helper.setGone(R.id.tv_rank, !TextUtils.isEmpty(comparsionLevel));
        helper.setText(R.id.tv_rank, "第" + comparsionLevel + "名");

        //运单信息
        helper.setGone(R.id.tv_back_cause, false);
        // The warning starts hidden. The risk audit check below, or a per-state method, may show
        // it again.
        helper.setGone(R.id.cl_warning, false)
                .addOnClickListener(R.id.tv_handle);
        helper.setText(R.id.tv_order, data.getOrderId())
                .setGone(R.id.iv_toast, data.toastIcon())
                .setText(R.id.tv_toast, data.getOrderCurrentState())
                .addOnClickListener(R.id.iv_toast);

        // 运单时效
        helper.setGone(R.id.cl_journey_start_time, false);
        helper.setGone(R.id.tv_bicycle, false)
                .setGone(R.id.ll_bacth, false);

        //自定义标签
        helper.setGone(R.id.iv_paly_oil, data.oil())
                .setGone(R.id.tv_paly_prepay, data.advance())
                .setGone(R.id.iv_paly_receipt, data.receipt())
                .setGone(R.id.iv_risk, data.risk());
        helper.setGone(R.id.iv_paly_preset, data.orderPresetFlag())
                .setImageResource(R.id.iv_paly_preset, data.getorderPresetFlagIcon());
        helper.setText(R.id.tv_paly_prepay, data.advanceText());


        //地址等信息
        helper.setText(R.id.tv_start, data.getAddressSatrt())
                .setText(R.id.tv_end, data.getAddressEnd())
                .setText(R.id.tv_vehicle_info, data.getAllCargoNameCarType())
                .setText(R.id.tv_company, data.getConsignorCompany());

        // For query type "3" the money is always shown. For other types it is shown only when
        // pickCarrier() holds, and is blank otherwise.
        if (TextUtils.equals("3", data.getOrderQueryType())) {
            helper.setText(R.id.tv_price, data.getMoney());
        } else {
            helper.setText(R.id.tv_price, data.pickCarrier() ? data.getMoney() : "");// 动态显示金额
        }

        helper.setText(R.id.tv_money_title, data.getPriceTypeContent())
                .setImageResource(R.id.iv_type, data.biddingType() ? R.drawable.base_order_type_bidding : R.drawable.base_order_type_rob)
                .setGone(R.id.tv_pick_person, data.pickBoss()).setText(R.id.tv_pick_person, "关联车老板：" + data.getPickInfo());

        //  发货时间
        if (data.showDelayShipmentIcon()) {
            helper.setGone(R.id.iv_loading_time, true)
                    .setGone(R.id.tv_loading_time, true);
            helper.setImageResource(R.id.iv_loading_time, R.drawable.base_order_shipmen_time);
            helper.setText(R.id.tv_loading_time, data.getDespatchtrTimeUI());
        } else {
            helper.setGone(R.id.iv_loading_time, false)
                    .setGone(R.id.tv_loading_time, false);
        }
        // The divider and the button bar both follow getButtons().isAll(), so they appear and
        // disappear together.
        helper.setGone(R.id.vLine2, data.getButtons().isAll());
        helper.setGone(R.id.ivPolicyFlag, data.policyFlagV1());

        helper.addOnClickListener(R.id.tv_copy).addOnClickListener(R.id.tv_order);

        //风控异常文案显示
        if (data.riskAuditFlag()) {
            // A per-state method runs after this and may overwrite the warning.
            // showDelayShipmentUI sets cl_warning's visibility from promptOnTheWay() and its own
            // text, which can hide this message again.
            helper.setGone(R.id.cl_warning, true)
                    .setText(R.id.tv_warning, "请尽快联系车老板完成认证")
                    .setGone(R.id.tv_handle, false);
        }
        // 隐藏电话联系车老板
        helper.setGone(R.id.iv_dh, false).addOnClickListener(R.id.iv_dh);

        WaybillButtonLayout buttonLayout = helper.getView(R.id.waybillButtonLayout);
        // This runs on every bind, before the per-state method fills its slots.
        buttonLayout.setGoneView();
        buttonLayout.setVisibility(data.getButtons().isAll() ? View.VISIBLE : View.GONE);

        return buttonLayout;
    }

    // 我要拉单 -- 延迟发货
    private void showDelayShipmentUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout buttonLayout) {
        // warning
        helper.setGone(R.id.cl_warning, data.promptOnTheWay())
                .setText(R.id.tv_warning, "您有一单在途运单，请等结束后再发货")
                .setGone(R.id.tv_handle, false);
        // 四个按钮
        buttonLayout.setOne(data.getButtons().isDeliverGoods(), "确认发货");
        // Slots one to four each take a flag from getButtons() and a fixed label.
        buttonLayout.setTwo(data.getButtons().isChangeTrs(), "变更承运");
        buttonLayout.setThree(data.getButtons().isOrderStatus(), "运单状态");
        buttonLayout.setFour(data.getButtons().isBreachApply(), "违约申请");
    }

    // 我要拉单 -- 待卸货
    private void showUnloadUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout buttonLayout) {
        // A row sent back by the owner shows the reject reason and sets only slot one. If neither
        // branch matches, slots one and two are not set here at all.
        boolean ownerBack = data.ownerBack();
        if (ownerBack) {
            // 显示打回原因
            helper.setGone(R.id.tv_back_cause, true)
                    .setText(R.id.tv_back_cause, "打回原因：" + data.getBackRejectReason());
            // 显示重新上传
            buttonLayout.setOne(true, "重新上传");
        } else if (data.getButtons().isReceiveGoods() || data.getButtons().isConsignorNotPay()) {
            // 确认卸货
            String content;
            // A coder type of "1" labels slot one "扫码收货"; any other value, including null, gives
            // "确认卸货".
            if (TextUtils.equals("1", data.getCoderType())) {
                content = "扫码收货";
            } else {
                content = "确认卸货";
            }
            buttonLayout.setOne(true, content);
            // 预付申请或重新预付
            boolean two = data.getButtons().isApplyAdvance() || data.getButtons().isApplyAdvanceAfterDeliver();
            // The label depends on which flag is set. If isApplyAdvance() is true the label is
            // "重新预付". If only isApplyAdvanceAfterDeliver() is true it is "预付申请". If neither is
            // true the slot is hidden with empty text.
            buttonLayout.setTwo(two, two ? data.getButtons().isApplyAdvance() ? "重新预付" : "预付申请" : "");
        }
        buttonLayout.setThree(data.getButtons().isOrderStatus(), "运单状态");
        buttonLayout.setFour(data.getButtons().isBreachApply(), "违约申请");
    }

    // 我要拉单 -- 议价中
    private void showBargainUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout buttonLayout) {
        // This state fills only slot one.
        buttonLayout.setOne(data.getButtons().isBreachApply(), "违约申请");
        // When the bargaining flag is set, the warning and the handle button both show
        // server-provided text.
        if (data.isShowBargainingFlag()) {
            helper.setGone(R.id.cl_warning, true)
                    .setText(R.id.tv_warning, data.getInterveneUI())
                    .setGone(R.id.tv_handle, true)
                    .setText(R.id.tv_handle, data.getShowHander());
        }
    }

    // 我要拉单 -- 延时摘单
    private void showDelayDelistUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout buttonLayout) {
        // Slots one and two come from the grab and quote flags.
        buttonLayout.setOne(data.getButtons().isGrabOrder(), "我要抢单");
        buttonLayout.setTwo(data.getButtons().isQuotePrice(), "我要报价");

        // 单车车重
        helper.setGone(R.id.tv_bicycle, showBicycle(data))
                .setText(R.id.tv_bicycle, showCargoCategory(data.getCargoCategory(), data.getVehicleWeight()));


        //进度条
        if (TextUtils.equals("2", data.getOrderSourceType())) {
            // Source type "2" shows the remaining-weight text and a seek bar set to
            // getDelistWeightProportion(). Any other type keeps the batch row hidden.
            helper.setGone(R.id.ll_bacth, true)
                    .setText(R.id.tv_patch_size, data.getRemainWeightDescription());
            SeekBar seekBar = helper.getView(R.id.sb_batch);
            seekBar.setProgress(data.getDelistWeightProportion());
        } else {
            helper.setGone(R.id.ll_bacth, false);
        }

        // For a bidding order with a non-empty block money, this masked price text replaces the
        // tv_price value that showCommUI set.
        if (data.biddingType() && !TextUtils.isEmpty(data.getBlockMoney())) {
            helper.setText(R.id.tv_price, "拦标价 ***元");
        }
        if (data.biddingType()) {
            // Bidding state "1" starts the countdown with getExpectPeriod(), while state "2"
            // passes "0" in its place. In other states the countdown row stays hidden, as
            // showCommUI left it.
            if (TextUtils.equals("1", data.getOrderCurrentStateId())) {
                helper.setText(R.id.tv_toast, "");
                // 起运时间限制
                helper.setGone(R.id.cl_journey_start_time, true);
                helper.setText(R.id.tv_surplus_time_title, data.getOrderCurrentState());
                RxTimeTextView timeTextView = helper.getView(R.id.tv_surplus_time);
                // The countdown starts from the system time held by the cache server, not the
                // device clock.
                timeTextView.startInterval(
                        CommServer.getCacheServer().getSystemTime(),
                        data.getExpectPeriod(),
                        data.getValidityPeriod(),
                        data.getDespatchStartPeriod());
            } else if (TextUtils.equals("2", data.getOrderCurrentStateId())) {
                helper.setText(R.id.tv_toast, "");
                // 起运时间限制
                helper.setGone(R.id.cl_journey_start_time, true);
                helper.setText(R.id.tv_surplus_time_title, data.getOrderCurrentState());
                RxTimeTextView timeTextView = helper.getView(R.id.tv_surplus_time);
                timeTextView.startInterval(
                        CommServer.getCacheServer().getSystemTime(),
                        "0",
                        data.getValidityPeriod(),
                        data.getDespatchStartPeriod());
            }
        } else {
            // Non-bidding orders start a countdown only in state "2", and then pass
            // getExpectPeriod().
            if (TextUtils.equals("2", data.getOrderCurrentStateId())) {
                helper.setText(R.id.tv_toast, "");
                // 起运时间限制
                helper.setGone(R.id.cl_journey_start_time, true);
                helper.setText(R.id.tv_surplus_time_title, data.getOrderCurrentState());
                RxTimeTextView timeTextView = helper.getView(R.id.tv_surplus_time);
                timeTextView.startInterval(
                        CommServer.getCacheServer().getSystemTime(),
                        data.getExpectPeriod(),
                        data.getValidityPeriod(),
                        data.getDespatchStartPeriod());
            }
        }
    }

    // 我要拉单 -- 我要报价
    private void showMakeOffersUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout buttonLayout) {
        // 三个按钮
        buttonLayout.setOne(data.getButtons().isReHangPrice(), "重新报价");
        // Slots one to three come from the re-quote, cancel and modify flags.
        buttonLayout.setTwo(data.getButtons().isCancelPrice(), "取消报价");
        buttonLayout.setThree(data.getButtons().isModifyPrice(), "修改报价");
    }

    // 我要拉单 -- 已完成
    private void showComplete(BaseViewHolder helper, EWaybill data, WaybillButtonLayout buttonLayout) {
        // Slot three shows when either evaluation flag is set. The label prefers "查看评价" when
        // isLookEvaluation() is true and falls back to "评价".
        boolean three = data.getButtons().isLookEvaluation() || data.getButtons().isEvaluate();  //  可评价，可看评价
        String threeTxt = data.getButtons().isLookEvaluation() ? "查看评价" : "评价";
        boolean four = data.getButtons().isCarryAgain() || data.getButtons().isModifyBackOrder(); // 再来一单 回单修改
        // If only isModifyBackOrder() is true, slot four reads "回单修改"; if isCarryAgain() is true,
        // it reads "再来一单".
        String fourTxt = data.getButtons().isCarryAgain() ? "再来一单" : "回单修改";
        buttonLayout.setOne(data.getButtons().isOrderStatus(), "运单状态");
        buttonLayout.setTwo(data.getButtons().isBreachApply(), "违约申请");
        buttonLayout.setThree(three, threeTxt);
        buttonLayout.setFour(four, fourTxt);
    }

    /**
     * The result is true only when the source type is "2", the freight type is "0" and the order
     * model is "0", all matched exactly. A null value in any of them gives false.
     */
    private boolean showBicycle(EWaybill data) {
        String orderSourceType = data.getOrderSourceType();
        String freightType = data.getFreightType();
        String orderModel = data.getOrderModel();

        return TextUtils.equals(orderSourceType, "2") && TextUtils.equals(freightType, "0")
                && TextUtils.equals(orderModel, "0");
    }

    private String showCargoCategory(String cargoCategory, String vehicleWeight) {
        // Cargo category "2" uses the 方 unit; every other value, null included, uses 吨. For
        // example, a weight of "30" with category "1" gives "单车  30吨".
        if (TextUtils.equals(cargoCategory, "2")) {
            return "单车  " + vehicleWeight + "方";
        } else {
            return "单车  " + vehicleWeight + "吨";
        }
    }

}
