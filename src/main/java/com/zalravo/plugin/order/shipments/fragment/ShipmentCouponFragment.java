/*
 * Shows a paged list of coupons, filtered by type and order amount, that reloads every time the
 * fragment resumes. Refresh and load-more both call the same view-model query with the page
 * number, type, amount and previously chosen coupon IDs. Type "2" turns on selection mode, which
 * adds a running summary line and a confirm button. Each selection change recomputes the total
 * discount through plusmoney(). Confirming returns the comma-joined coupon IDs and the summed
 * amount to the host activity and finishes it.
 */
package com.zalravo.plugin.order.shipments.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.shipments.adapter.ShipmentCouponAdapter;
import com.zalravo.plugin.order.shipments.model.ShipmentsCouponModel;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;

public class ShipmentCouponFragment extends AbstractLifecycleFragment<ShipmentsCouponModel> implements View.OnClickListener, OnLoadingListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    ShipmentCouponAdapter itemAdapter;
    SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    String orderId;
    double moneyDou;
    Button btOk;
    String type;
    TextView tv_selectTtile;
    /**
     * Holds the total from the most recent plusmoney() call; the field and the method share this
     * name.
     */
    double plusmoney = 0;
     /**
      * Set only in type "2". It is compared as a whole string against each single coupon ID.
      */
     String userLastCheckCouponIds;

    public static ShipmentCouponFragment start(String type, String orderId, String userCouponIds, double moneyDou) {
        ShipmentCouponFragment receiptCouponFragment = new ShipmentCouponFragment();
        Bundle data = new Bundle();
        data.putString("orderId", orderId);
        data.putString("userCouponIds", userCouponIds);
        data.putString("type", type);
        data.putDouble("moneyDou", moneyDou);
        receiptCouponFragment.setArguments(data);
        return receiptCouponFragment;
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
        Bundle data = getArguments();
        if (data != null) {
            orderId = data.getString("orderId");
            type = data.getString("type");
            moneyDou = data.getDouble("moneyDou", 0D);

            itemAdapter = new ShipmentCouponAdapter();
            swipeRefreshMoreLayout.setAdapter(itemAdapter, true);
            swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(getContext()));
            swipeRefreshMoreLayout.setOnLoadListener(this);


            // Only type "2" allows selection; other types show the list without click handling or
            // a confirm button.
            if (TextUtils.equals("2", type)) {
                userLastCheckCouponIds = data.getString("userCouponIds");
                tv_selectTtile.setVisibility(View.VISIBLE);
                itemAdapter.setUser(true);
                swipeRefreshMoreLayout.addOnItemListener(this);
                swipeRefreshMoreLayout.addOnItemChildClickListener(this);
                btOk.setOnClickListener(this);
                btOk.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every time the fragment resumes, including when returning from another screen.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onQueryUserCouponListSuccess(PageList<EPickUserCoupon> data) {
        swipeRefreshMoreLayout.onRefreshCompale(data);
        // After each page arrives, the first loaded coupon whose ID equals the stored string is
        // selected. The index i counts adapter positions across every page loaded so far.
        if (TextUtils.equals("2", type) && !TextUtils.isEmpty(userLastCheckCouponIds)) {
            int i = 0;
            for (EPickUserCoupon coupon : itemAdapter.getData()) {
                if (TextUtils.equals(coupon.getUserCouponId(), userLastCheckCouponIds)) {
                    itemAdapter.setSelect(i);
                    break;
                }
                i++;
            }
        }


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A click on a child view is handled exactly like a row click.
        onItemClick(adapter, view, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's selection is updated first, because showSelectUI recomputes the total from
        // it.
        itemAdapter.setSelect(position);
        showSelectUI();
    }

    private void showSelectUI() {
        // plusmoney() must run before the plusmoney field is read below, since it recomputes that
        // total.
        String userCouponIds = plusmoney();
        if (TextUtils.isEmpty(userCouponIds)) {
            tv_selectTtile.setText("请选择优惠券");
            tv_selectTtile.setBackgroundColor(Color.parseColor("#f0eff5"));
        } else {
            tv_selectTtile.setBackgroundColor(Color.parseColor("#f7f4e0"));
            // For example, two selected coupons whose computeMoney results are 5 and 3 give the
            // text "您已选中2张，合计 ¥ 8.0", because the double total is concatenated as 8.0.
            tv_selectTtile.setText(Html.fromHtml("<font color=\"#3c75ed\">您已选中" + itemAdapter.getSelectArray().size() + "张，合计</font><font color=\"#fd382d\"> ¥ " + plusmoney + "</font>"));
        }
    }

    @Override
    public void onRefreshUI(int mPage) {
        // A refresh goes through the load path with the page number the layout supplies.
        onLoadMoreUI(mPage);
    }

    @Override
    public void onLoadMoreUI(int mPage) {
        getViewModel().queryCarrierAdvanceCouponList(mPage, type, String.valueOf(moneyDou), userLastCheckCouponIds);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        String userCouponIds = plusmoney();
        // With nothing selected, the result carries an empty ID and zero money.
        if (TextUtils.isEmpty(userCouponIds)) {

            intent.putExtra("ID", "");
            intent.putExtra("MONEY", 0F);
        } else {

            intent.putExtra("ID", userCouponIds);
            intent.putExtra("MONEY", plusmoney);

        }
        // -1 is the value of Activity.RESULT_OK.
        getActivity().setResult(-1, intent);
        getActivity().finish();
    }

    /**
     * Resets the total, then adds computeMoney(moneyDou) for each selected coupon in the order of
     * the selection array. The IDs are joined with commas and no trailing comma; for example,
     * coupons a and b give "a,b". An empty selection returns "" and leaves the total at 0.
     */
    private String plusmoney() {
        plusmoney = 0;
        StringBuilder userCouponIds = new StringBuilder(70);

        int size = itemAdapter.getSelectArray().size();
        for (int i = 0; i < size; i++) {
            EPickUserCoupon valueAt = (EPickUserCoupon) itemAdapter.getSelectArray().valueAt(i);
            plusmoney = plusmoney + valueAt.computeMoney(moneyDou);
            userCouponIds.append(valueAt.getUserCouponId());
            if (i < size - 1) {
                userCouponIds.append(",");
            }
        }


        return userCouponIds.toString();
    }

}
