/*
 * Shows vehicles in four pages split by review state, each a CarrierVehicleManagementFragment,
 * under a sliding tab bar whose titles carry a count for each state. onCreate builds the views and
 * pages, then asks the view model for the counts. queryTypeCountSuccess rewrites the shared
 * mTitles array in place and refreshes the tabs. RxBus save, delete and list events re-run the
 * count query when they ask for a refresh. The toolbar's right button first checks whether another
 * vehicle may be added, and opens the new-vehicle screen only on a positive reply.
 */
package com.zalravo.certificate.vehiclemanage.carrier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.vehiclemanage.bean.VehicleExamineTypeCount;
import com.zalravo.certificate.vehiclemanage.carrier.fragment.CarrierVehicleManagementFragment;
import com.zalravo.certificate.vehiclemanage.carrier.model.VehicleDeatailsModel;
import com.zalravo.certificate.vehiclemanage.carrier.req.CheckCanAddVehicleRes;
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverCornerMarkerEvent;
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverDeleteVehicleEvent;
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverSaveOrUpdateVehicleEvent;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.AppToolber;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管理界面
 */
public class CarrierVehicleManagementActivity extends AbstractLifecycleActivity<VehicleDeatailsModel> {
    private AppToolber appToolber;
    private  SlidingTabLayout tabLayout;
    private ViewPager viwepager;
    /**
     * These default titles show until the counts arrive. The array is handed to the tab layout in
     * initFragment and later overwritten in place, so index i must always label fragment i.
     */
    private final String[] mTitles = { "已审核","审核中","未通过","未认证" };
    private List<Fragment> mFragmentList;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CarrierVehicleManagementActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_management_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        initFragment();
        initListener();
        getViewModel().queryVehicleExamineTypeCount();
    }


    /**
     * A no-argument LiveData callback that simply repeats the count query.
     */
    @LiveDataMatch
    public void onRxEventSaveUpdateSuccess(){
        getViewModel().queryVehicleExamineTypeCount();
    }

    @RxBusEvent(from = "更新车辆信息成功")
    public void onRxEventSaveUpdateSuccess(DriverSaveOrUpdateVehicleEvent rxEvent) {
        // Events whose isRefresh is false are ignored, both here and in the two handlers below.
        if (rxEvent.isRefresh()){
            getViewModel().queryVehicleExamineTypeCount();
        }
    }

    @RxBusEvent(from = "删除发送消息成功")
    public void onRxEvnetDeleteSuccess(DriverDeleteVehicleEvent rxEvent) {
        if (rxEvent.isRefresh()){
            getViewModel().queryVehicleExamineTypeCount();
        }
    }

    @RxBusEvent(from = "车辆管理列表")
    public void onRxEventCornerMarkerSuccess(DriverCornerMarkerEvent rxEvent) {
        if (rxEvent.isRefresh()){
            getViewModel().queryVehicleExamineTypeCount();
        }
    }




    @LiveDataMatch
    public void queryTypeCountSuccess(BaseRsp<VehicleExamineTypeCount> vehicleExamineTypeCount){
        VehicleExamineTypeCount vehicleExamineType = vehicleExamineTypeCount.getData();
        // Each title comes from a formatted string resource filled with that state's count.
        // notifyDataSetChanged then redraws the tabs from the same array.
        mTitles[0] = ResUtil.getResString(R.string.vehicle_audited,vehicleExamineType.getVehicleExamineAccess());
        mTitles[1] = ResUtil.getResString(R.string.vehicle_inaudit,vehicleExamineType.getVehicleExamining());
        mTitles[2] = ResUtil.getResString(R.string.vehicle_notpass,vehicleExamineType.getVehicleExamineReject());
        mTitles[3] = ResUtil.getResString(R.string.vehicle_uncertified,vehicleExamineType.getVehicleExamineUnAuth());
        tabLayout.notifyDataSetChanged();
    }

    @LiveDataMatch
    public void checkCanAddVehicleSuccess(CheckCanAddVehicleRes checkCanAddVehicleRes){
        // A null reply does nothing.
        if (checkCanAddVehicleRes == null) return;
        if (checkCanAddVehicleRes.getCanAddVehicle()){
            CarrierNewVehicleActivity.start(this,"1");
        }else {
            showToast(checkCanAddVehicleRes.getResultMsg());
        }
    }
    private void initListener(){
        appToolber.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().checkCanAddVehicle();
            }
        });
    }



    private void initView(){
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        viwepager = (ViewPager) findViewById(R.id.viwepager);

    }
    private void initFragment(){
        mFragmentList = new ArrayList<>();
        // The status arguments follow tab order as "1", "0", "2", "3", so the first tab (已审核) gets
        // "1" and the second (审核中) gets "0"; reordering either list breaks the pairing with
        // mTitles.
        CarrierVehicleManagementFragment vehicleAuditedFrament = CarrierVehicleManagementFragment.newInstance("1");
        CarrierVehicleManagementFragment vehicleInauditFragment = CarrierVehicleManagementFragment.newInstance("0");
        CarrierVehicleManagementFragment vehicleNotpassFragment = CarrierVehicleManagementFragment.newInstance("2");
        CarrierVehicleManagementFragment vehicleUncertifiedFragment = CarrierVehicleManagementFragment.newInstance("3");
        mFragmentList.add(vehicleAuditedFrament);
        mFragmentList.add(vehicleInauditFragment);
        mFragmentList.add(vehicleNotpassFragment);
        mFragmentList.add(vehicleUncertifiedFragment);
        // The tab layout keeps the same mTitles array that queryTypeCountSuccess later mutates,
        // and the fragment list is passed through a raw ArrayList cast.
        tabLayout.setViewPager(viwepager,mTitles,this,(ArrayList)mFragmentList);
        // The screen opens on the first tab.
        viwepager.setCurrentItem(0);

    }

}
