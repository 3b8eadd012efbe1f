/*
 * Shows the evaluation list in two tabs, pending and done, each backed by an
 * EvaluateManagementFragment built for its type. The toolbar's right button opens
 * EvaluateSearchActivity. The tab layout is bound to the pager, the titles and the fragment list
 * in one call, so the title order must match the order in which fragments are added.
 */
package com.zalravo.user.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.user.evaluate.fragment.EvaluateManagementFragment;
import com.obnovan.minials.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价管理
 */
public class EvaluateManagerActivity extends AbstractLifecycleActivity {

    /**
     * Index 0 is pending and index 1 is evaluated. A new tab needs a title and a fragment at the
     * same index.
     */
    private final String[] mTitles = {"待评价", "已评价"};
    private SlidingTabLayout tabLayout;
    private ViewPager viwepager;
    private AppToolber appToolber;
    private List<Fragment> mFragmentList;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EvaluateManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before initView's lookups, and initFragment must come after
        // initView because it uses the tab layout and the pager.
        setContentView(R.layout.avaluate_management_activity);
        UtilStatus.initStatus(this, -1);

        initView();
        initFragment();
    }

    private void initView() {
        appToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        tabLayout = findViewById(com.example.liblease.R.id.tab_layout);
        viwepager = findViewById(com.example.liblease.R.id.viwepager);
        appToolber.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluateSearchActivity.start(EvaluateManagerActivity.this);
            }
        });
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {

        // Each fragment receives its evaluateType through newInstance. EVALUATE and EVALUATED line
        // up with the two tab titles.
        mFragmentList = new ArrayList<>();
        EvaluateManagementFragment fragment_0 = EvaluateManagementFragment.newInstance(EvaluateManagementFragment.EVALUATE);
        EvaluateManagementFragment fragment_1 = EvaluateManagementFragment.newInstance(EvaluateManagementFragment.EVALUATED);
        mFragmentList.add(fragment_0);
        mFragmentList.add(fragment_1);
        // The cast holds only because mFragmentList was created as an ArrayList just above.
        // Another List type would throw ClassCastException here.
        tabLayout.setViewPager(viwepager, mTitles, this, (ArrayList<Fragment>) mFragmentList);
        // The screen opens on the pending tab.
        viwepager.setCurrentItem(0);

    }
}
