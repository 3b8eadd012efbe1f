/*
 * Lists coupons for an order page by page, using the same request and view model as the selectable
 * coupon list, but with its own adapter and no preselection. start packs the order id, type and
 * bid money into the arguments. initData reads them and wires the list, and each resume asks the
 * layout to refresh. Page requests go through onLoadMoreUI, and results come back to
 * onQueryUserCouponListSuccess, which only feeds them to the list. For type "2", a click stores a
 * coupon, and the confirm button posts it before closing the activity.
 */
package com.zalravo.plugin.order.source.pick.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.adapter.BoundMoneyNotAvalibleCouponAdapter;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.model.BondMoneyCouponModel;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBoundMoneyCoupon;

public class BoundMoneyNotAvaliableCouponFragment extends AbstractLifecycleFragment<BondMoneyCouponModel>
        implements View.OnClickListener, OnLoadingListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    TextView tv_selectTtile;

    BoundMoneyNotAvalibleCouponAdapter itemAdapter;

    /**
     * Read from the arguments in initData and sent with each page request.
     */
    String orderId;
    String carrierBidingMoney;
    String type;
    Button btOk;
    /**
     * Set only by clicks; it stays null until a row is clicked.
     */
    private EPickUserCoupon pickUserCoupon;

    public BoundMoneyNotAvaliableCouponFragment() {

    }

    /**
     * Packs the same arguments as the selectable list except the preselected id; null or empty bid
     * money becomes an empty string.
     */
    public static BoundMoneyNotAvaliableCouponFragment start(String type, String orderId, String carrierBidingMoney){
        BoundMoneyNotAvaliableCouponFragment fragment = new BoundMoneyNotAvaliableCouponFragment();
        Bundle data = new Bundle();
        data.putString("orderId",orderId);
        data.putString("carrierBidingMoney", TextUtils.isEmpty(carrierBidingMoney)? "" : carrierBidingMoney);
        data.putString("type",type);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.bound_money_coupon_fragment;
    }


    @Override
    public void initData(View view) {
        tv_selectTtile = view.findViewById(R.id.tv_selectTtile);
        tv_selectTtile.setVisibility(View.GONE);
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout);
        btOk = view.findViewById(R.id.bt_ok);
        itemAdapter = new BoundMoneyNotAvalibleCouponAdapter();
        swipeRefreshMoreLayout.setAdapter(itemAdapter, true);
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(getContext()));
        swipeRefreshMoreLayout.setOnLoadListener(this);
        Bundle data = getArguments();
        if (data != null) {
            orderId = data.getString("orderId");
            carrierBidingMoney = data.getString("carrierBidingMoney");
            type = data.getString("type");
            // Clicks and the confirm button are wired only for type "2"; for any other type the
            // list is view-only.
            if(TextUtils.equals("2", type)){
                swipeRefreshMoreLayout.addOnItemListener(this);
                swipeRefreshMoreLayout.addOnItemChildClickListener(this);
                btOk.setVisibility(View.VISIBLE);
                btOk.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers a reload of the list each time the fragment resumes.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onQueryUserCouponListSuccess(ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon> pages){
        // Only passes the page to the list; no row is marked from an earlier choice.
        swipeRefreshMoreLayout.onRefreshCompale(pages);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(adapter,view,position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Row and child clicks are handled alike: the coupon at that position is stored and its
        // row is marked selected.
        pickUserCoupon = (EPickUserCoupon) adapter.getItem(position);
        itemAdapter.selectItem(position);
    }

    @Override
    public void onRefreshUI(int nowPage) {
        onLoadMoreUI(nowPage);
    }

    @Override
    public void onLoadMoreUI(int nowPage) {
        // Each refresh or page load sends the order id, type and bid money from the arguments,
        // along with the requested page number.
        ReqQueryBoundMoneyCoupon req = new ReqQueryBoundMoneyCoupon();
        req.setNowPage(nowPage);
        req.setOrderId(orderId);
        req.setType(type);
        req.setCarrierBondMoney(carrierBidingMoney);
        getViewModel().queryPageList(req);
    }

    @Override
    public void onClick(View v) {
        // Posts the last clicked coupon, or null if none was clicked, then finishes the activity.
        postEvent(pickUserCoupon);
        getActivity().finish();
    }
}
