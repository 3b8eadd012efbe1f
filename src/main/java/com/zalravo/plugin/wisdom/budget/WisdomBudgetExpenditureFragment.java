/*
 * Lists only the expenditure entries of the account page by page (financeType "2"), filtered by a
 * month or date range from WisdomSelectDateActivity and by a plate number set from outside. The
 * load listener set in bindView builds each ReqQueryBudget from the current filter fields. The
 * view model answers through the two @LiveDataMatch methods, and each filter change calls
 * onAutoRefresh to reload. Tapping an entry opens a detail screen chosen by its ordType, the same
 * way WisdomBudgetAllFragment does.
 */
package com.zalravo.plugin.wisdom.budget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.BaseFragment;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.budget.adapter.WisdomBudgetExpenditureAdapter;
import com.zalravo.plugin.wisdom.date.RxDateSelect;
import com.zalravo.plugin.wisdom.date.WisdomSelectDateActivity;
import com.zalravo.plugin.wisdom.home.view.WisdomSelectDateLayout;
import com.zalravo.plugin.wisdom.modle.budget.WisdomBudgetListModle;
import com.zalravo.plugin.wisdom.postdata.WisdomCommonCode;
import com.zalravo.plugin.wisdom.req.budget.ReqQueryBudget;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetIncome;
import com.zalravo.plugin.wisdom.util.WisdomUtils;

/**
 * 账本的支出流水（financeType "2"）：按月份或日期段、车牌筛选，分页加载
 */
public class WisdomBudgetExpenditureFragment extends BaseFragment<WisdomBudgetListModle> implements WisdomSelectDateLayout.OnDateSelectListener {

    private WisdomSelectDateLayout selectDate;
    /**
     * Last filter returned by the date picker; null means the default of the current month.
     */
    private RxDateSelect mRxDateSelect;
    /**
     * Plate filter sent with every page request; it starts out empty.
     */
    private String plateNumber = "";
    private String currentDate;
    private SwipeRefreshMoreLayout oilRecordListRefreshMoreLayout;
    private WisdomBudgetExpenditureAdapter mAdapter;



    public static  WisdomBudgetExpenditureFragment newFragmnet(){
        WisdomBudgetExpenditureFragment fragmnet = new WisdomBudgetExpenditureFragment();
        return fragmnet;

    }

    @Override
    public int getLayout() {
        return R.layout.wisdom_budget_income_fragment;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        // Default filter month. It is also the label shown until a date is picked, and the
        // fallback when the picker returns an empty filter.
        currentDate = WisdomUtils.INSTANCE.getCurrentMonth();
        selectDate = (WisdomSelectDateLayout) view.findViewById(R.id.select_date);
        selectDate.setTvSelectDate(currentDate);
        selectDate.setOnDateSelectListener(this);
        oilRecordListRefreshMoreLayout = view.findViewById(R.id.lvContent);
        mAdapter = new WisdomBudgetExpenditureAdapter();
        oilRecordListRefreshMoreLayout.setAdapter(mAdapter, true);
        oilRecordListRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(getActivity()));
        oilRecordListRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The ordType picks the detail screen: "1" opens the recharge detail, "2" the cash
                // detail, and anything else, null included, the generic budget detail.
                RspBudgetIncome rspBudgetIncome = (RspBudgetIncome) adapter.getData().get(position);
                if (rspBudgetIncome == null) {
                    return;
                }
                String ordType = rspBudgetIncome.getOrdType();
                String recordId = rspBudgetIncome.getRecordId();
                if (TextUtils.equals("1",ordType)){
                    WisdomRechargeDetailActivity.startContentUI(getActivity(), recordId,ordType);
                }else if (TextUtils.equals("2",ordType)){
                    WisdomCashDetailActivity.startContentUI(getActivity(), recordId,ordType);

                }else {
                    WisdomBudgetDetailActivity.startContentUI(getActivity(), recordId, ordType);
                }
            }
        });
        // Builds one page request of 10 entries. The financeType "2" is what sets this list apart
        // from the all-entries list, which sends it empty.
        oilRecordListRefreshMoreLayout.setOnLoadListener2( nowPage ->{
            ReqQueryBudget reqQueryBudget = new ReqQueryBudget();
            reqQueryBudget.setNowPage(nowPage);
            reqQueryBudget.setPageSize(10);
            reqQueryBudget.setFinanceType("2");
            // With a picked filter, its month and day range are sent, and missing values go as
            // empty strings. Without one, only currentDate is sent, as the month.
            if (mRxDateSelect != null){

                reqQueryBudget.setFinanceMonth(TextUtils.isEmpty(mRxDateSelect.getSelectMonth())?"":mRxDateSelect.getSelectMonth());
                reqQueryBudget.setFinanceDateS(TextUtils.isEmpty(mRxDateSelect.getSelectDayStart())?"":mRxDateSelect.getSelectDayStart());
                reqQueryBudget.setFinanceDateE(TextUtils.isEmpty(mRxDateSelect.getSelectDayEnd())?"":mRxDateSelect.getSelectDayEnd());
                reqQueryBudget.setPlateNumber(plateNumber);
            } else {
                reqQueryBudget.setFinanceMonth(currentDate);
                reqQueryBudget.setFinanceDateS("");
                reqQueryBudget.setFinanceDateE("");
                reqQueryBudget.setPlateNumber(plateNumber);
            }
            getViewModel().queryBudget(reqQueryBudget);
        });
    }

    @Override
    protected void initData() {
        // The first load: the auto refresh runs the load listener set in bindView, so bindView
        // must already have run.
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void getBudgetRecordListError(String content){
        // A failed query ends the loading state as a failed load-more; the message itself is not
        // shown here.
        oilRecordListRefreshMoreLayout.onLoadMoreFail();
    }

    @LiveDataMatch
    public void getBudgetRecordListSuccess(PageList<RspBudgetIncome> budgetIncomPageList){
        // A reply page number of 0 is raised to 1 before the list takes the page.
        if (budgetIncomPageList.getNowPage() == 0){
            budgetIncomPageList.setNowPage(1);
        }
        oilRecordListRefreshMoreLayout.onRefreshCompale(budgetIncomPageList);
    }

    @Override
    public void onDateSelectListener() {
        Intent intent = new Intent(getActivity(), WisdomSelectDateActivity.class);
        // This list uses its own request code, so a picker opened from the all-entries list does
        // not change this filter.
        startActivityForResult(intent, WisdomCommonCode.REQUEST_CODE_EXPENDITURE);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for REQUEST_CODE_EXPENDITURE that also carries RESULT_OK changes the
        // filter.
        if (requestCode == WisdomCommonCode.REQUEST_CODE_EXPENDITURE) {
            if (resultCode == Activity.RESULT_OK) {
                mRxDateSelect = data.getParcelableExtra("selectDate");
                if (mRxDateSelect == null) {
                    return;
                }
                String selectMonth = mRxDateSelect.getSelectMonth();
                String selectDayStart = mRxDateSelect.getSelectDayStart();
                String selectDayEnd = mRxDateSelect.getSelectDayEnd();
                // Label choice: a month wins. Otherwise a range from A to B reads "A  至  B", and
                // failing that whichever single day is set is shown. When nothing is set, the
                // filter is dropped and the current-month label returns.
                if (!TextUtils.isEmpty(selectMonth)){
                    selectDate.setTvSelectDate(selectMonth);

                }else {
                    if (!TextUtils.isEmpty(selectDayStart) &&!TextUtils.isEmpty(selectDayEnd)){
                        selectDate.setTvSelectDate(selectDayStart+"  至  "+selectDayEnd);
                    }else if (!TextUtils.isEmpty(selectDayStart)){
                        selectDate.setTvSelectDate(selectDayStart);
                    }else if (!TextUtils.isEmpty(selectDayEnd)){
                        selectDate.setTvSelectDate(selectDayEnd);
                    }else {
                        // Clearing the filter makes the next load fall back to currentDate.
                        mRxDateSelect = null;
                        selectDate.setTvSelectDate(currentDate);
                    }
                }
                // Reloads the list from the start with the new filter.
                oilRecordListRefreshMoreLayout.onAutoRefresh();
            }

        }

    }

    /**
     * Sets the plate filter and reloads at once. It may only be called after bindView, because it
     * uses the list layout directly.
     */
    public void setPlateNumber(String plateNumber){
        this.plateNumber = plateNumber;
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }
}
