package com.example.liblease.fragment;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleFragment;

/**
 * Base of the lease upload fragments. A screen checks each one with checkParams() before it reads
 * the chosen images, which are kept under flag.
 */
public abstract class LeaseFileBaseFragment<VM extends BaseViewModel> extends AbstractLifecycleFragment<VM> {

    /**
     * Key of this fragment's images in its result; set by setFlag.
     */
    public int flag;

    /**
     * Checks the fragment's input and stores its result; false (after telling the user) when a
     * required image is missing.
     */
    public abstract boolean checkParams();

    public abstract void setFlag(LeaseMultiFileFragment o);
}
