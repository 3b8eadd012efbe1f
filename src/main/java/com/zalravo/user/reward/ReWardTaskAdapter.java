/*
 * Binds each RewardTask row of a reward-task list into the reward_task_item layout. It fills the
 * name, time and activity-id text, then a status label and a one-character type badge. The adapter
 * starts with an empty list, so rows arrive later through the base adapter. The Context kept at
 * construction is used only to load the badge drawables.
 */
package com.zalravo.user.reward;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.user.reward.bean.RewardTask;
import com.obnovan.minials.R;

import java.util.ArrayList;

public class ReWardTaskAdapter extends BaseQuickAdapter<RewardTask, BaseViewHolder> {

  /**
   * Kept so convert can reach Resources when it picks the badge background.
   */
  private Context mContext;
  public ReWardTaskAdapter(Context context) {
    super(R.layout.reward_task_item, new ArrayList<>());
    mContext = context ;
  }

  @Override
  protected void convert(BaseViewHolder helper, RewardTask item) {
    helper.setText(R.id.tv_activities_name, item.getActivityName())
        .setText(R.id.tv_activities_time, item.getActivityTimeStr())
        .setText(R.id.tv_activities_num, item.getActivityIdName());
    String taskState = item.getTaskState();
    TextView tvNmaeEnd = helper.getView(R.id.tvNameEnd);
    // In BaseQuickAdapter's helper, setGone with false hides the view and true shows it, so an
    // empty or null state hides the label.
    if (TextUtils.isEmpty(taskState)){
      helper.setGone(R.id.tv_reward_state,false);
    }else{
      helper.setGone(R.id.tv_reward_state,true);
      // A code outside "0" to "3" leaves the label visible with whatever text the recycled view
      // last held.
      switch (taskState){
        case "0":
          helper.setText(R.id.tv_reward_state,"已领取");
          break;
        case "1":
          helper.setText(R.id.tv_reward_state,"已完成");
          break;
        case "2":
          helper.setText(R.id.tv_reward_state,"已过期");
          break;
        case "3":
          helper.setText(R.id.tv_reward_state,"待领取");
          break;
      }
    }
    String activityType = item.getActivityType();

    // Each type code sets the badge character and its matching drawable together; for example "2"
    // gives 邀 on reward_yao.
    switch (activityType){
      case "0":
        // [0默认 1运单 2邀请 3新人]
        helper.setText(R.id.tvNameEnd,"默");
        tvNmaeEnd.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.reward_default));
        break;
      case "1":
        helper.setText(R.id.tvNameEnd,"运");
        tvNmaeEnd.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.reward_yun));
        break;
      case "2":
        helper.setText(R.id.tvNameEnd,"邀");
        tvNmaeEnd.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.reward_yao));
        break;
      case "3":
        helper.setText(R.id.tvNameEnd,"新");
        tvNmaeEnd.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.reward_new));
        break;
    }
  }
}
