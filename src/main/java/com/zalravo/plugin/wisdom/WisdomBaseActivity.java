/*
 * Base activity for the plugin's screens. Its final onCreate runs a fixed setup order that
 * subclasses fill in through abstract hooks: window input mode, layout, status bar, view binding,
 * then data. It also offers click binding that drops repeated taps and hands each subscription to
 * putDisposable.
 */
package com.zalravo.plugin.wisdom;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 智慧平台的基类
 *
 *
 */
public abstract class WisdomBaseActivity<VM extends BaseViewModel> extends AbstractLifecycleActivity<VM> {

    /**
     * Built from the runtime class, so each subclass gets its own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // The layout is set before initStatus and bindView so the views exist when subclasses look
        // them up.
        setContentView(getLayout());
        initStatus();
        bindView(savedInstanceState);
        initData();
    }

    //软键盘模式
    private void init() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    //绑定控件
    protected abstract void bindView(Bundle savedInstanceState);

    //获取布局文件ID
    protected abstract int getLayout();

    //初始化数据
    protected abstract void initData();

    private Observable<Object> bindClickEventOb(View v) {
        // throttleFirst passes a click and then drops clicks on this view until
        // defaultWindowDuration ms have passed; with 500, taps at 0, 200 and 600 ms fire at 0 and
        // 600.
        return RxView.clicks(v)
                .throttleFirst(defaultWindowDuration, TimeUnit.MILLISECONDS);
    }

    // 点击防抖间隔（毫秒）
    protected long defaultWindowDuration = 500;

    //单击事件绑定
    protected final void bindClickEvent(View v) {
        Disposable subscribe = bindClickEventOb(v).subscribe(
                aVoid -> onSingleClick(v));
        // The subscription is not kept here; it goes to putDisposable.
        putDisposable(subscribe);
    }

    //单击回调
    protected void onSingleClick(View v) {

    }

    //状态栏
    protected void initStatus() {
        // Subclasses override this to change the status bar handling.
        UtilStatus.initStatus(this, -1);
    }
}
