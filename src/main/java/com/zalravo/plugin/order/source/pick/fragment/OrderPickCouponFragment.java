/*
 * Shows a paged list of coupons usable for picking up an order and lets the user choose some of
 * them. start packs the arguments into a Bundle, and initData reads them back. Item clicks and the
 * OK button are wired only when type is "2". Each resume reloads the list, whose paging callbacks
 * send ReqQueryMyCoupon through the view model. Results arrive in onQueryUserCouponListSuccess,
 * which preselects the server's default coupons. A tap is checked against the adapter's current
 * selection before it is accepted, and OK posts a SelectCoupon event with the chosen ids and
 * total, then finishes the hosting activity.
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
import com.zalravo.plugin.order.source.pick.adapter.PickCouponAdapter;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.model.UserCouponModel;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryMyCoupon;

import java.math.BigDecimal;
import java.util.List;

/**
 * 接单 可用 优惠券选择
 */
public class OrderPickCouponFragment extends AbstractLifecycleFragment<UserCouponModel>
        implements View.OnClickListener, OnLoadingListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    TextView tv_selectTtile;
    SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    Button btOk;
    PickCouponAdapter itemAdapter;

    String orderId;
    String heavy;
    String carrierBidingMoney;
    String type;
    /**
     * Order amount that coupon thresholds are measured against in onItemClick. It is 0 when the
     * argument is missing.
     */
    double moneyDou;

    public static OrderPickCouponFragment start(String type, String orderId, String heavy, String carrierBidingMoney, double moneyDou) {
        OrderPickCouponFragment fragment = new OrderPickCouponFragment();
        Bundle data = new Bundle();
        data.putString("orderId", orderId);
        // heavy and carrierBidingMoney are normalised from null or empty to "", while orderId and
        // type are stored as given.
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
        tv_selectTtile.setVisibility(View.GONE);
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout);
        btOk = view.findViewById(R.id.bt_ok);
        itemAdapter = new PickCouponAdapter();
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

            // Only type "2" allows selection. Any other type leaves the list browse-only, with no
            // click listeners and a hidden OK button.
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
        // Reloads on every resume, not only on first display.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onQueryUserCouponListSuccess(ReqQueryMyCoupon.ECoupon<EPickUserCoupon> page) {
        swipeRefreshMoreLayout.onRefreshCompale(page);
        List<EPickUserCoupon> rootArray = page.getRootArray();
        List<String> defaultCouponList = page.defaultCouponList;
        int nowPage = page.getNowPage();
        if (rootArray == null) {
            return;
        }
        if (defaultCouponList == null){
            return;
        }
        for (String couponId : defaultCouponList) {
            for (int j = 0; j < rootArray.size(); j++) {
                if (TextUtils.equals(couponId, rootArray.get(j).getUserCouponId())) {
                    itemAdapter.selectItem((nowPage - 1) * 10 + j);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(adapter, view, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position already in the selection goes straight to selectItem without any rule checks.
        boolean exist = itemAdapter.existItem(position);
        if (exist) {
            itemAdapter.selectItem(position);
        } else {
            // New selections must pass each rule in turn. Any failure unchecks the box and returns
            // before the summary banner is updated.
            CheckBox checkBox = view.findViewById(R.id.cb_select);
            EPickUserCoupon coupon = itemAdapter.getItem(position);
            SparseArray<EPickUserCoupon> array = itemAdapter.getSelect();
            int size = array.size();
            // The new coupon's maxCount caps the total: with maxCount 2 and two already chosen, a
            // third is refused.
            if (size >= coupon.getMaxCount()) {//判断是否超上限
                checkBox.setChecked(false);
                return;
            }
            // With exactly one coupon chosen whose repeat flag is "0", a coupon with flag "1" is
            // refused.
            if (size == 1 && TextUtils.equals(array.valueAt(0).getHaveAllowRepeat(), "0") && TextUtils.equals("1", coupon.getHaveAllowRepeat())) {
                checkBox.setChecked(false);
                return;
            }
            // All chosen coupons must share one couponCode.
            if (size > 0 && isCouponId(array, coupon)) {//判断 多选时是否不同优惠券类型
                checkBox.setChecked(false);
                return;
            }
            // A coupon with repeat flag "0" can only be the first one chosen.
            if (size > 0 && TextUtils.equals("0", coupon.getHaveAllowRepeat())) {//判断 多选时是否允许重复使用
                checkBox.setChecked(false);
                return;
            }
            // The amount left after subtracting every chosen minMoney must still reach the new
            // coupon's minMoney. Example: moneyDou 500, chosen minimums summing to 300, new
            // minimum 250, so 200 < 250 and it is refused.
            double minMoney = Double.parseDouble(coupon.getMinMoney());
            double plusmoney = getAllMinMoney(array);
            if (moneyDou - plusmoney < minMoney) {//判断 使用优惠券过多时是否满足门槛
                checkBox.setChecked(false);
                return;
            }
            itemAdapter.selectItem(position);
        }
        // The banner shows a prompt when nothing is chosen, otherwise the count and the sum of
        // face values from getAllMoney.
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
     * Returns true as soon as one chosen coupon has a different code from the given one, and false
     * for an empty selection.
     */
    private boolean isCouponId(SparseArray<EPickUserCoupon> array, EPickUserCoupon coupon) {
        boolean isCoupon = false;
        int size = array.size();
        String couponCode = coupon.getCouponCode();
        for (int i = 0; i < size; i++) {
            EPickUserCoupon select = array.valueAt(i);
            if (!TextUtils.equals(select.getCouponCode(), couponCode)) {
                isCoupon = true;
                break;
            }
        }
        return isCoupon;
    }

    /**
     * Sums couponUnitMoney and rounds half-up to 2 places, which trims binary noise: 0.1 + 0.2
     * gives 0.30000000000000004 and returns 0.3.
     */
    private double getAllMoney(SparseArray<EPickUserCoupon> array) {
        int size = array.size();
        double plusmoney = 0;
        for (int i = 0; i < size; i++) {
            EPickUserCoupon select = array.valueAt(i);
            plusmoney += Double.parseDouble(select.getCouponUnitMoney());
        }
        return new BigDecimal(plusmoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Same sum and rounding over minMoney, used for the threshold rule.
     */
    private double getAllMinMoney(SparseArray<EPickUserCoupon> array) {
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

        // Ids are joined with commas in the SparseArray's ascending key order. An empty selection
        // posts two empty strings. The activity finishes in both cases.
        SparseArray<EPickUserCoupon> array = itemAdapter.getSelect();
        int size = array.size();
        if (size > 0) {
            StringBuilder builder = new StringBuilder(100);
            double plusmoney = 0;
            for (int i = 0; i < size; i++) {
                EPickUserCoupon data = array.valueAt(i);
                plusmoney += Double.parseDouble(data.getCouponUnitMoney());
                builder.append(data.getUserCouponId());
                if (i < size - 1) {
                    builder.append(",");
                }
            }
            // Rounds the same way as getAllMoney. Concatenating the double gives text such as
            // "15.5", not "15.50".
            plusmoney = new BigDecimal(plusmoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            postEvent(new UserCouponModel.SelectCoupon(builder.toString(), plusmoney + ""));
        } else {
            postEvent(new UserCouponModel.SelectCoupon("", ""));
        }
        getActivity().finish();
    }
}
