/*
 * Shows a paged list of budget records queried with finance type "1", filtered by a month or day
 * range and by plate numbers. bindView wires up the date selector, the list, the row-click routing
 * and the load listener. The load listener builds a ReqQueryBudget from whatever filter state is
 * current and hands it to the view model. The result comes back through the LiveDataMatch
 * handlers, which complete or fail the list load. Date picks arrive in onActivityResult and plate
 * numbers in setPlateNumber; each stores its filter and calls onAutoRefresh, so the next load uses
 * it.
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
import com.zalravo.plugin.wisdom.budget.adapter.WisdomBudgetIncomeAdapter;
import com.zalravo.plugin.wisdom.date.RxDateSelect;
import com.zalravo.plugin.wisdom.date.WisdomSelectDateActivity;
import com.zalravo.plugin.wisdom.home.view.WisdomSelectDateLayout;
import com.zalravo.plugin.wisdom.modle.budget.WisdomBudgetListModle;
import com.zalravo.plugin.wisdom.postdata.WisdomCommonCode;
import com.zalravo.plugin.wisdom.req.budget.ReqQueryBudget;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetIncome;
import com.zalravo.plugin.wisdom.util.WisdomUtils;

public class WisdomBudgetIncomeFragment extends BaseFragment<WisdomBudgetListModle> implements WisdomSelectDateLayout.OnDateSelectListener {

    private WisdomSelectDateLayout selectDate;
    /**
     * Last range returned by the date picker; null means no custom range, so loads fall back to
     * currentDate.
     */
    private RxDateSelect mRxDateSelect;
    /**
     * Plate filter sent with every query: empty by default, otherwise whatever string the hosting
     * activity passes in (one plate or a comma-joined list).
     */
    private String plateNumber = "";
    /**
     * Current month from WisdomUtils, used as the default query month and as the label restored
     * when a pick comes back empty.
     */
    private String currentDate;
    private SwipeRefreshMoreLayout oilRecordListRefreshMoreLayout;
    private WisdomBudgetIncomeAdapter mAdapter;



    public static  WisdomBudgetIncomeFragment newFragmnet(){
        WisdomBudgetIncomeFragment fragmnet = new WisdomBudgetIncomeFragment();
        return fragmnet;

    }

    @Override
    public int getLayout() {
        return R.layout.wisdom_budget_income_fragment;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        // Must be set before the first load, because the branch taken while mRxDateSelect is null
        // sends this value as the month.
        currentDate = WisdomUtils.INSTANCE.getCurrentMonth();
        selectDate = (WisdomSelectDateLayout) view.findViewById(R.id.select_date);
        selectDate.setTvSelectDate(currentDate);
        selectDate.setOnDateSelectListener(this);
        oilRecordListRefreshMoreLayout = view.findViewById(R.id.lvContent);
        mAdapter = new WisdomBudgetIncomeAdapter();
        oilRecordListRefreshMoreLayout.setAdapter(mAdapter, true);
        oilRecordListRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(getActivity()));
        oilRecordListRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Assumes every adapter row is an RspBudgetIncome. ordType picks the detail
                // screen: "1" opens recharge detail, "2" opens cash detail, and any other value,
                // including null, opens the general budget detail. recordId is passed on as the
                // order id.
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
        // nowPage comes from the refresh layout; each request asks for 10 rows.
        oilRecordListRefreshMoreLayout.setOnLoadListener2( nowPage ->{
            ReqQueryBudget reqQueryBudget = new ReqQueryBudget();
            reqQueryBudget.setNowPage(nowPage);
            reqQueryBudget.setPageSize(10);
            reqQueryBudget.setFinanceType("1");
            if (mRxDateSelect != null){

                // Null or empty picker fields become "", so the request never carries null for the
                // month or day bounds.
                reqQueryBudget.setFinanceMonth(TextUtils.isEmpty(mRxDateSelect.getSelectMonth())?"":mRxDateSelect.getSelectMonth());
                reqQueryBudget.setFinanceDateS(TextUtils.isEmpty(mRxDateSelect.getSelectDayStart())?"":mRxDateSelect.getSelectDayStart());
                reqQueryBudget.setFinanceDateE(TextUtils.isEmpty(mRxDateSelect.getSelectDayEnd())?"":mRxDateSelect.getSelectDayEnd());
                reqQueryBudget.setPlateNumber(plateNumber);
            } else {
                // No range picked yet, so query the whole current month with blank day bounds.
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
        // Starts the first load once bindView has created the list and its load listener.
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void getBudgetRecordListError(String content){
        // Any error just ends the loading state; the message content is not shown.
        oilRecordListRefreshMoreLayout.onLoadMoreFail();
    }

    @LiveDataMatch
    public void getBudgetRecordListSuccess(PageList<RspBudgetIncome> budgetIncomPageList){
        // A page number of 0 in the response is raised to 1 before it reaches the layout. For
        // example, a first page reported as 0 is handled as page 1.
        if (budgetIncomPageList.getNowPage() == 0){
            budgetIncomPageList.setNowPage(1);
        }
        oilRecordListRefreshMoreLayout.onRefreshCompale(budgetIncomPageList);
    }

    @Override
    public void onDateSelectListener() {
        Intent intent = new Intent(getActivity(), WisdomSelectDateActivity.class);
        // Request code REQUEST_CODE_INCOME must match the check in onActivityResult.
        startActivityForResult(intent, WisdomCommonCode.REQUEST_CODE_INCOME);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WisdomCommonCode.REQUEST_CODE_INCOME) {
            if (resultCode == Activity.RESULT_OK) {
                // The field is overwritten before the null check. A missing extra leaves it null
                // and returns without relabeling or reloading.
                mRxDateSelect = data.getParcelableExtra("selectDate");
                if (mRxDateSelect == null) {
                    return;
                }
                String selectMonth = mRxDateSelect.getSelectMonth();
                String selectDayStart = mRxDateSelect.getSelectDayStart();
                String selectDayEnd = mRxDateSelect.getSelectDayEnd();
                // Label precedence: the month first, then both days shown as "start  至  end", then
                // whichever single day is present.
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
                        // All three fields are empty, so the selection is dropped; the next load
                        // takes the current-month branch and the label reverts.
                        mRxDateSelect = null;
                        selectDate.setTvSelectDate(currentDate);
                    }
                }
                // Reload with the new range; the load listener reads mRxDateSelect again.
                oilRecordListRefreshMoreLayout.onAutoRefresh();
            }

        }

    }

    /**
     * Called by the hosting activity. It needs bindView to have run, because the refresh layout is
     * assigned there.
     */
    public void setPlateNumber(String plateNumber){
        this.plateNumber = plateNumber;
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }
}
