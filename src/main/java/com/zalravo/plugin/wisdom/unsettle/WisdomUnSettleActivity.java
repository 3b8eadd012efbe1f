/*
 * Lists unsettled trades page by page in a pull-to-refresh list, filtered by a month or a day
 * range. The filter starts as the current month. Tapping the date bar opens
 * WisdomSelectDateActivity for a result; onActivityResult stores the returned RxDateSelect in
 * mRxDateSelect, updates the date label and refreshes. Each page load builds a ReqUnSettle from
 * mRxDateSelect, or from currentDate when it is null, and hands it to the view model, whose
 * success and error results feed back into the list. Tapping a row opens
 * WisdomUnSettleDetailActivity with that row's detail id.
 */
package com.zalravo.plugin.wisdom.unsettle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.date.RxDateSelect;
import com.zalravo.plugin.wisdom.date.WisdomSelectDateActivity;
import com.zalravo.plugin.wisdom.home.view.WisdomSelectDateLayout;
import com.zalravo.plugin.wisdom.modle.unsettle.WisdomUnSettleModle;
import com.zalravo.plugin.wisdom.postdata.WisdomCommonCode;
import com.zalravo.plugin.wisdom.req.unsettle.ReqUnSettle;
import com.zalravo.plugin.wisdom.rsp.unsettle.RspUnSettle;
import com.zalravo.plugin.wisdom.unsettle.adapter.WisdomUnSettleAdapter;
import com.zalravo.plugin.wisdom.util.WisdomUtils;

/**
 * @describe 未结算交易
 */
public class WisdomUnSettleActivity extends AbstractLifecycleActivity<WisdomUnSettleModle> implements WisdomSelectDateLayout.OnDateSelectListener {
    private AppToolber appToolber;
    private WisdomSelectDateLayout selectDate;
    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    private WisdomUnSettleAdapter mAdapter;
    /**
     * Holds the last filter chosen in the date picker. Null means the default current-month filter
     * in currentDate applies.
     */
    private RxDateSelect mRxDateSelect;
    private String currentDate;

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomUnSettleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_unsettle_activity);

        initView();
    }


    private void initView() {
        // currentDate is set first because both the date label and the load callback read it.
        currentDate=WisdomUtils.INSTANCE.getCurrentMonth();
        selectDate = (WisdomSelectDateLayout) findViewById(R.id.select_date);
        selectDate.setTvSelectDate(currentDate);
        selectDate.setOnDateSelectListener(this);
        appToolber = (AppToolber) findViewById(R.id.appToolber);

        swipeRefreshMoreLayout = (SwipeRefreshMoreLayout) findViewById(R.id.swipeRefreshMoreLayout);
        mAdapter = new WisdomUnSettleAdapter();
        swipeRefreshMoreLayout.setAdapter(mAdapter, true);
        swipeRefreshMoreLayout.addItemDecorationSize((int) 15);
        swipeRefreshMoreLayout.setOnLoadListener2(new OnLoadingListener2() {
            @Override
            public void onLoadUI(int mPage) {
                ReqUnSettle reqUnSettle = new ReqUnSettle(mPage);
                if (mRxDateSelect!=null){
                    reqUnSettle.setDelistMonth(TextUtils.isEmpty(mRxDateSelect.getSelectMonth())?"":mRxDateSelect.getSelectMonth());
                    reqUnSettle.setDelistDateS(TextUtils.isEmpty(mRxDateSelect.getSelectDayStart())?"":mRxDateSelect.getSelectDayStart());
                    reqUnSettle.setDelistDateE(TextUtils.isEmpty(mRxDateSelect.getSelectDayEnd())?"":mRxDateSelect.getSelectDayEnd());
                }else {
                    reqUnSettle.setDelistMonth(currentDate);
                    reqUnSettle.setDelistDateS("");
                    reqUnSettle.setDelistDateE("");
                }
                getViewModel().queryUnSettle(reqUnSettle);
            }
        });
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this));

        swipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The row's RspUnSettle supplies the detailId that the detail screen queries with.
                RspUnSettle rspSettle = (RspUnSettle) baseQuickAdapter.getData().get(position);
                WisdomUnSettleDetailActivity.startContentUI(WisdomUnSettleActivity.this, rspSettle.getDetailId());
            }
        });
        // Runs last, once the adapter, load listener and empty view are in place.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onUnSettleSuccess(PageList<RspUnSettle> pageList) {
        swipeRefreshMoreLayout.onRefreshCompale(pageList);
    }
    /**
     * A failed query is reported to the list through its load-more failure state; the same path is
     * used whichever page failed.
     */
    @LiveDataMatch
    public void onUnSettleError() {
        swipeRefreshMoreLayout.onLoadMoreFail();
    }
    @Override
    public void onDateSelectListener() {
        Intent intent = new Intent(this, WisdomSelectDateActivity.class);
        // Request code REQUEST_CODE_UNSETTLE_ACTIVITY must match the check in onActivityResult.
        startActivityForResult(intent, WisdomCommonCode.REQUEST_CODE_UNSETTLE_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result from the picker launched in onDateSelectListener changes the
        // filter.
        if (requestCode == WisdomCommonCode.REQUEST_CODE_UNSETTLE_ACTIVITY && resultCode == Activity.RESULT_OK) {
            mRxDateSelect = data.getParcelableExtra("selectDate");
            // mRxDateSelect has already been replaced at this point. If no selection comes back,
            // the screen returns without refreshing, and later loads use the current month.
            if (mRxDateSelect==null){
                return;
            }
            String selectMonth = mRxDateSelect.getSelectMonth();
            String selectDayStart = mRxDateSelect.getSelectDayStart();
            String selectDayEnd = mRxDateSelect.getSelectDayEnd();
            // Label priority is the month first, then "start  至  end" when both days are set, then
            // whichever single day is set. For example, an empty month with only an end day shows
            // that end day.
            if (!TextUtils.isEmpty(selectMonth)) {
                selectDate.setTvSelectDate(selectMonth);
            } else {
                if (!TextUtils.isEmpty(selectDayStart) && !TextUtils.isEmpty(selectDayEnd)) {
                    selectDate.setTvSelectDate(selectDayStart + "  至  " + selectDayEnd);
                }else {
                    if (!TextUtils.isEmpty(selectDayStart)){
                        selectDate.setTvSelectDate(selectDayStart);
                    }else {
                        if (!TextUtils.isEmpty(selectDayEnd)){
                            selectDate.setTvSelectDate(selectDayEnd);
                        }else {
                            // When nothing is selected, the filter is cleared so onLoadUI falls
                            // back to currentDate, and the label shows the current month again.
                            mRxDateSelect = null;
                            selectDate.setTvSelectDate(currentDate);
                        }
                    }
                }
            }
            // Reloads the list so the new filter takes effect.
            swipeRefreshMoreLayout.onAutoRefresh();

        }
    }
}
