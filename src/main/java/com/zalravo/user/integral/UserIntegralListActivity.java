/*
 * Shows the user's integral records in a pull-to-refresh list that pages through IntegralModel.
 * The layout calls onRefreshUI or onLoadMoreUI with a page number, and both ask the model for that
 * page. The model's onPageData post then comes back to the @LiveDataMatch method of that name,
 * which hands the page to the layout.
 */
package com.zalravo.user.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.comm.x5.X5WebActivity;
import com.obnovan.minials.R;

public class UserIntegralListActivity extends AbstractLifecycleActivity<IntegralModel> implements OnLoadingListener {

    /**
     * Static launcher, so callers need only a Context; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserIntegralListActivity.class);
        context.startActivity(intent);
    }

    private AppToolber mAppToolber;
    private SwipeRefreshMoreLayout mSwipeRefreshMoreLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_integral_list_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        // initView must follow setContentView because it looks up views in the inflated layout.
        initView();
    }

    private void initView() {
        mAppToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        mSwipeRefreshMoreLayout = findViewById(com.zalravo.comm.R.id.swipe_refresh_more_layout);
        // The toolbar's right button opens a web page built by HttpURLConfig from the rule path.
        mAppToolber.setRightOnClickListener(v -> X5WebActivity.startContentUI(this, HttpURLConfig.getWebUrl("mms-app/h5/memberPointRule")));
        mSwipeRefreshMoreLayout.setAdapter(new IntegralAdapter(), true);
        mSwipeRefreshMoreLayout.addItemDecorationSize(1);
        mSwipeRefreshMoreLayout.setOnLoadListener(this);
        // Starts the first load once the views are wired and the load listener is set, so the
        // first page request reaches this activity.
        mSwipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onPageData(PageList<EIntegral> data) {
        mSwipeRefreshMoreLayout.onRefreshCompale(data);
    }


    @Override
    public void onRefreshUI(int nowPage) {
        getViewModel().queryPage(nowPage);
    }

    @Override
    public void onLoadMoreUI(int nowPage) {
        getViewModel().queryPage(nowPage);
    }
}
