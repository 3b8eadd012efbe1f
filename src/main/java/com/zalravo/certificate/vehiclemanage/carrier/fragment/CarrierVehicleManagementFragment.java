/*
 * Shows one tab of a carrier's vehicle list, filtered by the audit status passed to newInstance,
 * inside a pull-to-refresh layout that pages ten rows at a time. Refresh and load-more both build
 * the same list request from the stored status and hand it to the view model, whose page result is
 * fed back into the layout. Tapping a row opens a detail screen chosen from the vehicle's audit
 * status and new-vehicle audit status, while the row's child button either asks for a hasten-audit
 * or opens the risk screen. Delete and save events, and two argument-less refresh hooks, reload
 * the list from page one.
 */
package com.zalravo.certificate.vehiclemanage.carrier.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.certificate.R;
import com.zalravo.certificate.vehiclemanage.adapter.VehicleManagerAdapter;
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean;
import com.zalravo.certificate.vehiclemanage.carowner.req.RspHastenAudit;
import com.zalravo.certificate.vehiclemanage.carrier.CarrierCarRiskActivity;
import com.zalravo.certificate.vehiclemanage.carrier.CarrierVehicleAuditingActivity;
import com.zalravo.certificate.vehiclemanage.carrier.CarrierVehicleDetailsRevewPassActivity;
import com.zalravo.certificate.vehiclemanage.carrier.CarrierVehicleNoCertifiedAndThroughActivity;
import com.zalravo.certificate.vehiclemanage.carrier.CarrierVehicleVertifyNopassActivity;
import com.zalravo.certificate.vehiclemanage.carrier.model.VehicleDeatailsModel;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqVehicleList;
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverCornerMarkerEvent;
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverDeleteVehicleEvent;
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverSaveOrUpdateVehicleEvent;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;

import java.util.List;

public class CarrierVehicleManagementFragment extends AbstractLifecycleFragment<VehicleDeatailsModel> implements OnLoadingListener {

    private final static String TAG = "CarrierVehicleManagementFragment";

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;

    /**
     * These codes serve both as the tab filter sent in list requests and as the per-vehicle status
     * values matched when a row is tapped.
     */
    public final static String INAUDIT = "0";//审核中
    public final static String AUDITED = "1";//审核通过
    public final static String NOTPASS = "2";//审核不通过
    public final static String UNCERTIFIED = "3";//未认证
    /**
     * Read from the fragment arguments in initData and copied into every list request, so each
     * fragment instance only lists one status.
     */
    private String examineType;

    /**
     * The status is stored under the "examineType" argument key, which initData reads back; a
     * fragment built without this factory has no arguments for initData to read.
     */
    public static CarrierVehicleManagementFragment newInstance(String examinType) {
        CarrierVehicleManagementFragment fragment = new CarrierVehicleManagementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examineType", examinType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.vehicle_management_fragment;
    }

    @Override
    public void initData(View intiView) {
        swipeRefreshMoreLayout = (SwipeRefreshMoreLayout) intiView.findViewById(R.id.swipe_refresh_more_layout);
        VehicleManagerAdapter adapter = new VehicleManagerAdapter();
        swipeRefreshMoreLayout.setAdapter(adapter, true);
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7.0F));
        View emptyView = CommEmptyView.creator(getContext(), R.drawable.management_novehicle, R.string.driver_management_novehicle);
        swipeRefreshMoreLayout.setEmptyView(emptyView);
        swipeRefreshMoreLayout.setOnLoadListener(this);
        initListener();
        // Must be assigned before onAutoRefresh on the next line starts loading, because
        // onRefreshUI puts this value into the request.
        examineType = getArguments().getString("examineType");
        swipeRefreshMoreLayout.onAutoRefresh();
    }


    private void initListener() {
        swipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so the bean is the one drawn at
                // the tapped row.
                List<VehicleBean> vehicleBeanList = adapter.getData();
                VehicleBean vehicleBean = vehicleBeanList.get(position);
                String vehicleId = vehicleBean.getVehicleId();
                // This local shadows the fragment's filter field; routing goes by the row's own
                // status, not the tab it sits in.
                String examineType = vehicleBean.getExamineType();//审核状态
                String examineNewType = vehicleBean.getExamineNewType();//新车审核状态

                // A status outside the four constants matches no case and opens nothing.
                switch (examineType) {
                    //0、审核中 1、审核通过 2、审核不通过 3 未认证
                    case INAUDIT://审核中
                        CarrierVehicleAuditingActivity.start(getActivity(), vehicleId, examineType);
                        break;
                    case AUDITED://审核通过
                        // For an approved vehicle the new-vehicle status decides the screen: "0"
                        // or any other value, including null, opens the uncertified/approved
                        // screen, and only "1" opens the review-passed screen with the expiry
                        // flag.
                        if (TextUtils.equals(examineNewType, INAUDIT)) {
                            CarrierVehicleNoCertifiedAndThroughActivity.start(getActivity(), vehicleId, examineType);
                        } else if (TextUtils.equals(examineNewType, AUDITED)) {
                            CarrierVehicleDetailsRevewPassActivity.start(getActivity(), vehicleId, vehicleBean.getExpireFlag());
                        } else {
                            CarrierVehicleNoCertifiedAndThroughActivity.start(getActivity(), vehicleId, examineType);
                        }
                        break;
                    case NOTPASS://审核不通过
                        CarrierVehicleVertifyNopassActivity.start(getActivity(), vehicleId);
                        break;
                    case UNCERTIFIED://未认证
                        CarrierVehicleNoCertifiedAndThroughActivity.start(getActivity(), vehicleId, examineType);
                        break;
                }

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Only the tvUrgeExamine child view is handled; clicks on other child views do
                // nothing here.
                if (view.getId() == R.id.tvUrgeExamine) {
                    List<VehicleBean> vehicleBeanList = adapter.getData();
                    VehicleBean vehicleBean = vehicleBeanList.get(position);
                    String vehicleId = vehicleBean.getVehicleId();

                    // The hasten flag is checked first, so a row showing both flags sends a hasten
                    // request rather than opening the risk screen.
                    if (vehicleBean.isShowRemindAuditBtn()) {//是否显示催审
                        getViewModel().queryVehicleHastenAudit(vehicleId);
                    } else if (vehicleBean.isShowRiskBtn()) {//是否显示车辆风险
                        CarrierCarRiskActivity.start(getActivity(), vehicleId);
                    }
                }
            }
        });

    }

    @LiveDataMatch
    public void OnVehicleHastenAuditSuccess(RspHastenAudit data) {
        if (data != null) {
            String resultCode = data.getResultCode();
            if (TextUtils.equals(resultCode, "0002")) {//已催审
                showDialogToast("已催审核，请勿重复操作");
            } else if (TextUtils.equals(resultCode, "0003")) {//未超时
                showDialogToast("未超时，请耐心等待");
            } else {//接口返回数据提示信息
                showDialogToast(data.getResultMsg());
            }
        }
    }


    @LiveDataMatch
    public void queryMemberVehicleList(PageList<VehicleBean> data) {
        swipeRefreshMoreLayout.onRefreshCompale(data);
        postEvent(new DriverCornerMarkerEvent(true));//刷新页面获取最新角标
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to the fragment's lifecycle handling after the framework callback.
        handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onRefreshUI(int nowPage) {

        Log.d(TAG, "examineType:" + examineType + " id:" + this.toString() + " ViewModel:" + getViewModel().toString() + " ");
        ReqVehicleList vehicleList = new ReqVehicleList();
        vehicleList.setExamineType(examineType);
        vehicleList.setCurrentPage(String.valueOf(nowPage));
        vehicleList.setPageSize("10");
        //车辆管理列表
        getViewModel().queryVehicleInfo(vehicleList);
    }


    @Override
    public void onLoadMoreUI(int nowPage) {
        ReqVehicleList vehicleList = new ReqVehicleList();
        vehicleList.setExamineType(examineType);
        vehicleList.setCurrentPage(String.valueOf(nowPage));
        vehicleList.setPageSize("10");
        //车辆管理列表
        getViewModel().queryVehicleInfo(vehicleList);
    }


    @RxBusEvent(from = "删除发送消息成功")
    public void onRxEvnetDeleteSuccess(DriverDeleteVehicleEvent event) {
        if (event.isRefresh()) {
            swipeRefreshMoreLayout.onAutoRefresh();
        }
    }

    @RxBusEvent(from = "更新车辆信息成功")
    public void onRxEventSaveUpdateSuccess(DriverSaveOrUpdateVehicleEvent event) {
        if (event.isRefresh()) {
            swipeRefreshMoreLayout.onAutoRefresh();
        }
    }


    @LiveDataMatch
    public void onRxEventSaveUpdateSuccess() {
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onEventUpdateCteVehicleSuccess() {
        swipeRefreshMoreLayout.onAutoRefresh();
    }


}
