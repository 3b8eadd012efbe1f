package com.zalravo.comm.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleFragment;

/**
 * A fragment screen built in two steps like BaseActivity: bindView finds and wires the views of
 * getLayout(), then initData loads what they show.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends AbstractLifecycleFragment<VM> {

    private Bundle savedInstanceState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void initData(View view) {
        bindView(view, savedInstanceState);
        initData();
    }

    protected abstract void bindView(View view, @Nullable Bundle savedInstanceState);

    protected abstract void initData();
}
