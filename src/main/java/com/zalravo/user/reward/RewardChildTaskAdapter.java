/*
 * Renders a task's sub-task rows. It numbers each row by adapter position and switches the state
 * text and reward icon between an unfinished look and a finished look.
 */
package com.zalravo.user.reward;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.user.reward.bean.RewardTaskDetails;
import com.obnovan.minials.R;

public class RewardChildTaskAdapter extends BaseQuickAdapter<RewardTaskDetails.TaskListBean, BaseViewHolder> {

  public RewardChildTaskAdapter() {
    super(R.layout.reward_childtask_item);
  }

  @Override
  protected void convert(BaseViewHolder helper, RewardTaskDetails.TaskListBean item) {
    TextView tvname = helper.getView(R.id.tv_name);
    // The position is zero-based, so the first row reads 任务1 ("task 1").
    helper.setText(R.id.tv_task_number, "任务" + (helper.getAdapterPosition() + 1));
    TextView tvstate = helper.getView(R.id.tv_state);
    ImageView ivRewardIcon = helper.getView(R.id.iv_reward_icon);
    tvname.setText(item.getTitle());
    String state = item.getTaskNodeState();
    // "0" enables the state text and clears the icon; "1" does the reverse, so the layout's
    // selectors draw the two looks. Any other value keeps the recycled view's earlier state.
    if (TextUtils.equals(state,"0")){
      tvstate.setText("未完成");
      tvstate.setEnabled(true);
      ivRewardIcon.setEnabled(false);
      ivRewardIcon.setSelected(false);
    }else if (TextUtils.equals(state,"1")){
      tvstate.setText("已完成");
      tvstate.setEnabled(false);
      ivRewardIcon.setEnabled(true);
      ivRewardIcon.setSelected(true);
    }
  }
}
