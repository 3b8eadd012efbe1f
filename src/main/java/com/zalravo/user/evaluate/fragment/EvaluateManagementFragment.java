/*
 * One tab of the evaluation list, filtered by the isEvaluation value passed to newInstance.
 * initData wires an EvaluateAdatper into a SwipeRefreshMoreLayout, registers this fragment as its
 * load listener and starts a refresh. onRefreshUI and onLoadMoreUI then send page requests to the
 * EvaluateModel, whose results return through getEvaluateListSuccess. Tapping a row's evaluate
 * button opens the evaluation form or the details screen, and a bus event after a new evaluation
 * reloads the list.
 */
package com.zalravo.user.evaluate.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.user.evaluate.EvaluateActivity;
import com.zalravo.user.evaluate.EvaluateDetailsActivity;
import com.zalravo.user.evaluate.adapter.EvaluateAdatper;
import com.zalravo.user.evaluate.bean.EvaluationBean;
import com.zalravo.user.evaluate.event.EvaluationEvent;
import com.zalravo.user.evaluate.model.EvaluateModel;
import com.zalravo.user.evaluate.req.ReqEvaluationList;
import com.obnovan.minials.R;

public class EvaluateManagementFragment extends AbstractLifecycleFragment<EvaluateModel> implements OnLoadingListener {

    /**
     * Values for isEvaluation handed to newInstance and sent unchanged in each list request.
     */
    public static final String  EVALUATE = "0"; //待评价
    public static final String EVALUATED = "1"; //已评价

    private static final String TAG = "CarrierVehicleManagementFragment";
    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    private String isEvaluation;

    /**
     * The filter is stored in the arguments Bundle, so it is still there when the system recreates
     * the fragment, and initData reads it back from there.
     */
    public static EvaluateManagementFragment newInstance(String isEvaluation){
        EvaluateManagementFragment evaluateManagementFragment = new EvaluateManagementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("isEvaluation",isEvaluation);
        evaluateManagementFragment.setArguments(bundle);
        return evaluateManagementFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.evaluate_management_fragment;
    }

    @Override
    public void initData(View view) {
        swipeRefreshMoreLayout = view.findViewById(com.zalravo.comm.R.id.swipe_refresh_more_layout);
        EvaluateAdatper mAdatper = new EvaluateAdatper();
        swipeRefreshMoreLayout.setAdapter(mAdatper,true);
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));
        View emptyView = CommEmptyView.creator(getContext(), R.drawable.evalutate_no_information, com.example.liblease.R.string.driver_management_novehicle);
        swipeRefreshMoreLayout.setEmptyView(emptyView);
        // Registering this fragment routes the layout's refresh and load-more callbacks to
        // onRefreshUI and onLoadMoreUI.
        swipeRefreshMoreLayout.setOnLoadListener(this);
        initListener();
        Bundle arguments = getArguments();
        // Read before the refresh starts so the first request already carries this tab's filter;
        // arguments are read without a null check, so the fragment must be created through
        // newInstance.
        isEvaluation = arguments.getString("isEvaluation");
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    private void initListener() {
        swipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View itemView, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // An empty or "0" flag opens the evaluation form and "1" the details; any other
                // value does nothing here.
                if(view.getId() == R.id.tv_evalutate){
                    // getItem returns the bean bound at the clicked position; the cast relies on
                    // the adapter being the EvaluateAdatper set in initData.
                    EvaluationBean evaluationBean = (EvaluationBean)adapter.getItem(position);
                    String carrierHaveEvaluate = evaluationBean.getCarrierHaveEvaluate();
                    if(TextUtils.isEmpty(carrierHaveEvaluate) || TextUtils.equals(carrierHaveEvaluate,"0")){
                        EvaluateActivity.start(getContext(),evaluationBean.getOrderId());
                    }else if(TextUtils.equals(carrierHaveEvaluate,"1")){
                        EvaluateDetailsActivity.start(getContext(),evaluationBean.getOrderId());
                    }
                }
            }
        });
    }

    @LiveDataMatch
    public void getEvaluateListSuccess(PageList<EvaluationBean> data){
        swipeRefreshMoreLayout.onRefreshCompale(data);
    }


    @Override
    public void onResume() {
        super.onResume();
        handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onRefreshUI(int nowPage) {
        ReqEvaluationList reqEvaluationList = new ReqEvaluationList();
        reqEvaluationList.isEvaluation = isEvaluation;
        reqEvaluationList.setNowPage(String.valueOf(nowPage));
        reqEvaluationList.setPageSize("10");
        getViewModel().getEvaluateList(reqEvaluationList);
    }

    @Override
    public void onLoadMoreUI(int nowPage) {
        ReqEvaluationList reqEvaluationList = new ReqEvaluationList();
        reqEvaluationList.isEvaluation = isEvaluation;
        reqEvaluationList.setNowPage(String.valueOf(nowPage));
        reqEvaluationList.setPageSize("10");
        getViewModel().getEvaluateList(reqEvaluationList);
    }

    @RxBusEvent(from = "添加评论成功")
    public void toEvaluationEventSuccess(EvaluationEvent evaluationEvent){
        swipeRefreshMoreLayout.onAutoRefresh();

    }
}
