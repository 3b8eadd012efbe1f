/*
 * Lets the user pick vehicles from a paged three-column grid and returns the choice to the caller
 * as a RxSelectVehicleData under "selectVehicle". Pages of 20 load through the refresh layout and
 * arrive in the view-model callbacks. Row taps and the toolbar's right action change the
 * selection, which the adapter holds. Submit reads that state and packs either the select-all flag
 * with an empty list or the picked vehicles. It then sets RESULT_OK and finishes.
 */
package com.zalravo.plugin.wisdom.budget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.budget.adapter.WisdomBudgetVehicleAdapter;
import com.zalravo.plugin.wisdom.modle.budget.WisdomBudgetVehicleModle;
import com.zalravo.plugin.wisdom.postdata.RxSelectVehicleData;
import com.zalravo.plugin.wisdom.req.budget.ReqQueryVehicle;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetVehilcle;

import java.util.ArrayList;

/**
 * 车辆筛选
 */
public class WisdomBudgetVehicleActivity extends AbstractLifecycleActivity<WisdomBudgetVehicleModle> implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    private WisdomBudgetVehicleAdapter mAdapter;
    private AppToolber appToolber;
    private TextView tvSubmit;




    /**
     * Uses startActivity, so no result comes back this way; WisdomBudgetListActivity starts this
     * screen with startActivityForResult instead.
     */
    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomBudgetVehicleActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_budget_vehicle_activity);
        initView();
    }

    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        swipeRefreshMoreLayout = (SwipeRefreshMoreLayout) findViewById(R.id.swipeRefreshMoreLayout);
        // Marks every vehicle in the adapter. mAdapter is assigned a few lines below, before any
        // click can occur.
        appToolber.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.selectAll();
            }
        });
        mAdapter = new WisdomBudgetVehicleAdapter();
        swipeRefreshMoreLayout.setAdapter(mAdapter, true);
        mAdapter.setOnItemClickListener(this);
        swipeRefreshMoreLayout.setOnLoadListener2(new OnLoadingListener2() {
            @Override
            public void onLoadUI(int nowPage) {
                ReqQueryVehicle reqQueryVehicle = new ReqQueryVehicle();
                reqQueryVehicle.setNowPage(nowPage);
                // Each page asks for 20 vehicles.
                reqQueryVehicle.setPageSize(20);
                getViewModel().queryVehicle(reqQueryVehicle);
            }
        });
        // Shows vehicles in three columns.
        swipeRefreshMoreLayout.setLayoutManager(new GridLayoutManager(this, 3));
        // Triggers the first page as soon as the views are wired.
        swipeRefreshMoreLayout.onAutoRefresh();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The selection state lives in the adapter; submit reads it back from there.
        mAdapter.setSelect(position);
    }

    @LiveDataMatch
    public void onQueryVehicleSuccess(PageList<RspBudgetVehilcle> budgetVehilcle) {
        // Hands the page to the layout, which appends or replaces rows depending on its own page
        // tracking.
        swipeRefreshMoreLayout.onRefreshCompale(budgetVehilcle);
    }

    @LiveDataMatch
    public void onQueryVehicleError() {
        // Ends the loading state on any query error.
        swipeRefreshMoreLayout.onLoadMoreFail();
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            Intent intent = new Intent();
            // With select-all the list is left empty. The receiver treats the flag as "no plate
            // filter", so individual vehicles are not needed.
            if (mAdapter.isSelectAll()){
                RxSelectVehicleData rxSelectVehicleData = new RxSelectVehicleData(mAdapter.isSelectAll(), new ArrayList<>());
                intent.putExtra("selectVehicle", rxSelectVehicleData);
            }else {
                ArrayList<RspBudgetVehilcle> list = new ArrayList<>();
                // Selected vehicles are keyed in a SparseArray; values are copied out in key
                // order.
                SparseArray<RspBudgetVehilcle> currenData = mAdapter.getTempData();
                for (int i = 0; i < currenData.size(); i++) {
                    RspBudgetVehilcle rspBudgetVehilcle = currenData.valueAt(i);
                    list.add(rspBudgetVehilcle);
                }
                RxSelectVehicleData rxSelectVehicleData = new RxSelectVehicleData(mAdapter.isSelectAll(), list);
                intent.putExtra("selectVehicle", rxSelectVehicleData);
            }
            // The caller reads the extra only when the result is RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
