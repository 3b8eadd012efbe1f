/*
 * Shows a paged list of coupons that are not available for the order, using the same argument,
 * refresh and OK-button flow as the usable-coupon list. Selection is allowed only when type is
 * "2". Here the server's default coupons are not preselected, fewer rules apply to a tap, and
 * every money total is a sum of minMoney rather than face value. The summary banner is not hidden
 * at start, and OK posts a SelectCoupon event and then finishes the hosting activity.
 */
package com.zalravo.plugin.order.source.pick.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.adapter.PickNotAvalibleCouponAdapter;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.model.UserCouponModel;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryMyCoupon;

import java.math.BigDecimal;

/**
 * 接单 不可用 优惠券选择
 */
public class OrderPickNotAvailableCouponFragment extends AbstractLifecycleFragment<UserCouponModel>
		implements View.OnClickListener, OnLoadingListener,
		BaseQuickAdapter.OnItemClickListener,
		BaseQuickAdapter.OnItemChildClickListener {

	TextView tv_selectTtile;
	SwipeRefreshMoreLayout swipeRefreshMoreLayout;
	Button btOk;
	PickNotAvalibleCouponAdapter itemAdapter;

	String orderId;
	String heavy;
	String carrierBidingMoney;
	String type;
	/**
	 * Order amount that the threshold rule in onItemClick compares against. It is 0 when the
	 * argument is missing.
	 */
	double moneyDou;

	public static OrderPickNotAvailableCouponFragment start(String type, String orderId, String heavy, String carrierBidingMoney, double moneyDou) {
		OrderPickNotAvailableCouponFragment fragment = new OrderPickNotAvailableCouponFragment();
		Bundle data = new Bundle();
		data.putString("orderId", orderId);
		// heavy and carrierBidingMoney are stored as "" when null or empty, while orderId and type
		// are stored as given.
		data.putString("heavy", TextUtils.isEmpty(heavy) ? "" : heavy);
		data.putString("carrierBidingMoney", TextUtils.isEmpty(carrierBidingMoney) ? "" : carrierBidingMoney);
		data.putString("type", type);
		data.putDouble("moneyDou", moneyDou);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public int getLayout() {
		return R.layout.order_pick_coupon_fragment;
	}

	@Override
	public void initData(View view) {
		tv_selectTtile = view.findViewById(R.id.tv_selectTtile);
		swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout);
		btOk = view.findViewById(R.id.bt_ok);
		itemAdapter = new PickNotAvalibleCouponAdapter();
		swipeRefreshMoreLayout.setAdapter(itemAdapter, true);
		swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(getContext()));
		swipeRefreshMoreLayout.setOnLoadListener(this);
		Bundle data = getArguments();
		if (data != null) {
			orderId = data.getString("orderId");
			heavy = data.getString("heavy");
			carrierBidingMoney = data.getString("carrierBidingMoney");
			type = data.getString("type");
			moneyDou = data.getDouble("moneyDou", 0);
			// Any type other than "2" leaves the list browse-only, with the OK button hidden.
			if (TextUtils.equals("2", type)) {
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
		swipeRefreshMoreLayout.onAutoRefresh();
	}

	@LiveDataMatch
	public void onQueryUserCouponListSuccess(ReqQueryMyCoupon.ECoupon<EPickUserCoupon> page) {
		// Only hands the page to the layout, and no default coupons are selected.
		swipeRefreshMoreLayout.onRefreshCompale(page);
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		onItemClick(adapter, view, position);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		boolean exist = itemAdapter.existItem(position);
		if (exist) {
			itemAdapter.selectItem(position);
		} else {
			CheckBox checkBox = view.findViewById(R.id.cb_select);
			EPickUserCoupon coupon = itemAdapter.getItem(position);
			SparseArray<EPickUserCoupon> array = itemAdapter.getSelect();
			int size = array.size();
			// With maxCount 1 and one coupon already chosen, any further coupon is refused.
			if (size >= coupon.getMaxCount()) {
				checkBox.setChecked(false);
				return;
			}
			// A coupon with repeat flag "0" can only be the first one chosen.
			if (size > 0 && TextUtils.equals("0", coupon.getHaveAllowRepeat())) {
				checkBox.setChecked(false);
				return;
			}
			// getAllMoney here sums minMoney. Example: moneyDou 300, chosen minimums 100, new
			// minimum 250, so 200 < 250 and it is refused.
			double minMoney = Double.parseDouble(coupon.getMinMoney());
			double plusmoney = getAllMoney(array);
			if (moneyDou - plusmoney < minMoney) {
				checkBox.setChecked(false);
				return;
			}
			itemAdapter.selectItem(position);
		}
		// The banner total is the rounded sum of minMoney values, not of face values.
		SparseArray<EPickUserCoupon> array = itemAdapter.getSelect();
		int size = array.size();
		if (size == 0) {
			tv_selectTtile.setText("请选择优惠券");
			tv_selectTtile.setBackgroundColor(Color.parseColor("#f0eff5"));
		} else {
			double plusmoney = getAllMoney(array);
			tv_selectTtile.setBackgroundColor(Color.parseColor("#f7f4e0"));
			tv_selectTtile.setText(Html.fromHtml("<font color=\"#3c75ed\">您已选中" + size + "张，合计</font><font color=\"#fd382d\"> ¥ " + plusmoney + "</font>"));

		}
	}

	/**
	 * Sums minMoney of the chosen coupons and rounds half-up to 2 places.
	 */
	private double getAllMoney(SparseArray<EPickUserCoupon> array) {
		int size = array.size();
		double plusmoney = 0;
		for (int i = 0; i < size; i++) {
			EPickUserCoupon select = array.valueAt(i);
			plusmoney += Double.parseDouble(select.getMinMoney());
		}
		return new BigDecimal(plusmoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	@Override
	public void onRefreshUI(int nowPage) {
		onLoadMoreUI(nowPage);
	}

	@Override
	public void onLoadMoreUI(int nowPage) {
		ReqQueryMyCoupon req = new ReqQueryMyCoupon();
		req.setNowPage(nowPage);
		req.setOrderId(orderId);
		req.setType(type);
		req.setHeavy(heavy);
		req.setCarrierBidingMoney(carrierBidingMoney);
		getViewModel().queryPageList(req);
	}

	@Override
	public void onClick(View v) {
		// The posted total is the rounded sum of minMoney, with ids comma-joined in ascending key
		// order, and an empty selection posts empty strings.
		SparseArray<EPickUserCoupon> array = itemAdapter.getSelect();
		int size = array.size();
		if (size > 0) {
			StringBuilder builder = new StringBuilder(100);
			double plusmoney = 0;
			for (int i = 0; i < size; i++) {
				EPickUserCoupon data = array.valueAt(i);
				plusmoney += Double.parseDouble(data.getMinMoney());
				builder.append(data.getUserCouponId());
				if (i < size - 1) {
					builder.append(",");
				}
			}
			plusmoney = new BigDecimal(plusmoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			postEvent(new UserCouponModel.SelectCoupon(builder.toString(), plusmoney + ""));
		} else {
			postEvent(new UserCouponModel.SelectCoupon("", ""));
		}
		getActivity().finish();
	}

}
