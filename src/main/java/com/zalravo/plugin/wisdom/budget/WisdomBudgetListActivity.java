/*
 * Hosts three budget fragments behind tabs (all, income, expenditure) and, for boss users, a
 * toolbar action that filters records by vehicle. That action requests the first 9 vehicles, and
 * onQueryVehicleSuccess shows them in a SelectVehichleDialog, appending a "查看更多" row when the page
 * is full. Plates chosen in the dialog, or returned from WisdomBudgetVehicleActivity, are joined
 * into one string and given only to the fragment of the selected tab. Tab indexes 0, 1 and 2 have
 * to line up with the order the fragments are added and with the branches in setPlateNumber.
 */
package com.zalravo.plugin.wisdom.budget;

import android.app.Activity;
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
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.IUserServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.tablayout.CommonTabEntity;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.budget.WisdomBudgetVehicleModle;
import com.zalravo.plugin.wisdom.postdata.WisdomCommonCode;
import com.zalravo.plugin.wisdom.postdata.RxSelectVehicleData;
import com.zalravo.plugin.wisdom.req.budget.ReqQueryVehicle;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetVehilcle;
import com.zalravo.plugin.wisdom.widget.SelectVehichleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 账本
 */
public class WisdomBudgetListActivity extends AbstractLifecycleActivity<WisdomBudgetVehicleModle> implements SelectVehichleDialog.OnClickSubmitListener {

    private CommonTabLayout commonTabLayout;
    private AppToolber appToolber;
    /**
     * Kept as fields so setPlateNumber can reach each tab's fragment directly.
     */
    private WisdomBudgetAllFragment wisdomBudgetAllFragment;
    private WisdomBudgetIncomeFragment wisdomBudgetIncomeFragment;
    private WisdomBudgetExpenditureFragment wisdomBudgetExpenditureFragment;


    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomBudgetListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_budget_list_activity);
        initView();

    }

    private void initView() {
        commonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        // With no login the toolbar's right text is left as the layout defines it. With a login,
        // the relation decides whether the vehicle filter is offered.
        IUserServer iUserServer = CommServer.getUserServer();
        ELogin login = iUserServer.getLogin();
        if (login != null){
            IRelation relation = login.getRelation();
            if (relation.isBoss()) {
                appToolber.getTvRight().setVisibility(View.VISIBLE);
                appToolber.getTvRight().setText("车辆筛选");
                // Page 1 with size 9. Nine rows fill the dialog, and a full page of 9 is how
                // onQueryVehicleSuccess decides to offer "查看更多".
                appToolber.setRightOnClickListener(v -> {
                    //请求车辆
                    ReqQueryVehicle reqQueryVehicle = new ReqQueryVehicle();
                    reqQueryVehicle.setNowPage(1);
                    reqQueryVehicle.setPageSize(9);
                    getViewModel().queryVehicle(reqQueryVehicle);
                });
            } else {
                appToolber.getTvRight().setVisibility(View.GONE);
                appToolber.getTvRight().setText("");

            }
        }
        // The capacity of 2 is only a starting size; the list grows to three.
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        commonTabLayout.setVisibility(View.VISIBLE);
        wisdomBudgetAllFragment = WisdomBudgetAllFragment.newFragmnet();
        wisdomBudgetIncomeFragment = WisdomBudgetIncomeFragment.newFragmnet();
        wisdomBudgetExpenditureFragment = WisdomBudgetExpenditureFragment.newFragmnet();
        fragments.add(wisdomBudgetAllFragment);
        fragments.add(wisdomBudgetIncomeFragment);
        fragments.add(wisdomBudgetExpenditureFragment);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>(2);
        CommonTabEntity entity0 = new CommonTabEntity();
        entity0.title = "全部";
        CommonTabEntity entity1 = new CommonTabEntity();
        entity1.title = "收入";
        CommonTabEntity entity2 = new CommonTabEntity();
        entity2.title = "支出";
        tabEntities.add(entity0);
        tabEntities.add(entity1);
        tabEntities.add(entity2);
        // Tabs and fragments are passed as parallel lists, so their orders must agree. Content is
        // shown in R.id.fyContent.
        ZCZYFragmentChangeManager.inject(commonTabLayout, tabEntities, this, this.getSupportFragmentManager(), R.id.fyContent,
                fragments);
        // Opens on the "全部" tab, index 0.
        commonTabLayout.setCurrentTab(0);
    }

    @LiveDataMatch
    public void onQueryVehicleSuccess(PageList<RspBudgetVehilcle> rspBudgetVehilcle) {
        // A null page shows a toast and no dialog.
        if (rspBudgetVehilcle == null) {
            showDialogToast("没有可选车辆!");
            return;
        }
        List<RspBudgetVehilcle> rspBankLists = rspBudgetVehilcle.getRootArray();
        // Exactly 9 rows equals the requested page size, so more vehicles may exist. A placeholder
        // vehicle with only its plate number set to "查看更多" is appended, making 10 rows.
        if (rspBankLists.size() == 9) {
            RspBudgetVehilcle vehilcle = new RspBudgetVehilcle();
            vehilcle.setPlateNumber("查看更多");
            rspBankLists.add(vehilcle);
        }
        // Anchored to the toolbar's right text. This activity receives both the submit callback
        // and the look-more callback.
        new SelectVehichleDialog(this, rspBankLists, this).show(appToolber.getTvRight());

    }

    @Override
    public void onClickSubmitListener(SparseArray<RspBudgetVehilcle> currenPositiontData) {
        // Selected values are copied in the SparseArray's key order. A null array gives an empty
        // list, which clears the plate filter.
        List<RspBudgetVehilcle> currenData = new ArrayList<>();
        if (currenPositiontData != null){
            for (int i = 0; i < currenPositiontData.size(); i++) {
                RspBudgetVehilcle rspBudgetVehilcle = currenPositiontData.valueAt(i);
                currenData.add(rspBudgetVehilcle);
            }
        }
        refreshCurrentData(currenData);
    }

    /**
     * One vehicle yields its plate alone. Several are each followed by a comma, so plates A and B
     * give "A,B,". None gives "".
     */
    private void refreshCurrentData(List<RspBudgetVehilcle> currenData) {
        int currentTab = commonTabLayout.getCurrentTab();
        StringBuilder selectVehicleParam = new StringBuilder();
        if (currenData != null && currenData.size() > 0){
            if (currenData.size() == 1){
                selectVehicleParam.append(currenData.get(0).getPlateNumber());
            }else {
                for (RspBudgetVehilcle rspBudgetVehilcle : currenData) {
                    selectVehicleParam.append(rspBudgetVehilcle.getPlateNumber()+",");
                }
            }

        }
        // Only the current tab's fragment gets the filter; the other tabs keep their previous one.
        setPlateNumber(currentTab,selectVehicleParam.toString());

    }


    @Override
    public void onClickLookMoreListener() {
        // Opens the full vehicle grid; its answer is handled in onActivityResult.
        Intent intent = new Intent(WisdomBudgetListActivity.this, WisdomBudgetVehicleActivity.class);
        startActivityForResult(intent, WisdomCommonCode.REQUEST_CODE_BUDGET_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code REQUEST_CODE_BUDGET_ACTIVITY must match onClickLookMoreListener. The extra
        // is read only on RESULT_OK.
        int currentTab = commonTabLayout.getCurrentTab();
        if(requestCode == WisdomCommonCode.REQUEST_CODE_BUDGET_ACTIVITY){
            if(resultCode == Activity.RESULT_OK){
                // The result carries a RxSelectVehicleData under "selectVehicle". When selectAll
                // is set, the plate filter becomes "" and the vehicle list is ignored.
                RxSelectVehicleData data1 = data.getParcelableExtra("selectVehicle");
                if (data1.selectAll){
                    setPlateNumber(currentTab,"");
                }else {
                    List<RspBudgetVehilcle> selectVehicleData = data1.data;
                    refreshCurrentData(selectVehicleData);
                }
            }
        }
    }


    /**
     * Any tab index other than 0, 1 or 2 is ignored.
     */
    public void setPlateNumber(int currentTab,String selectVehicleParam) {
        if(currentTab == 0){
            //全部
            wisdomBudgetAllFragment.setPlateNumber(selectVehicleParam);
        }else if(currentTab == 1){
            //收入
            wisdomBudgetIncomeFragment.setPlateNumber(selectVehicleParam);
        }else if(currentTab == 2){
            //支出
            wisdomBudgetExpenditureFragment.setPlateNumber(selectVehicleParam);
        }
    }
}
