/*
 * Shows one page-by-page list of vehicles for the audit state given in the arguments, and routes
 * taps on rows and row buttons either to other screens or to view-model requests. The load
 * listener builds a page request from the stored examineType and the page number and passes it to
 * the view model, and queryMemberVehicleList hands the returned page back to the layout. Nearly
 * every other callback, whether a view-model result or a bus event, just calls onAutoRefresh on
 * the layout to fetch the list again. initData reads examineType before its first auto refresh, so
 * the very first request already carries the filter.
 */
package com.zalravo.certificate.vehiclemanage.carowner.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.R;
import com.zalravo.certificate.vehiclemanage.adapter.CarOwnerVehicleManagerAdapter;
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean;
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerDriverVehicleDetailActivity;
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerReviewThroughActivity;
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerRistActivity;
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerVehicleVertifyFinalJudgmentActivity;
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerVehicleVertifyNopassActivity;
import com.zalravo.certificate.vehiclemanage.carowner.model.CarOwnerVehicleModel;
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqHandleVehicle;
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerAddVehicleEvent;
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerDeleteVehicleEvent;
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerRefreshVehicleEvent;
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerUpdateAttributeEvent;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqVehicleList;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;

/**
 * Description: 车老板车辆管理fragment
 */
public class CarOwnerVehicleManagementFragment extends AbstractLifecycleFragment<CarOwnerVehicleModel> {

    private static final String TAG = "CarrierVehicleManagementFragment";
    /**
     * Status codes compared with TextUtils.equals against each bean's examineType and
     * examineNewType strings; code "5" is matched only as a literal in the click handlers.
     */
    public static final String INAUDIT = "0";// 0待审核
    public static final String AUDITED = "1";
    public static final String NOTPASS = "2";// 2审核不通过

    public static final String UNCERTIFIED = "4";// 4 待认证

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    /**
     * List filter sent with every page request, read from the arguments in initData; the load
     * lambda reads this field when it runs, not when it is created.
     */
    private String examineType;

    /**
     * initData reads the "examineType" key back from getArguments(), so the fragment needs to be
     * built here for that bundle to exist.
     */
    public static CarOwnerVehicleManagementFragment newInstance(String examineType) {
        CarOwnerVehicleManagementFragment fragment = new CarOwnerVehicleManagementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examineType", examineType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayout() {
        return R.layout.vehicle_management_fragment;
    }

    @Override
    public void initData(View contentView) {
        swipeRefreshMoreLayout = (SwipeRefreshMoreLayout) contentView.findViewById(R.id.swipe_refresh_more_layout);
        final CarOwnerVehicleManagerAdapter vehicleManagerAdapter = new CarOwnerVehicleManagerAdapter();
        swipeRefreshMoreLayout.setAdapter(vehicleManagerAdapter, true);
        // Gap between list items, 7dp converted to pixels.
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));
        View emptyView = CommEmptyView.creator(getContext(), R.drawable.management_novehicle, R.string.driver_management_novehicle);
        swipeRefreshMoreLayout.setEmptyView(emptyView);
        // nowPage comes from the layout; every field is sent as a string and the page size is
        // fixed at "10".
        swipeRefreshMoreLayout.setOnLoadListener2(nowPage -> {
            //查询车辆信息列表
            ReqVehicleList reqVehicleList = new ReqVehicleList();
            reqVehicleList.setExamineType(examineType);
            reqVehicleList.setCurrentPage(String.valueOf(nowPage));
            reqVehicleList.setPageSize("10");
            getViewModel().queryVehicleList(reqVehicleList);
        });
        swipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                final VehicleBean vehicleBean = (VehicleBean) adapter.getItem(position);
                //审核状态
                String examineType = vehicleBean.getExamineType();
                String examineNewType = vehicleBean.getExamineNewType();
                String vehicleId = vehicleBean.getVehicleId();
                // examineNewType is checked before examineType and wins: a row with examineNewType
                // "1" and examineType "2" opens the review-through screen, not the not-pass
                // screen. Note that "4" goes to review-through here but to the detail screen when
                // it only appears in examineType.
                if (TextUtils.equals(examineNewType, AUDITED) || TextUtils.equals(examineNewType, UNCERTIFIED)) {
                    CarOwnerReviewThroughActivity.start(getActivity(), vehicleBean);

                } else if(TextUtils.equals(examineNewType,"5")) {
                    CarOwnerVehicleVertifyFinalJudgmentActivity.start(getActivity(), vehicleId, "1",vehicleBean.getOriginateBy());
                    //车辆信息列表查看
                }else if (TextUtils.equals(examineType, INAUDIT)) {
                    CarOwnerDriverVehicleDetailActivity.start(getActivity(), vehicleBean);

                } else if (TextUtils.equals(examineType, UNCERTIFIED)) {
                    CarOwnerDriverVehicleDetailActivity.start(getActivity(), vehicleBean);
                } else if (TextUtils.equals(examineType, AUDITED)) {
                    CarOwnerDriverVehicleDetailActivity.start(getActivity(), vehicleBean);
                } else if (TextUtils.equals(examineType, NOTPASS)) {
                    CarOwnerVehicleVertifyNopassActivity.start(getActivity(), vehicleId,vehicleBean.getOriginateBy());
                } else if (TextUtils.equals(examineType, "5")) {
                    CarOwnerVehicleVertifyFinalJudgmentActivity.start(getActivity(), vehicleId, "2",vehicleBean.getOriginateBy());
                }
            }
        });
        swipeRefreshMoreLayout.addOnItemChildClickListener((adapter, view, position) -> {
            VehicleBean vehicleBean = (VehicleBean) adapter.getItem(position);
            //审核状态
            String examineType = vehicleBean.getExamineType();
            String examineNewType = vehicleBean.getExamineNewType();
            String vehicleId = vehicleBean.getVehicleId();
            // Buttons inside a row are told apart by view id; an id that matches no branch is
            // ignored.
            if (view.getId() == R.id.tv_agree) {
                // Agreeing asks for confirmation first, while the reject branch below sends its
                // request at once with no dialog.
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setTitle("确定同意关联该车辆么？");
                dialogBuilder.setOKText("确认");
                dialogBuilder.setCancelText("取消");
                dialogBuilder.setOkListener((dialog, which) -> {
                    ReqHandleVehicle reqHandleVehicle = new ReqHandleVehicle();
                    reqHandleVehicle.setVehicleId(vehicleId);
                    reqHandleVehicle.setType("1");
                    getViewModel().handleCteVehicle(reqHandleVehicle);
                    // The dialog closes only after the request has been handed to the view model.
                    dialog.dismiss();
                });
                showDialog(dialogBuilder);

            } else if (view.getId() == R.id.tv_reject) {//车老板拒绝车辆
                ReqHandleVehicle reqHandleVehicle = new ReqHandleVehicle();
                reqHandleVehicle.setVehicleId(vehicleId);
                reqHandleVehicle.setType("2");
                getViewModel().handleCteVehicle(reqHandleVehicle);
            } else if (view.getId() == R.id.tv_final_judgment) {
                CarOwnerVehicleVertifyFinalJudgmentActivity.start(getActivity(), vehicleId, "1",vehicleBean.getOriginateBy());

            } else if (view.getId() == R.id.tv_resubmit) {
                // As with the row click, examineNewType "5" takes precedence; otherwise only a
                // not-passed row opens a screen, and any other status makes the button do nothing.
                if(TextUtils.equals(examineNewType,"5")) {
                    CarOwnerVehicleVertifyFinalJudgmentActivity.start(getActivity(), vehicleId, "1",vehicleBean.getOriginateBy());
                }else if (TextUtils.equals(examineType, NOTPASS)) {
                    CarOwnerVehicleVertifyNopassActivity.start(getActivity(), vehicleId,vehicleBean.getOriginateBy());
                }
            } else if (view.getId() == R.id.tv_perfect) {
                // Opens final judgment with "2" whatever the row's status is.
                CarOwnerVehicleVertifyFinalJudgmentActivity.start(getActivity(), vehicleId, "2",vehicleBean.getOriginateBy());
            } else if (view.getId() == R.id.tv_perfect_risk) {//车辆或补充风险信息
                // Both status codes are passed on so the risk screen gets the same state that
                // routing uses here.
                CarOwnerRistActivity.start(getActivity(), vehicleId,examineType,examineNewType);

            }
            else if (view.getId() == R.id.tvUrgeExamine) {//催审
                getViewModel().queryVehicleHastenAudit(vehicleId);
            }
        });
        // Set after the listeners are attached but before the first refresh, so the first page
        // request already has the filter.
        examineType = getArguments().getString("examineType");
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @RxBusEvent(from = "转租成功返回")
    public void onSubletSuccess(String stringEvent) {
        // The event type is a plain String, so the payload is compared to make sure only this
        // message triggers a refresh.
        if (TextUtils.equals("转租成功返回", stringEvent)) {
            swipeRefreshMoreLayout.onAutoRefresh();

        }
    }

    /**
     * The response body is not inspected; any agree or reject result refreshes the list.
     */
    @LiveDataMatch
    public void handleCteVehicleSuccess(BaseRsp<ResultData> resultData) {
        swipeRefreshMoreLayout.onAutoRefresh();
    }


    @LiveDataMatch
    public void queryMemberVehicleList(PageList<VehicleBean> pageLsit) {
        // The page goes to the layout first, then a CarOwnerRefreshVehicleEvent(true) is posted
        // after every list result, including empty pages.
        swipeRefreshMoreLayout.onRefreshCompale(pageLsit);
        postEvent(new CarOwnerRefreshVehicleEvent(true));
    }


    @Override
    public void onResume() {
        super.onResume();
        handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @LiveDataMatch
    public void onDeleteSuccess() {
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    /**
     * 删除车辆后刷新列表
     */
    @RxBusEvent(from = "删除车辆发送消息成功")
    public void onDeleteVehicleInfoEventSuccess(CarOwnerDeleteVehicleEvent deleteVehicleEvent) {
        // Refreshes only when the event's flag is set; an event with a false flag is ignored.
        if (deleteVehicleEvent.isRefresh()) {
            swipeRefreshMoreLayout.onAutoRefresh();
        }
    }

    @LiveDataMatch
    public void updateEventCteVehicle() {
        // Refreshes with no payload check, like onDeleteSuccess above.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @RxBusEvent(from = "更新车辆属性成功")
    public void updateEventAttributeEventSuccess(CarOwnerUpdateAttributeEvent attributeEvent) {
        // Same rule as the delete event: only a set refresh flag reloads the list.
        if (attributeEvent.isRefresh()) {
            swipeRefreshMoreLayout.onAutoRefresh();
        }
    }

    /**
     * 车老板新增车辆后刷新列表
     */
    @RxBusEvent(from = "车老板新增车辆消息发送成功")
    public void addVehicleEventSuccess(CarOwnerAddVehicleEvent addVehicleEvent) {
        // Refreshes only if the event asks for it, so a new vehicle shows without leaving the
        // screen.
        if (addVehicleEvent.isRefresh()) {
            swipeRefreshMoreLayout.onAutoRefresh();

        }
    }
}
