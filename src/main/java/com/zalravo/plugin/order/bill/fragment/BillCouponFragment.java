/*
 * Shows a paged coupon list for an order. When type is "2", the user can also pick coupons and
 * send them back to the calling activity. start() stores orderId, type, the earlier chosen coupon
 * IDs and a money amount in the arguments; initData reads them and sets up the list. Each resume
 * starts a refresh, and page requests go through the view model's query. When results arrive, the
 * earlier chosen coupon is selected again. Each tap passes its position to the adapter and redraws
 * the total. OK returns the joined IDs and the summed value, then finishes the activity.
 */
package com.zalravo.plugin.order.bill.fragment;

import android.app.Activity;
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
import com.zalravo.plugin.order.bill.BillCouponAdapter;
import com.zalravo.plugin.order.bill.model.BillModel;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;

public class BillCouponFragment extends AbstractLifecycleFragment<BillModel>  implements View.OnClickListener,
        OnLoadingListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    TextView tv_selectTtile;
    SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    Button btOk;
    String orderId;
    String type;
    /**
     * The amount given to start(). It is sent to the query as text and given to each coupon's
     * computeMoneyBill when totals are summed.
     */
    double moneyDou;
    /**
     * Shared total written only by plusmoney(). showSelectUI and onClick read it right after
     * calling plusmoney(), so the total matches the current selection.
     */
    double plusmoney=0.0;
    BillCouponAdapter itemAdapter;

    /**
     * Set only when type is "2"; for other types it stays null, and that null is passed to every
     * list query.
     */
    String userLastCheckCouponIds;

    public static BillCouponFragment start(String type,String orderId,String userCouponIds,double moneyDou) {
        BillCouponFragment fragment = new BillCouponFragment();
        Bundle data = new Bundle();

        data.putString("orderId", orderId);
        data.putString("userCouponIds", userCouponIds);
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
        tv_selectTtile = (TextView)view.findViewById(R.id.tv_selectTtile);
        swipeRefreshMoreLayout = (SwipeRefreshMoreLayout) view.findViewById(R.id.swipe_refresh_more_layout);
        btOk = (Button) view.findViewById(R.id.bt_ok);
        Bundle data = getArguments();
        // All list setup depends on arguments, so the fragment has to be created through start()
        // for the adapter and listeners to exist.
        if (data != null) {
            orderId = data.getString("orderId");
            type = data.getString("type");
            moneyDou = data.getDouble("moneyDou",0.0);
            itemAdapter = new BillCouponAdapter();
            swipeRefreshMoreLayout.setAdapter(itemAdapter,true);
            swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(getContext()));
            swipeRefreshMoreLayout.setOnLoadListener(this);
            // Only type "2" gets the title bar, item listeners and the OK button; for other types
            // the list is view-only.
            if(TextUtils.equals("2",type)){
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
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onQueryUserCouponListSuccess(PageList<EPickUserCoupon> pageList) {
        swipeRefreshMoreLayout.onRefreshCompale(pageList);
        if(TextUtils.equals("2",type)){
            // The stored value is compared whole against each row's ID. The first exact match is
            // selected and the search stops.
            if(!TextUtils.isEmpty(userLastCheckCouponIds)){
             int i=0;
                 for (EPickUserCoupon pickCoupon:itemAdapter.getData()){
                     if(TextUtils.equals(pickCoupon.getUserCouponId(),userLastCheckCouponIds)){
                         itemAdapter.setSelect(i);
                         return;
                     }
                     // i follows the row position so that the match's index goes to setSelect.
                     i++;
                 }
            }
        }
    }

    private void showSelectUI() {
        // plusmoney() has to run before the text is built, because it refreshes the plusmoney
        // field the total reads.
        String userCouponIds = plusmoney();
        if(TextUtils.isEmpty(userCouponIds)){
            tv_selectTtile.setText("请选择优惠券");
            tv_selectTtile.setBackgroundColor(Color.parseColor("#f0eff5"));
        }else {
            tv_selectTtile.setBackgroundColor(Color.parseColor("#f7f4e0"));
            // Both the count and the sum come from getSelectArray(). Two coupons worth 5.0 and 3.5
            // show "您已选中2张，合计 ¥ 8.5".
            tv_selectTtile.setText(Html.fromHtml("<font color=\"#3c75ed\">您已选中"+itemAdapter.getSelectArray().size()+"张，合计</font>" +
                    "<font color=\"#fd382d\"> ¥ "+plusmoney+"</font>"));


        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on a child view counts the same as a tap on its row.
        onItemClick(adapter,view,position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        itemAdapter.setSelect(position);
        showSelectUI();
    }

    @Override
    public void onRefreshUI(int page) {
        // A refresh is a load of the given page; both paths go through the same view-model query.
        onLoadMoreUI(page);
    }

    @Override
    public void onLoadMoreUI(int page) {
        // The money goes to the query as text, so 120.0 becomes "120.0". The stored coupon IDs go
        // along unchanged.
        getViewModel().queryCouponListDataServiceList(page,type,String .valueOf(moneyDou),userLastCheckCouponIds);
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        String userCouponIds =  plusmoney();

        // With no selection the result holds an empty ID and a zero total stored as a float. A
        // selection sends the joined IDs and the total as a double.
        if(TextUtils.isEmpty(userCouponIds)){
            data.putExtra("ID","");
            data.putExtra("MONEY",0F);
        }else {
            data.putExtra("ID",userCouponIds);
            data.putExtra("MONEY",plusmoney);
        }

        // setResult runs before finish() so the starting activity receives these extras.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * 汇总已选优惠券的金额到 plusmoney，并返回以逗号分隔的优惠券ID
     */
    private String plusmoney(){
        // Reset first, so calling this again recomputes the total from scratch instead of adding
        // to an old one.
        plusmoney=0.0;
        StringBuilder userCouponIds=new StringBuilder(70);
        int size = itemAdapter.getSelectArray().size();
        for (int i=0;i<size;i++){
            EPickUserCoupon pickUserCoupon = itemAdapter.getSelectArray().valueAt(i);
            // Each coupon works out its own value from moneyDou. With moneyDou 200 and coupon
            // values 10 and 20, plusmoney ends at 30.0.
            plusmoney += pickUserCoupon.computeMoneyBill(moneyDou);
            userCouponIds.append(pickUserCoupon.getUserCouponId());
            // A comma goes only between IDs: IDs 7 and 9 give "7,9", one ID gives "7", and no
            // selection gives "".
            if(i<size-1){
                userCouponIds.append(",");
            }
        }

        return userCouponIds.toString();
    }
}
