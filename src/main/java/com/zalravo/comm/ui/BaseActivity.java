/*
 * Base activity that fixes the startup order for every subclass: window setup, layout, status bar,
 * views, then data. It also turns view clicks into throttled onSingleClick calls.
 */
package com.zalravo.comm.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class BaseActivity<VM extends BaseViewModel> extends AbstractLifecycleActivity<VM> {

    protected final String TAG = getClass().getSimpleName();

    protected long defaultWindowDuration = 500;

    @CallSuper
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setContentView(getLayout());
        initStatus();
        bindView(savedInstanceState);
        initData();
    }

    private void init() {
        // The window pans instead of resizing when the keyboard opens, the keyboard stays hidden
        // at start, and the screen is locked to portrait.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void initStatus() {
        UtilStatus.initStatus(this, Color.WHITE);
    }

    protected abstract int getLayout();

    protected abstract void bindView(@Nullable Bundle savedInstanceState);

    protected abstract void initData();

    private Observable<Object> bindClickEventOb(View v) {
        // The window length is read when this runs, so a later change to defaultWindowDuration
        // only affects views bound after it. With 500 ms, taps at 0 and 300 ms give one
        // onSingleClick, and a tap at 600 ms gives another.
        return RxView.clicks(v)
                .throttleFirst(defaultWindowDuration, TimeUnit.MILLISECONDS);//点击防抖
    }

    protected final void bindClickEvent(View v) {
        Disposable subscribe = bindClickEventOb(v).subscribe(aVoid -> onSingleClick(v));
        putDisposable(subscribe);
    }

    protected void onSingleClick(View v) {
    }
}
