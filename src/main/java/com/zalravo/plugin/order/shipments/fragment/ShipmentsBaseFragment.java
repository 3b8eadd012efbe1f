package com.zalravo.plugin.order.shipments.fragment;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.plugin.order.shipments.entity.ShipmentUI;

/**
 * One section of the delivery screen, named by its flag (e.g. "TAG_IMAGE_WAYBILL"). On submit each
 * section checks its input and copies it into the shared ShipmentUI; false stops the submit.
 */
public abstract class ShipmentsBaseFragment<VM extends BaseViewModel> extends AbstractLifecycleFragment<VM> {

    protected String flag;

    /**
     * Told whether this section's input is complete; none unless set.
     */
    protected MeetInteractionListener listener;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public abstract boolean checkParams(ShipmentUI data);
}
