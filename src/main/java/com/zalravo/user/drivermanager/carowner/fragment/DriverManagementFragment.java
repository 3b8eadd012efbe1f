/*
 * Shows one paged list of drivers filtered by a single examine type, so one instance serves each
 * status tab. The type is stored in the fragment arguments by newInstance and read in initData
 * before the adapter is built. Page loads build a ReqDriverManager and ask the view model, and
 * results come back through onQueryDriverListSuccess to the refresh layout. Row and button clicks
 * either open another screen for a result or send a view-model request. Each success callback, OK
 * activity result or true bus event then triggers onAutoRefresh so the list reflects the change.
 */
package com.zalravo.user.drivermanager.carowner.fragment;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.liblease.R;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.user.drivermanager.carowner.DriverDetailsActivity;
import com.zalravo.user.drivermanager.carowner.DriverEmploymentConfrimActivity;
import com.zalravo.user.drivermanager.carowner.DriverNopassActivity;
import com.zalravo.user.drivermanager.carowner.adapter.DriverManagerAdapter;
import com.zalravo.user.drivermanager.carowner.bean.DriverListBean;
import com.zalravo.user.drivermanager.carowner.event.AddDriverEvent;
import com.zalravo.user.drivermanager.carowner.event.ModifyDriverEvent;
import com.zalravo.user.drivermanager.carowner.model.DriverManagerModel;
import com.zalravo.user.drivermanager.carowner.req.ReqCancelApply;
import com.zalravo.user.drivermanager.carowner.req.ReqDriverManager;
import com.zalravo.user.drivermanager.carowner.req.ReqRejectRelation;
import com.zalravo.user.drivermanager.carowner.req.ReqRelieveDriver;
import com.zalravo.user.drivermanager.carowner.req.ReqRemoveCteRelation;

/**
 * 司机管理列表 fragment，各审核状态共用
 */
public class DriverManagementFragment extends AbstractLifecycleFragment<DriverManagerModel> implements OnLoadingListener {

    private static final String TAG = "CarrierVehicleManagementFragment";

    /**
     * Status codes sent as examineType in list requests and compared by the adapter to pick which
     * buttons a row shows.
     */
    public static final String DRIVERNOTPASS = "2"; // 司机未通过
    public static final String DRIVERCONFIRM = "3"; // 司机审核中
    public static final String DRIVEREMPLOYERCONFIRM = "6"; // 雇主待确认
    public static final String DRIVERREJECT = "5"; // 司机拒绝
    public static final String DRIVERPASSED = "9"; // 司机已通过

    /**
     * Request codes for screens started from the list; onActivityResult reloads on either one when
     * the result is OK.
     */
    private static final int AGREERELATION = 1;
    private static final int CONFRIMAPPLY = 2;

    /**
     * Null until initData reads it from the arguments.
     */
    private String examineType;
    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;

    public static DriverManagementFragment newInstance(String examineType) {
        DriverManagementFragment managementFragment = new DriverManagementFragment();
        Bundle args = new Bundle();
        // The key must match the one read in initData. Keeping the type in arguments lets a
        // recreated fragment restore it.
        args.putString("examineType", examineType);
        managementFragment.setArguments(args);
        return managementFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.vehicle_management_fragment;
    }

    @Override
    public void initData(View view) {
        swipeRefreshMoreLayout = view.findViewById(com.zalravo.comm.R.id.swipe_refresh_more_layout);
        // Read before the adapter is created because the adapter's button rules depend on it.
        examineType = getArguments().getString("examineType");

        DriverManagerAdapter driverManagerAdapter = new DriverManagerAdapter(examineType);
        swipeRefreshMoreLayout.setAdapter(driverManagerAdapter, true);
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7f));

        View emptyView = CommEmptyView
                .creator(getContext(), R.drawable.management_novehicle, R.string.driver_management_novehicle);
        swipeRefreshMoreLayout.setEmptyView(emptyView);
        // The load listener and click handlers are installed before the first refresh is started.
        swipeRefreshMoreLayout.setOnLoadListener(this);
        initListener();
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    private void initListener() {
        // One listener handles both whole-row taps and the child button ids the adapter
        // registered.
        swipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //详情
                DriverListBean data = (DriverListBean) adapter.getData().get(position);
                String relationId = data.getRelationId();
                String carrierId = data.getCarrierId();
                // A not-passed row opens the resubmission screen for a result, while other tabs
                // open the details screen without one.
                if (TextUtils.equals(examineType, DriverManagementFragment.DRIVERNOTPASS)) {
                    DriverNopassActivity.start(DriverManagementFragment.this, relationId, carrierId, CONFRIMAPPLY);
                } else {
                    DriverDetailsActivity.start(getContext(), relationId);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Returns early on a null item so no request is built without a relationId.
                DriverListBean data = (DriverListBean) adapter.getData().get(position);
                if (data == null) {
                    return;
                }
                // Agreeing goes through a confirmation screen started with AGREERELATION, and the
                // list reloads only when that screen returns OK.
                if (view.getId() == R.id.tv_agree) {
                    //同意
                    DriverEmploymentConfrimActivity.start(DriverManagementFragment.this, data.getRelationId(), AGREERELATION, "1");
                } else if (view.getId() == R.id.tv_reject) {
                    //拒绝
                    ReqRejectRelation reqRejectRelation = new ReqRejectRelation();
                    reqRejectRelation.setRelationId(data.getRelationId());
                    getViewModel().rejectRelation(reqRejectRelation);
                    return;
                } else if (view.getId() == com.obnovan.minials.R.id.tv_relieve) {
                    //解除
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.setMessage("确定和该承运人解除绑定吗？");
                    dialogBuilder.setOKText("确认");
                    dialogBuilder.setCancelText("取消");
                    dialogBuilder.setOkListener((dialogInterface, which) -> {
                        ReqRelieveDriver reqRelieveDriver = new ReqRelieveDriver();
                        reqRelieveDriver.setRelationId(data.getRelationId());
                        getViewModel().releaseCteRelation(reqRelieveDriver);
                        dialogInterface.dismiss();
                    });
                    showDialog(dialogBuilder);
                    return;
                } else if (view.getId() == com.obnovan.minials.R.id.tv_modify) {
                    //取消申请
                    ReqCancelApply reqCancelApply = new ReqCancelApply(data.getRelationId());
                    getViewModel().cancelApply(reqCancelApply);
                    return;
                } else if (view.getId() == com.zalravo.comm.R.id.tv_delete) {
                    // 删除
                    ReqRemoveCteRelation reqRejectRelation = new ReqRemoveCteRelation(data.getRelationId());
                    getViewModel().removeCteRelation(reqRejectRelation);
                } else if (view.getId() == com.obnovan.minials.R.id.tv_reupload) {
                    // 未通过 重新提交
                    DriverNopassActivity.start(DriverManagementFragment.this, data.getRelationId(), data.getCarrierId(), CONFRIMAPPLY);
                }
            }
        });
    }

    @RxBusEvent(from = "修改关联车辆成功")
    public void ModifyEventSuccess(ModifyDriverEvent addEvent) {
        // A false flag is ignored and the list stays as it is.
        if (addEvent.isModifyEvent()) {
            swipeRefreshMoreLayout.onAutoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed screens return without touching the list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AGREERELATION:
                    //同意 重新加载列表
                    swipeRefreshMoreLayout.onAutoRefresh();
                    break;
                // 去确认 重新申请成功 成功 重新加载列表
                case CONFRIMAPPLY:
                    // Unlike the agree result, a confirmed resubmission also posts true on the
                    // event bus before reloading.
                    RxBusEventManager.postEvent(true);
                    swipeRefreshMoreLayout.onAutoRefresh();
                    break;
            }
        }
    }

    /**
     * 拒绝申请关联
     */
    @LiveDataMatch
    public void rejectRelationSuccess(BaseRsp<ResultData> baseResl) {
        // Each success callback ignores the response body and just reloads the list.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @RxBusEvent(from = "添加司机成功")
    public void AddDriverEvent(AddDriverEvent addEvent) {
        if (addEvent.isAddEvent()) {
            swipeRefreshMoreLayout.onAutoRefresh();
        }
    }

    /**
     * 解除关联
     */
    @LiveDataMatch
    public void releaseCteRelationSuccess(BaseRsp<ResultData> data) {
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    /**
     * 获取司机列表
     */
    @LiveDataMatch
    public void onQueryDriverListSuccess(PageList<DriverListBean> dataPageList) {
        // The whole page list is handed to the refresh layout, which serves results of both
        // refresh and load-more requests.
        swipeRefreshMoreLayout.onRefreshCompale(dataPageList);
    }

    @LiveDataMatch
    public void removeCteRelationSuccess(BaseRsp<ResultData> data) {
        // 删除成功 刷新
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void cancelApplySuccess(BaseRsp<ResultData> data) {
        // 取消申请 刷新
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onRefreshUI(int nowPage) {
        Log.d(TAG, "examineType:" + examineType + " id:" + this.toString() + " ViewModel:" + getViewModel().toString() + " ");
        // Page number and the fixed size of 10 are sent as strings, so nowPage 2 becomes "2" with
        // pageSize "10".
        ReqDriverManager reqDriverManager = new ReqDriverManager();
        reqDriverManager.setExamineType(examineType);
        reqDriverManager.setNowPage(String.valueOf(nowPage));
        reqDriverManager.setPageSize("10");
        getViewModel().queryCarrierBossDriverList(reqDriverManager);
    }

    @Override
    public void onLoadMoreUI(int nowPage) {
        // Builds the same request as onRefreshUI; only the page number supplied by the layout
        // differs.
        ReqDriverManager reqDriverManager = new ReqDriverManager();
        reqDriverManager.setExamineType(examineType);
        reqDriverManager.setNowPage(String.valueOf(nowPage));
        reqDriverManager.setPageSize("10");
        getViewModel().queryCarrierBossDriverList(reqDriverManager);
    }
}
