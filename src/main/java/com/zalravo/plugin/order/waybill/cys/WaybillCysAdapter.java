/*
 * Binds each waybill to a recycled list row in two passes: a shared pass resets and fills the
 * row's common views and shows or hides the button bar, then a pass chosen by the waybill's order
 * query type string fills the bar's slots and the type-specific views. Each row's nested exception
 * list gets its adapter once, when the view holder is created, and is stored as that
 * RecyclerView's tag so that each bind only swaps its data. A tap on an exception item's handle
 * button looks up the outer waybill from the holder's current position and goes to the listener
 * set through setExceptionListViewAdapterListener. Button-bar taps go to the listener given to the
 * constructor.
 */
package com.zalravo.plugin.order.waybill.cys;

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

public class WaybillCysAdapter extends BaseQuickAdapter<EWaybill, BaseViewHolder> {

    /**
     * Gets handle-button taps from the nested exception lists; while it is null those taps are
     * dropped after the waybill lookup.
     */
    private ExceptionListViewAdapterListener exceptionListViewAdapterListener=null;


    /**
     * Handed to the row's button layout on every bind, together with the row's adapter position.
     */
    private WaybillButtonLayout.OnButtonClickListener onButtonClickListener;

    public WaybillCysAdapter(WaybillButtonLayout.OnButtonClickListener clickListener) {
        super(R.layout.order_waybill_list_cys_adapter);
        onButtonClickListener = clickListener;

    }

    @Override
    protected void convert(BaseViewHolder helper, EWaybill item) {
        // The common pass has to run first because it resets views that only some types show: the
        // warning bar, the batch section, the countdown section and the nav icon. Without that
        // reset, a recycled row would keep what its previous type turned on. The type branch below
        // then turns back on what it needs.
        WaybillButtonLayout buttonLayout = showCommUI(helper, item);
        buttonLayout.setAdapterPosition(item, helper.getAdapterPosition(), onButtonClickListener);
        initExceptionListView(helper, item);
        // Type codes are compared as strings; any unmatched value, null included, falls through to
        // showComplete.
        if (TextUtils.equals("4", item.getOrderQueryType())) {//延期装车
            showDelayShipmentUI(helper, item, buttonLayout);
        } else if (TextUtils.equals("5", item.getOrderQueryType())) {//待卸货
            showUnloadUI(helper, item, buttonLayout);
        } else if (TextUtils.equals("10", item.getOrderQueryType())) {//议价单UI
            showBargainUI(helper, item, buttonLayout);
        } else if (TextUtils.equals("2", item.getOrderQueryType())) {//拦标单
            showDelayDelistUI(helper, item, buttonLayout);
        } else if (TextUtils.equals("3", item.getOrderQueryType())) {//我要报价
            showMakeOffersUI(helper, item, buttonLayout);
        } else {
            showComplete(helper, item, buttonLayout);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The super call inflates the layout given to the constructor; the nested list is set up
        // here once per holder rather than on every bind.
        BaseViewHolder baseViewHolder =  super.onCreateViewHolder(parent, viewType);

        RecyclerView exceptionListView = baseViewHolder.getView(R.id.exception_list_view);
        // Layouts without an exception list skip the nested setup entirely.
        if (exceptionListView != null) {
            exceptionListView.setLayoutManager(new LinearLayoutManager(mContext));
            exceptionListView.addItemDecoration(
                    new CommItemGirdDecoration( ResUtil.dp2px(7)));//recycleView设置分割线）
            exceptionListView.setHasFixedSize(true);
            // Nested scrolling is off so the inner list does not take scroll gestures from the
            // outer list.
            exceptionListView.setNestedScrollingEnabled(false);
            ExceptionListViewAdapter exceptionListViewAdapter = new ExceptionListViewAdapter();
            exceptionListViewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.tv_handle_item) {
                    // The position is read at tap time, not captured when the holder is created,
                    // because a holder is rebound to different rows as it is recycled. A null item
                    // means the position no longer maps to a waybill, and the tap is ignored.
                    int adapterPosition = baseViewHolder.getAdapterPosition();
                    EWaybill waybill = getItem(adapterPosition);
                    if (waybill == null) {
                        return;
                    }
                    EExceptionInfo exceptionInfo = exceptionListViewAdapter.getItem(position);
                    if(exceptionListViewAdapterListener!=null){
                        exceptionListViewAdapterListener.onClickToHandleBtn(waybill, exceptionInfo);
                    }
                    // Writes the order id, cargo name and exception name to standard output on
                    // every handled tap.
                    System.out.println("订单号:" + waybill.getOrderId() + waybill.getAllCargoName() + exceptionInfo.getExceptionName());
                }
            });

            exceptionListView.setAdapter(exceptionListViewAdapter);
            // The tag lets initExceptionListView find this same adapter on each bind instead of
            // building a new one.
            exceptionListView.setTag(exceptionListViewAdapter);
        }

        return  baseViewHolder;
    }

    /**
     * 初始化异常按钮列表
     */
    private void initExceptionListView(BaseViewHolder helper, EWaybill item) {
        List<EExceptionInfo> exceptionInfoNew = item.getExceptionInfoNew();
        // A null or empty exception list hides the nested view; otherwise it is shown and its data
        // is replaced.
        if (exceptionInfoNew != null && exceptionInfoNew.size() > 0) {
            RecyclerView exceptionListView = helper.setGone(R.id.exception_list_view, true).getView(R.id.exception_list_view);
            // The cast depends on onCreateViewHolder having stored the adapter as the tag; a
            // layout without this view would fail here.
            ExceptionListViewAdapter exceptionListViewAdapter = (ExceptionListViewAdapter)exceptionListView.getTag();
            exceptionListViewAdapter.setNewData(item.getExceptionInfoNew());
        } else {
            helper.setGone(R.id.exception_list_view, false);
        }
    }

    /**
     * Returns this so calls can be chained; set it before the user can tap handle buttons.
     */
    public BaseQuickAdapter setExceptionListViewAdapterListener(ExceptionListViewAdapterListener exceptionListViewAdapterListener){
        this.exceptionListViewAdapterListener=exceptionListViewAdapterListener;
        return this;
    }

    /**
     * 通用UI
     */
    private WaybillButtonLayout showCommUI(BaseViewHolder helper, EWaybill data) {
        String comparsionLevel = data.getComparsionLevel();
        // In this helper, setGone with true makes the view visible. The rank shows only for a
        // non-empty level, but its text is set either way, so level "3" gives "第3名".
        helper.setGone(R.id.tv_rank, !TextUtils.isEmpty(comparsionLevel));
        helper.setText(R.id.tv_rank, "第" + comparsionLevel + "名");

        // The warning bar is hidden by default; only showBargainUI shows it again. The tv_handle
        // tap is registered here for every row.
        helper.setGone(R.id.cl_warning, false).addOnClickListener(R.id.tv_handle);
        helper.setText(R.id.tv_order, data.getOrderId())
                .setGone(R.id.iv_toast, data.toastIcon())
                .setText(R.id.tv_toast, data.getOrderCurrentState())
                .addOnClickListener(R.id.iv_toast);

        // The countdown and batch sections start hidden; showDelayDelistUI may show them again,
        // depending on source type and state.
        helper.setGone(R.id.cl_journey_start_time, false);
        helper.setGone(R.id.ll_bacth, false);


        helper.setGone(R.id.iv_paly_oil, data.oil())
                .setGone(R.id.tv_paly_prepay, data.advance())
                .setGone(R.id.iv_paly_receipt, data.receipt())
                .setGone(R.id.tv_money_type, data.payType())
                .setText(R.id.tv_money_type, data.payTypeContent())
                .setGone(R.id.iv_risk, data.risk());


        helper.setGone(R.id.iv_paly_preset, data.orderPresetFlag())
                .setImageResource(R.id.iv_paly_preset, data.getorderPresetFlagIcon());

        helper.setText(R.id.tv_paly_prepay, data.advanceText());


        helper.setText(R.id.tv_start, data.getAddressSatrt());
        helper.setText(R.id.tv_end, data.getAddressEnd());
        helper.setText(R.id.tv_vehicle_info, data.getAllCargoNameCarType());
        helper.setText(R.id.tv_company, data.getConsignorCompany());
        helper.setText(R.id.tv_price, data.getMoney());
        helper.setText(R.id.tv_money_title, data.getPriceTypeContent());

        // The type icon is the bidding drawable when biddingType is true, otherwise the rob
        // drawable.
        helper.setImageResource(R.id.iv_type, data.biddingType() ? R.drawable.base_order_type_bidding : R.drawable.base_order_type_rob);


        helper.setGone(R.id.tv_pick_person, data.pickCarrier()).setText(R.id.tv_pick_person, "摘牌司机：" + data.getPickInfo());


        // The loading-time icon and text are always shown or hidden together.
        if (data.showDelayShipmentIcon()) {
            helper.setGone(R.id.iv_loading_time, true).setGone(R.id.tv_loading_time, true);
            helper.setImageResource(R.id.iv_loading_time, R.drawable.base_order_shipmen_time);
            helper.setText(R.id.tv_loading_time, data.getDespatchtrTimeUI());
        } else {
            helper.setGone(R.id.iv_loading_time, false).setGone(R.id.tv_loading_time, false);
        }
        // The divider and the button bar both follow getButtons().isAll(): when it is false, both
        // are gone.
        helper.setGone(R.id.vLine2, data.getButtons().isAll());




        helper.addOnClickListener(R.id.tv_copy)
                .addOnClickListener(R.id.tv_order);
        // The nav icon is hidden by default; only the delayed-shipment and unload types show it.
        helper.setGone(R.id.iv_dh, false).addOnClickListener(R.id.iv_dh);
        WaybillButtonLayout buttonLayout = helper.getView(R.id.waybillButtonLayout);
        // Called on every bind, before the type branch sets any slots, so slot states from the
        // previous binding are not meant to carry over.
        buttonLayout.setGoneView();
        buttonLayout.setVisibility(!data.getButtons().isAll() ? View.GONE : View.VISIBLE);

        return buttonLayout;
    }


    /**
     * 延期装车
     */
    private void showDelayShipmentUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout buttonLayout) {
        helper.setGone(R.id.iv_dh, true);
        EWaybillButton button = data.getButtons();
        // The flags and labels are matched by index, five each; keep both arrays the same length
        // and order when you add or remove a button.
        boolean[] bt = {button.isUpdateVehicle(),
                button.isTrack(),
                button.isOrderStatus(),
                button.isBreachApply(),
                button.isChangeTrs()};

        String[] name = {"指定车辆司机",
                "在途跟踪",
                "运单状态",
                "违约申请",
                "变更承运"};
        buttonLayout.show(bt, name);
    }

    /**
     * 待卸货
     */
    private void showUnloadUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout buttonLayout) {
        helper.setGone(R.id.iv_dh, true);
        // Each setOne to setFour call takes a visibility flag and a label for one slot of the
        // button bar.
        buttonLayout.setOne(data.getButtons().isUpdateVehicle(), "指定车辆司机");
        buttonLayout.setTwo(data.getButtons().isTrack(), "在途跟踪");
        buttonLayout.setThree(data.getButtons().isOrderStatus(), "运单状态");
        buttonLayout.setFour(data.getButtons().isBreachApply(), "违约申请");
    }

    /**
     * 议价单
     */
    private void showBargainUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout buttonLayout) {
        buttonLayout.setOne(data.getButtons().isBreachApply(), "违约申请");
        buttonLayout.setTwo(data.getButtons().isOrderStatus(), "运单状态");
        buttonLayout.setThree(data.getButtons().isLookEvaluation(), "查看评价");
        buttonLayout.setFour(data.getButtons().isEvaluate(), "评价");

        // A bargaining order shows the warning bar with the intervention text and the handle
        // button, whose tap was registered in showCommUI.
        if (data.isShowBargainingFlag()) {
            helper.setGone(R.id.cl_warning, true)
                    .setText(R.id.tv_warning, data.getInterveneUI())
                    .setGone(R.id.tv_handle, true)
                    .setText(R.id.tv_handle, data.getShowHander());
        }
    }

    /**
     * 拦标单
     */
    private void showDelayDelistUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout buttonLayout) {
        buttonLayout.setOne(data.getButtons().isGrabOrder(), "我要抢单");
        buttonLayout.setTwo(data.getButtons().isQuotePrice(), "我要报价");

        // Source type "2" shows the batch section: the remaining-weight text, and the seek bar set
        // to the delisted weight proportion.
        if (TextUtils.equals("2", data.getOrderSourceType())) {
            helper.setGone(R.id.ll_bacth, true).setText(R.id.tv_patch_size, data.getRemainWeightDescription());
            SeekBar seekBar = helper.getView(R.id.sb_batch);
            seekBar.setProgress(data.getDelistWeightProportion());
        } else {
            helper.setGone(R.id.ll_bacth, false);
        }
        // For a bidding order with a block price, the price text is overwritten, so block money
        // "500" shows "拦标价 500元".
        if (data.biddingType() && !TextUtils.isEmpty(data.getBlockMoney())) {
            helper.setText(R.id.tv_price, "拦标价 " + data.getBlockMoney() + "元");
        }

        // There are three countdown cases. A bidding order in state "1" counts down from the
        // expect period. A bidding order in state "2" passes "0" in its place. A non-bidding order
        // counts down only in state "2". Each countdown clears the toast text and moves the state
        // text into the countdown title. In every other state the countdown stays hidden, as set
        // by showCommUI.
        if (data.biddingType()) {
            if (TextUtils.equals("1", data.getOrderCurrentStateId())) {
                helper.setGone(R.id.cl_journey_start_time, true);
                helper.setText(R.id.tv_toast, "");
                helper.setText(R.id.tv_surplus_time_title, data.getOrderCurrentState());
                RxTimeTextView timeTextView = helper.getView(R.id.tv_surplus_time);
                // The countdown starts from the cached server time rather than the device clock.
                timeTextView.startInterval(CommServer.getCacheServer().getSystemTime(), data.getExpectPeriod(), data.getValidityPeriod(), data.getDespatchStartPeriod());//竞价倒计时
            } else if (TextUtils.equals("2", data.getOrderCurrentStateId())) {
                helper.setGone(R.id.cl_journey_start_time, true);
                helper.setText(R.id.tv_toast, "");
                helper.setText(R.id.tv_surplus_time_title, data.getOrderCurrentState());
                RxTimeTextView timeTextView = helper.getView(R.id.tv_surplus_time);
                timeTextView.startInterval(CommServer.getCacheServer().getSystemTime(), "0", data.getValidityPeriod(), data.getDespatchStartPeriod());//抢单倒计时
            }
        } else {
            if (TextUtils.equals("2", data.getOrderCurrentStateId())) {
                helper.setGone(R.id.cl_journey_start_time, true);
                helper.setText(R.id.tv_toast, "");
                helper.setText(R.id.tv_surplus_time_title, data.getOrderCurrentState());
                RxTimeTextView timeTextView = helper.getView(R.id.tv_surplus_time);
                timeTextView.startInterval(CommServer.getCacheServer().getSystemTime(), data.getExpectPeriod(), data.getValidityPeriod(), data.getDespatchStartPeriod());
            }
        }
    }



    /**
     * Quote orders set only the first three slots: re-quote, cancel quote and modify quote.
     */
    private void showMakeOffersUI(BaseViewHolder helper, EWaybill data, WaybillButtonLayout buttonLayout) {
        buttonLayout.setOne(data.getButtons().isReHangPrice(), "重新报价");
        buttonLayout.setTwo(data.getButtons().isCancelPrice(), "取消报价");
        buttonLayout.setThree(data.getButtons().isModifyPrice(), "修改报价");
    }

    /**
     * 在途和已完成
     */
    private void showComplete(BaseViewHolder helper, EWaybill data, WaybillButtonLayout buttonLayout) {
        // The third slot shows if either evaluation flag is set. When both are set, the label is
        // "查看评价".
        boolean three = data.getButtons().isLookEvaluation() || data.getButtons().isEvaluate();
        String threeTxt = data.getButtons().isLookEvaluation() ? "查看评价" : "评价";
        buttonLayout.setOne(data.getButtons().isOrderStatus(), "运单状态");
        buttonLayout.setTwo(data.getButtons().isBreachApply(), "违约申请");
        buttonLayout.setThree(three, threeTxt);
        buttonLayout.setFour(data.getButtons().isCarryAgain(), "再来一单");
    }
}
