package com.zalravo.plugin.order.bill.fragment;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.plugin.order.bill.entity.BillUI;

/**
 * One section of a receipt screen. On submit each section checks its input and copies it into the
 * shared BillUI; false stops the submit.
 */
public abstract class BillBaseFragment<VM extends BaseViewModel> extends AbstractLifecycleFragment<VM> {

    public abstract boolean checkParams(BillUI data);
}
