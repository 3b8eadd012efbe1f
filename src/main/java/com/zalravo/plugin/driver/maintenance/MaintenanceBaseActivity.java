/*
 * Runs a fixed setup sequence for screens built on it: soft-input mode first, then the subclass
 * layout, status bar, `bindView` and `initData`, in that order. `onCreate` is final so subclasses
 * cannot reorder these steps. Clicks go through `bindClickEvent`, which throttles them and hands
 * the subscription to the lifecycle base, so subclasses only override `onSingleClick`.
 */
package com.zalravo.plugin.driver.maintenance;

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

public abstract class MaintenanceBaseActivity<VM extends BaseViewModel> extends AbstractLifecycleActivity<VM> {

    protected final String TAG = getClass().getSimpleName();

    protected long defaultWindowDuration = 500;//默认点击窗口时间

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before `setContentView` so the soft-input mode is already on the window when the
        // content is attached.
        init();

        setContentView(getLayout());
        initStatus();

        // Called after `setContentView`, so `findViewById` can reach the views inflated from
        // `getLayout()`.
        bindView(savedInstanceState);
        initData();
    }

    /**
     * 设置activity布局
     *
     * @return 布局
     */
    protected abstract int getLayout();


    /**
     * 初始化页面
     *
     * @param savedInstanceState 界面数据
     */
    protected abstract void bindView(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    private void init() {
        //初始化时隐藏软键盘，弹出时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    protected void initStatus() {
        UtilStatus.initStatus(this, -1);
    }

    /**
     * `throttleFirst` passes the first click and drops the rest inside the window: with 500 ms,
     * taps at 0, 200 and 600 ms reach `onSingleClick` at 0 and 600. The window is read when the
     * stream is built, so changing `defaultWindowDuration` later affects only views bound
     * afterwards.
     */
    private Observable<Object> bindClickEventOb(View view) {
        return RxView.clicks(view)
                .throttleFirst(defaultWindowDuration, TimeUnit.MILLISECONDS);
    }

    /**
     * 绑定该view点击事件
     *
     * @param view 被点击的view
     */
    protected final void bindClickEvent(View view) {
        Disposable disposable = bindClickEventOb(view).subscribe(o -> onSingleClick(view));
        //将事件添加进生命周期
        putDisposable(disposable);
    }

    /**
     * 处理点击事件
     *
     * @param view 被点击的view
     */
    protected void onSingleClick(View view) {
    }
}
