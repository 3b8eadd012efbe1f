/*
 * Hosts three budget lists as tabs and lets the user narrow the visible tab by vehicle. Tapping
 * the toolbar's right view requests the first nine vehicles, and the result opens a
 * SelectVehichleDialog. A submit from the dialog turns the chosen vehicles into a plate string.
 * Its look-more path opens WisdomBudgetVehicleActivity, whose result is built into a plate string
 * the same way or clears the filter. Either path ends in setPlateNumber, which forwards the string
 * only to the fragment of the current tab, so each tab keeps its own filter.
 */
package com.zalravo.plugin.wisdom.rental;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.tablayout.CommonTabEntity;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.budget.WisdomBudgetVehicleActivity;
import com.zalravo.plugin.wisdom.modle.budget.WisdomBudgetVehicleModle;
import com.zalravo.plugin.wisdom.postdata.WisdomCommonCode;
import com.zalravo.plugin.wisdom.postdata.RxSelectVehicleData;
import com.zalravo.plugin.wisdom.req.budget.ReqQueryVehicle;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetVehilcle;
import com.zalravo.plugin.wisdom.widget.SelectVehichleDialog;

import java.util.ArrayList;
import java.util.List;

public class RentalWisdomBudgetListActivity extends AbstractLifecycleActivity<WisdomBudgetVehicleModle> implements SelectVehichleDialog.OnClickSubmitListener {

    private CommonTabLayout commonTabLayout;
    private AppToolber appToolber;
    private RentalWisdomBudgetAllFragment rentalWisdomBudgetAllFragment;

    private RentalWisdomBudgetIncomeFragment rentalWisdomBudgetIncomeFragment;

    private RentalWisdomBudgetExpenditureFragment rentalWisdomBudgetExpenditureFragment;

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, RentalWisdomBudgetListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_wisdom_budget_list_activity);
        initView();
    }

    private void initView() {
        commonTabLayout = findViewById(R.id.common_tab_layout);
        appToolber = findViewById(R.id.appToolber);
        appToolber.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests page 1 with size 9; onQueryVehicleSuccess compares the result against
                // this same 9 to decide whether more vehicles may exist.
                ReqQueryVehicle reqQueryVehicle = new ReqQueryVehicle();
                reqQueryVehicle.setNowPage(1);
                reqQueryVehicle.setPageSize(9);
                getViewModel().queryVehicle(reqQueryVehicle);
            }
        });
        ArrayList<Fragment> list = new ArrayList<>(2);
        commonTabLayout.setVisibility(View.VISIBLE);
        rentalWisdomBudgetAllFragment = RentalWisdomBudgetAllFragment.newFragmnet();
        rentalWisdomBudgetIncomeFragment = RentalWisdomBudgetIncomeFragment.newFragmnet();
        rentalWisdomBudgetExpenditureFragment = RentalWisdomBudgetExpenditureFragment.newFragmnet();
        // The fragment order here must match the tab entries below and the indices 0, 1 and 2 in
        // setPlateNumber.
        list.add(rentalWisdomBudgetAllFragment);
        list.add(rentalWisdomBudgetIncomeFragment);
        list.add(rentalWisdomBudgetExpenditureFragment);
        ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>(2);
        CommonTabEntity tabEntity0 = new CommonTabEntity();
        tabEntity0.title = "全部";
        CommonTabEntity tabEntity1 = new CommonTabEntity();
        tabEntity1.title = "收入";
        CommonTabEntity tabEntity2 = new CommonTabEntity();
        tabEntity2.title = "支出";
        tabEntitys.add(tabEntity0);
        tabEntitys.add(tabEntity1);
        tabEntitys.add(tabEntity2);
        // Tab entries and fragments are paired by index, and the fragments are shown in the
        // fyContent container.
        commonTabLayout.setTabData(tabEntitys, this, R.id.fyContent, list);

        commonTabLayout.setCurrentTab(0);
    }

    @LiveDataMatch()
    public void onQueryVehicleSuccess(PageList<RspBudgetVehilcle> data) {
        // A null page shows a dialog toast and opens no picker.
        if(data == null) {
            showDialogToast("没有可选车辆!");
            return;
        }
        List<RspBudgetVehilcle> rspBankLists = data.getRootArray();
        // A full page of 9 means more vehicles may exist, so an extra entry whose plate number is
        // only a label is appended, giving 10 rows.
        if (rspBankLists.size() == 9) {
            RspBudgetVehilcle rspBudgetVehilcle = new RspBudgetVehilcle();
            rspBudgetVehilcle.setPlateNumber("查看更多");
            rspBankLists.add(rspBudgetVehilcle);
        }
        // The dialog is anchored to the toolbar's right text view, and this activity receives its
        // submit and look-more callbacks.
        new SelectVehichleDialog(this, rspBankLists, this).show(appToolber.getTvRight());
    }

    @Override
    public void onClickSubmitListener(SparseArray<RspBudgetVehilcle> data) {
        // SparseArray values are read in ascending key order, so the plates keep that order in the
        // filter string.
        ArrayList<RspBudgetVehilcle> list = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                list.add(data.valueAt(i));
            }
        }
        refreshCurrentData(list);
    }

    private void refreshCurrentData(List<RspBudgetVehilcle> data) {
        // The tab is read when the filter is applied, so only the tab on screen receives the new
        // plates.
        int currentTab = commonTabLayout.getCurrentTab();
        StringBuilder selectPlateNumber = new StringBuilder();
        // No vehicles give "", a single plate is used alone, and several plates each get a
        // trailing comma, so plates A and B give "A,B,".
        if (data != null && data.size() > 0) {
            if (data.size() == 1) {
                selectPlateNumber.append(data.get(0).getPlateNumber());
            } else {
                for (RspBudgetVehilcle bean : data) {
                    selectPlateNumber.append(bean.getPlateNumber() + ",");
                }
            }
        }
        setPlateNumber(currentTab, selectPlateNumber.toString());
    }

    @Override
    public void onClickLookMoreListener() {
        Intent intent = new Intent(this, WisdomBudgetVehicleActivity.class);
        startActivityForResult(intent, WisdomCommonCode.REQUEST_CODE_BUDGET_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int currentTab = commonTabLayout.getCurrentTab();
        if (requestCode == WisdomCommonCode.REQUEST_CODE_BUDGET_ACTIVITY && resultCode == RESULT_OK) {
            RxSelectVehicleData selectVehicle = data.getParcelableExtra("selectVehicle");
            // selectAll clears the filter with an empty string; otherwise the returned list goes
            // through the same string building as a dialog submit.
            if (selectVehicle.selectAll) {
                setPlateNumber(currentTab, "");
            } else {
                List<RspBudgetVehilcle> selectVehicleData = selectVehicle.data;
                refreshCurrentData(selectVehicleData);
            }
        }
    }

    public void setPlateNumber(int currentTab, String selectVehicleParam) {
        // Indices 0 to 2 follow the fragment order set in initView; any other index changes
        // nothing.
        if (currentTab == 0) {
            rentalWisdomBudgetAllFragment.setPlateNumber(selectVehicleParam);
        } else if (currentTab == 1) {
            rentalWisdomBudgetIncomeFragment.setPlateNumber(selectVehicleParam);
        } else if (currentTab == 2) {
            rentalWisdomBudgetExpenditureFragment.setPlateNumber(selectVehicleParam);
        }
    }
}
