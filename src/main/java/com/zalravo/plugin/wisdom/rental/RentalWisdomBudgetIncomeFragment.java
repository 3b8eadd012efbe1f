/*
 * Lists budget records of finance type "1" page by page, using the same filtering scheme as the
 * expenditure fragment. The filter is a month or day range from the picker, held in mRxDateSelect,
 * plus a plate number pushed in through setPlateNumber. A picker result or a plate change triggers
 * a refresh, and the load listener registered in bindView turns the current fields into a
 * ReqRentalQueryBudget for the view model. Pages and errors come back through the @LiveDataMatch
 * callbacks; an error here only ends the load, and no message is shown.
 */
package com.zalravo.plugin.wisdom.rental;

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
import com.zalravo.plugin.wisdom.date.RxDateSelect;
import com.zalravo.plugin.wisdom.date.WisdomSelectDateActivity;
import com.zalravo.plugin.wisdom.home.view.WisdomSelectDateLayout;
import com.zalravo.plugin.wisdom.postdata.WisdomCommonCode;
import com.zalravo.plugin.wisdom.rental.adapter.RentalWisdomBudgetIncomeAdapter;
import com.zalravo.plugin.wisdom.rental.modle.RentalWisdomBudgetListModle;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalQueryBudget;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalBudget;
import com.zalravo.plugin.wisdom.util.WisdomUtils;

public class RentalWisdomBudgetIncomeFragment extends BaseFragment<RentalWisdomBudgetListModle> implements WisdomSelectDateLayout.OnDateSelectListener {

    private SwipeRefreshMoreLayout oilRecordListRefreshMoreLayout;
    private RentalWisdomBudgetIncomeAdapter mAdapter;
    private String currentDate;
    private WisdomSelectDateLayout selectDate;
    /**
     * Null means no picker choice is active, so requests use currentDate with empty day bounds.
     */
    private RxDateSelect mRxDateSelect;
    /**
     * Starts empty, so loads carry no plate filter until the host sets one.
     */
    private String plateNumber = "";
    public static RentalWisdomBudgetIncomeFragment newFragmnet() {
        RentalWisdomBudgetIncomeFragment fragment = new RentalWisdomBudgetIncomeFragment();
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.wisdom_budget_income_fragment;
    }

    @Override
    public void initData() {
        // Uses the list layout assigned in bindView, so it relies on bindView having run first.
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        currentDate = WisdomUtils.INSTANCE.getCurrentMonth();

        selectDate = view.findViewById(R.id.select_date);
        selectDate.setTvSelectDate(currentDate);
        selectDate.setOnDateSelectListener(this);

        oilRecordListRefreshMoreLayout = view.findViewById(R.id.lvContent);

        mAdapter = new RentalWisdomBudgetIncomeAdapter();
        oilRecordListRefreshMoreLayout.setAdapter(mAdapter, true);
        oilRecordListRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(getActivity()));
        oilRecordListRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked record's operate type selects the screen: "1" and "5" each have a
                // dedicated detail activity, and anything else falls through to the generic one;
                // every screen receives only the record id.
                RspRentalBudget rspBudgetIncome = (RspRentalBudget) adapter.getData().get(position);
                String id = rspBudgetIncome.getId();
                if (TextUtils.equals("1", rspBudgetIncome.getOperateType())) {
                    RentalWisdomRechargeDetailActivity.startContentUI(getActivity(), id);
                } else if (TextUtils.equals("5", rspBudgetIncome.getOperateType())) {
                    RentalWisdomCashDetailActivity.startContentUI(getActivity(), id);
                } else {
                    RentalWisdomBudgetDetailActivity.startContentUI(getActivity(), id);
                }
            }
        });
        // Page size is fixed at 10; nowPage comes from the layout, and every other field is read
        // from the fragment at call time.
        oilRecordListRefreshMoreLayout.setOnLoadListener2(nowPage -> {
            ReqRentalQueryBudget reqQueryBudget = new ReqRentalQueryBudget();
            reqQueryBudget.setNowPage(nowPage);
            reqQueryBudget.setPageSize(10);
            reqQueryBudget.setFinanceType("1");
            if (mRxDateSelect != null) {
                // With a picker choice, month, start and end are each sent as given, or as "" when
                // null or empty; for example, a day range alone gives month "", start S and end E.
                reqQueryBudget.setFinanceMonth(TextUtils.isEmpty(mRxDateSelect.getSelectMonth()) ? "" : mRxDateSelect.getSelectMonth());
                reqQueryBudget.setFinanceDateS(TextUtils.isEmpty(mRxDateSelect.getSelectDayStart()) ? "" : mRxDateSelect.getSelectDayStart());
                reqQueryBudget.setFinanceDateE(TextUtils.isEmpty(mRxDateSelect.getSelectDayEnd()) ? "" : mRxDateSelect.getSelectDayEnd());
                reqQueryBudget.setPlateNumber(plateNumber);
            } else {
                // Without a picker choice, the whole current month is queried.
                reqQueryBudget.setFinanceMonth(currentDate);
                reqQueryBudget.setFinanceDateS("");
                reqQueryBudget.setFinanceDateE("");
                reqQueryBudget.setPlateNumber(plateNumber);
            }
            getViewModel().queryBudget(reqQueryBudget);
        });
    }

    @SuppressWarnings("unused")
    @LiveDataMatch()
    public void getBudgetRecordListError(String error) {
        // Only marks the load as failed; the error text is not shown.
        oilRecordListRefreshMoreLayout.onLoadMoreFail();
    }

    @SuppressWarnings("unused")
    @LiveDataMatch()
    public void getBudgetRecordListSuccess(PageList<RspRentalBudget> data) {
        oilRecordListRefreshMoreLayout.onRefreshCompale(data);
    }

    @Override
    public void onDateSelectListener() {
        Intent intent = new Intent(getActivity(), WisdomSelectDateActivity.class);
        // RENTAL_REQUEST_CODE_INCOME keeps this picker result apart from the expenditure tab's
        // RENTAL_REQUEST_CODE_EXPENDITURE in the same host.
        startActivityForResult(intent, WisdomCommonCode.RENTAL_REQUEST_CODE_INCOME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WisdomCommonCode.RENTAL_REQUEST_CODE_INCOME) {
            if (resultCode == Activity.RESULT_OK) {
                // This is assigned before the null check, so a result that lacks the extra clears
                // any earlier choice but returns without relabelling or refreshing.
                mRxDateSelect = data.getParcelableExtra("selectDate");
                if (mRxDateSelect == null) return;
                String selectMonth = mRxDateSelect.getSelectMonth();
                String selectDayStart = mRxDateSelect.getSelectDayStart();
                String selectDayEnd = mRxDateSelect.getSelectDayEnd();
                // Label priority is the month, then both bounds, then a single bound; an all-empty
                // result resets the label to the current month and drops the picker choice.
                if (!TextUtils.isEmpty(selectMonth)) {
                    selectDate.setTvSelectDate(selectMonth);
                } else if (!TextUtils.isEmpty(selectDayStart) && !TextUtils.isEmpty(selectDayEnd)) {
                    selectDate.setTvSelectDate(selectDayStart + "  至  " + selectDayEnd);
                } else if (!TextUtils.isEmpty(selectDayStart)) {
                    selectDate.setTvSelectDate(selectDayStart);
                } else if (!TextUtils.isEmpty(selectDayEnd)) {
                    selectDate.setTvSelectDate(selectDayEnd);
                } else {
                    mRxDateSelect = null;
                    selectDate.setTvSelectDate(currentDate);
                }

                // Refreshes so that page requests pick up the new mRxDateSelect.
                oilRecordListRefreshMoreLayout.onAutoRefresh();
            }
        }
    }

    public void setPlateNumber(String plateNumber) {
        // The host calls this only for the tab on screen; it refreshes at once, which needs the
        // bound view.
        this.plateNumber = plateNumber;
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }
}
