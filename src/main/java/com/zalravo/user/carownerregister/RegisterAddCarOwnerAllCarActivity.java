/*
 * A vehicle picker started for a result. It loads the logged-in user's vehicle list into a grid
 * and remembers the last tapped car. The confirm button then returns that car's id and plate
 * number with RESULT_OK. If nothing was tapped, both extras are null, and the add screen keeps its
 * current choice.
 */
package com.zalravo.user.carownerregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.gird.ChooseCarGirdView;
import com.zalravo.user.carownerregister.bean.VehicleBean;
import com.zalravo.user.carownerregister.model.AddCarOwnerModel;
import com.obnovan.minials.R;

public class RegisterAddCarOwnerAllCarActivity extends AbstractLifecycleActivity<AddCarOwnerModel> {

    /**
     * Both hold null until the first tap; each later tap overwrites them.
     */
    private String vehicleId;
    private String plateNumber;

    private ChooseCarGirdView<VehicleBean> registerChooseCarView;

    public static void start(Activity activity, int code) {
        Intent intent = new Intent(activity, RegisterAddCarOwnerAllCarActivity.class);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regitster_addcarowner_all_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        ELogin login = CommServer.getUserServer().getLogin();
        getViewModel().getCarrierVehicleList(login.getUserId());
    }

    private void initView() {
        registerChooseCarView = findViewById(R.id.register_choose_car_view);
        TextView tv_certain = findViewById(R.id.tv_certain);
        registerChooseCarView.setFlatMap(vehicleBean -> vehicleBean.getPlateNumber());
        registerChooseCarView.setListener(new ChooseCarGirdView.RegisterChooseCarViewListener<VehicleBean>() {
            @Override
            public void onSelectCar(VehicleBean data) {
                // Taps never toggle, so tapping the same car twice keeps it chosen.
                vehicleId = data.getVehicleId();
                plateNumber = data.getPlateNumber();
            }

            @Override
            public void onClickMore() {
            }
        });
        tv_certain.setOnClickListener(view -> {
            // The launching intent is reused as the result intent, with the two extras added
            // before setResult and finish.
            Intent intent = getIntent();
            intent.putExtra("vehicleId", vehicleId);
            intent.putExtra("plateNumber", plateNumber);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @LiveDataMatch
    public void onVehicleListSuccess(BaseRsp<PageList<VehicleBean>> data) {
        // Fed by the same view-model call as the add screen, so both grids show the same list.
        registerChooseCarView.setNewData(data.getData().getRootArray());
    }

}
