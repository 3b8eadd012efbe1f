/*
 * Lists the status steps of one order. initData wires the adapter to the pull-to-refresh layout
 * and starts an automatic refresh. Each refresh asks the view model to query the order's status,
 * and the result returns through onWaybillStatusSuccess, which sets the carrier-boss flag on the
 * adapter before handing the page to the layout. Loading more does nothing, because the whole
 * status list comes in one query.
 */
package com.zalravo.plugin.order.waybill.status;

import android.os.Bundle;
import android.view.View;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.waybill.entity.EWaybillStatus;
import com.zalravo.plugin.order.waybill.model.WaybillStatusModel;

public class WaybillStatusFragment extends AbstractLifecycleFragment<WaybillStatusModel> implements OnLoadingListener {

    public static WaybillStatusFragment start(String billId) {
        WaybillStatusFragment wayBillFragment = new WaybillStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_order_id_string", billId);
        wayBillFragment.setArguments(bundle);
        return wayBillFragment;
    }

    SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    WaybillStatusAdapter adapter;
    String orderId;

    @Override
    public int getLayout() {
        return R.layout.order_waybill_status_fragment;
    }

    @Override
    public void initData(View view) {
        swipeRefreshMoreLayout = view.findViewById(R.id.swipeRefreshMoreLayout);
        adapter = new  WaybillStatusAdapter();
        swipeRefreshMoreLayout.setAdapter(adapter,false);
        swipeRefreshMoreLayout.setOnLoadListener(this);
        swipeRefreshMoreLayout.onAutoRefresh()  ;

        Bundle bundle =getArguments();
        if (bundle!=null){
            // With no arguments, orderId stays null and is passed to the query as null.
            orderId =bundle.getString("extra_order_id_string");
        }

    }

    @Override
    public void onRefreshUI(int currentPage) {
        getViewModel().queryStatus(orderId);
    }

    @Override
    public void onLoadMoreUI(int currentPage) {

    }
    /**
     * The view model delivers its status result here, matched through the annotation. The flag is
     * set before the list is handed over, so the rows rebind with the right time, icon and label.
     */
    @LiveDataMatch
    public void onWaybillStatusSuccess(boolean isCarrierBoss, PageList<EWaybillStatus> pageListWaybill) {
        adapter.setCyr(isCarrierBoss);
        swipeRefreshMoreLayout.onRefreshCompale(pageListWaybill);
    }
}
