/*
 * One tab of exception waybills, pending or handled, chosen by the type passed to newInstance.
 * initData finds the refresh layout, and onViewCreated reads the type and calls initView, which
 * installs a WaybillAdapter, the empty view and the click handlers. Page requests carrying that
 * type go to ExceptionModel.queryExceptionOrderAuditList, and the pages come back through
 * queryExceptionListSuccess. Taps open the proof submit or proof details screen with a request
 * code, and a RESULT_OK return reloads the list.
 */
package com.zalravo.user.exception;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.user.exception.bean.WaybillException;
import com.zalravo.user.exception.model.ExceptionModel;
import com.zalravo.user.exception.req.ReqWayBillList;
import com.obnovan.minials.R;

import java.util.List;

/**
 * 运单异常
 */

public class WaybillFragment extends AbstractLifecycleFragment<ExceptionModel> implements OnLoadingListener {

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;

    /**
     * Sent as dealType in each request and used by WaybillAdapter to pick which sections to hide.
     */
    public static String WAITINGWAYBILL = "1";
    public static String DEALWITHWAYBILL = "2";
    /**
     * Request codes for the two proof screens; onActivityResult handles both the same way.
     */
    private final int SUBMIT_OK = 1;
    private final int RESUBMIT = 2;
    private String waybillType;

    public static WaybillFragment newInstance(String waybillType) {
        WaybillFragment waybillFragment = new WaybillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("waybillType",waybillType);
        waybillFragment.setArguments(bundle);
        return waybillFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.order_waybill_exception_list_fragment;
    }

    @Override
    public void initData(View view) {
        swipeRefreshMoreLayout = view.findViewById(R.id.refresh_more_layout);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Read before initView, since the adapter and both click handlers depend on the type; a
        // fragment created without newInstance has no arguments here.
        waybillType = bundle.getString("waybillType");
        initView();
    }

    /**
     * Uses swipeRefreshMoreLayout, so initData must have found it before onViewCreated runs.
     */
    private void initView() {
        WaybillAdapter mWaybillAdapter = new WaybillAdapter(getActivity(), waybillType);
        swipeRefreshMoreLayout.setAdapter(mWaybillAdapter, true);
        swipeRefreshMoreLayout.onAutoRefresh();
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));
        View emptyView = CommEmptyView.creator(getContext(), com.example.liblease.R.drawable.management_novehicle, com.example.liblease.R.string.driver_management_novehicle);
        swipeRefreshMoreLayout.setEmptyView(emptyView);
        swipeRefreshMoreLayout.setOnLoadListener(this);

        swipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            // Time of the last accepted child click, shared by all rows of this listener; starting
            // at 0 lets the first click through.
            long lastTime = 0;

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                // Only the handled tab opens details on a row tap; rows in the pending tab ignore
                // it.
                if (TextUtils.equals(waybillType, "2")) {
                    List<WaybillException> data = adapter.getData();
                    WaybillException waybillException = data.get(position);
                    //已处理不同，界面显示
                    WaybillProveInfoDetailsActivity.startUI(getActivity(), waybillException.getMonitorId(), RESUBMIT);

                }
            }
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                long nowTime = System.currentTimeMillis();
                // Clicks within 500 ms of the last accepted one are dropped without moving
                // lastTime: after a click accepted at 1000, a click at 1300 is ignored and one at
                // 1600 is accepted.
                if (nowTime - lastTime >= 500) {
                    lastTime = nowTime;
                    List<WaybillException> data = adapter.getData();
                    WaybillException waybillException = data.get(position);
                    if (view.getId() == com.example.liblease.R.id.tv_submit) {
                        // Examine state "2" is the review-failed state, so the details screen
                        // opens with RESUBMIT; any other state opens the submit screen with
                        // SUBMIT_OK.
                        if (TextUtils.equals(waybillException.getExamineState(),"2")) {
                            //重新提交的
                            WaybillProveInfoDetailsActivity.startUI(getActivity(), waybillException.getMonitorId(), RESUBMIT);
                        }else {
                            WaybillProveInfoSubmitActivity.startUI(getActivity(), waybillException.getMonitorId(), SUBMIT_OK);
                        }
                    }
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored; either request code with RESULT_OK restarts the
        // list from a refresh.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SUBMIT_OK) {
                swipeRefreshMoreLayout.onAutoRefresh();
            } else if (requestCode == RESUBMIT) {
                swipeRefreshMoreLayout.onAutoRefresh();
            }
        }
    }

    @Override
    public void onRefreshUI(int nowPage) {
        ReqWayBillList reqWayBillList = new ReqWayBillList();
        reqWayBillList.setDealType(waybillType);
        reqWayBillList.setNowPage(String.valueOf(nowPage));
        reqWayBillList.setPageSize("10");
        getViewModel().queryExceptionOrderAuditList(reqWayBillList);
    }

    @Override
    public void onLoadMoreUI(int nowPage) {
        ReqWayBillList reqWayBillList = new ReqWayBillList();
        reqWayBillList.setDealType(waybillType);
        reqWayBillList.setNowPage(String.valueOf(nowPage));
        reqWayBillList.setPageSize("10");
        getViewModel().queryExceptionOrderAuditList(reqWayBillList);
    }

    @LiveDataMatch
    public void queryExceptionListSuccess(PageList<WaybillException> pageList) {
        swipeRefreshMoreLayout.onRefreshCompale(pageList);
    }


}
