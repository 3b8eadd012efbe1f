/*
 * Screen with two WaybillFragment tabs, pending and handled, shown in a ViewPager driven by a
 * SlidingTabLayout. startUI launches it, and onCreate finds the views before building the
 * fragments, since initFragment uses the tab layout and the pager. Results of screens opened from
 * the tabs are relayed to every fragment.
 */
package com.zalravo.user.exception;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.obnovan.minials.R;

import java.util.ArrayList;
import java.util.List;

public class WaybillExceptionActivity extends AbstractLifecycleActivity {
    private AppToolber mAppToolber;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViwepager;
    /**
     * The titles line up by index with the fragments added in initFragment: index 0 is pending and
     * index 1 is handled.
     */
    private final String[] mTitles = {"待处理", "已处理"};


    public static void startUI(Context context) {
        Intent intent = new Intent(context, WaybillExceptionActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_waybill_exception_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        initFragment();
    }

    private void initFragment() {

        List<Fragment> mFragmentList = new ArrayList<>();

        WaybillFragment pendingDisposalWaybillFragment = WaybillFragment.newInstance(WaybillFragment.WAITINGWAYBILL);//未处理
        WaybillFragment dealwithDisposalWaybillFragment = WaybillFragment.newInstance(WaybillFragment.DEALWITHWAYBILL);//已处理

        mFragmentList.add(pendingDisposalWaybillFragment);
        mFragmentList.add(dealwithDisposalWaybillFragment);

        // The cast holds because mFragmentList is created as an ArrayList.
        mTabLayout.setViewPager(mViwepager, mTitles, this, (ArrayList<Fragment>) mFragmentList);

        // Opens on the pending tab.
        mViwepager.setCurrentItem(0);

    }

    /**
     * The list tabs open the proof screens from this activity, so their results are passed on to
     * the tabs, which refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives every result; WaybillFragment checks resultCode and its
        // own request codes, so other results leave it unchanged.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Must run before initFragment, which reads mTabLayout and mViwepager.
     */
    private void initView() {
        mAppToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        mTabLayout = findViewById(com.example.liblease.R.id.tab_layout);
        mViwepager = findViewById(com.example.liblease.R.id.viwepager);

    }
}
