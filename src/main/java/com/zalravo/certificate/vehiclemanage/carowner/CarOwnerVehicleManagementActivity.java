/*
 * Car-owner vehicle management screen: three tabs of CarOwnerVehicleManagementFragment lists for
 * approved, in-review and rejected vehicles, with per-tab counts in the titles. Counts are
 * requested from the view model and arrive in queryTypeCountSuccess, which rewrites the title
 * array and redraws the tabs. Delete, add and refresh events from the bus trigger the same count
 * query again, keeping titles in step with list changes. The toolbar gains a help link and an add
 * button that either goes straight to the new-vehicle screen or first shows a reminder dialog,
 * depending on a cached per-user flag.
 */
package com.zalravo.certificate.vehiclemanage.carowner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.vehiclemanage.bean.VehicleExamineTypeCount;
import com.zalravo.certificate.vehiclemanage.carowner.fragment.CarOwnerVehicleManagementFragment;
import com.zalravo.certificate.vehiclemanage.carowner.model.CarOwnerVehicleModel;
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerAddVehicleEvent;
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerDeleteVehicleEvent;
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerRefreshVehicleEvent;
import com.zalravo.certificate.vehiclemanage.wight.BossNotRemindDialog;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

import java.util.ArrayList;
import java.util.List;

public class CarOwnerVehicleManagementActivity extends AbstractLifecycleActivity<CarOwnerVehicleModel> {

    private AppToolber appToolber;

    private SlidingTabLayout tabLayout;

    private ViewPager viwepager;

    private String userId;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CarOwnerVehicleManagementActivity.class);
        activity.startActivity(intent);
    }

    /**
     * index picks the tab opened first: 0 approved, 1 in review, 2 rejected.
     */
    public static void start(Activity activity, int index) {
        Intent intent = new Intent(activity, CarOwnerVehicleManagementActivity.class);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    /**
     * Placeholder titles until counts arrive; the array is rewritten in place later and the tab
     * layout reads titles from this same instance, so it must not be swapped for a new array.
     */
    private final String[] mTitles = {
            "已审核"
            , "审核中"
            , "未通过"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_management_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        // initView must run first: initFragment and initListener use tabLayout, viwepager and
        // appToolber, which would still be null otherwise.
        initView();
        initFragment();
        initListener();
        queryVehicleExaminType();
        // userId is read only when the add button is tapped, so assigning it after the listener is
        // set is still in time.
        userId = CommServer.getUserServer().getLogin().getUserId();
    }

    /**
     * 查询各审核状态的车辆数量
     */
    public void queryVehicleExaminType() {
        getViewModel().queryVehicleExamineTypeCount();
    }


    /**
     * Each bus handler re-queries counts only when its event's refresh flag is true; the two
     * addVehicleEventSuccess overloads are told apart by parameter type.
     */
    @RxBusEvent(from = "删除车辆发送消息成功")
    public void onDeleteVehicleInfoEventSuccess(CarOwnerDeleteVehicleEvent data) {
        if (data.isRefresh()) {
            queryVehicleExaminType();
        }
    }

    @RxBusEvent(from = "车老板新增车辆消息发送成功")
    public void addVehicleEventSuccess(CarOwnerAddVehicleEvent addVehicleEvent) {
        if (addVehicleEvent.isRefresh()) {
            queryVehicleExaminType();
        }
    }

    @RxBusEvent(from = "车老板刷新车辆消息发送成功")
    public void addVehicleEventSuccess(CarOwnerRefreshVehicleEvent refreshVehicleEvent) {
        if (refreshVehicleEvent.isRefresh()) {
            queryVehicleExaminType();
        }
    }

    private void initListener() {
        View view = LayoutInflater.from(this).inflate(R.layout.carowner_vehicle_management_rihgt_view, null);
        view.findViewById(R.id.iv_help).setOnClickListener(v->X5WebActivity.start(this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/carAddGuide"), "车老板添加车辆流程"));
        view.findViewById(R.id.iv_addvehicle).setOnClickListener((v ->{
             // Defaults to false when nothing is cached for this user, so the reminder dialog
             // keeps showing until true is stored under the user id.
             boolean cacheBoss= AppCacheManager.getCache(userId, Boolean.class, false);
            if (cacheBoss){
                CarOwnerNewVehicleActivity.start(this);
            }else{
                String messages="所有车辆需由车老板本人添加注册认证，除标准认证信息外，车老板还需提供相关材料，证明其与车辆之间的从属关系。";
                new BossNotRemindDialog(this, Html.fromHtml(messages), "BOSS_ADD_VEHICLE").show();
            }
        }));
        appToolber.addRightCustomizeLayout(view);
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tabLayout = findViewById(R.id.tab_layout);
        viwepager = findViewById(R.id.viwepager);
    }

    @LiveDataMatch
    public void queryTypeCountSuccess(BaseRsp<VehicleExamineTypeCount> baseRsp) {
        VehicleExamineTypeCount data = baseRsp.getData();
        // Each title is a string resource formatted with its count from the response; positions 0
        // to 2 must match the fragment order in initFragment.
        mTitles[0] = ResUtil.getResString(R.string.vehicle_audited, data.getVehicleExamineAccess());
        mTitles[1] = ResUtil.getResString(R.string.vehicle_inaudit, data.getVehicleExamining());
        mTitles[2] = ResUtil.getResString(R.string.vehicle_notpass, data.getVehicleExamineReject());
        tabLayout.notifyDataSetChanged();
    }

    private void initFragment() {
        List<Fragment> mFragmentList = new ArrayList<>();
        // Status arguments follow tab order, not numeric order: tab 0 gets "1", tab 1 gets "0",
        // tab 2 gets "2"; swapping them would put lists under the wrong titles.
        CarOwnerVehicleManagementFragment mCarOwnerVhicleManagementFragment = CarOwnerVehicleManagementFragment.newInstance("1");
        CarOwnerVehicleManagementFragment mCarOwnerVhicleManagementFragment1 = CarOwnerVehicleManagementFragment.newInstance("0");
        CarOwnerVehicleManagementFragment mCarOwnerVhicleManagementFragment2 = CarOwnerVehicleManagementFragment.newInstance("2");
        mFragmentList.add(mCarOwnerVhicleManagementFragment);
        mFragmentList.add(mCarOwnerVhicleManagementFragment1);
        mFragmentList.add(mCarOwnerVhicleManagementFragment2);
        tabLayout.setViewPager(viwepager, mTitles, this, (ArrayList) mFragmentList);
        // Falls back to the first tab when started without an index.
        int index = getIntent().getIntExtra("index", 0);
        viwepager.setCurrentItem(index);
    }
}
