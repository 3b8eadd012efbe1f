/*
 * Shows one reward task's details and lets the user either accept the task or claim its reward,
 * then returns RESULT_OK to the starting fragment. onCreate reads taskId and optionType from the
 * Intent and asks the view model for details. The @LiveDataMatch callback
 * queryActivityAwardDetailSuccess fills the coupon text and sets the claim button's label and
 * enabled state from grantType and taskAllState. It also hands the sub-tasks to
 * RewardChildTaskAdapter. The accept and claim requests both carry the same taskId.
 */
package com.zalravo.user.reward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.order.rewark.OrderReWardMainActivity;
import com.zalravo.user.reward.bean.RewardTaskDetails;
import com.zalravo.user.reward.model.RewardTaskModel;
import com.zalravo.user.reward.req.ReqActivityAwardsTaskDetail;
import com.zalravo.user.reward.req.ReqreceiveAwards;
import com.zalravo.user.reward.req.ReqreceiveTask;
import com.obnovan.minials.R;

import java.util.List;

public class ReWardTaskDetailsActivity extends AbstractLifecycleActivity<RewardTaskModel> {

  private TextView tvCouponTitle;
  private TextView tvCouponDes;
  private TextView tvCouponPrice;
  private TextView tvCouponTime;
  private TextView rewardTime;
  private RecyclerView recyclerView;
  private RewardChildTaskAdapter rewardChildTaskAdapter;
  private String taskId;
  private TextView btCommit;
  private String optionType;
  private LinearLayout llRewards;
  private TextView btReward;
  private AppToolber toolber;
  private String receiveNum;
  private View btnGotoList;

  /**
   * Started for a result from the fragment, so its onActivityResult gets RESULT_OK with the given
   * request code after a successful accept or claim.
   */
  public static void startUI(Fragment activity, String taskId, String optionType, int code){
    Intent intent = new Intent(activity.getContext(), ReWardTaskDetailsActivity.class);
    intent.putExtra("taskId", taskId);
    intent.putExtra("optionType", optionType);
    activity.startActivityForResult(intent,code);
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.reward_task_details_activity);
    UtilStatus.initStatus(this, -1);
    // initView has to run before the visibility switch below, because that switch uses llRewards
    // and btCommit, which initView finds.
    initView();
    optionType = getIntent().getStringExtra("optionType");
    taskId = getIntent().getStringExtra("taskId");

    // Only optionType "4" shows the accept button; any other value, null included, hides it and
    // shows the claim area.
    if (TextUtils.equals(optionType,"4")){
      llRewards.setVisibility(View.GONE);
    }else{
      btCommit.setVisibility(View.GONE);
    }


    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(linearLayoutManager);
    rewardChildTaskAdapter = new RewardChildTaskAdapter();
    recyclerView.setAdapter(rewardChildTaskAdapter);

    ReqActivityAwardsTaskDetail reqActivityAwardsTaskDetail = new ReqActivityAwardsTaskDetail();
    reqActivityAwardsTaskDetail.setTaskId(taskId);
    // The response arrives later in queryActivityAwardDetailSuccess, so the adapter is attached
    // first and setNewData there always has a target.
    getViewModel().queryActivityAwardsTaskDetail(reqActivityAwardsTaskDetail);

    btCommit.setOnClickListener(view -> {
      ReqreceiveTask reqreceiveTask = new ReqreceiveTask();
      reqreceiveTask.setTaskId(taskId);
      getViewModel().getReceiveTask(reqreceiveTask);
    });
    llRewards.setOnClickListener(view -> {
      ReqreceiveAwards reqreceiveAwards = new ReqreceiveAwards();
      reqreceiveAwards.setTaskId(taskId);
      getViewModel().getReceiveAwards(reqreceiveAwards);
    });

    // This button stays hidden unless the detail response sets btnPick to "1".
    btnGotoList.setOnClickListener(v -> OrderReWardMainActivity.start(this, taskId));
  }

  private void initView() {
    tvCouponPrice = findViewById(R.id.tv_coupon_price);
    tvCouponTitle = findViewById(R.id.tv_coupon_title);
    tvCouponTime = findViewById(R.id.tv_coupon_time);
    tvCouponDes = findViewById(R.id.tv_coupon_des);
    btCommit = findViewById(R.id.bt_commit);
    toolber = findViewById(R.id.toobar);
    recyclerView = findViewById(R.id.recyclerView);
    rewardTime = findViewById(R.id.reward_time);
    llRewards = findViewById(R.id.ll_rewards);
    btReward = findViewById(R.id.bt_reward);
    btnGotoList = findViewById(R.id.btn_goto_list);
  }

  /**
   * Shows the server's result message, then closes with RESULT_OK so the caller can refresh its
   * list.
   */
  @LiveDataMatch
  public void getReceiveAwardsSuccess(BaseRsp<ResultData> data){
    showToast(data.getData().getResultMsg());
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Closes with RESULT_OK and shows no message.
   */
  public void getReceiveTaskSuccess(BaseRsp<ResultData> data) {
    setResult(RESULT_OK);
    finish();
  }



  @LiveDataMatch
  public void queryActivityAwardDetailSuccess(RewardTaskDetails data) {
    tvCouponPrice.setText(data.getCouponAllMoney());
    receiveNum = data.getReceiveNum();
    // For example, receiveNum "2" shows "(可领取2次)", meaning it can be claimed twice; an empty value
    // keeps the layout's own text.
    if (!TextUtils.isEmpty(receiveNum)){
      rewardTime.setText("(可领取"+receiveNum+"次)");
    }
    String taskAllState = data.getTaskAllState();
    //1 显示跳转订单列表按钮
    if (TextUtils.equals(data.getBtnPick(),"1")){
      btnGotoList.setVisibility(View.VISIBLE);
    }else{
      btnGotoList.setVisibility(View.GONE);
    }
    // When grantType is "1", the claim area is always disabled and greyed whatever the state; the
    // switch below only changes the label and hides the count.
    String grantType = data.getGrantType();
    if (TextUtils.equals(grantType,"1")){
      llRewards.setEnabled(false);
      llRewards.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
      // States "1" and "6" both read 已领取 (claimed), and "0" only hides the count.
      switch (taskAllState){
        case "0":
          rewardTime.setVisibility(View.GONE);
          break;
        case "3":
          //审核中
          rewardTime.setVisibility(View.GONE);
          btReward.setText("审核中");
          break;
        case "4":
          //审核失败
          rewardTime.setVisibility(View.GONE);
          btReward.setText("审核失败");
          break;
        case "5":
          //活动结束
          rewardTime.setVisibility(View.GONE);
          btReward.setText("活动已结束");
          break;
        case "1":
        case "6":
          rewardTime.setVisibility(View.GONE);
          btReward.setText("已领取");
          break;
      }
    }else {
      // In this branch only state "1" enables the claim area, on the blue background. States "0",
      // "3", "4", "5" and "6" disable it and grey it. Any other state leaves it as it was.
      switch (taskAllState){
        case "0":
          rewardTime.setVisibility(View.GONE);
          llRewards.setEnabled(false);
          llRewards.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
          break;
        case "1":
          llRewards.setEnabled(true);
          llRewards.setBackgroundColor(getResources().getColor(R.color.color_3c75ed));
          break;
        case "3":
          //审核中
          rewardTime.setVisibility(View.GONE);
          btReward.setText("审核中");
          llRewards.setEnabled(false);
          llRewards.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
          break;
        case "4":
          //审核失败
          rewardTime.setVisibility(View.GONE);
          btReward.setText("审核失败");
          llRewards.setEnabled(false);
          llRewards.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
          break;
        case "5":
          //活动结束
          rewardTime.setVisibility(View.GONE);
          btReward.setText("活动已结束");
          llRewards.setEnabled(false);
          llRewards.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
          break;

        case "6":
          rewardTime.setVisibility(View.GONE);
          btReward.setText("已领取");
          llRewards.setEnabled(false);
          llRewards.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
          break;
      }
    }

    String rules = data.getRules();
    tvCouponDes.setText(rules);
    String activityTimeStr = data.getActivityTimeStr();
    tvCouponTime.setText(activityTimeStr);
    List<RewardTaskDetails.TaskListBean> taskList = data.getTaskList();
    // setNewData replaces the whole sub-task list, so each detail response redraws every row.
    rewardChildTaskAdapter.setNewData(taskList);
  }

  /**
   * Inflates a sub-task row and sets its name and state text. "0" marks it unfinished and keeps
   * the name enabled; "1" marks it finished and disables the name; other states leave the state
   * text unset. The inflated view has no parent.
   */
  public void addChildTask(String name, String state){
    View view = LayoutInflater.from(this).inflate(R.layout.reward_childtask_item, null, false);
    TextView tvname = view.findViewById(R.id.tv_name);
    TextView tvstate = view.findViewById(R.id.tv_state);
    tvname.setText(name);
    if (TextUtils.equals(state,"0")){
      tvstate.setText("未完成");
      tvname.setEnabled(true);
    }else if (TextUtils.equals(state,"1")){
      tvstate.setText("已完成");
      tvname.setEnabled(false);
    }
  }
}
