package com.zalravo.plugin.order.source.pick.fragment;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.plugin.order.source.pick.UIPickData;

/**
 * One part of a pick or offer form. The screen asks each part before it submits.
 */
public abstract class OrderPickOfferBaseFragment<VM extends BaseViewModel> extends AbstractLifecycleFragment<VM> {

    /**
     * @return true when this part is complete for pickData; false after the part has prompted the
     * user.
     */
    public abstract boolean checkParams(UIPickData pickData);
}
