/*
 * Hosts four RewardTaskFragment tabs in a ViewPager under a SlidingTabLayout and shows summary
 * totals in the header. Each fragment is created with its own filter constant. The totals are
 * filled only when an RxBus event tagged "奖励任务列表查询成功" delivers a RewardPage, so the header stays
 * empty until such an event arrives.
 */
package com.zalravo.user.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.liblease.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.user.reward.bean.RewardPage;
import com.zalravo.user.reward.bean.RewardTask;
import com.zalravo.user.reward.fragment.RewardTaskFragment;

import java.util.ArrayList;
import java.util.List;

public class RewardTaskActivity extends AbstractLifecycleActivity {
  /**
   * The titles (all, in progress, completed, to claim) pair with fragments by index in
   * initFragment, so both must keep the same order and count.
   */
  private final String[] mTitles = new String[]{"全部", "进行中", "已完成", "待领取"};
  private SlidingTabLayout slidingTabLayout;
  private ViewPager viewPager;
  private TextView tvReceiveTime;
  private TextView tvCompleteTime;
  private TextView tvReWardMoney;

  public static void startUI(Context context) {
    Intent intent = new Intent(context, RewardTaskActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.reward_task_activity);
    UtilStatus.initStatus(this, -1);
    initView();
    initFragment();
  }

  private void initView() {
    slidingTabLayout = findViewById(R.id.tab_layout);
    viewPager = findViewById(R.id.viwepager);
    tvReceiveTime = findViewById(R.id.tv_receive_time);
    tvCompleteTime = findViewById(R.id.tv_complete_time);
    tvReWardMoney = findViewById(R.id.tv_reward_money);
  }

  private void initFragment() {
    List<Fragment> mFragmentList = new ArrayList<>();
    RewardTaskFragment rewardTaskFragmentAllReward = RewardTaskFragment.newInstance(RewardTaskFragment.AllREWARD);
    RewardTaskFragment rewardTaskFragmentProgressReward = RewardTaskFragment.newInstance(RewardTaskFragment.PROGRESSREWARD);
    RewardTaskFragment rewardTaskFragmentExaminedReward = RewardTaskFragment.newInstance(RewardTaskFragment.EXPIREDREWARD);
    RewardTaskFragment rewardTaskFragmentTorecevieReward = RewardTaskFragment.newInstance(RewardTaskFragment.TORECEIVEREWARD);
    mFragmentList.add(rewardTaskFragmentAllReward);
    mFragmentList.add(rewardTaskFragmentProgressReward);
    mFragmentList.add(rewardTaskFragmentExaminedReward);
    mFragmentList.add(rewardTaskFragmentTorecevieReward);
    // The cast holds because mFragmentList is created as an ArrayList above; passing this activity
    // lets the tab layout build the pager from its fragment manager.
    slidingTabLayout.setViewPager(viewPager, mTitles, this, (ArrayList<Fragment>) mFragmentList);
    viewPager.setCurrentItem(0);
  }

  /**
   * Runs on each matching event. A null page is ignored and keeps the previous totals; otherwise
   * receiveCount, finishCount and awardsMoney fill the three header fields.
   */
  @RxBusEvent(from = "奖励任务列表查询成功")
  public void queryActivityAwardsEventSuccess(RewardPage<RewardTask> data){
    if (data != null){
      String awardsMoney = data.getAwardsMoney();
      String finishCount = data.getFinishCount();
      String receiveCount = data.getReceiveCount();
      tvReceiveTime.setText(receiveCount);
      tvCompleteTime.setText(finishCount);
      tvReWardMoney.setText(awardsMoney);
    }
  }
}
