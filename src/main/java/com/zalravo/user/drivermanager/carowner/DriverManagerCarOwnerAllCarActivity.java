/*
 * Lets the owner pick one vehicle and returns its id and plate number to the caller. onCreate asks
 * DriverManagerModel for the vehicle list. onVehicleListSuccess loads that list into a
 * ChooseCarGirdView that labels each item by plate number. The grid's listener remembers the last
 * pick until the confirm button returns it.
 */
package com.zalravo.user.drivermanager.carowner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.gird.ChooseCarGirdView;
import com.zalravo.user.drivermanager.carowner.bean.CarOwnerVehicleBean;
import com.zalravo.user.drivermanager.carowner.model.DriverManagerModel;
import com.obnovan.minials.R;

import kotlin.jvm.functions.Function1;

public class DriverManagerCarOwnerAllCarActivity extends AbstractLifecycleActivity<DriverManagerModel> {
    private ChooseCarGirdView<CarOwnerVehicleBean> registerChooseCarView;
    /**
     * Both fields stay null if confirm is tapped before any pick, and the null extras are returned
     * as they are.
     */
    private String vehicleId;
    private String plateNumber;

    public static void start(Activity activity, int code) {
        Intent intent = new Intent(activity, DriverManagerCarOwnerAllCarActivity.class);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_manager_carowner_all_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        initView();
        getViewModel().getCarrierVehicleList();
    }


    private void initView() {
        registerChooseCarView = this.findViewById(R.id.register_choose_car_view);
        TextView tv_certain = this.findViewById(R.id.tv_certain);
        // Tells the grid to show each vehicle by its plate number.
        registerChooseCarView.setFlatMap(new Function1<CarOwnerVehicleBean, String>() {
            @Override
            public String invoke(CarOwnerVehicleBean vehicleBean) {
                return vehicleBean.getPlateNumber();
            }
        });
        registerChooseCarView.setListener(new ChooseCarGirdView.RegisterChooseCarViewListener<CarOwnerVehicleBean>() {

            @Override
            public void onClickMore() {

            }

            @Override
            public void onSelectCar(CarOwnerVehicleBean data) {
                vehicleId = data.getVehicleId();
                plateNumber = data.getPlateNumber();
            }
        });
        tv_certain.setOnClickListener((View v) -> {
                    // The launching Intent is reused as the result data, and the result is always
                    // RESULT_OK, picked or not.
                    Intent intent = getIntent();
                    intent.putExtra("vehicleId", vehicleId);
                    intent.putExtra("plateNumber", plateNumber);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
        );

    }

    @LiveDataMatch
    public void onVehicleListSuccess(BaseRsp<PageList<CarOwnerVehicleBean>> data) {
        // Only the root array of the returned page is shown, replacing any earlier data.
        registerChooseCarView.setNewData(data.getData().getRootArray());

    }
}
