/*
 * Lets the user choose a driver for an offer or pick. Tapping the right-hand label opens
 * OrderDriverListActivity; the choice comes back either as an event or through setSelectedDriver.
 * Both paths store the driver, show its name and post the driver's vehicle, if it has one, as an
 * event. check copies the driver into the pick data only while the row is shown.
 */
package com.zalravo.plugin.order.source.pick.fragment;

import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.OrderDriverListActivity;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.EDriverUser;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;
import com.zalravo.plugin.order.source.pick.model.OrderPickDriverModel;

public class OrderPickOfferDriverFragmnet extends AbstractLifecycleFragment<OrderPickDriverModel> implements View.OnClickListener {

    private View input_select_person;
    private TextView mTvLeft;
    private TextView mTvRight;
    /**
     * Null until a driver is chosen; check requires it only while the row is visible.
     */
    private EDriverUser driverUser;

    @Override
    public int getLayout() {
        return R.layout.order_picking_offer_driver_fragment;
    }

    @Override
    public void initData(View view) {
        input_select_person = view.findViewById(R.id.input_select_person);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);
        mTvRight.setOnClickListener(this);
        mTvLeft.setText("选择司机");
        mTvRight.setHint("请选择");
    }

    @Override
    public void onClick(View v) {
        OrderDriverListActivity.startContentUI(getContext());
    }

    @RxBusEvent(from = "来自司机选择")
    public void onSelectDriverSuccess(EDriverUser bean) {
        driverUser = bean;
        mTvRight.setText(bean.getDriverName());
        // A driver without a vehicle posts nothing, so any earlier vehicle choice elsewhere is
        // left as it was.
        EVehicle vehicle = bean.getVehicle();
        if (vehicle != null) {
            postEvent(vehicle);
        }
    }

    public void setSelectedDriver(EDriverUser eDriverUser) {
        driverUser = eDriverUser;
        mTvRight.setText(eDriverUser.getDriverName());
        EVehicle vehicle = eDriverUser.getVehicle();
        if (vehicle != null) {
            postEvent(vehicle);
        }
    }

    public boolean check(UIPickData pickData) {
        // isShown also checks ancestors, so once showVisibilityGone or a hidden parent hides the
        // row no driver is required and pickData is left untouched.
        if (input_select_person.isShown()) {
            if (driverUser == null) {
                showToast("请选择司机");
                return false;
            } else {
                pickData.driverUser = driverUser;
            }
        }
        return true;
    }

    public void showVisibilityGone() {
        input_select_person.setVisibility(View.GONE);
    }
}
