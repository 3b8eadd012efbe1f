/*
 * Shows a paged, pull-to-refresh list of budget records queried with finance type "2". The list is
 * filtered by a month or day range from a date picker and by a plate number passed in through
 * setPlateNumber. bindView wires the date header, the adapter, the page loader and the item
 * clicks. A picker result or a plate change refreshes the list, and the load listener then builds
 * each request from the current fields and hands it to the view model. Results return through the
 * two @LiveDataMatch methods.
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
import com.zalravo.plugin.wisdom.rental.adapter.RentalWisdomBudgetExpenditureAdapter;
import com.zalravo.plugin.wisdom.rental.modle.RentalWisdomBudgetListModle;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalQueryBudget;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalBudget;
import com.zalravo.plugin.wisdom.util.WisdomUtils;

public class RentalWisdomBudgetExpenditureFragment extends BaseFragment<RentalWisdomBudgetListModle> implements WisdomSelectDateLayout.OnDateSelectListener {

    private SwipeRefreshMoreLayout oilRecordListRefreshMoreLayout;
    private RentalWisdomBudgetExpenditureAdapter mAdapter;
    /**
     * Current month captured in bindView; it is the header's default label and the query month
     * whenever no picker range is held.
     */
    private String currentDate;
    private WisdomSelectDateLayout selectDate;
    /**
     * Last range returned by the date picker, or null for the default current-month filter; it is
     * read each time a page request is built.
     */
    private RxDateSelect mRxDateSelect;
    private String plateNumber = "";
    public static RentalWisdomBudgetExpenditureFragment newFragmnet() {
        RentalWisdomBudgetExpenditureFragment fragment = new RentalWisdomBudgetExpenditureFragment();
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.wisdom_budget_income_fragment;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        currentDate = WisdomUtils.INSTANCE.getCurrentMonth();

        selectDate = view.findViewById(R.id.select_date);
        selectDate.setTvSelectDate(currentDate);
        selectDate.setOnDateSelectListener(this);

        oilRecordListRefreshMoreLayout = view.findViewById(R.id.lvContent);

        mAdapter = new RentalWisdomBudgetExpenditureAdapter();
        oilRecordListRefreshMoreLayout.setAdapter(mAdapter, true);
        oilRecordListRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(getActivity()));
        // Runs for each page the layout asks for, with nowPage supplied by the layout; the request
        // is rebuilt from the fields every time, so a changed range or plate applies on the next
        // load.
        oilRecordListRefreshMoreLayout.setOnLoadListener2(nowPage -> {
            ReqRentalQueryBudget reqQueryBudget = new ReqRentalQueryBudget();
            reqQueryBudget.setNowPage(nowPage);
            reqQueryBudget.setPageSize(10);
            reqQueryBudget.setFinanceType("2");
            if (mRxDateSelect != null) {
                // Null or empty picker fields become "", so a month-only pick sends empty day
                // bounds and a range-only pick sends an empty month.
                reqQueryBudget.setFinanceMonth(TextUtils.isEmpty(mRxDateSelect.getSelectMonth()) ? "" : mRxDateSelect.getSelectMonth());
                reqQueryBudget.setFinanceDateS(TextUtils.isEmpty(mRxDateSelect.getSelectDayStart()) ? "" : mRxDateSelect.getSelectDayStart());
                reqQueryBudget.setFinanceDateE(TextUtils.isEmpty(mRxDateSelect.getSelectDayEnd()) ? "" : mRxDateSelect.getSelectDayEnd());
                reqQueryBudget.setPlateNumber(plateNumber);
            } else {
                // With no picker range, the whole current month is queried with no day bounds.
                reqQueryBudget.setFinanceMonth(currentDate);
                reqQueryBudget.setFinanceDateS("");
                reqQueryBudget.setFinanceDateE("");
                reqQueryBudget.setPlateNumber(plateNumber);
            }
            getViewModel().queryBudget(reqQueryBudget);
        });
        oilRecordListRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The record is read back from the adapter's data at the clicked position, and its
                // operate type picks the screen: "1" and "5" each have their own detail activity,
                // and any other value, including null, opens the generic budget detail.
                RspRentalBudget rspBudgetIncome = (RspRentalBudget) adapter.getData().get(position);
                String id = rspBudgetIncome.getId();
                if (TextUtils.equals("1", rspBudgetIncome.getOperateType())){
                    RentalWisdomRechargeDetailActivity.startContentUI(getActivity(), id);
                } else if (TextUtils.equals("5", rspBudgetIncome.getOperateType())) {
                    RentalWisdomCashDetailActivity.startContentUI(getActivity(), id);
                } else {
                    RentalWisdomBudgetDetailActivity.startContentUI(getActivity(), id);
                }
            }
        });
    }

    @Override
    public void initData() {
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }

    @SuppressWarnings("unused")
    @LiveDataMatch()
    public void getBudgetRecordListError(String error) {
        // Shows the message and marks the load as failed so the layout leaves its loading state.
        showToast(error);
        oilRecordListRefreshMoreLayout.onLoadMoreFail();
    }

    @SuppressWarnings("unused")
    @LiveDataMatch()
    public void getBudgetRecordListSuccess(PageList<RspRentalBudget> data) {
        // The whole PageList goes to the layout to finish the refresh or page load.
        oilRecordListRefreshMoreLayout.onRefreshCompale(data);
    }

    @Override
    public void onDateSelectListener() {
        Intent intent = new Intent(getActivity(), WisdomSelectDateActivity.class);
        // This request code differs from the income fragment's RENTAL_REQUEST_CODE_INCOME, so each
        // fragment handles only its own picker result.
        startActivityForResult(intent, WisdomCommonCode.RENTAL_REQUEST_CODE_EXPENDITURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WisdomCommonCode.RENTAL_REQUEST_CODE_EXPENDITURE) {
            if (resultCode == Activity.RESULT_OK) {
                // A result with no "selectDate" extra leaves mRxDateSelect null and returns
                // without relabelling or refreshing.
                mRxDateSelect = data.getParcelableExtra("selectDate");
                if (mRxDateSelect == null) return;
                String selectMonth = mRxDateSelect.getSelectMonth();
                String selectDayStart = mRxDateSelect.getSelectDayStart();
                String selectDayEnd = mRxDateSelect.getSelectDayEnd();
                // The label follows the first usable choice: the month, then a start and end pair
                // joined by the separator literal, then either bound alone; for example, start S
                // and end E show "S  至  E".
                if (!TextUtils.isEmpty(selectMonth)) {
                    selectDate.setTvSelectDate(selectMonth);
                } else if (!TextUtils.isEmpty(selectDayStart) && !TextUtils.isEmpty(selectDayEnd)) {
                    selectDate.setTvSelectDate(selectDayStart + "  至  " + selectDayEnd);
                } else if (!TextUtils.isEmpty(selectDayStart)) {
                    selectDate.setTvSelectDate(selectDayStart);
                } else if (!TextUtils.isEmpty(selectDayEnd)) {
                    selectDate.setTvSelectDate(selectDayEnd);
                } else {
                    // Nothing was picked, so the filter drops back to the current month and the
                    // load listener takes its fallback branch.
                    mRxDateSelect = null;
                    selectDate.setTvSelectDate(currentDate);
                }

                oilRecordListRefreshMoreLayout.onAutoRefresh();
            }
        }
    }

    public void setPlateNumber(String plateNumber) {
        // Stores the plate filter and refreshes at once; the list layout used here is only
        // assigned in bindView.
        this.plateNumber = plateNumber;
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }
}
