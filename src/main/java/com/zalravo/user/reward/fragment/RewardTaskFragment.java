/*
 * Shows one paged list of reward tasks filtered by a status code, and opens the detail screen when
 * a row is tapped. newInstance stores the code in the arguments, and onViewCreated reads it into
 * optionType. initData wires up the adapter, the empty view and the load listener, then starts an
 * automatic refresh. Refresh and load-more both ask the view model for 10 items of the given page.
 * The result comes back through queryActivityAwardsSuccess into the list layout. The list reloads
 * after a detail screen returns RESULT_OK, or when a true claim-success event arrives.
 */
package com.zalravo.user.reward.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.liblease.R;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.user.reward.ReWardTaskAdapter;
import com.zalravo.user.reward.ReWardTaskDetailsActivity;
import com.zalravo.user.reward.bean.RewardPage;
import com.zalravo.user.reward.bean.RewardTask;
import com.zalravo.user.reward.model.RewardTaskModel;
import com.zalravo.user.reward.req.ReqActivityAwardsTaskList;

import java.util.List;

public class RewardTaskFragment extends AbstractLifecycleFragment<RewardTaskModel> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, OnLoadingListener {

    /**
     * Status codes passed to newInstance and sent as optionType in each list request.
     */
    public static String AllREWARD = "1";//全部
    public static String PROGRESSREWARD = "2";//进行中
    public static String EXPIREDREWARD = "3";//已过期
    public static String TORECEIVEREWARD = "4";//待领取

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    private String optionType;//任务状态
    /**
     * Request code that links onActivityResult back to the detail screen opened from onItemClick.
     */
    private static int REQ_DETAILS = 1;


    /**
     * Keeps the status code in the arguments Bundle so it survives re-creation of the fragment.
     * onViewCreated reads it back under the same "optionType" key.
     */
    public static RewardTaskFragment newInstance(String optionType) {
        RewardTaskFragment fragment = new RewardTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("optionType", optionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.rewardtask_fragment;
    }

    @Override
    public void initData(View view) {
        swipeRefreshMoreLayout = view.findViewById(com.zalravo.comm.R.id.swipe_refresh_more_layout);
        ReWardTaskAdapter adapter = new ReWardTaskAdapter(getContext());
        adapter.setOnItemClickListener(this);//条目
        swipeRefreshMoreLayout.setAdapter(adapter, true);
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));
        View emptyView = CommEmptyView.creator(getContext(), R.drawable.management_novehicle, R.string.driver_management_novehicle);
        swipeRefreshMoreLayout.setEmptyView(emptyView);
        swipeRefreshMoreLayout.setOnLoadListener(this);
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is used without a null check, which holds only when the fragment is made
        // through newInstance.
        optionType = getArguments().getString("optionType");
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row is found in the adapter's data by position. Its task id and this list's
        // status code go to the detail screen, which is started for a result.
        List<RewardTask> list = adapter.getData();
        RewardTask rewardTask = list.get(position);
        String taskId = rewardTask.getTaskId();
        ReWardTaskDetailsActivity.startUI(this, taskId, optionType,REQ_DETAILS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with the detail request code reloads the list. A cancel or any other
        // request leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_DETAILS) {
            swipeRefreshMoreLayout.onAutoRefresh();
        }
    }

    /**
     * Receives the view model's page result. It is first posted as an event for other listeners,
     * then given to the layout to finish the refresh or load-more.
     */
    @LiveDataMatch()
    public void queryActivityAwardsSuccess(RewardPage<RewardTask> rewardTaskRewardPage) {
        postEvent(rewardTaskRewardPage);
        swipeRefreshMoreLayout.onRefreshCompale(rewardTaskRewardPage);
    }

    @Override
    public void onRefreshUI(int nowpage) {
        ReqActivityAwardsTaskList req = new ReqActivityAwardsTaskList();
        req.setCurrentPage(nowpage);
        req.setPageSize(10);
        req.setOptionType(optionType);
        getViewModel().queryActivityAwardsTaskList(req);
    }

    @Override
    public void onLoadMoreUI(int nowpage) {
        ReqActivityAwardsTaskList req = new ReqActivityAwardsTaskList();
        req.setCurrentPage(nowpage);
        req.setPageSize(10);
        req.setOptionType(optionType);
        getViewModel().queryActivityAwardsTaskList(req);
    }


    @RxBusEvent(from = "领取任务成功")
    public void ReceiveTaskSuccess(boolean rewardTask) {
        // Reloads only when the event carries true. False is ignored.
        if (rewardTask) {
            swipeRefreshMoreLayout.onAutoRefresh();
        }
    }


}
