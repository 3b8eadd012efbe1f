/*
 * Shows a paged list of rental budget records, filtered by a month or a day range and by a plate
 * number. Every page load goes through the layout's load listener, which builds the query from the
 * current filters. Results return through the LiveDataMatch methods. A date-picker result or
 * setPlateNumber updates the filter and then calls onAutoRefresh to reload.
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
import com.zalravo.plugin.wisdom.rental.adapter.RentalWisdomBudgetAllAdapter;
import com.zalravo.plugin.wisdom.rental.modle.RentalWisdomBudgetListModle;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalQueryBudget;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalBudget;
import com.zalravo.plugin.wisdom.util.WisdomUtils;

public class RentalWisdomBudgetAllFragment extends BaseFragment<RentalWisdomBudgetListModle> implements WisdomSelectDateLayout.OnDateSelectListener{

    private SwipeRefreshMoreLayout oilRecordListRefreshMoreLayout;
    private WisdomSelectDateLayout selectDate;
    private RentalWisdomBudgetAllAdapter mAdapter;
    /**
     * Null means no picker choice, so loads fall back to currentDate as the month.
     */
    private RxDateSelect mRxDateSelect;
    /**
     * The month at bind time, used as the default filter and as the default label.
     */
    private String currentDate;
    private String plateNumber="";

    public static RentalWisdomBudgetAllFragment newFragmnet(){
        RentalWisdomBudgetAllFragment fragment=new RentalWisdomBudgetAllFragment();
        return fragment;
    }
    @Override
    public int getLayout() {
        return R.layout.wisdom_budget_income_fragment;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        currentDate= WisdomUtils.INSTANCE.getCurrentMonth();
        oilRecordListRefreshMoreLayout = view.findViewById(R.id.lvContent);
        selectDate = view.findViewById(R.id.select_date);
        selectDate.setTvSelectDate(currentDate);
        selectDate.setOnDateSelectListener(this);

        mAdapter = new RentalWisdomBudgetAllAdapter();
        oilRecordListRefreshMoreLayout.setAdapter(mAdapter, true);
        oilRecordListRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(getActivity()));

        oilRecordListRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are routed by operateType: "1" opens recharge detail, "5" opens withdrawal
                // detail, and any other value, including null, opens budget detail. Each passes
                // the row's id.
                RspRentalBudget item =(RspRentalBudget) adapter.getData().get(position);
                String othersideId = item.getId();
                String operateType = item.getOperateType();
                if (TextUtils.equals("1",operateType)) {
                    //充值明细
                    RentalWisdomRechargeDetailActivity.startContentUI(getActivity(),othersideId);
                }else if (TextUtils.equals("5",operateType)) {
                    //提现明细
                    RentalWisdomCashDetailActivity.startContentUI(getActivity(),othersideId);
                }else {
                    //预算分类明细
                    RentalWisdomBudgetDetailActivity.startContentUI(getActivity(),othersideId);
                }
            }
        });

        // The layout calls this for every page it needs. Page size is fixed at 10 and financeType
        // is always sent empty.
        oilRecordListRefreshMoreLayout.setOnLoadListener2(page -> {
            ReqRentalQueryBudget req = new ReqRentalQueryBudget();
            req.setNowPage(page);
            req.setPageSize(10);
            req.setFinanceType("");
            // With a picker choice, each field is sent as chosen or as "", and currentDate is not
            // used. For example, a day range alone sends an empty month with both days.
            if (mRxDateSelect!=null) {
                //月份
                req.setFinanceMonth(TextUtils.isEmpty(mRxDateSelect.getSelectMonth())?"":mRxDateSelect.getSelectMonth());
                //日期
                req.setFinanceDateS(TextUtils.isEmpty(mRxDateSelect.getSelectDayStart())?"":mRxDateSelect.getSelectDayStart());
                req.setFinanceDateE(TextUtils.isEmpty(mRxDateSelect.getSelectDayEnd())?"":mRxDateSelect.getSelectDayEnd());
                //车牌号
                req.setPlateNumber(plateNumber);
            }else {
                req.setFinanceMonth(currentDate);
                req.setPlateNumber(plateNumber);
                req.setFinanceDateS("");
                req.setFinanceDateE("");
            }
            getViewModel().queryBudget(req);
        });
    }

    @Override
    protected void initData() {
        // The first load runs through auto refresh, so it uses the same listener as later pages.
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void getBudgetRecordListError(String error) {
        showToast(error);
        // The load is marked failed so the layout can stop its loading state.
        oilRecordListRefreshMoreLayout.onLoadMoreFail();
    }

    @LiveDataMatch
    public void getBudgetRecordListSuccess(PageList<RspRentalBudget> o) {
        oilRecordListRefreshMoreLayout.onRefreshCompale(o);
    }

    @Override
    public void onDateSelectListener() {
        Intent intent=new Intent(getActivity(), WisdomSelectDateActivity.class);
        startActivityForResult(intent, WisdomCommonCode.RENTAL_REQUEST_CODE_ALL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==WisdomCommonCode.RENTAL_REQUEST_CODE_ALL&&resultCode==Activity.RESULT_OK) {
            mRxDateSelect = data.getParcelableExtra("selectDate");
            if (mRxDateSelect==null) return;
            String selectMonth = mRxDateSelect.getSelectMonth();
            String selectDayStart = mRxDateSelect.getSelectDayStart();
            String selectDayEnd = mRxDateSelect.getSelectDayEnd();
            if (!TextUtils.isEmpty(selectMonth)) {
                selectDate.setTvSelectDate(selectMonth);
            }else if (!TextUtils.isEmpty(selectDayStart)&&!TextUtils.isEmpty(selectDayEnd)) {
                selectDate.setTvSelectDate(selectDayStart+"  至  "+selectDayEnd);
            }else if (!TextUtils.isEmpty(selectDayStart)) {
                selectDate.setTvSelectDate(selectDayStart);
            }else if (!TextUtils.isEmpty(selectDayEnd)) {
                selectDate.setTvSelectDate(selectDayEnd);
            }else {
                // Clearing the choice sends the next load through the currentDate branch.
                mRxDateSelect = null;
                selectDate.setTvSelectDate(currentDate);
            }
            oilRecordListRefreshMoreLayout.onAutoRefresh();
        }
    }

    /**
     * This must be called only after bindView, because it triggers a reload on the list layout.
     */
    public void setPlateNumber(String plateNumber){
        this.plateNumber=plateNumber;
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }
}
