/*
 * Paged list of enterprise vehicles that opens each vehicle's details and reloads after a change.
 * bindView wires the refresh layout, its adapter and its empty view, then starts an automatic
 * refresh. The layout calls onLoadUI with a page number, the view model queries that page, and
 * queryMemberVehicleList hands the page back to the layout.
 */
package com.zalravo.certificate.vehiclemanage.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.certificate.R;
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean;
import com.zalravo.certificate.vehiclemanage.enterprise.adapter.EnterPirseVehicleManagerAdapter;
import com.zalravo.certificate.vehiclemanage.enterprise.model.EnterPriseVehicleModel;
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterpriseVehicleList;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;

@Deprecated
public class EnterPriseVehicleManagerActivity extends BaseActivity<EnterPriseVehicleModel> implements OnLoadingListener2, BaseQuickAdapter.OnItemClickListener {

    private SwipeRefreshMoreLayout refreshMoreLayout;

    public static void start(Activity activity){
        Intent intent = new Intent(activity, EnterPriseVehicleManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.vehicle_management_enterprise;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        AppToolber appToolber = findViewById(R.id.appToolber);
        refreshMoreLayout = findViewById(R.id.swipe_refresh_more_layout);
        EnterPirseVehicleManagerAdapter adapter = new EnterPirseVehicleManagerAdapter();
        refreshMoreLayout.setAdapter(adapter,true);
        refreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7f));
        View emptyView = CommEmptyView.creator(this, R.drawable.management_novehicle, R.string.driver_management_novehicle);
        refreshMoreLayout.setEmptyView(emptyView);
        refreshMoreLayout.setOnLoadListener2(this);
        // Triggers the first load through onLoadUI, which is why initData requests nothing.
        refreshMoreLayout.onAutoRefresh();

        // The toolbar's right action opens the new-vehicle page; it is started without a request
        // code, so returning from it does not reload this list.
        appToolber.setRightOnClickListener(v -> {
            EnterPriseNewVehicleActivityV1.start(this);
        });
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Requests page pageNo with a fixed size of 10; the refresh layout tracks which page comes
     * next.
     */
    @Override
    public void onLoadUI(int pageNo) {
        ReqEnterpriseVehicleList req = new ReqEnterpriseVehicleList();
        req.setCurrentPage(String.valueOf(pageNo));
        req.setPageSize("10");
        getViewModel().queryVehicleList(req);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VehicleBean vehicleBean = (VehicleBean) adapter.getItem(position);
        EnterPriseVehicleDetailsActivity.start(EnterPriseVehicleManagerActivity.this, vehicleBean.getVehicleId(), 1);
    }

    /**
     * Passes each loaded page to the refresh layout, which shows the rows or the empty view.
     */
    @LiveDataMatch()
    public void queryMemberVehicleList(PageList<VehicleBean> pageList) {
        refreshMoreLayout.onRefreshCompale(pageList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    refreshMoreLayout.onAutoRefresh();
                    break;
            }
        }
    }
}
